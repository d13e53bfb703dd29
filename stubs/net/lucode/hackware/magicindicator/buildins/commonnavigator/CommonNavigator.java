// Stand-in for MagicIndicator's CommonNavigator: a row of adapter-made titles with an indicator, following the page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its views in code: the adapter's titles go into a LinearLayout inside a FrameLayout,
 * which sits in a HorizontalScrollView unless adjust mode is on, and the adapter's indicator is
 * added beneath the titles. notifyDataSetChanged rebuilds all of this, keeps the selected index
 * within the titles when there are any, and sends selection state again. It runs on attach, when a
 * registered adapter reports a change, and from setAdapter only while attached, so an adjust mode
 * change shows on the next rebuild. Pager events update the indicator, call onLeave and onEnter on
 * neighbouring titles while scrolling, and scroll so the blended centre of the current and next
 * title sits at scrollPivotX of the visible width.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode, skimOver, attached;
    private float scrollPivotX = 0.5f;
    private int selected;
    private float lastScroll;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) return;
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        if (attached) notifyDataSetChanged();
    }

    /** In adjust mode the titles share the width equally and do not scroll. */
    public boolean isAdjustMode() {
        return adjustMode;
    }

    public boolean getAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** When set, titles passed over on the way to a distant page are also told they are entered and left. */
    public boolean isSkimOver() {
        return skimOver;
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    /** Where in the visible width (0 left .. 1 right) the current title is scrolled to. */
    public float getScrollPivotX() {
        return scrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        View v = titleContainer.getChildAt(index);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    @Override
    public void notifyDataSetChanged() {
        removeAllViews();
        scrollView.removeAllViews();
        content.removeAllViews();
        titleContainer.removeAllViews();
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        indicator = null;
        if (adapter == null) return;
        List<View> titles = new ArrayList<>();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) continue;
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, adapter.getTitleWeight(getContext(), i))
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, lp);
            titles.add((View) title);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            content.addView((View) indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (indicator != null) indicator.onPositionDataProvide(titles);
        selected = Math.max(0, Math.min(selected, titles.size() - 1));
        int total = titleContainer.getChildCount();
        for (int i = 0; i < total; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (i == selected) title.onSelected(i, total); else title.onDeselected(i, total);
        }
        if (indicator != null) {
            indicator.onPageSelected(selected);
            indicator.onPageScrolled(selected, 0f, 0);
        }
        post(() -> scrollToTitle(selected, 0f));
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        notifyDataSetChanged();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int total = titleContainer.getChildCount();
        float now = position + positionOffset;
        boolean leftToRight = now >= lastScroll;
        lastScroll = now;
        if (positionOffset > 0f && position + 1 < total
                && (skimOver || position == selected || position + 1 == selected)) {
            getPagerTitleView(position).onLeave(position, total, positionOffset, leftToRight);
            getPagerTitleView(position + 1).onEnter(position + 1, total, positionOffset, leftToRight);
        }
        scrollToTitle(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        int total = titleContainer.getChildCount();
        if (position < 0 || position >= total) {
            selected = position;
            return;
        }
        if (selected != position && selected >= 0 && selected < total) {
            getPagerTitleView(selected).onDeselected(selected, total);
        }
        selected = position;
        getPagerTitleView(position).onSelected(position, total);
        if (indicator != null) indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    private void scrollToTitle(int position, float offset) {
        int total = titleContainer.getChildCount();
        if (adjustMode || position < 0 || position >= total || scrollView.getWidth() == 0) return;
        View a = titleContainer.getChildAt(position);
        View b = titleContainer.getChildAt(Math.min(position + 1, total - 1));
        float centerA = (a.getLeft() + a.getRight()) / 2f, centerB = (b.getLeft() + b.getRight()) / 2f;
        float center = centerA + (centerB - centerA) * offset;
        scrollView.scrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
    }
}
