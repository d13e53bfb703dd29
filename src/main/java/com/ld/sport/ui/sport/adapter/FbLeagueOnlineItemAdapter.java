/*
 * Renders one market's odds options in one of three row layouts and turns a tap on an open option
 * into a bet entry. The layout comes from itemType for the whole adapter, not from the
 * per-position view type. Each bind marks an option locked, blank or open; open options are
 * colored by changeTextColor against Constants.fbOriginalData and highlighted when
 * Constants.betList holds a match. A tap runs onClick then showDialog, which needs a logged-in
 * user and nonzero odds before passing the bet to FBSportLeagueMatchBeanFactory.
 */
package com.ld.sport.ui.sport.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.BetBean;
import com.ld.sport.http.MatchEventBean;
import com.ld.sport.http.OddsBean;
import com.ld.sport.http.bean.MgEntity;
import com.ld.sport.http.bean.OpEntity;
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.RegexUtils;
import com.ld.sport.ui.utils.SizeUtils;

import java.util.List;
import java.util.Objects;

public class FbLeagueOnlineItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<OpEntity> dataList;
    private final static int CHILD_ITEM_ONE = 1;
    private final static int CHILD_ITEM_TWO = 2;
    private final static int CHILD_ITEM_THREE = 3;
    /**
     * Position of this market inside Constants.fbOriginalData, used by changeTextColor to find the
     * originally loaded odds; it is set only through setData.
     */
    private int index;
    private Context mContext;
    private MatchEventBean leagueInfoBean;
    private String titleName;
    /**
     * Lock icon decoded and scaled to 13 dp square once in the constructor, then wrapped in a new
     * ImageSpan on every locked bind.
     */
    private final Bitmap oddsLockBitmap;
    /**
     * Chooses the row layout for every position at once; it holds 0 until setItemType is called.
     */
    private int itemType;

    public FbLeagueOnlineItemAdapter(Context context, List<OpEntity> metaDataBeans, MatchEventBean leagueInfoBean) {
        this.mContext = context;
        this.dataList = metaDataBeans;
        this.leagueInfoBean = leagueInfoBean;
        Bitmap oddsLock = BitmapFactory.decodeResource(context.getResources(), R.drawable.oddslock);
        oddsLockBitmap = Bitmap.createScaledBitmap(oddsLock, SizeUtils.dp2px(context, 13), SizeUtils.dp2px(context, 13), true);
    }

    public void setName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Swaps in a new option list and match and rebinds every row; index must line up with
     * Constants.fbOriginalData for color changes to apply.
     */
    public void setData(List<OpEntity> metaDataBeans, MatchEventBean leagueInfoBean, int index) {
        this.index = index;
        this.dataList = metaDataBeans;
        this.leagueInfoBean = leagueInfoBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Switches on the adapter-wide itemType rather than viewType. Types one and two inflate
        // the same layout but use different holder classes. Each root view stores its holder as
        // its tag so onClick can recover the adapter position.
        switch (itemType) {
            case CHILD_ITEM_ONE:
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_league_online_childitem_two, parent, false);
                viewHolder = new ViewHolder(inflate);
                inflate.setTag(viewHolder);
                inflate.setOnClickListener(this);
                break;
            case CHILD_ITEM_TWO:
                View inflate1 = LayoutInflater.from(mContext).inflate(R.layout.layout_league_online_childitem_two, parent, false);
                viewHolder = new ViewHolderTwo(inflate1);
                inflate1.setTag(viewHolder);
                inflate1.setOnClickListener(this);
                break;
            case CHILD_ITEM_THREE:
                View inflate2 = LayoutInflater.from(mContext).inflate(R.layout.layout_league_online_another_item, parent, false);
                viewHolder = new ViewHolderThree(inflate2);
                inflate2.setTag(viewHolder);
                inflate2.setOnClickListener(this);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv_score_one_percent;
        TextView tv_home_court_one_score;
        switch (itemType) {
            case CHILD_ITEM_ONE:
                ViewHolder viewHolderOne = (ViewHolder) holder;
                tv_score_one_percent = viewHolderOne.tv_score_one_percent;
                tv_home_court_one_score = viewHolderOne.tv_home_court_one_score;
                // An option is locked when its od is null, "0" or contains a minus sign, or when
                // ss is non-empty and not "1". For example, od "1.85" with an empty ss is open, od
                // "1.85" with ss "2" is locked, and od "-0.5" is locked.
                if (dataList.get(position).getOd() == null || Objects.equals(dataList.get(position).getOd(), "0")
                        || dataList.get(position).getOd().contains("-") || (!TextUtils.isEmpty(dataList.get(position).getSs()) && !Objects.equals(dataList.get(position).getSs(), "1"))) {
                    tv_home_court_one_score.setVisibility(View.GONE);
                    // The lock image span fully covers the placeholder text "icon". Later binds
                    // check for that same text to tell that a view last showed the lock.
                    SpannableString iconSpannableString = new SpannableString("icon");
                    ImageSpan iconImageSpan = new ImageSpan(mContext, oddsLockBitmap);
                    iconSpannableString.setSpan(iconImageSpan, 0, "icon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolderOne.ll_home_court_one.setBackgroundResource(R.drawable.match_item_bg);
                    dataList.get(position).setHasBackgroundColor(false);
                    tv_score_one_percent.setText(iconSpannableString);
                    // Locked rows are made non-clickable so taps do not reach onClick.
                    holder.itemView.setClickable(false);
                } else {
                    // An od of "NONE" draws an empty cell with no background and no click.
                    if (Objects.equals(dataList.get(position).getOd(), "NONE")) {
                        holder.itemView.setClickable(false);
                        tv_score_one_percent.setText("");
                        tv_home_court_one_score.setText("");
                        viewHolderOne.ll_home_court_one.setBackground(null);
                    } else {
                        // Recomputes the option's stored color before it is read below. This is
                        // skipped when the reused view still shows the lock placeholder, and the
                        // color stored earlier is used instead.
                        if (!"icon".equals(tv_score_one_percent.getText().toString().trim())) {
                            changeTextColor(index, position);
                        }
                        tv_home_court_one_score.setVisibility(View.VISIBLE);
                        tv_score_one_percent.setText(dataList.get(position).getShowOd());
                        BetBean bean = null;
                        // An option counts as selected when an entry in Constants.betList has the
                        // same ty and the same game id, compared as strings; the first match ends
                        // the search.
                        for (BetBean betBean : Constants.betList) {
                            if (Objects.equals(dataList.get(position).getTy(), betBean.getOddsBean().getOpEntity().getTy()) && Objects.equals(String.valueOf(dataList.get(position).getGameId()), String.valueOf(betBean.getOddsBean().getOpEntity().getGameId()))) {
                                bean = betBean;
                                break;
                            }
                        }
                        if (bean != null) {
                            viewHolderOne.ll_home_court_one.setBackgroundResource(R.drawable.match_item_select_bg);
                            tv_home_court_one_score.setTextColor(mContext.getResources().getColor(R.color.white));
                            // "#4A4A4A" is the unchanged-odds value that changeTextColor sets; on
                            // a selected background it is drawn as white instead.
                            if (Objects.equals(dataList.get(position).getColor(), "#4A4A4A")) {
                                tv_score_one_percent.setTextColor(mContext.getResources().getColor(R.color.white));
                            } else {
                                tv_score_one_percent.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                            }
                        } else {
                            // Unselected option names take the color string in
                            // Constants.colorSetting, which has to be parseable by
                            // Color.parseColor.
                            tv_home_court_one_score.setTextColor(Color.parseColor(Constants.colorSetting));

                            if (Objects.equals(dataList.get(position).getColor(), "#4A4A4A")) {
                                // For unchanged odds on an unselected row, the stored color is
                                // used when the color_ffffff_000000 resource resolves to white,
                                // and white is used otherwise.
                                if (mContext.getResources().getColor(R.color.color_ffffff_000000) == (Color.parseColor("#ffffff"))) {
                                    tv_score_one_percent.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                                } else {
                                    tv_score_one_percent.setTextColor(Color.parseColor("#ffffff"));
                                }
                            } else {
                                tv_score_one_percent.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                            }
                            viewHolderOne.ll_home_court_one.setBackgroundResource(R.drawable.match_item_bg);
                        }
                        tv_home_court_one_score.setText(dataList.get(position).getNm());
                        holder.itemView.setClickable(true);
                    }

                }


                break;
            // Follows the same rules as type one, except that the odds text goes through
            // RegexUtils.getStr and the name and odds texts are set after the selection styling.
            case CHILD_ITEM_TWO:
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                tv_score_one_percent = viewHolderTwo.tv_score_one_percent;
                tv_home_court_one_score = viewHolderTwo.tv_home_court_one_score;
                if (dataList.get(position).getOd() == null || Objects.equals(dataList.get(position).getOd(), "0")
                        || dataList.get(position).getOd().contains("-") || (!TextUtils.isEmpty(dataList.get(position).getSs()) && !Objects.equals(dataList.get(position).getSs(), "1"))) {
                    tv_home_court_one_score.setVisibility(View.GONE);
                    SpannableString iconSpannableString = new SpannableString("icon");
                    ImageSpan iconImageSpan = new ImageSpan(mContext, oddsLockBitmap);
                    iconSpannableString.setSpan(iconImageSpan, 0, "icon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolderTwo.ll_home_court_one.setBackgroundResource(R.drawable.match_item_bg);
                    dataList.get(position).setHasBackgroundColor(false);
                    tv_score_one_percent.setText(iconSpannableString);
                    holder.itemView.setClickable(false);
                } else {
                    if (Objects.equals(dataList.get(position).getOd(), "NONE")) {
                        holder.itemView.setClickable(false);
                        tv_score_one_percent.setText("");
                        tv_home_court_one_score.setText("");
                        viewHolderTwo.ll_home_court_one.setBackground(null);
                    } else {
                        if (!"icon".equals(tv_score_one_percent.getText().toString().trim())) {
                            changeTextColor(index, position);
                        }
                        BetBean bean = null;
                        for (BetBean betBean : Constants.betList) {
                            if (Objects.equals(dataList.get(position).getTy(), betBean.getOddsBean().getOpEntity().getTy()) && Objects.equals(String.valueOf(dataList.get(position).getGameId()), String.valueOf(betBean.getOddsBean().getOpEntity().getGameId()))) {
                                bean = betBean;
                                break;
                            }
                        }
                        if (bean != null) {
                            viewHolderTwo.ll_home_court_one.setBackgroundResource(R.drawable.match_item_select_bg);
                            tv_home_court_one_score.setTextColor(mContext.getResources().getColor(R.color.white));

                            if (Objects.equals(dataList.get(position).getColor(), "#4A4A4A")) {
                                tv_score_one_percent.setTextColor(mContext.getResources().getColor(R.color.white));
                            } else {
                                tv_score_one_percent.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                            }
                        } else {
                            tv_home_court_one_score.setTextColor(Color.parseColor(Constants.colorSetting));

                            if (Objects.equals(dataList.get(position).getColor(), "#4A4A4A")) {
                                if (mContext.getResources().getColor(R.color.color_ffffff_000000) == (Color.parseColor("#ffffff"))) {
                                    tv_score_one_percent.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                                } else {
                                    tv_score_one_percent.setTextColor(Color.parseColor("#ffffff"));
                                }
                            } else {
                                tv_score_one_percent.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                            }
                            viewHolderTwo.ll_home_court_one.setBackgroundResource(R.drawable.match_item_bg);
                        }

                        tv_home_court_one_score.setVisibility(View.VISIBLE);
                        tv_home_court_one_score.setText(dataList.get(position).getNm());
                        tv_score_one_percent.setText(RegexUtils.getStr(dataList.get(position).getShowOd()));
                        holder.itemView.setClickable(true);
                    }
                }

                break;
            case CHILD_ITEM_THREE:
                ViewHolderThree viewHolderThree = (ViewHolderThree) holder;
                TextView tv_odds = viewHolderThree.tv_odds;
                if (dataList.get(position).getOd() == null || Objects.equals(dataList.get(position).getOd(), "0")
                        || dataList.get(position).getOd().contains("-") || (!TextUtils.isEmpty(dataList.get(position).getSs()) && !Objects.equals(dataList.get(position).getSs(), "1"))) {
                    viewHolderThree.tv_name.setVisibility(View.GONE);
                    // A locked row hides the name and sets the odds view's width to -1, which is
                    // MATCH_PARENT, so the lock icon fills the row. The open branch sets the width
                    // back to 70 dp because views are reused.
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv_odds.getLayoutParams();
                    linearParams.width = -1;
                    tv_odds.setLayoutParams(linearParams);
                    viewHolderThree.itemView.setBackgroundResource(R.drawable.match_item_bg);
                    SpannableString iconSpannableString = new SpannableString("icon");
                    ImageSpan iconImageSpan = new ImageSpan(mContext, oddsLockBitmap);
                    iconSpannableString.setSpan(iconImageSpan, 0, "icon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_odds.setText(iconSpannableString);
                    holder.itemView.setClickable(false);
                } else {
                    // Restores the fixed odds width and the visible name for an open option,
                    // undoing any locked layout left on this reused view.
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolderThree.tv_odds.getLayoutParams();
                    linearParams.width = SizeUtils.dp2px(mContext, 70);
                    viewHolderThree.tv_odds.setLayoutParams(linearParams);
                    viewHolderThree.tv_name.setVisibility(View.VISIBLE);
                    viewHolderThree.tv_name.setText(dataList.get(position).getNm());
                    if (!"icon".equals(tv_odds.getText().toString().trim())) {
                        changeTextColor(index, position);
                    }
                    BetBean bean = null;
                    for (BetBean betBean : Constants.betList) {
                        if (Objects.equals(dataList.get(position).getTy(), betBean.getOddsBean().getOpEntity().getTy()) && Objects.equals(String.valueOf(dataList.get(position).getGameId()), String.valueOf(betBean.getOddsBean().getOpEntity().getGameId()))) {
                            bean = betBean;
                            break;
                        }
                    }
                    if (bean != null) {
                        viewHolderThree.itemView.setBackgroundResource(R.drawable.match_item_select_bg);
                        viewHolderThree.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
                        if (Objects.equals(dataList.get(position).getColor(), "#4A4A4A")) {
                            tv_odds.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else {
                            tv_odds.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                        }
                    } else {
                        viewHolderThree.tv_name.setTextColor(Color.parseColor(Constants.colorSetting));
                        if (!Objects.equals(dataList.get(position).getColor(), "#4A4A4A")) {
                            tv_odds.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                        } else {
                            if (mContext.getResources().getColor(R.color.color_ffffff_000000) == (Color.parseColor("#ffffff"))) {
                                tv_odds.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                            } else {
                                tv_odds.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                        viewHolderThree.itemView.setBackgroundResource(R.drawable.match_item_bg);
                    }
                    tv_odds.setText(RegexUtils.getStr(dataList.get(position).getShowOd()));
                    holder.itemView.setClickable(true);
                }


                break;
        }
    }

    // Colors the odds by comparing them with the originally loaded odds: red when up, green when down.
    public void changeTextColor(int index, int position) {
        // Nothing is recolored when no original data has been loaded or when index is past its
        // end, so the option keeps its current color.
        if (Constants.fbOriginalData.isEmpty()) {
            return;
        } else if (index >= Constants.fbOriginalData.size()) {
            return;
        }
        List<MgEntity> mgEntities = Constants.fbOriginalData.get(index);
        for (int i = 0; i < mgEntities.size(); i++) {
            // The original market is found by matching its name with the option's game name; only
            // the first matching market is compared.
            if (Objects.equals(mgEntities.get(i).getNm(), dataList.get(position).getGameName())) {
                try {
                    List<OpEntity> opList = mgEntities.get(i).getChildBean().getOpList();
                    // Options are compared by position, so the comparison runs only when the
                    // original and current lists have the same length.
                    if (opList.size() == dataList.size()) {
                        // For example, an original 1.80 against a current 1.95 sets red, an
                        // original 2.10 against 1.95 sets green, and equal values set "#4A4A4A".
                        if (Double.parseDouble(opList.get(position).getShowOd()) < Double.parseDouble(dataList.get(position).getShowOd())) {
                            dataList.get(position).setColor("#FF0000");
                        } else if (Double.parseDouble(opList.get(position).getShowOd()) > Double.parseDouble(dataList.get(position).getShowOd())) {
                            dataList.get(position).setColor("#228b22");
                        } else {
                            dataList.get(position).setColor("#4A4A4A");
                        }
                    }
                } catch (Exception e) {
                    // An odds string that does not parse as a double, or any other failure in this
                    // block, leaves the color as it was.
                    return;
                }

                break;
            }
        }
    }


    /**
     * Both view creation and binding read this value, so it has to be set before rows are created
     * and must match the holders already made.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_home_court_one_score;
        public TextView tv_score_one_percent;
        public LinearLayout ll_home_court_one;

        public ViewHolder(View inflate) {
            super(inflate);
            tv_home_court_one_score = inflate.findViewById(R.id.tv_home_court_one_score);
            tv_score_one_percent = inflate.findViewById(R.id.tv_score_one_percent);
            ll_home_court_one = inflate.findViewById(R.id.ll_home_court_one);
        }
    }

    /**
     * Looks up the same three views as ViewHolder, since both holder types inflate the same
     * layout.
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder {
        public TextView tv_home_court_one_score;
        public TextView tv_score_one_percent;
        public LinearLayout ll_home_court_one;
        private Typeface fromAsset;
        private Typeface fromAsset2;

        public ViewHolderTwo(View inflate) {
            super(inflate);
            tv_home_court_one_score = inflate.findViewById(R.id.tv_home_court_one_score);
            tv_score_one_percent = inflate.findViewById(R.id.tv_score_one_percent);
            ll_home_court_one = inflate.findViewById(R.id.ll_home_court_one);
        }
    }

    class ViewHolderThree extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private Typeface fromAsset;
        private Typeface fromAsset2;
        private TextView tv_odds;

        public ViewHolderThree(View inflate) {
            super(inflate);
            tv_name = inflate.findViewById(R.id.tv_name);
            tv_odds = inflate.findViewById(R.id.tv_odds);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the holder stored in onCreateViewHolder. NO_POSITION means the holder has no
        // current place in the data, so the tap is dropped.
        if (v.getTag() instanceof RecyclerView.ViewHolder) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            int adapterPosition = viewHolder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            showDialog(dataList.get(adapterPosition), viewHolder.itemView);
            // Rebinds every row after the tap so each one reruns the Constants.betList lookup and
            // redraws its highlight.
            notifyDataSetChanged();
        }
    }

    private void showDialog(OpEntity metaDataBean, View view) {
        // mContext has to be a FragmentActivity for this cast; when the login check returns false,
        // the tap does nothing more.
        if (!AppSPUtils.getInstance().isLoginAndShowDialog((FragmentActivity) mContext)){
            return;
        }
        // Only the game id, the shown odds, the name and the option itself are filled in; every
        // other field is an empty string.
        OddsBean oddsBean = new OddsBean(String.valueOf(metaDataBean.getGameId()), metaDataBean.getShowOd(), "", "", metaDataBean.getNm(), "", "", "", "", "", "", "", metaDataBean);
        String odds = oddsBean.getOdds();
        // Empty odds and the strings "0", "0.0" and "0.00" stop here, so those values never
        // produce a bet entry.
        if (!TextUtils.isEmpty(odds) && !Objects.equals(odds, "0") && !Objects.equals(odds, "0.00") && !Objects.equals(odds, "0.0")) {
            BetBean betBean = FBSportLeagueMatchBeanFactory.Companion.getFBBetData(leagueInfoBean, oddsBean);
            // The option's own team names replace the match's names only when its home name is
            // non-empty; the away name is copied along with it.
            if (!TextUtils.isEmpty(metaDataBean.getHomeName())) {
                betBean.setHomeName(metaDataBean.getHomeName());
                betBean.setAwayName(metaDataBean.getAwayName());
            }
            FBSportLeagueMatchBeanFactory.Companion.addBetData(betBean, view);
        }
    }
}
