/*
 * Shows a list of leagues grouped under index headers and lets the user pick leagues by tapping,
 * keeping the picked league ids in a set. Binding draws each row's header, name, logo and checked
 * or unchecked icon from that set. Taps toggle ids in the set and post an EventBus notice. addAll,
 * antiAll and delAll change the set in bulk and rebind every row, and notifyAdapter replaces or
 * extends the list.
 */
package com.ld.sport.ui.sport.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.LeagueNameModel;
import com.ld.sport.ui.language.LanguageManager;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FBContactsAdapter extends RecyclerView.Adapter<FBContactsAdapter.ContactsViewHolder> {

    private List<LeagueNameModel> contacts;

    private Context context;
    private static final String TAG = "ContactsAdapter";

    /**
     * Returns the live set, not a copy, so a caller that edits it changes which rows bind as
     * selected.
     */
    public HashSet<String> getSelestItems() {
        return selestItems;
    }

    public void setSelestItems(HashSet<String> selestItems) {
        this.selestItems = selestItems;
    }

    /**
     * Holds league ids as returned by getId; because it is a set, adding an id that is already
     * present has no effect.
     */
    private HashSet<String> selestItems = new HashSet<>();

    public FBContactsAdapter(List<LeagueNameModel> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
    }

    @Override
    public FBContactsAdapter.ContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layaout_item_contacts, null);

        return new ContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FBContactsAdapter.ContactsViewHolder holder, int position) {
        LeagueNameModel contact = contacts.get(position);
        String index = contact.getIndex();
        Log.e(TAG, "onBindViewHolder: index:" + index);
        // A header shows only on the first row of a run of equal indexes: for indexes A, A, B the
        // header appears at positions 0 and 2. Rows sharing an index must be adjacent for each
        // group to get a single header.
        if (position != 0 && contacts.get(position - 1).getIndex().equals(contact.getIndex())) {
            holder.tvIndex.setVisibility(View.GONE);
        } else {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(contact.getIndex());
        }
        holder.tvName.setText(contact.getName());
        Glide.with(context).load(contact.getClogo()).placeholder(R.drawable.ledong_icon).into(holder.gamelogo);
        if (selestItems.contains(contact.getId())) {
            holder.ivAvatar.setImageResource(R.drawable.select_pic);
        } else {
            holder.ivAvatar.setImageResource(R.drawable.unselect_pic);
        }

        holder.ra_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping can select at most ten ids. With ten selected, tapping an unselected row
                // only shows a toast, while tapping a selected row still removes it.
                if (selestItems.size() >= 10 && !selestItems.contains(contact.getId())) {
                    ToastUtils.s(context, LanguageManager.INSTANCE.getString(R.string.max_league_size));
                } else {
                    if (selestItems.contains(contact.getId())) {
                        selestItems.remove(contact.getId());
                        holder.ivAvatar.setImageResource(R.drawable.unselect_pic);
                    } else {
                        selestItems.add(contact.getId());
                        holder.ivAvatar.setImageResource(R.drawable.select_pic);
                    }
                    // Listeners are told after every successful toggle through a Bundle posted on
                    // the default EventBus; the Bundle's one key and its value are the same
                    // string.
                    Bundle buddle = new Bundle();
                    buddle.putString("event_changescreeingnumber", "event_changescreeingnumber");
                    EventBus.getDefault().post(buddle);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    class ContactsViewHolder extends RecyclerView.ViewHolder {

        TextView tvIndex;
        ImageView ivAvatar;
        TextView tvName;
        RelativeLayout ra_choice;
        ImageView gamelogo;

        ContactsViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            ra_choice = itemView.findViewById(R.id.ra_choice);
            gamelogo = itemView.findViewById(R.id.gmaelogo);
        }
    }


    /**
     * Replaces the selection with every id in the current list; the ten-id limit lives only in the
     * tap handler, so it does not apply here.
     */
    public void addAll() {
        selestItems.clear();
        for (LeagueNameModel model : contacts) {
            selestItems.add(model.getId());
        }
        notifyDataSetChanged();
    }

    /**
     * Inverts the selection for the current list: with ids 1, 2, 3 and only 2 selected, the result
     * is 1 and 3.
     */
    public void antiAll() {
        for (LeagueNameModel model : contacts) {
            if (selestItems.contains(model.getId())) {
                selestItems.remove(model.getId());
            } else {
                selestItems.add(model.getId());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Compares counts only, so it returns true whenever the set holds as many ids as the list has
     * rows, whichever ids they are.
     */
    public boolean isAll() {

        return selestItems.size() == contacts.size();

    }

    public void delAll() {
        selestItems.clear();
        notifyDataSetChanged();
    }

    /**
     * On first load the given list becomes the adapter's list and each model gets select false.
     * Otherwise the models get select true and are appended to the current list. The selected-id
     * set is left unchanged in both cases.
     */
    public void notifyAdapter(List<LeagueNameModel> searchTradeVos, boolean firstLoad) {
        if (firstLoad) {
            for (int i = 0; i < searchTradeVos.size(); i++) {
                searchTradeVos.get(i).setSelect(false);
            }
            this.contacts = searchTradeVos;
        } else {
            for (int i = 0; i < searchTradeVos.size(); i++) {
                searchTradeVos.get(i).setSelect(true);
            }
            this.contacts.addAll(searchTradeVos);
        }
        notifyDataSetChanged();
    }

}
