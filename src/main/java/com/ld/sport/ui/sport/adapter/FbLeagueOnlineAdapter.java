/*
 * Feeds a RecyclerView with a flat list of MgEntity rows, in which a title row may be followed by
 * its single child row, and lets the user collapse, expand and pin title rows. getItemViewType
 * gives title rows a header holder and gives other rows one of three child holders, chosen by span
 * count; each child holder hosts a nested FbLeagueOnlineItemAdapter for the entity's getOpList().
 * Expanding or collapsing inserts or removes the child row in dataList and mirrors the change in
 * all_dataList, and collapsed headers are recorded in the shared
 * Constants.fbCollapsedOrExpandList. Pinning moves a header, and its child when expanded, to the
 * top and tracks the pinned getNm() values per match in Constants.fbTypeMap; unpinning restores
 * the header by getPosition() order. Both actions are ignored while Constants.isLocked is set, and
 * both are debounced by time stamps kept on the adapter.
 */
package com.ld.sport.ui.sport.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.MatchEventBean;
import com.ld.sport.http.bean.MgEntity;
import com.ld.sport.http.bean.TypeBean;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.FixedLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Adapter over one mutable row list; header clicks change that list in place and then notify the
 * affected ranges, instead of rebuilding it.
 */
public class FbLeagueOnlineAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType; the three child codes are also handed to the
     * nested item adapter through setItemType.
     */
    private static final int PARENT_ITEM = 0;
    private static final int CHILD_ITEM = 1;
    private static final int CHILD_ITEM_TWO = 2;
    private static final int CHILD_ITEM_THREE = 3;
    private Context context;
    /**
     * Match-level data: supplies the key into Constants.fbTypeMap (getMatch_id) and the fallback
     * home and away names for child headers, and is passed to every nested adapter.
     */
    private MatchEventBean leagueInfoBean;
    /**
     * Rows are shown in this order; a child row sits directly after its title row only while that
     * title is expanded.
     */
    private ArrayList<MgEntity> dataList;
    /**
     * Nested lists searched by getNm(); expand and collapse add or remove child beans here so they
     * match dataList.
     */
    private ArrayList<ArrayList<MgEntity>> all_dataList;
    private RecyclerView parentRecyclerView;
    /**
     * Time of the last handled expand or collapse click, shared by all header holders, so quick
     * clicks on different headers are also filtered.
     */
    private long lastTimeMillis;
    /**
     * Time of the last handled pin click, used for a separate 200 ms filter.
     */
    private long lastClickTimeMillis;
    /**
     * Passed on to every nested adapter's setData when a child holder is rebound.
     */
    private int index;
    /**
     * Expands by inserting the child bean right after its header and collapses by removing that
     * row; a header with no child bean does nothing.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onExpandChildren(MgEntity bean, int parentPos) {
            MgEntity childDepartmentInfo = bean.getChildBean();
            if (childDepartmentInfo == null) return;
            add(childDepartmentInfo, parentPos + 1);
        }

        @Override
        public void onHideChildren(MgEntity bean, int parentPos) {
            MgEntity childDepartmentInfo = bean.getChildBean();
            if (childDepartmentInfo == null) return;
            // remove() deletes the row only if its getMty() matches the child's, so a different
            // row at that index is left alone.
            remove(parentPos + 1, childDepartmentInfo.getMty());
        }
    };

    /**
     * The list is held by reference, so the add and remove calls below also change the caller's
     * list.
     */
    public FbLeagueOnlineAdapter(Context context, ArrayList<MgEntity> dataList, MatchEventBean bean, RecyclerView recyclerView) {
        this.context = context;
        this.dataList = dataList;
        this.leagueInfoBean = bean;
        this.parentRecyclerView = recyclerView;
    }

    /**
     * Call this before setData: setData clears and refills the all_dataList stored here instead of
     * replacing it.
     */
    public void setAllList(ArrayList<ArrayList<MgEntity>> all_dataList, int index) {
        this.index = index;
        this.all_dataList = all_dataList;
    }

    public void setData(ArrayList<ArrayList<MgEntity>> all_dataList, ArrayList<MgEntity> list, MatchEventBean bean, int index) {
        this.index = index;
        this.leagueInfoBean = bean;
        // The identity check matters: if the same instance came back, clear() would empty it
        // before addAll and every row would be lost.
        if (this.all_dataList != all_dataList) {
            this.all_dataList.clear();
            this.all_dataList.addAll(all_dataList);
        }
        if (this.dataList != list) {
            this.dataList.clear();
            this.dataList.addAll(list);
        }
        // Full rebind, so each holder picks up the new leagueInfoBean and index.
        notifyDataSetChanged();
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The three child types inflate the same layout and differ only in holder class (column
        // count); itemType is stored so the nested adapter can style its cells to match.
        switch (viewType) {
            case PARENT_ITEM:
                View viewParent = LayoutInflater.from(context).inflate(R.layout.layout_parent_league_online_item, parent, false);
                return new ParentViewHolder(viewParent);
            case CHILD_ITEM:
                View viewChild = LayoutInflater.from(context).inflate(R.layout.layout_league_online_item, parent, false);
                ChildViewHolder child = new ChildViewHolder(viewChild);
                child.itemType = CHILD_ITEM;
                return child;
            case CHILD_ITEM_TWO:
                View viewChild2 = LayoutInflater.from(context).inflate(R.layout.layout_league_online_item, parent, false);
                ChildViewHolderTwo child2 = new ChildViewHolderTwo(viewChild2);
                child2.itemType = CHILD_ITEM_TWO;
                return child2;
            case CHILD_ITEM_THREE:
                View viewChild3 = LayoutInflater.from(context).inflate(R.layout.layout_league_online_item, parent, false);
                ChildViewHolderThree child3 = new ChildViewHolderThree(viewChild3);
                child3.itemType = CHILD_ITEM_THREE;
                return child3;
            // Codes not produced by getItemViewType fall back to a header holder.
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.layout_parent_league_online_item, parent, false);
                return new ParentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each cast matches the holder built in onCreateViewHolder for the same code, since both
        // switch on the same view type.
        switch (getItemViewType(position)) {
            case PARENT_ITEM:
                ((ParentViewHolder) holder).bindView(dataList.get(position), position, itemClickListener);
                break;
            case CHILD_ITEM:
                ((ChildViewHolder) holder).bindView(dataList.get(position), position);
                break;
            case CHILD_ITEM_TWO:
                ((ChildViewHolderTwo) holder).bindView(dataList.get(position), position);
                break;
            case CHILD_ITEM_THREE:
                ((ChildViewHolderThree) holder).bindView(dataList.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows are headers; other rows go by span count, for example 2 gives CHILD_ITEM, 3
        // gives CHILD_ITEM_TWO, 1 gives CHILD_ITEM_THREE, and 0 or 4 fall back to CHILD_ITEM.
        MgEntity bean = dataList.get(position);
        if (bean.isTitle()) {
            return PARENT_ITEM;
        } else {
            if (bean.getSpanCount() == 2) {
                return CHILD_ITEM;
            } else if (bean.getSpanCount() == 3) {
                return CHILD_ITEM_TWO;
            } else if (bean.getSpanCount() == 1) {
                return CHILD_ITEM_THREE;
            } else {
                return CHILD_ITEM;
            }
        }
    }

    /**
     * 添加一项
     */
    private void add(MgEntity childDepartmentInfo, int pos) {
        // Rows after pos are also marked changed, because each header's click handlers keep the
        // position they were bound with and need rebinding to see the shift.
        dataList.add(pos, childDepartmentInfo);
        notifyItemInserted(pos);
        notifyItemRangeChanged(pos, dataList.size() - pos);
    }

    /**
     * 移除一项
     */
    private void remove(int pos, String id) {
        // Bounds and type check first; a header that is last in the list, or whose next row is
        // something else, leaves the list unchanged.
        if (pos < dataList.size() && Objects.equals(id, dataList.get(pos).getMty())) {
            dataList.remove(pos);
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, dataList.size() - pos);
        }

    }

    /**
     * Header row holder: shows the title, the expand arrow, the pin icon, and handles the collapse
     * and pin clicks.
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {
        public ImageView up_img, up_arrow_img;
        public TextView tv_title;
        public LinearLayout linearlayout;
        public ConstraintLayout cl_layout;

        public ParentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            up_img = itemView.findViewById(R.id.up_img);
            up_arrow_img = itemView.findViewById(R.id.up_arrow_img);
            linearlayout = itemView.findViewById(R.id.linearlayout);
            cl_layout = itemView.findViewById(R.id.cl_layout);
        }

        /**
         * Arrow at 0 degrees with the top-rounded background means expanded; 180 degrees with the
         * full background means collapsed.
         */
        public void bindView(MgEntity bean, int position, ItemClickListener itemClickListener) {
            tv_title.setText(bean.getNm());
            if (bean.isExpandable()) {
                up_arrow_img.setRotation(0);
                linearlayout.setBackgroundResource(R.drawable.bg_ffffff_10_top_bet_detail);
            } else {
                up_arrow_img.setRotation(180);
                linearlayout.setBackgroundResource(R.drawable.bg_ffffff_10_bet_detail);
            }
            if (bean.isInTop) {
                up_img.setImageResource(R.drawable.up_img_checked);
            } else {
                up_img.setImageResource(R.drawable.up_img);
            }
            // The handler captures bean and position from this bind, so it acts on those until the
            // row is rebound.
            cl_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constants.isLocked) {
                        return;
                    }
                    //filter
                    long times = System.currentTimeMillis();
                    // Example: a handled click at 1000 ms followed by one at 1300 ms gives 300 <
                    // 500, so the second is dropped; the stamp is only updated after a handled
                    // click.
                    if ((times - lastTimeMillis) < 500) {
                        return;
                    }
                    // Takes the expanded flag stored for the header with the same getPosition() in
                    // the shared collapsed list, so a state recorded elsewhere wins over the
                    // bean's own flag.
                    for (int j = 0; j < Constants.fbCollapsedOrExpandList.size(); j++) {
                        if (bean.getPosition() == Constants.fbCollapsedOrExpandList.get(j).getPosition()) {
                            bean.setExpandable(Constants.fbCollapsedOrExpandList.get(j).isExpandable());
                            break;
                        }
                    }
                    // With nothing recorded as collapsed, the header is treated as expanded, so
                    // this click collapses it.
                    if (Constants.fbCollapsedOrExpandList.isEmpty()) {
                        bean.setExpandable(true);
                    }
                    if (!bean.isExpandable()) {
                        // Expand path: insert the child row first, then mirror it in all_dataList.
                        itemClickListener.onExpandChildren(bean, position);
                        for (int i = 0; i < all_dataList.size(); i++) {
                            for (int j = 0; j < all_dataList.get(i).size(); j++) {
                                if (Objects.equals(all_dataList.get(i).get(j).getNm(), bean.getNm())) {
                                    // The child is only added to a sublist that does not yet hold
                                    // it, so repeated expands do not create duplicates; scanning
                                    // of that sublist stops after the insert.
                                    int aIndex = all_dataList.get(i).indexOf(all_dataList.get(i).get(j).getChildBean());
                                    if (aIndex == -1) {
                                        if (all_dataList.get(i).get(j).getChildBean() != null) {
                                            all_dataList.get(i).add(j + 1, all_dataList.get(i).get(j).getChildBean());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Drops the header's entry (matched by getNm()) from the shared collapsed
                        // list and marks both header and child expanded.
                        for (int i = 0; i < Constants.fbCollapsedOrExpandList.size(); i++) {
                            if (Objects.equals(Constants.fbCollapsedOrExpandList.get(i).getNm(), bean.getNm())) {
                                Constants.fbCollapsedOrExpandList.remove(i);
                                bean.setExpandable(true);
                                bean.getChildBean().setExpandable(true);
                                break;
                            }
                        }
                        linearlayout.setBackgroundResource(R.drawable.bg_ffffff_10_top_bet_detail);
                        // Animates the arrow from collapsed (180) to expanded (0).
                        rotationExpandIcon(180, 0);
                    } else {
                        // Collapse path: remove the child row, record the header as collapsed,
                        // then flip the flags and the visuals.
                        itemClickListener.onHideChildren(bean, position);
                        Constants.fbCollapsedOrExpandList.add(bean);
                        bean.setExpandable(false);
                        bean.getChildBean().setExpandable(false);
                        linearlayout.setBackgroundResource(R.drawable.bg_ffffff_10_bet_detail);
                        rotationExpandIcon(0, 180);
                        // For every recorded collapsed header, removes its child bean from the
                        // first matching entry in each sublist of all_dataList.
                        for (int i = 0; i < Constants.fbCollapsedOrExpandList.size(); i++) {
                            for (int j = 0; j < all_dataList.size(); j++) {
                                for (int l = 0; l < all_dataList.get(j).size(); l++) {
                                    if (Objects.equals(all_dataList.get(j).get(l).getNm(), Constants.fbCollapsedOrExpandList.get(i).getNm())) {
                                        all_dataList.get(j).remove(all_dataList.get(j).get(l).getChildBean());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    lastTimeMillis = times;
                }
            });

            up_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: clicks at 1000 ms and 1150 ms differ by 150 < 200, so the second is
                    // ignored.
                    long times = System.currentTimeMillis();
                    if ((times - lastClickTimeMillis) < 200) {
                        return;
                    }
                    if (dataList.isEmpty()) {
                        return;
                    }
                    // Creates the per-match list of pinned entries on first use, so removeElement
                    // and addElement can read it.
                    if (Constants.fbTypeMap.get(leagueInfoBean.getMatch_id()) == null) {
                        Constants.fbTypeMap.put(leagueInfoBean.getMatch_id(), new ArrayList<>());
                    }
                    // Unpin branch: only reached when the header was pinned and the UI is not
                    // locked.
                    if (!Constants.isLocked && bean.isInTop) {
                        bean.isInTop = false;
                        // A header already at its original index that is the only pinned entry
                        // needs no move: rebind it and drop its map entry.
                        if (getAdapterPosition() == bean.getPosition() && Constants.fbTypeMap.get(leagueInfoBean.getMatch_id()).size() == 1) {
                            notifyItemChanged(getAdapterPosition());
                            removeElement(bean);
                            return;
                        }

                        // The child row exists only while the header is expanded, so only then is
                        // it removed as well.
                        if (!bean.isExpandable()) {
                            dataList.remove(bean);
                        } else {
                            dataList.remove(bean);
                            dataList.remove(bean.getChildBean());
                        }
                        // Reinserts the header, with its child when expanded, at its getPosition()
                        // order among the unpinned rows.
                        backToOriginalPosition(bean);
                        removeElement(bean);
                    } else if (!Constants.isLocked) {
                        bean.isInTop = true;
                        // When the first row is expanded and this header already sits at its
                        // original index, it is only marked and recorded, not moved.
                        if (dataList.get(0).isExpandable() && getAdapterPosition() == bean.getPosition()) {
                            addElement(bean);
                            notifyItemChanged(getAdapterPosition());
                            return;
                        }
                        // Removing an absent child is harmless: List.remove(Object) just returns
                        // false.
                        dataList.remove(bean);
                        dataList.remove(bean.getChildBean());
                        if (!bean.isExpandable()) {
                            dataList.add(0, bean);
                            // Example: a collapsed header at position 4 moves to 0, so rows 0 to 4
                            // (five rows) shift and are rebound.
                            notifyItemRangeChanged(0, position + 1);
                        } else {
                            dataList.add(0, bean);
                            dataList.add(1, bean.getChildBean());
                            // With its child also moved, one more row shifts: a header at 4 gives
                            // rows 0 to 5.
                            notifyItemRangeChanged(0, position + 2);
                        }
                        // The newest pin goes to the front of the match's list.
                        addElement(bean);
                    }
                    lastClickTimeMillis = times;
                }
            });
        }

        /**
         * Removes the first pinned entry whose name equals the header's getNm(); nothing happens
         * if none matches.
         */
        private void removeElement(MgEntity bean) {
            for (int j = 0; j < Constants.fbTypeMap.get(leagueInfoBean.getMatch_id()).size(); j++) {
                if (Constants.fbTypeMap.get(leagueInfoBean.getMatch_id()).get(j).getName().equals(bean.getNm())) {
                    Constants.fbTypeMap.get(leagueInfoBean.getMatch_id()).remove(j);
                    break;
                }
            }
        }

        /**
         * Records the header's getNm() as a new TypeBean at index 0, so the list runs from newest
         * to oldest pin.
         */
        private void addElement(MgEntity bean) {
            TypeBean typeBean = new TypeBean();
            typeBean.setName(bean.getNm());
            Constants.fbTypeMap.get(leagueInfoBean.getMatch_id()).add(0, typeBean);
        }

        /**
         * Scans rows in order: rows with a smaller getPosition() are passed over, and if the scan
         * reaches the last row the header is appended. At the first row with an equal or larger
         * getPosition(), the header goes right before it if that row is unpinned. Example: header
         * 6 over rows with positions 0, 2, 4, 8 (8 unpinned) is inserted at index 3, with its
         * child at 4 when expanded.
         */
        private void backToOriginalPosition(MgEntity baseDetailMatchBean) {
            for (int x = 0; x < dataList.size(); x++) {
                //最后一位
                if (baseDetailMatchBean.getPosition() > dataList.get(x).getPosition()) {
                    if (x == dataList.size() - 1) {
                        if (!baseDetailMatchBean.isExpandable()) {
                            dataList.add(baseDetailMatchBean);
                            notifyItemRangeChanged(getAdapterPosition(), parentRecyclerView.getChildCount() + 2);
                        } else {
                            dataList.add(baseDetailMatchBean);
                            dataList.add(baseDetailMatchBean.getChildBean());
                            notifyItemRangeChanged(getAdapterPosition(), parentRecyclerView.getChildCount() + 3);
                        }
                        return;
                    }
                } else {
                    // A pinned row here is passed over, since pinned rows stay above the
                    // reinserted header.
                    if (!dataList.get(x).isInTop) {
                        if (!baseDetailMatchBean.isExpandable()) {
                            dataList.add(x, baseDetailMatchBean);
                            notifyItemRangeChanged(getAdapterPosition(), parentRecyclerView.getChildCount());
                        } else {
                            dataList.add(x, baseDetailMatchBean);
                            dataList.add(x + 1, baseDetailMatchBean.getChildBean());
                            notifyItemRangeChanged(getAdapterPosition(), parentRecyclerView.getChildCount());
                        }
                        return;
                    } else {
                        // While passing pinned rows, reaching index size/2 - 1 appends the header
                        // at the end; with 8 rows that is index 3.
                        if (x == dataList.size() / 2 - 1) {
                            if (!baseDetailMatchBean.isExpandable()) {
                                dataList.add(baseDetailMatchBean);
                                notifyItemRangeChanged(getAdapterPosition(), parentRecyclerView.getChildCount() + 2);
                            } else {
                                dataList.add(baseDetailMatchBean);
                                dataList.add(baseDetailMatchBean.getChildBean());
                                notifyItemRangeChanged(getAdapterPosition(), parentRecyclerView.getChildCount() + 3);
                            }
                            return;
                        }
                    }
                }
            }
        }

        /**
         * Turns the arrow from one angle to another over 500 ms, slowing toward the end; the SDK
         * check skips the animation on platforms below HONEYCOMB.
         */
        private void rotationExpandIcon(float from, float to) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
                valueAnimator.setDuration(500);
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (float) valueAnimator.getAnimatedValue();
                        up_arrow_img.setRotation(value);
                    }
                });
                valueAnimator.start();
            }
        }
    }

    /**
     * Child row in a two-column grid, with an optional header line holding home and away names.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        public int itemType;
        private RecyclerView recyclerView;
        private LinearLayout linearlayout;
        private FbLeagueOnlineItemAdapter leagueOnlineItemAdapter;
        /**
         * Lookup view of titleMtys; bindView checks a row's getMty() against it.
         */
        private List<String> titleMtyList = new ArrayList<>();
        /**
         * getMty() values for which the name header line is shown.
         */
        private String[] titleMtys = {"1000", "1002", "1005", "1006", "1009", "1011", "1060", "1061", "1099", "1100", "1123", "1188", "1189", "1190", "3001", "3002", "5001", "5002", "5004",
                "5006", "5007", "5011", "5012", "13002", "13004", "13005", "15002", "15004", "15005", "1", "2"};

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            linearlayout = itemView.findViewById(R.id.linearlayout);
            // 8 dp under each cell, plus 4 dp on each side from CustomItemDecoration.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(0, 0, 0, SizeUtils.dp2px(context, 8));
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new CustomItemDecoration());
            titleMtyList = Arrays.asList(titleMtys);
        }

        public void bindView(MgEntity bean, int position) {
            // Collapsed children are not rebound, so the holder keeps its previous content.
            if (!bean.isExpandable()) {
                return;
            }
            if (titleMtyList.contains(bean.getMty())) {
                linearlayout.setVisibility(View.VISIBLE);
                // The two-column header uses children 0 and 1 for the names and hides the third
                // child.
                linearlayout.getChildAt(2).setVisibility(View.GONE);
                // Without per-row names, the match-level home and away names are shown.
                if (TextUtils.isEmpty(bean.getHomeName())) {
                    ((TextView) linearlayout.getChildAt(0)).setText(leagueInfoBean.getHomeName());
                    ((TextView) linearlayout.getChildAt(1)).setText(leagueInfoBean.getAwayName());
                } else {
                    ((TextView) linearlayout.getChildAt(0)).setText(bean.getHomeName());
                    ((TextView) linearlayout.getChildAt(1)).setText(bean.getAwayName());
                }
            } else if (!titleMtyList.contains(bean.getMty())) {
                linearlayout.setVisibility(View.GONE);
            }
            // The nested adapter is created on the first bind only; later binds reuse it through
            // setData, which also passes index.
            if (leagueOnlineItemAdapter == null) {
                leagueOnlineItemAdapter = new FbLeagueOnlineItemAdapter(context, bean.getOpList(), leagueInfoBean);
                leagueOnlineItemAdapter.setItemType(itemType);
                recyclerView.setAdapter(leagueOnlineItemAdapter);
            } else {
                recyclerView.setFocusable(false);
                leagueOnlineItemAdapter.setItemType(itemType);
                leagueOnlineItemAdapter.setData(bean.getOpList(), leagueInfoBean, index);
            }
        }
    }

    /**
     * Same as ChildViewHolder but with a three-column grid; the names go to header children 0 and
     * 2, and its getMty() list ends with different codes.
     */
    class ChildViewHolderTwo extends RecyclerView.ViewHolder {
        public int itemType;
        private RecyclerView recyclerView;
        private LinearLayout linearlayout;
        private FbLeagueOnlineItemAdapter leagueOnlineItemAdapter;
        /**
         * getMty() values for which the name header line is shown in the three-column layout.
         */
        private String[] titleMtys = {"1000", "1002", "1005", "1006", "1009", "1011", "1060", "1061", "1099", "1100", "1123", "1188", "1189", "1190", "3001", "3002", "5001", "5002", "5004",
                "5006", "5007", "5011", "5012", "13002", "13004", "13005", "15002", "15004", "15005", "6", "158"};
        private List<String> titleMtyList = new ArrayList<>();

        public ChildViewHolderTwo(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            linearlayout = itemView.findViewById(R.id.linearlayout);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(0, 0, 0, SizeUtils.dp2px(context, 8));
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new CustomItemDecoration());
            titleMtyList = Arrays.asList(titleMtys);
        }

        public void bindView(MgEntity bean, int position) {
            if (!bean.isExpandable()) {
                return;
            }
            // Header children 0 and 2 get the names here; visibility is changed only on the
            // container.
            if (titleMtyList.contains(bean.getMty())) {
                linearlayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(bean.getHomeName())) {
                    ((TextView) linearlayout.getChildAt(0)).setText(leagueInfoBean.getHomeName());
                    ((TextView) linearlayout.getChildAt(2)).setText(leagueInfoBean.getAwayName());
                } else {
                    ((TextView) linearlayout.getChildAt(0)).setText(bean.getHomeName());
                    ((TextView) linearlayout.getChildAt(2)).setText(bean.getAwayName());
                }
            } else if (!titleMtyList.contains(bean.getMty())) {
                linearlayout.setVisibility(View.GONE);
            }

            if (leagueOnlineItemAdapter == null) {
                leagueOnlineItemAdapter = new FbLeagueOnlineItemAdapter(context, bean.getOpList(), leagueInfoBean);
                leagueOnlineItemAdapter.setItemType(itemType);
                recyclerView.setAdapter(leagueOnlineItemAdapter);
            } else {
                recyclerView.setFocusable(false);
                leagueOnlineItemAdapter.setItemType(itemType);
                leagueOnlineItemAdapter.setData(bean.getOpList(), leagueInfoBean, index);
            }
        }
    }

    /**
     * Single-column child row with no name header and a 5 dp gap under each cell.
     */
    class ChildViewHolderThree extends RecyclerView.ViewHolder {
        public int itemType;
        private RecyclerView recyclerView;
        private FbLeagueOnlineItemAdapter leagueOnlineItemAdapter;

        public ChildViewHolderThree(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(0, 0, 0, SizeUtils.dp2px(context, 5));
                }
            });
            recyclerView.setLayoutManager(new FixedLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        public void bindView(MgEntity bean, int position) {
            // Collapsed children are skipped, as in the other child holders.
            if (!bean.isExpandable()) {
                return;
            }
            // Built once per holder, then updated through setData with the current index.
            if (leagueOnlineItemAdapter == null) {
                leagueOnlineItemAdapter = new FbLeagueOnlineItemAdapter(context, bean.getOpList(), leagueInfoBean);
                leagueOnlineItemAdapter.setItemType(itemType);
                recyclerView.setAdapter(leagueOnlineItemAdapter);
            } else {
                leagueOnlineItemAdapter.setItemType(itemType);
                leagueOnlineItemAdapter.setData(bean.getOpList(), leagueInfoBean, index);
            }
        }
    }

    /**
     * Horizontal spacing for grid cells: 4 dp on the left and right of each cell, with no vertical
     * offset.
     */
    class CustomItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 设置左右间距
            outRect.set(SizeUtils.dp2px(context, 4), 0, SizeUtils.dp2px(context, 4), 0);
        }
    }

    /**
     * Callbacks a header uses to show or hide the child row that follows it.
     */
    interface ItemClickListener {
        /**
         * 展开子项
         */
        void onExpandChildren(MgEntity bean, int parentPos);

        /**
         * 隐藏展开的子项
         */
        void onHideChildren(MgEntity bean, int parentPos);
    }


}
