/*
 * Shows Baidu map search results as rows of place name and address in a RecyclerView, and reports
 * taps back to a listener. The list is held by reference and replaced as a whole through
 * setPoiList, which redraws every row; a null list shows no rows. The click listener must be set
 * before rows are bound, because onBindViewHolder attaches a row handler only when one is present.
 */
package com.renvitro.mobileticket.taxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.renvitro.mobileticket.R;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {
    private List<PoiInfo> poiList;
    private Activity activity;
    private OnItemClickListener listener;

    public AddressListAdapter(Activity activity, List<PoiInfo> poiInfos) {
        this.activity = activity;
        this.poiList = poiInfos;
    }

    /**
     * The tap handler reads the holder's adapter position at tap time, not the bound position, so
     * a row that moved after binding reports its current index. A stale tap (NO_POSITION, or an
     * index past the end of a shrunken list) is dropped.
     */
    @Override public void onBindViewHolder(final AddressViewHolder holder, final int position) {
        holder.addressName.setText(poiList.get(position).name);
        holder.addressDetail.setText(poiList.get(position).address);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && poiList != null && poiList.size() > pos) {
                        listener.onItemClick(holder.itemView, pos, poiList.get(pos));
                    }
                }
            });
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row to itself.
     */
    @Override public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(activity).inflate(R.layout.taxi_item_addresslist, parent, false));
    }

    public void setPoiList(List<PoiInfo> poiInfoList) {
        this.poiList = poiInfoList;
        notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        if (poiList == null) return 0;
        return poiList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Looks up both text views once per holder, so binding does not search the view tree again.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView addressName;
        TextView addressDetail;

        public AddressViewHolder(View itemView) {
            super(itemView);
            addressName = itemView.findViewById(R.id.Item_Address_Text_POI);
            addressDetail = itemView.findViewById(R.id.Item_Address_Text_Addstr);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, PoiInfo poiInfo);
    }
}
