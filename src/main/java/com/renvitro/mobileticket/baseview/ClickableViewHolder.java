/*
 * Base RecyclerView view holder that installs a click listener on its item view and forwards each
 * click to onItemClick with the holder's current adapter position; onItemClick, onItemBind and
 * onItemRecycled do nothing until a subclass overrides them.
 */
package com.renvitro.mobileticket.baseview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @ClassName: ClickableViewHolder
 */
public abstract class ClickableViewHolder extends RecyclerView.ViewHolder {

    View.OnClickListener clickListener;

    public ClickableViewHolder(View itemView) {
        super(itemView);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position can be RecyclerView.NO_POSITION (-1) when the item was removed or
                // its data changed before the next layout.
                onItemClick(getAdapterPosition());
            }
        };
        itemView.setOnClickListener(clickListener);
    }

    public ClickableViewHolder(ViewGroup parent, int layoutRes) {
        // With attachToRoot false, RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(getAdapterPosition());
            }
        };
        itemView.setOnClickListener(clickListener);
    }

    /**
     * 绑定click callBack
     *
     * @param position
     */
    public void onItemClick(int position) {

    }

    /**
     * 回收的时候回调
     */
    public void onItemRecycled() {

    }

    /**
     * 绑定数据是回调
     *
     * @param position
     */
    public void onItemBind(int position) {

    }
}
