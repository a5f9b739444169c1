/*
 * Shows filter conditions as single-line text rows, building on BaseListAdapter's inflater, items
 * and empty flag. Each row is inflated once together with a TripScreenAdapterHolder, which
 * ButterKnife fills through TripScreenAdapter$TripScreenAdapterHolder_ViewBinding, and the holder
 * is kept as the view tag. Later binds only set the title text for the position.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.mobileticket.R;

import java.util.List;

/**
 * 筛选条件适配器
 */
public class TripScreenAdapter extends BaseListAdapter<String> {

    public TripScreenAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TripScreenAdapterHolder dataHolder = null;
        if (convertView == null) {
            // While empty is set, nothing is inflated or bound and convertView is returned exactly
            // as passed in.
            if (!empty) {
                // Passing the parent with attachToRoot false applies the parent's layout params
                // without adding the view; the list adds it itself.
                convertView = inflater.inflate(R.layout.item_trip_screen, parent, false);
                dataHolder = new TripScreenAdapterHolder(convertView);
                convertView.setTag(dataHolder);
            }
        } else {
            dataHolder = (TripScreenAdapterHolder) convertView.getTag();
        }

        if (!empty) {
            String data = items.get(position);
            dataHolder.mTitle.setText(data);
        }
        return convertView;
    }

    class TripScreenAdapterHolder {

        @BindView(R.id.adapter_trip_screen_title)
        TextView mTitle;

        public TripScreenAdapterHolder(View itemView) {
            // Fills mTitle from itemView, so it must run before mTitle is read in getView.
            ButterKnife.bind(this, itemView);
        }

    }
}
