/*
 * Shows the agent introduction sections as a multi-type RecyclerView list, choosing a layout and
 * holder class from each wrapper bean's type code. The text section holds five title and content
 * pairs whose contents expand and collapse with a 300 ms height animation. hideChildView must run
 * after the first layout, because it records each content's full height in the view tag that
 * expand and collapse animate to. Other sections load a day or night image, nest a vertical
 * performance table built from the wrapper's rows, or nest a horizontal single-choice indicator
 * strip. The adapter reads the caller's wrapper list directly, so changes to that list appear
 * after the next notify or rebind.
 */
package com.ld.sport.ui.me.invite;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.config.Constants;

import java.util.List;

public class AgentIntroductionListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * View-type codes. getItemViewType passes a wrapper's type through unchanged when it is one of
     * these five. The layouts chosen in onCreateViewHolder do not follow the constant names:
     * CHILD_ONE uses child_two, CHILD_TWO uses child_five, CHILD_FOUR uses child_one and
     * CHILD_FIVE uses child_four.
     */
    private static final int CHILD_ONE = 10009;
    private static final int CHILD_TWO = 10008;
    private static final int CHILD_THREE = 10007;
    private static final int CHILD_FOUR = 10006;
    private static final int CHILD_FIVE = 10005;

    private Context context;

    private List<AgentIntroductionWrapperBean> agentIntroductionBeanList;

    /**
     * The holder most recently created for CHILD_ONE. hideChildView acts only on this one, so if
     * several such holders are created, only the last has its heights recorded.
     */
    private ViewHolderTwo viewHolderTwo;

    public AgentIntroductionListAdapter(Context context, List<AgentIntroductionWrapperBean> agentIntroductionBeanList) {
        this.context = context;
        this.agentIntroductionBeanList = agentIntroductionBeanList;

    }

    /**
     * Toggles one of the five content sections of a single holder. Each FrameLayout's tag is a
     * Boolean that is true while its section is collapsed; the ViewHolderTwo constructor sets it,
     * so the casts below find a Boolean.
     */
    class OnClickListener implements View.OnClickListener {

        private ViewHolderTwo viewHolderTwo;

        public OnClickListener(ViewHolderTwo viewHolderTwo) {
            this.viewHolderTwo = viewHolderTwo;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fl_layout:
                    // The tag flips before the animation starts. A second tap within the 300 ms
                    // therefore starts the opposite animation from the stored full height or from
                    // 0, not from the height reached so far.
                    boolean isExpand = (boolean) viewHolderTwo.fl_layout.getTag();
                    if (isExpand) {
                        viewHolderTwo.fl_layout.setTag(false);
                        expand(viewHolderTwo.tv_content);
                    } else {
                        viewHolderTwo.fl_layout.setTag(true);
                        collapsed(viewHolderTwo.tv_content);
                    }
                    break;
                case R.id.fl_layout_2:
                    boolean isExpand_2 = (boolean) viewHolderTwo.fl_layout_2.getTag();
                    if (isExpand_2) {
                        viewHolderTwo.fl_layout_2.setTag(false);
                        expand(viewHolderTwo.tv_content_2);
                    } else {
                        viewHolderTwo.fl_layout_2.setTag(true);
                        collapsed(viewHolderTwo.tv_content_2);
                    }
                    break;
                case R.id.fl_layout_3:
                    boolean isExpand_3 = (boolean) viewHolderTwo.fl_layout_3.getTag();
                    if (isExpand_3) {
                        viewHolderTwo.fl_layout_3.setTag(false);
                        expand(viewHolderTwo.tv_content_3);
                    } else {
                        viewHolderTwo.fl_layout_3.setTag(true);
                        collapsed(viewHolderTwo.tv_content_3);
                    }
                    break;
                case R.id.fl_layout_4:
                    boolean isExpand_4 = (boolean) viewHolderTwo.fl_layout_4.getTag();
                    if (isExpand_4) {
                        viewHolderTwo.fl_layout_4.setTag(false);
                        expand(viewHolderTwo.tv_content_4);
                    } else {
                        viewHolderTwo.fl_layout_4.setTag(true);
                        collapsed(viewHolderTwo.tv_content_4);
                    }
                    break;
                case R.id.fl_layout_5:
                    boolean isExpand_5 = (boolean) viewHolderTwo.fl_layout_5.getTag();
                    if (isExpand_5) {
                        viewHolderTwo.fl_layout_5.setTag(false);
                        expand(viewHolderTwo.tv_content_5);
                    } else {
                        viewHolderTwo.fl_layout_5.setTag(true);
                        collapsed(viewHolderTwo.tv_content_5);
                    }
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Example: a wrapper of type 10005 (CHILD_FIVE) is inflated from
        // layout_agent_introduction_child_four and wrapped in ViewHolderFour, which hosts the
        // performance table.
        switch (viewType) {
            case CHILD_ONE:
                View view_1 = LayoutInflater.from(context).inflate(R.layout.layout_agent_introduction_child_two, viewGroup, false);
                // Remembered so that hideChildView can reach this holder's content views after
                // layout.
                viewHolderTwo = new ViewHolderTwo(view_1);
                return viewHolderTwo;
            case CHILD_TWO:
                View view_2 = LayoutInflater.from(context).inflate(R.layout.layout_agent_introduction_child_five, viewGroup, false);
                return new ViewHolderFive(view_2);
            case CHILD_THREE:
                View view_3 = LayoutInflater.from(context).inflate(R.layout.layout_agent_introduction_child_three, viewGroup, false);
                return new ViewHolderThree(view_3);
            case CHILD_FOUR:
                View view_4 = LayoutInflater.from(context).inflate(R.layout.layout_agent_introduction_child_one, viewGroup, false);
                return new ViewHolderOne(view_4);
            case CHILD_FIVE:
                View view_5 = LayoutInflater.from(context).inflate(R.layout.layout_agent_introduction_child_four, viewGroup, false);
                return new ViewHolderFour(view_5);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // ViewHolderOne and ViewHolderTwo get no data here; they show only what their inflated
        // layouts define.
        if (viewHolder instanceof ViewHolderOne) {


        } else if (viewHolder instanceof ViewHolderTwo) {


        } else if (viewHolder instanceof ViewHolderThree) {
            // The theme-dependent color resource acts as a day/night switch. When it resolves to
            // pure white the day image URL is loaded; any other value loads the night image URL.
            int color = context.getResources().getColor(R.color.color_ffffff_000000);
            if (color == Color.parseColor("#ffffff")) {
                Glide.with(context).load(Constants.agentImgUrl).into(((ViewHolderThree) viewHolder).introduce_img);
            } else {
                Glide.with(context).load(Constants.nightAgentImgUrl).into(((ViewHolderThree) viewHolder).introduce_img);
            }
        } else if (viewHolder instanceof ViewHolderFour) {
            // A new nested adapter is built on every bind from this wrapper's row list. In the
            // fragment only the type 10005 wrapper carries rows, and row 0 is the table header.
            AgentIntroductionPerformanceListAdapter agentIntroductionPerformanceListAdapter = new AgentIntroductionPerformanceListAdapter(context, agentIntroductionBeanList.get(position).getAgentIntroductionBeanList());
            ((ViewHolderFour) viewHolder).recyclerView.setAdapter(agentIntroductionPerformanceListAdapter);

        } else if (viewHolder instanceof ViewHolderFive) {

            SpreadAgencyTitleListAdapter spreadAgencyTitleListAdapter = new SpreadAgencyTitleListAdapter(R.layout.spread_agency_indicator_item, agentIntroductionBeanList.get(position).getIndicators());
            // Makes the indicator strip single-choice: the tapped item is checked, every other
            // item is unchecked, and the whole strip is redrawn. Example: with three indicators, a
            // tap on index 1 leaves the flags false, true, false. This listener's position
            // parameter shadows the outer bind position.
            spreadAgencyTitleListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<IndicatorItemBean> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (i == position) {
                            data.get(position).setChecked(true);
                        } else {
                            data.get(i).setChecked(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            ((ViewHolderFive) viewHolder).recyclerView.setAdapter(spreadAgencyTitleListAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return agentIntroductionBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (agentIntroductionBeanList.get(position).getType()) {
            case CHILD_ONE:
                return CHILD_ONE;
            case CHILD_TWO:
                return CHILD_TWO;
            case CHILD_THREE:
                return CHILD_THREE;
            case CHILD_FOUR:
                return CHILD_FOUR;
            case CHILD_FIVE:
                return CHILD_FIVE;
        }
        // Any other type code falls back to the base adapter's value, which matches none of the
        // five cases in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    class ViewHolderOne extends RecyclerView.ViewHolder {

        private TextView tv_title;

        public ViewHolderOne(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.egab.nhvpbhg.R.id.tv_title);
        }
    }

    /**
     * Holder for the expandable text section: five title, content and frame triples. Tapping a
     * frame toggles the matching content, and one OnClickListener instance serves all five frames
     * by switching on the tapped view's id.
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_title_2;
        private TextView tv_title_3;
        private TextView tv_title_4;
        private TextView tv_title_5;

        private TextView tv_content;
        private TextView tv_content_2;
        private TextView tv_content_3;
        private TextView tv_content_4;
        private TextView tv_content_5;

        private FrameLayout fl_layout;
        private FrameLayout fl_layout_2;
        private FrameLayout fl_layout_3;
        private FrameLayout fl_layout_4;
        private FrameLayout fl_layout_5;

        private OnClickListener onClickListener;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            onClickListener = new OnClickListener(this);
            tv_title = itemView.findViewById(com.egab.nhvpbhg.R.id.tv_title);
            tv_content = itemView.findViewById(com.egab.nhvpbhg.R.id.tv_content);
            tv_title_2 = itemView.findViewById(R.id.tv_title_2);
            tv_content_2 = itemView.findViewById(R.id.tv_content_2);
            tv_title_3 = itemView.findViewById(R.id.tv_title_3);
            tv_content_3 = itemView.findViewById(R.id.tv_content_3);
            tv_title_4 = itemView.findViewById(R.id.tv_title_4);
            tv_content_4 = itemView.findViewById(R.id.tv_content_4);
            tv_title_5 = itemView.findViewById(R.id.tv_title_5);
            tv_content_5 = itemView.findViewById(R.id.tv_content_5);

            fl_layout = itemView.findViewById(R.id.fl_layout);
            fl_layout_2 = itemView.findViewById(R.id.fl_layout_2);
            fl_layout_3 = itemView.findViewById(R.id.fl_layout_3);
            fl_layout_4 = itemView.findViewById(R.id.fl_layout_4);
            fl_layout_5 = itemView.findViewById(R.id.fl_layout_5);

            // true means the section is currently collapsed
            fl_layout.setTag(true);
            fl_layout_2.setTag(true);
            fl_layout_3.setTag(true);
            fl_layout_4.setTag(true);
            fl_layout_5.setTag(true);

            fl_layout.setOnClickListener(onClickListener);
            fl_layout_2.setOnClickListener(onClickListener);
            fl_layout_3.setOnClickListener(onClickListener);
            fl_layout_4.setOnClickListener(onClickListener);
            fl_layout_5.setOnClickListener(onClickListener);
        }
    }

    class ViewHolderThree extends RecyclerView.ViewHolder {

        private ImageView introduce_img;

        public ViewHolderThree(View itemView) {
            super(itemView);
            introduce_img = itemView.findViewById(R.id.introduce_img);
        }
    }

    class ViewHolderFour extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        public ViewHolderFour(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
            // Table rows are stacked vertically; the row adapter is set later in onBindViewHolder.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    class ViewHolderFive extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        public ViewHolderFive(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
            // Indicators scroll horizontally; their adapter is set later in onBindViewHolder.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof ViewHolderTwo) {

        }
    }

    // The view's tag holds its measured full height
    private void collapsed(final View view) {
        // The tag stays null until hideChildView has run, and without a recorded height this call
        // does nothing.
        if (view.getTag() == null) {
            return;
        }
        // Animates the layout height from the stored height down to 0 over 300 ms, for example
        // from 240 px to 0. The view stays VISIBLE with a height of 0, and a later expand grows it
        // back from 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt((Integer) view.getTag(), 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * The reverse of collapsed. The view is made visible when the animation starts, then its
     * layout height grows from 0 to the height stored in its tag over 300 ms. The first expand
     * after hideChildView is what makes a GONE content visible again. The height ends fixed at
     * that pixel value rather than wrapping its content, and nothing happens while the tag is
     * null.
     */
    private void expand(final View view) {
        if (view.getTag() == null) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (Integer) view.getTag());
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Records and hides the five contents of the remembered text holder, and does nothing if no
     * CHILD_ONE holder has been created yet. It must run after a layout pass, because getHeight
     * reports the size from the last layout and is 0 before one; a recorded 0 makes expand animate
     * from 0 to 0. Each content is set GONE before its height is read, and the read still returns
     * the old size because hiding only requests a new layout.
     */
    public void hideChildView() {
        if (viewHolderTwo != null) {
            viewHolderTwo.tv_content.setVisibility(View.GONE);
            viewHolderTwo.tv_content.setTag(viewHolderTwo.tv_content.getHeight());

            viewHolderTwo.tv_content_2.setVisibility(View.GONE);
            viewHolderTwo.tv_content_2.setTag(viewHolderTwo.tv_content_2.getHeight());

            viewHolderTwo.tv_content_3.setVisibility(View.GONE);
            viewHolderTwo.tv_content_3.setTag(viewHolderTwo.tv_content_3.getHeight());

            viewHolderTwo.tv_content_4.setVisibility(View.GONE);
            viewHolderTwo.tv_content_4.setTag(viewHolderTwo.tv_content_4.getHeight());

            viewHolderTwo.tv_content_5.setVisibility(View.GONE);
            viewHolderTwo.tv_content_5.setTag(viewHolderTwo.tv_content_5.getHeight());
        }
    }

}
