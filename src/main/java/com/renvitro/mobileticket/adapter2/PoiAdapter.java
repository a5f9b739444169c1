/*
 * Lists point-of-interest search results from the Baidu map SDK, showing each one's name and
 * address for at most the first ten results. A touch listener swaps the row background between a
 * pressed and a normal drawable during a gesture. It returns false so the click still goes
 * through. The existData flag picks one of two icons for every row. A click listener set before
 * binding receives the row's position at click time and its PoiInfo.
 */
package com.renvitro.mobileticket.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.renvitro.mobileticket.R;

import java.util.List;

public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.PoiViewHolder> {

    private Activity activity;
    private List<PoiInfo> poiInfos;
    private OnPoiClickListener listener;
    /**
     * Chooses the icon for all rows and stays false unless the three-argument constructor or
     * setExistData sets it. The setter does not refresh, so it affects rows bound afterwards.
     */
    private boolean existData;

    public PoiAdapter(Activity activity, List<PoiInfo> poiInfos) {
        this.activity = activity;
        this.poiInfos = poiInfos;
    }

    @Override
    public void onBindViewHolder(final PoiViewHolder holder, final int position) {

        holder.nameView.setText(poiInfos.get(position).name);
        holder.addressView.setText(poiInfos.get(position).address);

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Down and move show the pressed drawable, while up, cancel and outside restore
                // the normal one, so a scroll that cancels the touch also resets the row.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        holder.itemView.setBackgroundResource(R.drawable.address_press);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        holder.itemView.setBackgroundResource(R.drawable.address_normal);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // and the click listener below still run.
                return false;
            }
        });

        if (existData) {
            holder.iconView.setImageResource(R.mipmap.icon_search_addr);
        } else {
            holder.iconView.setImageResource(R.mipmap.icon_search_addr_new);
        }

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time rather than at bind time, since the list
                    // may have changed in between. NO_POSITION and positions past the current list
                    // end are ignored.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || poiInfos == null || poiInfos.size() <= position) {
                        return;
                    }
                    listener.onPoiClick(holder.itemView, position, poiInfos.get(position));
                }
            });
        }
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_addresslist, parent, false));
    }

    public void setExistData(boolean existData) {
        this.existData = existData;
    }

    public void setPoiInfos(List<PoiInfo> poiInfos) {
        this.poiInfos = poiInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        if (poiInfos == null) {
            return 0;
        }

        // Caps the row count at ten, so 25 results show 10 rows and 4 results show 4.
        return poiInfos.size() > 10 ? 10 : poiInfos.size();
    }

    public void setOnItemClickListener(OnPoiClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    class PoiViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView addressView;

        public PoiViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.Item_Address_Text_POI);
            addressView = itemView.findViewById(R.id.Item_Address_Text_Addstr);
            iconView = itemView.findViewById(R.id.Item_Address_Icon);
        }
    }

    public interface OnPoiClickListener {

        void onPoiClick(View view, int position, PoiInfo poiInfo);
    }

    /**
     * Same as the two-argument constructor, but also sets the icon flag.
     */
    public PoiAdapter(Activity activity, List<PoiInfo> poiInfos, boolean existData) {
        this.activity = activity;
        this.poiInfos = poiInfos;
        this.existData = existData;
    }

}
