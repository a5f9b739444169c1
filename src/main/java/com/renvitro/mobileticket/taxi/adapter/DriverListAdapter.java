/*
 * Lists drivers with car name, driver name and rating, followed by a footer row for load state,
 * and forwards call taps with the driver's phone number. setDriverResult replaces the list and
 * addDrivers appends to it. The show* methods update whichever footer holder was created last. The
 * call listener must be set before rows are bound, because the call button gets a handler only
 * when one exists.
 */
package com.renvitro.mobileticket.taxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.nettaxi.entity.DriverInfo;
import com.renvitro.mobileticket.nettaxi.entity.DriverListResult;

import java.util.List;

public class DriverListAdapter extends RecyclerView.Adapter {
    private static final int TYPE_FOOT = 1;
    private static final int TYPE_DRIVER = 0;
    private List<DriverInfo> drivers;
    private Activity activity;
    private OnCallClickListener callListener;
    /**
     * The most recently created footer holder. It is null until the footer row is first created, and the
     * show* methods do nothing to it before then.
     */
    private FootViewHolder footHolder;

    public DriverListAdapter(Activity activity, List<DriverInfo> driverInfos) {
        this.activity = activity;
        this.drivers = driverInfos;
    }

    // Only an 11-digit phone number is passed on to the listener.
    private void callDriver(final DriverInfo driverInfo, View v) {
        // A null number, or one of any other length such as 10 digits, is dropped without calling
        // the listener.
        if (driverInfo.getDriverPhone() != null && driverInfo.getDriverPhone().length() == 11) {
            callListener.onCallClick(v, driverInfo.getDriverPhone());
        }
    }

    public void showLoading() {
        if (footHolder != null) {
            footHolder.footText.setText(R.string.Promt_Loading);
            footHolder.progressBar.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the held list, so the caller's list grows too. When no list is held yet,
     * the given list is adopted.
     */
    public void addDrivers(List<DriverInfo> driverInfos) {
        if (driverInfos == null) return;
        if (drivers == null) {
            drivers = driverInfos;
        } else {
            for (int i = 0; i < driverInfos.size(); i++) {
                drivers.add(driverInfos.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void clearDrivers() {
        if (drivers == null) return;
        drivers.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws only when a footer exists.
     */
    public void showLoadComplete() {
        if (footHolder != null) {
            footHolder.footText.setText(R.string.Promt_LoadComplete);
            footHolder.progressBar.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    public void showLoadFailed() {
        if (footHolder != null) {
            footHolder.footText.setText(R.string.Promt_LoadFail);
            footHolder.progressBar.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    public void showLoadMore() {
        if (footHolder != null) {
            footHolder.footText.setText(R.string.Promt_UpLoad);
            footHolder.progressBar.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and marks the footer complete when the loaded count equals the total. For
     * example, 15 of 15 shows the complete text, while 10 of 15 leaves the footer as it was.
     */
    public void setDriverResult(DriverListResult driverListResult) {
        drivers = driverListResult.getDriverInfos();
        if (driverListResult.getLoadNum() == driverListResult.getTotal()) {
            showLoadComplete();
        }
        notifyDataSetChanged();
    }


    // One extra row for the footer.
    @Override public int getItemCount() {
        // An empty but non-null list still gives 1 row, so the footer shows on its own. With 4
        // drivers this returns 5, and the footer sits at index 4.
        if (drivers == null) return 0;
        return drivers.size() + 1;
    }

    @Override public int getItemViewType(int position) {
        // The last position is always the footer, so driver rows use the same indices as the list.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOT;
        } else {
            return TYPE_DRIVER;
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer is not a DriverViewHolder, so nothing is bound for it here.
        if (holder instanceof DriverViewHolder) {
            final DriverViewHolder driverHolder = (DriverViewHolder) holder;
            final DriverInfo info = drivers.get(position);
            driverHolder.taxiNumber.setText(info.getCarName());
            // RatingBar takes a float, so the value is cast.
            driverHolder.ratingBar.setRating((float) info.getDriverHoner());
            driverHolder.driverName.setText(info.getDriverName());
            if (callListener != null) {
                // The lambda captures the DriverInfo bound here, so a tap calls the driver the row
                // showed when it was bound.
                driverHolder.callButton.setOnClickListener(v -> callDriver(info, v));
            }
        }
    }

    public void setOnCallClickListener(OnCallClickListener onCallClickListener) {
        this.callListener = onCallClickListener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than TYPE_DRIVER gets a footer holder.
        if (viewType == TYPE_DRIVER) {
            return new DriverViewHolder(LayoutInflater.from(activity).inflate(R.layout.taxi_item_collectdriver, parent, false));
        } else {
            // Keeps the newest footer holder so the show* methods keep a handle on the live
            // footer.
            FootViewHolder created = new FootViewHolder(LayoutInflater.from(activity).inflate(R.layout.taxi_item_refresh_foot, parent, false));
            // Carries the previous footer's text and spinner visibility over, so a recreated
            // footer does not fall back to the layout default.
            if (footHolder != null) {
                created.footText.setText(footHolder.footText.getText());
                created.progressBar.setVisibility(footHolder.progressBar.getVisibility());
            }
            footHolder = created;
            return footHolder;
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView footText;

        public FootViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.Item_Foot_Progress);
            this.footText = itemView.findViewById(R.id.Item_Foot_Text);
        }
    }

    class DriverViewHolder extends RecyclerView.ViewHolder {
        TextView taxiNumber;
        TextView driverName;
        ImageView callButton;
        RatingBar ratingBar;

        public DriverViewHolder(View itemView) {
            super(itemView);
            driverName = itemView.findViewById(R.id.Item_Driver_Name);
            taxiNumber = itemView.findViewById(R.id.Item_Driver_TaxiNum);
            ratingBar = itemView.findViewById(R.id.Item_Driver_Honer);
            callButton = itemView.findViewById(R.id.Item_Driver_Call);
        }
    }

    /**
     * phoneNum has already passed the 11-character check in callDriver.
     */
    public interface OnCallClickListener {
        void onCallClick(View v, String phoneNum);
    }
}
