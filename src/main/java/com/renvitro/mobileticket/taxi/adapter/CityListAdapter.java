/*
 * Lists cities in a RecyclerView grouped under an index letter, shows the letter header only on
 * the first city of each group, and reports taps to a listener. Grouping depends on the list
 * already being ordered so that cities sharing a letter sit next to each other.
 * getPositionForSection finds a group's first row by scanning from the top, and onBindViewHolder
 * compares each row against it. setCities replaces the list and redraws everything.
 */
package com.renvitro.mobileticket.taxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.CityInfo;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityViewHolder> {
    private List<CityInfo> cities;
    private OnCityClickListener listener;
    private Activity activity;

    public CityListAdapter(Activity activity, List<CityInfo> cityInfos) {
        this.activity = activity;
        this.cities = cityInfos;
    }

    // Returns the first position whose letter starts with the given section character, or -1.
    public int getPositionForSection(int section) {
        // Scans linearly, so the cost grows with the list and is paid once per bound row. With
        // letters A, A, B, section 'B' returns 2 and section 'C' returns -1.
        for (int i = 0; i < getItemCount(); i++) {
            if (getSectionChar(i) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uppercases the letter and returns its first char as an int, so 'b' and 'B' fall into the
     * same section. An empty letter string makes charAt(0) throw.
     */
    public int getSectionChar(int position) {
        return cities.get(position).getLetter().toUpperCase().charAt(0);
    }

    @Override public void onBindViewHolder(CityViewHolder holder, int position) {
        final CityInfo city = cities.get(position);
        // A header shows only on the first row of its section. With letters A, A, B, rows 0 and 2
        // show a header, and row 1 hides it with GONE so it takes no space.
        if (position == getPositionForSection(getSectionChar(position))) {
            holder.cityLetter.setVisibility(View.VISIBLE);
            holder.cityLetter.setText(city.getLetter());
        } else {
            holder.cityLetter.setVisibility(View.GONE);
        }
        holder.cityName.setText(city.getName());
        // The handler captures the city bound to this row, so a tap reports the city the row
        // showed when it was bound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    listener.onCityClick(v, city);
                }
            });
        }
    }

    @Override public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(activity).inflate(R.layout.taxi_item_city, parent, false));
    }

    public void setCities(List<CityInfo> cityInfos) {
        this.cities = cityInfos;
        notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        if (cities == null) return 0;
        return cities.size();
    }



    /**
     * Takes effect only for rows bound afterwards, because handlers are attached during binding.
     */
    public void setOnItemClickListener(OnCityClickListener onCityClickListener) {
        this.listener = onCityClickListener;
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        TextView cityLetter;
        TextView cityName;

        public CityViewHolder(View itemView) {
            super(itemView);
            cityLetter = itemView.findViewById(R.id.Item_City_Log);
            cityName = itemView.findViewById(R.id.Item_City_Name);
        }
    }

    public interface OnCityClickListener {
        void onCityClick(View v, CityInfo cityInfo);
    }
}
