/*
 * Lists service districts by area name, one row each, and opens CarTypeActivity for the tapped
 * district. The list given to the constructor or to setDistricts is shown by reference, and null
 * counts as empty.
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
import com.renvitro.mobileticket.appserver.resultBean.ServiceDistrictData;
import com.renvitro.mobileticket.netcar.ui.settings.CarTypeActivity;

import java.util.List;

public class DistrictAdapter2 extends RecyclerView.Adapter<DistrictAdapter2.DistrictHolder> {

    private LayoutInflater inflater;
    private List<ServiceDistrictData.DistrictData> districts;
    private Context context;

    public DistrictAdapter2(Context context, List<ServiceDistrictData.DistrictData> districts) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.districts = districts;
    }

    @Override
    public void onBindViewHolder(DistrictHolder holder, int position) {
        // Each bind installs a new listener that captures this district, so a recycled row never
        // opens the previous district.
        final ServiceDistrictData.DistrictData district = districts.get(position);
        holder.districtText.setText(district.areaName);
        // The divider is hidden only under the last row. It is set visible again elsewhere because
        // a recycled holder may have been hidden earlier.
        if (position == districts.size() - 1) holder.divider.setVisibility(View.GONE);
        else holder.divider.setVisibility(View.VISIBLE);
        holder.districtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the district's area code, car type and car type name as extras to the
                // next screen.
                Intent intent = new Intent(context, CarTypeActivity.class);
                intent.putExtra("area_code",district.areaCode);
                intent.putExtra("car_type",district.carType);
                intent.putExtra("car_type_des",district.carTypeName);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public DistrictHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DistrictHolder(inflater.inflate(R.layout.district_item, parent, false));
    }

    /**
     * Stores the new list reference without copying it and redraws all rows. Null is allowed and
     * shows nothing.
     */
    public void setDistricts(List<ServiceDistrictData.DistrictData> districts){
        this.districts = districts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return districts == null ? 0 : districts.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself as the id, so ids follow the row's place rather than the
        // district.
        return position;
    }

    /**
     * Caches the name text, divider line and clickable layout of district_item.
     */
    class DistrictHolder extends RecyclerView.ViewHolder {

        private TextView districtText;
        private View divider;
        private LinearLayout districtLayout;

        DistrictHolder(View itemView) {
            super(itemView);
            districtText = itemView.findViewById(R.id.district_text);
            divider = itemView.findViewById(R.id.line);
            districtLayout = itemView.findViewById(R.id.district_layout);
        }
    }
}
