/*
 * Shows a list of cities in a RecyclerView, with each city's initial as a section header only on
 * the first row that has that initial. getSectionChar takes the uppercased first character of a
 * city's initial. getSectionPosition scans from the top for the first row with that character, and
 * onBindViewHolder compares the two to decide whether the header shows. A single highlighted flag
 * picks the name colour for every row. A click listener, if set before binding, receives the
 * tapped CityInfo, and setCities swaps the list and refreshes.
 */
package com.renvitro.mobileticket.adapter2;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.CityInfo;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {

    private Activity activity;
    private List<CityInfo> cities;
    private OnCityClickListener listener;
    /**
     * Applies to all rows at once. setHighlighted does not refresh, so a new colour appears only
     * on rows bound after the change.
     */
    private boolean highlighted;

    public CityAdapter(Activity activity, List<CityInfo> cities) {
        this.activity = activity;
        this.cities = cities;
        this.highlighted = false;
    }

    /**
     * Scans from row 0 and returns the first row whose getSectionChar equals section, or -1 when
     * none matches. For example, with initials A, B, B, C, section 'B' returns 1.
     */
    public int getSectionPosition(int section) {

        for (int i = 0; i < getItemCount(); i++) {
            if (getSectionChar(i) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first character uppercased, as getSectionPosition compares it. The city's initial must be non-empty.
     */
    public int getSectionChar(int position) {

        return cities.get(position).getInitial().toUpperCase().charAt(0);
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {

        final CityInfo city = cities.get(position);

        // The header shows only when this row is the first with its initial. In A, B, B, C, row 2
        // looks up 'B', gets 1 back, and hides its header, while row 1 shows it.
        if (position == getSectionPosition(getSectionChar(position))) {
            holder.logView.setVisibility(View.VISIBLE);
            holder.logView.setText(city.getInitial());
        } else {
            holder.logView.setVisibility(View.GONE);
        }

        // Names are drawn black when not highlighted and in the other fixed colour when
        // highlighted, set on both branches because holders are reused.
        if (!highlighted) {
            holder.nameView.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.nameView.setTextColor(Color.parseColor("#22DD48"));
        }
        holder.nameView.setText(city.getName());

        // The listener is attached at bind time, so one set afterwards reaches only rows bound
        // later.
        if (this.listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCityClick(view, city);
                }
            });
        }
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_city, parent, false));
    }

    public void setCities(List<CityInfo> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data is set.
        if (cities == null) {
            return 0;
        }

        return cities.size();
    }

    public void setOnItemClickListener(OnCityClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        TextView logView;
        TextView nameView;

        public CityViewHolder(View itemView) {
            super(itemView);
            logView = itemView.findViewById(R.id.Item_City_Log);
            nameView = itemView.findViewById(R.id.Item_City_Name);
        }
    }

    /**
     * Receives the tapped row view and the city bound to it.
     */
    public interface OnCityClickListener {

        public void onCityClick(View view, CityInfo city);
    }

}
