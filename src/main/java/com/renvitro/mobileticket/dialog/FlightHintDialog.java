/*
 * Bottom sheet that explains three schedule terms. Each hint line shows a label in the default
 * color followed by an explanation colored grey through an HTML font tag.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

/**
 * 班次说明提示弹窗
 */

public class FlightHintDialog extends Dialog {
    /**
     * Kept as an Activity because setupWindow reads the screen size from its window manager.
     */
    private Activity activity;

    public FlightHintDialog(Activity activity) {
        super(activity, R.style.dialog_fullscreen);
        this.activity = activity;
    }

    private void fillHints() {
        TextView hint1 = findViewById(R.id.tv_1);
        // Html.fromHtml turns the font tag into a color span, so only the text after the label is
        // grey.
        hint1.setText(Html.fromHtml("换乘：" + "<font color='#999999'>在其它汽车客运站或者停靠点，换乘其它客运班车</font>"));

        TextView hint3 = findViewById(R.id.tv_3);
        hint3.setText(Html.fromHtml("途经站点：" + "<font color='#999999'>该班车到其它汽车客运站配载上客</font>"));

        TextView hint4 = findViewById(R.id.tv_4);
        hint4.setText(Html.fromHtml("滚动发车：" + "<font color='#999999'>该线路每隔一定时间段发车（时间间隔一般不超过1小时），且在时间间隔内，若客运班车装载满员即发车</font>"));
    }

    private void setupWindow() {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        lp.x = 0;
        // y at the full screen height pushes the window to the bottom edge; the width fills the
        // screen and the height follows the content.
        lp.y = screenHeight;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_filght_hint);
        setCanceledOnTouchOutside(true);
        setupWindow();
        // The hints are filled after setContentView, because the TextViews exist only once the
        // layout is inflated.
        fillHints();
    }
}
