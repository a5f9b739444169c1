/*
 * Bottom sheet that shows a driver change on an order: a list of the earlier drivers and a line
 * with the current car number and driver name, all read from the order details given to the
 * constructor. A call-driver link is shown for contact status 1 or 2. On a tap, status 1 shows the
 * tip text from the order, and status 2 asks the server for the driver's number. A successful
 * answer stores the number in driverPhone and opens a two-button confirmation dialog, whose
 * confirm button closes it and opens the dialer.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.ChangeDriverAdapter;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedDriverPhoneData;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ClassChangeDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity, because setupWindow casts it to read the screen size.
     */
    Context context;
    private ImageView closeIcon;
    private NoScrollListview changesList;
    private TextView changesAfterText;
    private TextView callDriverText;
    /**
     * Read in findViews and onClick without null checks, so its data and driver info must be
     * present.
     */
    private CustomizedOrderDetailsBean orderDetails;
    /**
     * Empty until the server answers; only requestDriverPhone fills it, and it is read when the
     * user confirms the call.
     */
    private String driverPhone = "";

    public ClassChangeDialog(Context context, CustomizedOrderDetailsBean orderDetails) {
        this(context, R.style.BottomDialogStyle, orderDetails);
    }

    public ClassChangeDialog(Context context, int theme, CustomizedOrderDetailsBean orderDetails) {
        super(context, theme);
        this.context = context;
        this.orderDetails = orderDetails;
    }

    private void dial(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void requestDriverPhone() {
        Map<String, String> params = new HashMap<>();
        // The "" + turns the order id into a string, since every request parameter is a string.
        params.put("orderId", "" + orderDetails.getData().getOrderId());
        params.put("opSource", "3");
        ApiRequests.getDriverPhone(context, params)
                .execute(new BaseStringCallback(context, "定制客运3.0司机电话") {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.info("定制客运3.0司机电话", response);
                        // A null body is ignored; otherwise it is parsed from JSON. Code "1" with
                        // a non-empty number stores the number and opens the confirm dialog. Code
                        // "1" with an empty number does nothing, and any other code shows the
                        // server's msg as a toast.
                        if (response != null) {
                            CustomizedDriverPhoneData data = new Gson().fromJson(response, CustomizedDriverPhoneData.class);
                            if (data.getCode().equals("1")) {
                                if (!TextUtils.isEmpty(data.getData())) {
                                    driverPhone = data.getData();
                                    showCallConfirm();
                                }
                            } else {
                                ToastUtil.showToast(context, data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures get only the base callback's handling, and no confirm dialog
                        // appears.
                        super.onError(call, e, id);
                    }
                });
    }

    private void findViews() {
        closeIcon = findViewById(R.id.iv_close);
        callDriverText = findViewById(R.id.tv_call_driver);
        changesList = findViewById(R.id.nslv_changes_before);
        changesAfterText = findViewById(R.id.changes_after);

        closeIcon.setOnClickListener(this);
        callDriverText.setOnClickListener(this);

        ChangeDriverAdapter changeDriverAdapter = new ChangeDriverAdapter(context,
                orderDetails.getData().getChangeDrivers());
        changesList.setAdapter(changeDriverAdapter);
        // Joined with one space; for example, car number "A1" and driver name "B" give "A1 B".
        String afterDriver = orderDetails.getData().getDriverInfo().getCarNumber() + " " + orderDetails.getData().getDriverInfo().getDriverName();
        changesAfterText.setText(afterDriver);

        // Only status 1 and 2 show the link, matching the two branches in onClick; any other
        // status hides it.
        if (orderDetails.getData().getDriverInfo().getContactDriverStatus() == 1 || orderDetails.getData().getDriverInfo().getContactDriverStatus() == 2) {
            callDriverText.setVisibility(View.VISIBLE);
        } else {
            callDriverText.setVisibility(View.GONE);
        }
    }

    private void showCallConfirm() {
        CommonDialog diag = new CommonDialog(context, CommonDialog.TYPE_DOUBLE);
        diag.show();
        diag.resetCancelTextColor();

        if (!TextUtils.isEmpty(driverPhone)) {
            // The shown caller reaches this only with a non-empty number; the check keeps the
            // dialog's default text otherwise.
            diag.setContentText("即将拨打司机电话\n" + driverPhone);
        }

        diag.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Closes the confirm dialog first, then opens the dialer with the number held in
                // driverPhone at that moment.
                diag.dismiss();
                dial(driverPhone);
            }
        });
    }

    private void setupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) (context)).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        lp.x = 0;
        // y at the full screen height puts the window at the bottom edge; it is full width and
        // only as tall as its content.
        lp.y = screenHeight;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                              WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_call_driver:
                //呼叫司机
                if (orderDetails.getData().getDriverInfo().getContactDriverStatus() == 1) {
                    // Status 1 never requests the number; it only shows the tip text carried in
                    // the order.
                    ToastUtil.showToast(context, orderDetails.getData().getDriverInfo().getContactDriverTips());
                } else if (orderDetails.getData().getDriverInfo().getContactDriverStatus() == 2) {
                    requestDriverPhone();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_class_change);
        setCanceledOnTouchOutside(true);
        setupWindow();
        // findViews fills the list and the driver line at once, so the order details must be
        // complete before the dialog is shown.
        findViews();
    }
}
