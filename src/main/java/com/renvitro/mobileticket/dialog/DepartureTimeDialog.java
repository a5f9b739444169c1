/*
 * Shows a single-choice list of departure times in a full-width dialog. Tapping a row clears the
 * check flag on every entry of the caller's list, checks the tapped entry, redraws the adapter and
 * reports that entry to the listener together with the dialog. The dialog does not dismiss itself
 * on a choice, so closing it after a selection is left to the listener. Only the three-argument
 * constructor sets the list and the listener that onCreate and the click handler rely on.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.DepartureTimeAdapter;
import com.renvitro.mobileticket.appserver.resultBean.DepartureTimeData;

import java.util.List;

public class DepartureTimeDialog extends Dialog {
    /**
     * This is the caller's own list. Check flags are written straight onto its entries, so the
     * caller sees the selection state without copying.
     */
    private List<DepartureTimeData> times;
    private Activity activity;
    private RecyclerView recyclerView;
    private DepartureTimeAdapter adapter;
    private DepartureTimeListener listener;

    public interface DepartureTimeListener {
        /**
         * 时间选择
         */
        void onTimeSelected(Dialog confirmWindow, DepartureTimeData time);
    }

    public DepartureTimeDialog(Activity context, List<DepartureTimeData> timeDatas, DepartureTimeListener listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        this.times = timeDatas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.departure_station_dialog_main);
        setCanceledOnTouchOutside(true);
        setupWindow();
        initList();
    }

    private void initList() {
        recyclerView = findViewById(R.id.departure_station_dialog_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is built from the same list the click handler edits, so redraws show the
        // updated flags.
        adapter = new DepartureTimeAdapter(times);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //先全取消,再选中点击项
                for (int i = 0; i < times.size(); i++) {
                    times.get(i).setCheck(false);
                }
                // Clearing every flag before setting the tapped one keeps at most one entry
                // checked. For example, if entry 1 was checked and row 3 is tapped, entry 1
                // becomes false and entry 3 true.
                times.get(position).setCheck(true);
                // Every row is rebound, because the row that was checked before can be anywhere in
                // the list.
                DepartureTimeDialog.this.adapter.notifyDataSetChanged();
                // Called after the redraw, so the listener sees the new state; it receives this
                // dialog so it can dismiss it.
                listener.onTimeSelected(DepartureTimeDialog.this, times.get(position));
            }
        });
    }

    /**
     * Makes the window full width and as tall as its content, with its y offset equal to the
     * screen height in pixels, e.g. 2340 on a 2340-pixel-tall display. The attribute object is
     * edited in place and then passed to onWindowAttributesChanged.
     */
    private void setupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int mScreenHeigh = dm.heightPixels;

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.dialogstyle);
        // Removes the window background drawable instead of keeping the theme's.
        window.setBackgroundDrawable(null);
        layoutParams.x = 0;
        layoutParams.y = mScreenHeigh;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(layoutParams);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * This constructor and the next one set only the activity and leave times and listener null,
     * so onCreate's list setup and the click handler have no data or callback.
     */
    public DepartureTimeDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    protected DepartureTimeDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.activity = context;
    }
}
