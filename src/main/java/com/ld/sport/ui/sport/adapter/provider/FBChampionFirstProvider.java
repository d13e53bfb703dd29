/*
 * Renders a collapsible header row, view type 1, in a node-tree adapter. It shows the MgEntity
 * name and an arrow whose rotation marks the state: 0 degrees when expanded and 180 when
 * collapsed. A click asks the adapter to expand or collapse the node with
 * SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD. The partial rebind that follows arrives through the
 * payload overload of convert, which only animates the arrow instead of redrawing the row.
 */
package com.ld.sport.ui.sport.adapter.provider;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.egab.nhvpbhg.R;
import com.ld.sport.http.bean.MgEntity;
import com.ld.sport.ui.sport.adapter.SportFBAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class FBChampionFirstProvider extends BaseNodeProvider {

    private String url;

    public FBChampionFirstProvider(String url) {
        this.url = url;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @Nullable BaseNode baseNode) {
        // The node must be an MgEntity, or the cast throws ClassCastException.
        MgEntity entity = (MgEntity) baseNode;
        baseViewHolder.setText(R.id.tv_name, entity.getNm());
        ImageView imageView = baseViewHolder.getView(R.id.iv_status);
        imageView.setRotation(entity.isExpanded() ? 0.0F : 180.0F);
        setArrowSpin(baseViewHolder, baseNode, false);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @Nullable BaseNode baseNode, @NotNull List<?> list) {
        // Payloads other than EXPAND_COLLAPSE_PAYLOAD are ignored, so such a partial bind leaves
        // the row unchanged.
        for (Object obj : list) {
            if (obj instanceof Integer && (int) obj == SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(baseViewHolder, baseNode, true);
            }
        }
    }

    /**
     * Change the position of the arrow
     *
     * @param isAnimate if true, use animation.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        // The node must be a BaseExpandNode, because the arrow direction is read from isExpanded.
        BaseExpandNode entity = (BaseExpandNode) data;
        ImageView imageView = helper.getView(R.id.iv_status);
        if (entity.isExpanded()) {
            if (isAnimate) {
                // Turns the arrow to 0 degrees over 200 ms, slowing as it ends.
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                // Same 200 ms decelerating turn, toward 180 degrees for the collapsed state.
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(180F)
                        .start();
            } else {
                imageView.setRotation(180F);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.item_fb_champion_prant;
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, @Nullable BaseNode data, int position) {
        // The payload is passed along so the header is rebound through the payload overload and
        // its arrow animates.
        getAdapter().expandOrCollapse(position, true, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD);
    }

    @Override
    public int getItemViewType() {
        // The adapter tells this provider's rows apart by this value, so no other provider
        // registered with it may return 1.
        return 1;
    }
}
