/*
 * Shows a full-width hint dialog with three controls that are wired up in onCreate. The "go"
 * button starts MainActivity with a coupon page address in the "HttpUrl" extra and then dismisses;
 * the "no" button and the close image only dismiss. onCreate sets the content view before
 * setupWindow and bindViews, because bindViews looks up views inside that layout. The context
 * passed in must be an Activity, since setupWindow casts it to read the screen metrics.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;

public class CouponHintDialog extends Dialog implements View.OnClickListener {
    private Button noButton;
    private Button goButton;
    private ImageView closeButton;
    /**
     * Package-visible. It is used both to read the display metrics in setupWindow and to start
     * MainActivity in openCouponTab.
     */
    Context context;


    public CouponHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public CouponHintDialog(Context context) {
        // The single-argument form applies the BottomDialogStyle theme.
        this(context, R.style.BottomDialogStyle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_go_coupons);
        setCanceledOnTouchOutside(true);
        setupWindow();
        bindViews();
    }


    private void bindViews() {
        noButton = findViewById(R.id.btn_no);
        goButton = findViewById(R.id.btn_go);
        closeButton = findViewById(R.id.iv_close);
        noButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }


    /**
     * Makes the window full width and as tall as its content, and sets its y offset to the screen
     * height in pixels, e.g. 1920 on a 1920-pixel-tall display. Where that offset puts the window
     * depends on the gravity the theme gives it. The attribute object from getAttributes is edited
     * in place and then passed to onWindowAttributesChanged.
     */
    private void setupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int mScreenHeigh = dm.heightPixels;

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.dialogstyle);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        layoutParams.x = 0;
        layoutParams.y = mScreenHeigh;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(layoutParams);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    private void openCouponTab(int id) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("HttpUrl", "https://bus.ticket.example/#/coupon/myCoupon");
        // Launches from the dialog's context, which the cast in setupWindow already requires to be
        // an Activity.
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no:
                dismiss();
                break;
            case R.id.btn_go:
                // The page is opened before dismiss, so the intent fires while the dialog is still
                // showing.
                openCouponTab(R.id.coupon_tab_lay);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
