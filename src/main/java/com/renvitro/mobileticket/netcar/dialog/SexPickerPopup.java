/*
 * Shows a bottom sheet with one wheel offering 男 and 女, and reports the chosen value to a
 * SexSelectListener on confirm. The constructor inflates the layout, wires back-key and
 * outside-release dismissal plus the cancel and confirm buttons, sizes the popup and fills the
 * wheel. selectedSex tracks the wheel through its select listener and starts as 男 to match the
 * initial index 0. Confirm passes the value on only if a listener is set, and dismisses in every
 * case.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.WheelPicker.PickerView;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SexPickerPopup extends PopupWindow {

    private PickerView sexPicker;
    private TextView cancelButton, confirmButton;

    List<String> items;

    /**
     * Holds the label text itself, not an index.
     */
    private String selectedSex;

    private View rootView;
    private SexSelectListener listener;
    private mApplication app;

    public SexPickerPopup(final Activity context) {
        app = (mApplication) context.getApplication();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_sexselect, null);

        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("_log", "onKey: "+keyCode);
                // Back-key events arrive only while rootView has focus, which the
                // focusable-in-touch-mode call below allows.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                Log.i("_log", "ontouch: "+event.getAction());
                int height = rootView.getTop();
                int y = (int) event.getY();
                // Only a release counts: a y in the root view's own coordinates that is less than
                // its top offset in its parent dismisses and consumes the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        confirmButton = rootView
                .findViewById(R.id.SelectTime_Confirm);
        cancelButton = rootView.findViewById(R.id.SelectTime_Cancel);
        sexPicker = rootView.findViewById(R.id.SelectSex_Kind);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSexSelected(selectedSex);
                }
                dismiss();
            }
        });
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is a third of the display height in either branch.
        int screenHeight = (app.getPhoneStateInfo() == null) ? new NetworkUtils().getDisplayMetrics(context).heightPixels / 3 : new NetworkUtils().getDisplayMetrics(context).heightPixels / 3;
        this.setHeight(screenHeight);
        this.setFocusable(true);
        rootView.setFocusableInTouchMode(true); // 使view可获得输入焦点
        this.setAnimationStyle(R.style.AnimBottom);

        items = new ArrayList<String>();
        items.add("    ");

        // 选择性别
        sexPicker.setData(buildSexList());
        sexPicker.setSelected(0);
        // The select listener is attached only after this line, so the initial value is set by
        // hand to match index 0.
        selectedSex = "男";
        sexPicker.setOnSelectListener(new PickerView.SelectListener() {

            @Override
            public void onItemSelected(String text) {
                // Stores the wheel's label directly, so the listener receives exactly the text
                // from buildSexList.
                selectedSex = text;
            }
        });
    }

    /**
     * The order fixes the wheel indexes: 男 at 0 and 女 at 1.
     */
    private List<String> buildSexList() {
        List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        return sexList;
    }

    /**
     * Replaces any earlier listener; with none set, confirm just dismisses.
     */
    public void setOnSelectSexListener(SexSelectListener listener) {
        this.listener = listener;
    }

    public interface SexSelectListener {
        void onSexSelected(String sex);
    }

}
