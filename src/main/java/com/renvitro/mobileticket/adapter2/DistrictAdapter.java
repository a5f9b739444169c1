/*
 * Lists the car types for one area, each row showing the name at the same index in carTypeNames.
 * Tapping a row opens PriceRulesActivity with the adapter's area code and that row's car type as
 * the extras "area_code" and "car_type". The two arrays are parallel, and carTypes sets the row
 * count, so carTypeNames needs at least as many entries. The divider line is hidden on the last
 * row only.
 */
package com.renvitro.mobileticket.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.netcar.ui.settings.PriceRulesActivity;

/**
 * 区域
 *
 */
public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.DistrictViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    private int[] carTypes;
    private String[] carTypeNames;
    private int areaCode;//区域编码

    public DistrictAdapter(Context context, int[] carTypes, String[] carTypeStr, int areaCode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.carTypes = carTypes;
        this.carTypeNames = carTypeStr;
        this.areaCode = areaCode;
    }

    @Override
    public void onBindViewHolder(DistrictViewHolder holder, int position) {

        // Copied into a final local so the anonymous click listener below can capture this row's
        // type.
        final int carType = carTypes[position];

        holder.nameView.setText(carTypeNames[position]);

        // Visibility is set on both branches because a reused holder can move between the last row
        // and another row. With 3 types, only position 2 hides its divider.
        if (position == carTypes.length - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The intent starts from the context given to the constructor, and area code and
                // car type are read by their string keys.
                Intent intent = new Intent(DistrictAdapter.this.context, PriceRulesActivity.class);
                intent.putExtra("area_code", areaCode);
                intent.putExtra("car_type", carType);
                DistrictAdapter.this.context.startActivity(intent);

            }
        });

    }

    @Override
    public DistrictViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DistrictViewHolder(inflater.inflate(R.layout.district_item, parent, false));
    }

    @Override
    public int getItemCount() {

        return carTypes.length;
    }

    /**
     * Ids equal positions, and RecyclerView only uses them when stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class DistrictViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView nameView;
        View divider;

        DistrictViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.district_text);
            divider = view.findViewById(R.id.line);
            layout = view.findViewById(R.id.district_layout);
        }
    }
}
