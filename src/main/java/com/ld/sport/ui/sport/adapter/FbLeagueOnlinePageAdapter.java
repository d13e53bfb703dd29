/*
 * Shows a list of pages, where each page is one inner list of MgEntity rows displayed in a nested
 * RecyclerView run by FbLeagueOnlineAdapter. setData replaces the outer list and the shared
 * MatchEventBean, then refreshes every page. onBindViewHolder gives each page its own slice, the
 * whole outer list and its position. A recycled page keeps its existing inner adapter and gets the
 * new data through setData instead of a fresh adapter.
 */
package com.ld.sport.ui.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.MatchEventBean;
import com.ld.sport.http.bean.MgEntity;

import java.util.ArrayList;

public class FbLeagueOnlinePageAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Each element is one page's rows, and the page position indexes this list directly.
     */
    private ArrayList<ArrayList<MgEntity>> dataList;

    /**
     * Shared by all pages and passed unchanged to every inner adapter.
     */
    private MatchEventBean leagueInfoBean;

    private int size;

    public FbLeagueOnlinePageAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<ArrayList<MgEntity>> list, MatchEventBean bean) {
        this.dataList = list;
        this.leagueInfoBean = bean;
        notifyDataSetChanged();
    }

    public ArrayList<ArrayList<MgEntity>> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_league_online_page_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ArrayList<MgEntity> mgEntities = dataList.get(position);
        // The adapter built here is attached only when the inner list has no FbLeagueOnlineAdapter
        // yet.
        FbLeagueOnlineAdapter adapter = new FbLeagueOnlineAdapter(context, mgEntities, leagueInfoBean, viewHolder.recyclerView);
        adapter.setAllList(dataList, position);
        // A rebound view already holding an FbLeagueOnlineAdapter keeps it and receives the same
        // list, rows, bean and position instead.
        if (viewHolder.recyclerView.getAdapter() != null && viewHolder.recyclerView.getAdapter() instanceof FbLeagueOnlineAdapter) {
            ((FbLeagueOnlineAdapter) viewHolder.recyclerView.getAdapter()).setData(dataList, mgEntities, leagueInfoBean, position);
        } else {
            viewHolder.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // Before the first setData the list is null, so the adapter reports zero pages.
        return dataList != null ? dataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public ViewHolder(final View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
            // With no item animator, inner updates redraw at once and are not animated.
            recyclerView.setItemAnimator(null);
        }
    }
}
