/*
 * Shows ImageBean items where type 1 is an "add" tile and any other type is a thumbnail with a
 * delete icon. getItemViewType returns the bean's type, so onCreateViewHolder inflates the fixed
 * add-tile layout for 1 and the layout from setItemLayoutId otherwise. Tapping the add tile opens
 * a PictureChooseDialog. Tapping delete reports the row position to OnDeleteListener, and the
 * adapter itself never removes items.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ld.sport.R;
import com.ld.sport.http.bean.ImageBean;

import java.util.List;

public class ShowImgListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference from the constructor, so the caller's later edits appear once the adapter
     * is notified.
     */
    private List<ImageBean> dataList;
    private Context context;
    /**
     * Stays 0 until setItemLayoutId is called, and inflating a thumbnail row with 0 fails, so it
     * must be set before the list shows any non-add item.
     */
    private int layoutId;
    private OnDeleteListener onDeleteListener;

    public ShowImgListAdapter(Context context, List<ImageBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    public void setItemLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_show_img_list_item, parent, false);
            return new ViewHolder(view);

        }else {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new ViewHolderTwo(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Add tiles need no per-row binding because their content is fixed; thumbnails load
        // sourceUrl center-cropped into image_view.
        if (dataList.get(position).getType() != 1) {
            ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
            Glide.with(context)
                    .load(dataList.get(position).getSourceUrl())
                    .centerCrop()
                    .into(viewHolderTwo.image_view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView add_img;
        /**
         * Created on the first tap and reused for later taps on the same holder, so each add tile
         * has at most one dialog instance.
         */
        private PictureChooseDialog pictureChooseDialog;

        public ViewHolder(View itemView) {
            super(itemView);
            add_img = itemView.findViewById(R.id.add_img);
            add_img.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (pictureChooseDialog == null) {
                pictureChooseDialog = new PictureChooseDialog(context, R.style.BottomPourDialogStyle);
            }
            pictureChooseDialog.show();

        }
    }

    class ViewHolderTwo extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView image_view, delete_img;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            image_view = itemView.findViewById(R.id.image_view);
            delete_img = itemView.findViewById(com.egab.nhvpbhg.R.id.delete_img);
            delete_img.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onDeleteListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) right after a
                // removal, so receivers should check for it before indexing the list.
                onDeleteListener.onDelete(getAdapterPosition());
            }

        }
    }

    /**
     * Without a listener, delete taps are ignored.
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
