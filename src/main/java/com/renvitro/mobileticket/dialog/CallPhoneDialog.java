/*
 * Bottom sheet offering two numbers to call: the station or operator number passed in, and a fixed
 * service number. onCreate sets the window geometry first and then calls initViews. initViews
 * hides the station row when no number is given and otherwise labels it by bizCode. Tapping either
 * row opens the system dialer with the number filled in, and the cancel row closes the sheet.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

/**
 * 客服联系弹窗
 */
public class CallPhoneDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity, because setupWindow casts it to read the screen size.
     */
    Context context;
    private LinearLayout stationLayout;
    private LinearLayout serviceLayout;
    private LinearLayout cancelLayout;
    private TextView stationPhoneText;
    private String bizCode;
    private String phone;
    private View dividerLine;

    /**
     * 构造函数
     * @param context Activity
     * @param phone 站点电话
     * @param bizCode 站点业务码
     */
    public CallPhoneDialog(Context context, String phone, String bizCode) {
        this(context, phone, bizCode, R.style.BottomDialogStyle);
    }

    public CallPhoneDialog(Context context, String phone, String bizCode, int theme) {
        super(context, theme);
        this.context = context;
        this.bizCode = bizCode;
        this.phone = phone;
    }

    private void dial(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets the dialer start even from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initViews() {
        stationLayout = findViewById(R.id.ll_contact_station);
        serviceLayout = findViewById(R.id.ll_contact_service);
        stationPhoneText = findViewById(R.id.tv_station_phone);
        cancelLayout = findViewById(R.id.ll_cancel);
        dividerLine = findViewById(R.id.view_line);

        // An empty or null phone hides the station row together with the divider, which leaves
        // only the service and cancel rows.
        if (TextUtils.isEmpty(phone)) {
            stationLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else if (bizCode.equals("0104") || bizCode.equals("0202") || bizCode.equals("0208")) {
            // When phone is set, bizCode must be non-null. The three listed codes get one label
            // prefix and every other code gets the other; for example, bizCode "0202" with phone
            // "123" shows the first prefix followed by 123.
            stationPhoneText.setText("车企客服" + phone);
        } else {
            stationPhoneText.setText("车站客服" + phone);
        }

        stationLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    private void setupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        lp.x = 0;
        // Setting y to the full screen height pushes the window to the bottom edge. MATCH_PARENT
        // makes it full width, and WRAP_CONTENT makes it only as tall as its content.
        lp.y = screenHeight;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Hands the edited attributes back to the dialog so that the new position and size are
        // applied.
        onWindowAttributesChanged(lp);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                             WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cancel:
                dismiss();
                break;
            case R.id.ll_contact_station:
                dial(phone);
                break;
            case R.id.ll_contact_service:
                dial("01234567");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call_phone);
        setCanceledOnTouchOutside(true);
        setupWindow();
        initViews();
    }
}
