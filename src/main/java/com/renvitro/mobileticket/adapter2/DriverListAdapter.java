/*
 * Shows a paged list of drivers with one loading footer as the last row. getItemCount adds the
 * footer to the driver count, or returns zero while no list is set, and getItemViewType gives the
 * final position the footer type. The most recent footer holder is kept, and the show methods
 * write its text and spinner visibility directly before refreshing. appendDrivers and
 * setDriverListResult supply data, and the latter also switches the footer to the complete state
 * when the loaded count equals the total. Tapping a driver's call icon passes a phone number of
 * exactly 11 characters to the call listener.
 */
package com.renvitro.mobileticket.adapter2;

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
import com.renvitro.mobileticket.netcar.entity.DriverInfo;
import com.renvitro.mobileticket.netcar.entity.DriverListResult;

import java.util.List;

public class DriverListAdapter extends RecyclerView.Adapter {

    /**
     * Null until data arrives, and while null no rows are shown, not even the footer.
     * appendDrivers adds to this list in place, so it has to accept add calls.
     */
    private List<DriverInfo> drivers;
    private Activity activity;
    private OnCallClickListener callListener;
    private FooterViewHolder footerHolder;

    private static final int VIEW_TYPE_DRIVER = 0;
    private static final int VIEW_TYPE_FOOT = 1;

    public DriverListAdapter(Activity activity, List<DriverInfo> drivers) {
        this.activity = activity;
        this.drivers = drivers;
    }

    /**
     * Only numbers of exactly 11 characters reach the listener, and null or other lengths are
     * dropped silently. This is bound only when callListener was non-null, so the call below has
     * no null check.
     */
    private void callDriver(final DriverInfo driver, View view) {

        if (driver.getDriverPhone() == null || driver.getDriverPhone().length() != 11) {
            return;
        }
        callListener.onCallClick(view, driver.getDriverPhone());
    }

    public void showLoading() {
        if (footerHolder != null) {
            footerHolder.loadingText.setText(R.string.Promt_Loading);
            footerHolder.progressBar.setVisibility(View.VISIBLE);
        }

        // Refreshes even when no footer exists yet, though the text above only reaches a footer
        // that already exists.
        notifyDataSetChanged();
    }

    public void appendDrivers(List<DriverInfo> drivers) {

        if (drivers == null) {
            return;
        }

        // With no list yet, the given list itself becomes the backing list, so later appends also
        // add to the caller's list.
        if (this.drivers == null) {
            this.drivers = drivers;
        } else {

            for (int i = 0; i < drivers.size(); i++) {
                this.drivers.add(drivers.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, leaving only the footer row. Nothing happens when no list was
     * ever set.
     */
    public void clearDrivers() {

        if (this.drivers != null) {
            this.drivers.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the other show methods, this refreshes only when a footer exists.
     */
    public void showLoadComplete() {
        if (footerHolder != null) {
            footerHolder.loadingText.setText(R.string.Promt_LoadComplete);
            footerHolder.progressBar.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    public void showLoadFail() {
        if (footerHolder != null) {
            footerHolder.loadingText.setText(R.string.Promt_LoadFail);
            footerHolder.progressBar.setVisibility(View.GONE);
        }

        notifyDataSetChanged();
    }

    public void showLoadMore() {
        if (footerHolder != null) {
            footerHolder.loadingText.setText(R.string.Promt_UpLoad);
            footerHolder.progressBar.setVisibility(View.VISIBLE);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list with the result's list. For example, loadNum 20 and total 20 switch
     * the footer to the complete text, while 10 of 20 leave it as it was.
     */
    public void setDriverListResult(DriverListResult result) {
        this.drivers = result.getDriverInfos();

        if (result.getLoadNum() == result.getTotal()) {
            showLoadComplete();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (drivers == null) {
            return 0;
        }

        // The +1 is the footer, so 5 drivers give 6 rows and position 5 is the footer.
        return drivers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 drivers, getItemCount is 6, so position 5 meets 5 + 1 == 6 and gets the footer
        // type. Every other position is a driver.
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOT;
        } else {
            return VIEW_TYPE_DRIVER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer holders get no binding here, because the show methods write their state.
        if (holder instanceof DriverViewHolder) {
            final DriverViewHolder driverHolder = (DriverViewHolder) holder;
            final DriverInfo driverInfo = this.drivers.get(position);

            driverHolder.taxiNumView.setText(driverInfo.getCarName());
            // Cast because setRating takes a float.
            driverHolder.ratingBar.setRating((float) driverInfo.getDriverHoner());
            driverHolder.nameView.setText(driverInfo.getDriverName());

            // Only rows bound while a listener is set get a call handler, so setting the listener
            // before data arrives covers every row.
            if (callListener != null) {
                driverHolder.callView.setOnClickListener(view -> callDriver(driverInfo, view));
            }

        }
    }

    public void setOnCallClickListener(OnCallClickListener onCallClickListener) {
        this.callListener = onCallClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_DRIVER) {
            return new DriverViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_collectdriver, parent, false));
        } else {
            // The newest footer holder is kept, so the show methods can update its text directly.
            // Before it is created, they only refresh the list.
            FooterViewHolder created = new FooterViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_refresh_foot, parent, false));
            // Copies the old footer's text and spinner visibility so a newly created footer keeps
            // the last state shown.
            if (footerHolder != null) {
                created.loadingText.setText(footerHolder.loadingText.getText());
                created.progressBar.setVisibility(footerHolder.progressBar.getVisibility());
            }
            footerHolder = created;

            return footerHolder;

        }
    }


    class DriverViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView callView;
        RatingBar ratingBar;
        TextView taxiNumView;

        public DriverViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.Item_Driver_Name);
            taxiNumView = itemView.findViewById(R.id.Item_Driver_TaxiNum);
            ratingBar = itemView.findViewById(R.id.Item_Driver_Honer);
            callView = itemView.findViewById(R.id.Item_Driver_Call);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadingText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.Item_Foot_Progress);
            loadingText = itemView.findViewById(R.id.Item_Foot_Text);
        }
    }

    /**
     * Receives the tapped call view and the driver's 11-character phone number.
     */
    public interface OnCallClickListener {

        public void onCallClick(View view, String phone);
    }

}
