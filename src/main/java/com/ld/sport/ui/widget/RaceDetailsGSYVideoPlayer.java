/*
 * Extends the GSY standard video player with a match overlay: team names, logos, scores, period
 * and status, plus a picker for other video sources and three icon views handed to callers. The
 * source list is the shared static Constants.vedioBeans and the selected index is
 * Constants.check_position. setData fills them, the picker reads and updates them, and updateList
 * re-reads them. Tapping the player shows the overlay controls and schedules the hide runnable
 * three seconds later. Source changes and window requests leave the view only as EventBus posts: a
 * SelectVideoLineEventMessage carrying the chosen URL, or a Bundle holding a fixed string key.
 */
package com.ld.sport.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.fb.VedioBean;
import com.ld.sport.http.eventbus.SelectVideoLineEventMessage;
import com.ld.sport.ui.sport.adapter.PlaySourceListAdapter;
import com.ld.sport.ui.utils.AppUtils;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.floatUtil.FloatWindow;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RaceDetailsGSYVideoPlayer extends StandardGSYVideoPlayer {
    private RelativeLayout surface_container;
    private TextView tv_visiting_team;
    private ImageView img_visiting_team;
    private TextView tv_period_title;
    private TextView tv_game_status_title;
    private ImageView img_home_team;
    private TextView tv_home_team;
    private ConstraintLayout cl_layout;
    private TextView tv_play_source;
    private TextView tv_home_score;
    private TextView tv_away_score;
    private FrameLayout fl_source_play;
    private RecyclerView play_source_list;
    private ImageView iv_share_video;
    private ImageView iv_bet;
    private ImageView iv_pip;
    private  PlaySourceListAdapter  playSourceListAdapter;
    /**
     * The Handler is created on the thread that constructs the view, usually the main thread, so
     * the hide runnable runs there and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Hides the source label, the picture-in-picture icon, the title bar and the fullscreen
     * button. onClickUiToggle posts it with a 3000 ms delay and onDetachedFromWindow cancels it.
     */
    private Runnable rannable = new Runnable() {
        @Override
        public void run() {
            tv_play_source.setVisibility(View.GONE);
            iv_pip.setVisibility(View.GONE);
            cl_layout.setVisibility(View.GONE);
            findViewById(R.id.fullscreen).setVisibility(View.GONE);
        }
    };

    public RaceDetailsGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public RaceDetailsGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaceDetailsGSYVideoPlayer(Context context) {
        super(context);
    }

    /**
     * Looks up the overlay views in the layout from getLayoutId and wires their listeners. The
     * source list is a horizontal RecyclerView whose adapter is attached only later, by
     * popupPlayPage.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        tv_play_source = findViewById(R.id.tv_play_source);
        tv_home_score = findViewById(R.id.tv_home_score);
        tv_away_score = findViewById(R.id.tv_away_score);
        fl_source_play = findViewById(R.id.fl_source_play);
        play_source_list = findViewById(R.id.play_source_list);
        tv_home_team = findViewById(R.id.tv_home_team);
        img_home_team = findViewById(R.id.img_home_team);
        img_visiting_team = findViewById(R.id.img_visiting_team);
        tv_visiting_team = findViewById(R.id.tv_visiting_team);
        tv_period_title = findViewById(R.id.tv_period_title);
        tv_game_status_title = findViewById(R.id.tv_game_status_title);
        iv_bet = findViewById(R.id.iv_bet_video);
        iv_share_video = findViewById(R.id.iv_share_video);
        iv_pip = findViewById(R.id.iv_pip);
        surface_container = findViewById(R.id.surface_container);
        cl_layout = findViewById(R.id.cl_layout);
        play_source_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives each source chip 5dp on both sides, so neighbouring chips sit 10dp apart.
                outRect.set(SizeUtils.dp2px(getContext(), 5f), 0, SizeUtils.dp2px(getContext(), 5f), 0);
            }
        });
        play_source_list.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        tv_play_source.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no sources the picker stays closed, so popupPlayPage never builds an
                // adapter while the shared list is empty.
                if (Constants.vedioBeans == null || Constants.vedioBeans.isEmpty()) {
                    return;
                }
                fl_source_play.setVisibility(VISIBLE);
                popupPlayPage();
            }
        });
        // Tapping the picker backdrop closes it; the adapter stays attached for the next opening.
        fl_source_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_source_play.setVisibility(View.GONE);
            }
        });
        // When the shared list already holds sources, the title bar is hidden and the label shows
        // the checked source. If several sources are checked, the name of the last one stays.
        if (Constants.vedioBeans != null && !Constants.vedioBeans.isEmpty()) {
            cl_layout.setVisibility(View.GONE);
            for (int i = 0; i < Constants.vedioBeans.size(); i++) {
                if (Constants.vedioBeans.get(i).isChecked()) {
                    tv_play_source.setVisibility(View.VISIBLE);
                    iv_pip.setVisibility(View.GONE);
                    tv_play_source.setText(Constants.vedioBeans.get(i).getSourceName());
                }
            }
        }
        iv_pip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-null FloatWindow.get() means a floating window already exists, so a second
                // request is dropped.
                if (FloatWindow.get() != null) {
                    return;
                }
                // From API 23, drawing over other apps needs a runtime-granted overlay permission.
                // Without it, a permission-request Bundle is posted instead of the player request.
                // Below 23 the player request is posted directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!AppUtils.hasPermission(mContext)) {
                        requestAlertWindowPermission();
                        return;
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("Video_Player", "Video_Player");
                        EventBus.getDefault().post(bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Video_Player", "Video_Player");
                    EventBus.getDefault().post(bundle);
                }

            }
        });
    }
    /**
     * Sends the request through EventBus; a subscriber, not this view, acts on it.
     */
    private void requestAlertWindowPermission() {
        Bundle bundle = new Bundle();
        bundle.putString("manage_overlay_permision", "manage_overlay_permision");
        EventBus.getDefault().post(bundle);

    }
    /**
     * A null or empty text is ignored, so the previous status stays visible.
     */
    public void setCountDownText(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        tv_game_status_title.setText(txt);
    }
    /**
     * These getters hand out the icon views so the host can set its own listeners. A listener set
     * on the picture-in-picture view replaces the one from init.
     */
    public View getBetOrderView() {
        return iv_bet;
    }

    public View getShareView() {
        return iv_share_video;
    }

    public View getPipView() {
        return iv_pip;
    }



    /**
     * Does nothing until the picker has been opened once, because the adapter is created lazily.
     * After that, Constants.check_position must be a valid index into Constants.vedioBeans, or get
     * throws.
     */
    public void updateList() {
        if(playSourceListAdapter!=null) {
            playSourceListAdapter.notifyDataSetChanged();
            tv_play_source.setText(Constants.vedioBeans.get(Constants.check_position).getSourceName());
        }
    }

    /**
     * Makes the title bar visible again after the timed hide, or after init hid it because sources
     * existed.
     */
    public void showTitleInfo() {
        if (cl_layout != null) {
            cl_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets only names and logos. Any exception hides those four views rather than leaving a
     * half-filled bar.
     */
    public void setTitleInfo2(
            String home,
            String visiting,
            String score,
            String homeUrl,
            String awayUrl,
            String gameStatus) {
        try {
            tv_home_team.setText(home);
            Glide.with(getContext()).load(homeUrl).into(img_home_team);
            Glide.with(getContext()).load(awayUrl).into(img_visiting_team);
            tv_visiting_team.setText(visiting);

        } catch (Exception e) {
            tv_home_team.setVisibility(View.GONE);
            img_home_team.setVisibility(View.GONE);
            img_visiting_team.setVisibility(View.GONE);
            tv_visiting_team.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the full title bar. If any setter or Glide call throws, the team and score views are
     * hidden, while period and status keep their previous text.
     */
    public void setTitleInfo(
            String home,
            String visiting,
            String homeScore,
            String visitingScore,
            String homeUrl,
            String awayUrl,
            String gameStatus,
            String period) {
        try {
            tv_home_team.setText(home);
            Glide.with(getContext()).load(homeUrl).into(img_home_team);
            // An empty home score blanks both scores, even if visitingScore has a value.
            if (TextUtils.isEmpty(homeScore)) {
                tv_away_score.setText("");
                tv_home_score.setText("");
            } else {
                tv_home_score.setText(homeScore);
                tv_away_score.setText(visitingScore);
            }

            Glide.with(getContext()).load(awayUrl).into(img_visiting_team);
            tv_visiting_team.setText(visiting);
            tv_period_title.setText(period);
            tv_game_status_title.setText(gameStatus);
        } catch (Exception e) {
            tv_home_team.setVisibility(View.GONE);
            img_home_team.setVisibility(View.GONE);
            tv_away_score.setVisibility(View.GONE);
            tv_home_score.setVisibility(View.GONE);
            img_visiting_team.setVisibility(View.GONE);
            tv_visiting_team.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the contents of the shared list rather than its reference, so an adapter built
     * earlier over Constants.vedioBeans sees the new items. Constants.vedioBeans must already be
     * non-null.
     */
    public void setData(List<VedioBean> list, int postion) {
        if (!list.isEmpty()) {
            Constants.vedioBeans.clear();
            Constants.vedioBeans.addAll(list);

            // The index marked as checked is Constants.check_position when it is in range,
            // otherwise 0. With 3 sources and check_position 5, the first source is checked and
            // shown.
            postion = Constants.check_position > Constants.vedioBeans.size() - 1 ? 0: Constants.check_position;
            Constants.vedioBeans.get(postion).setChecked(true);

            tv_play_source.setText(Constants.vedioBeans.get(postion).getSourceName());

        } else {
            // An empty list hides the source label and the picture-in-picture icon and leaves the
            // shared list as it was.
            tv_play_source.setVisibility(View.GONE);
            iv_pip.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the adapter on first use only. Because it wraps the shared list, later changes to
     * that list appear after notifyDataSetChanged.
     */
    private void popupPlayPage() {
        if(playSourceListAdapter==null) {
            playSourceListAdapter = new PlaySourceListAdapter(R.layout.layout_play_source_list_item, Constants.vedioBeans );
            playSourceListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<VedioBean> beans = adapter.getData();

                    // Single selection: the clicked row is checked and stored as check_position,
                    // every other row is unchecked, and only the clicked row's URL is posted as
                    // the new video line.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (i == position) {
                            Constants.check_position = position;
                            beans.get(position).setChecked(true);
                            tv_play_source.setText(beans.get(position).getSourceName());
                            EventBus.getDefault().post(new SelectVideoLineEventMessage(beans.get(position).getVideo_url()));
                        } else {
                            beans.get(i).setChecked(false);
                        }
                    }
                    // Redraws all rows, since both the old and the new selection changed their
                    // checked state.
                    adapter.notifyDataSetChanged();
                }
            });

            play_source_list.setAdapter(playSourceListAdapter);
        }

    }


    /**
     * Every tap shows the overlay controls again and restarts the 3 s hide timer. Removing the
     * pending runnable first stops an earlier tap from hiding them early.
     */
    @Override
    protected void onClickUiToggle(MotionEvent e) {

        super.onClickUiToggle(e);
        tv_play_source.setVisibility(View.VISIBLE);
        iv_pip.setVisibility(View.VISIBLE);
        cl_layout.setVisibility(View.VISIBLE);
        findViewById(R.id.fullscreen).setVisibility(View.VISIBLE);
        handler.removeCallbacks(rannable);
        handler.postDelayed(rannable,3000);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending hide so it cannot run after the view has left the window.
        handler.removeCallbacks(rannable);
    }

    /**
     * Has a side effect: whenever the state is reported as playing, the picture-in-picture icon
     * and source label are hidden. Any caller that queries the state therefore also changes the
     * overlay.
     */
    @Override
    public int getCurrentState() {
        int currentState = super.getCurrentState();
       if (currentState==CURRENT_STATE_PLAYING) {
           iv_pip.setVisibility(GONE);
           tv_play_source.setVisibility(GONE);
       }
       return currentState;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_race_details_video_player;
    }

    @Override
    public void onConfigurationChanged(final Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        super.onConfigurationChanged(activity, newConfig, orientationUtils);
    }
}
