/*
 * Side-menu fragment that shows the passenger's mobile number in masked form and handles taps on
 * the menu entries. The call entry opens a confirm dialog and dials a fixed number once the
 * CALL_PHONE permission is held, asking for the permission through EasyPermissions when it is
 * missing. Permission results come in through onRequestPermissionsResult and are passed to
 * EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied. The phone text is
 * written from both initView and setPassengerInfo, so it appears whichever of the two runs second
 * once the view is bound.
 */
package com.renvitro.mobileticket.netcar.ui.map.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.base.BaseFragment;
import com.renvitro.mobileticket.entity.PassengerInfo;
import com.renvitro.mobileticket.netcar.ui.map.MainActivity;
import com.renvitro.mobileticket.utils.DialogUtil;
import com.renvitro.mobileticket.utils.PhoneUtil;
import com.renvitro.mobileticket.utils.ToastUtil;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.Arrays;
import java.util.List;

@SuppressLint("SetTextI18n")
public class UserInfoFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * callPhone passes this request code on, and onPermissionsDenied and onPermissionsGranted check
     * it. All three must agree.
     */
    private static final int REQUEST_CALL_PHONE = 13;
    /**
     * Assigned in initView. onClick calls through it, so taps before initView would find it null.
     */
    MainActivity mainActivity;
    @BindView(R.id.nav_Text_Phone)
    TextView mUserPhone;
    /**
     * Stays null until setPassengerInfo is called, and both masking paths skip the text when it is
     * null.
     */
    PassengerInfo passengerInfo;
    String phoneNumber;

    private void callPhone(String number) {
        // onPermissionsGranted dials from this field rather than from a parameter, so the number is
        // stored before either branch runs.
        phoneNumber = number;
        String[] perms = new String[]{Manifest.permission.CALL_PHONE};
        if (!EasyPermissions.hasPermissions(context, perms)) {
            // The request is asynchronous, and its result comes back later through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "您需要该权限来拨打电话", REQUEST_CALL_PHONE, perms);
        } else {
            // In this branch onPermissionsGranted runs at once with the same request code, so it takes the same dial
            // path.
            onPermissionsGranted(REQUEST_CALL_PHONE, Arrays.asList(perms));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mainActivity = (MainActivity) getActivity();
        // Keeps the first three and last four of eleven digits. For example, 13812345678 becomes
        // 138****5678. The length check keeps substring(7, 11) in range, and the null check on
        // mUserPhone covers a view that is not yet bound.
        if (passengerInfo != null && !passengerInfo.mobile.isEmpty() && passengerInfo.mobile.length() == 11 && mUserPhone != null) {
            mUserPhone.setText(passengerInfo.mobile.substring(0, 3) + "****" + passengerInfo.mobile.substring(7, 11));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CALL_PHONE) {
            ToastUtil.showToast(context, "您需要该权限来拨打电话");
        }
    }

    /**
     * Five views route here, but only the call and history entries have cases; the other three
     * fall to default and do nothing.
     */
    @OnClick({R.id.nav_menu_history, R.id.nav_menu_set, R.id.nav_menu_call, R.id.user_layout, R.id.nav_Menu_Credit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_menu_call:
                DialogUtil.showTitleMsgDialog(context, "000-12345678", "取消", "拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // Dialing happens only when the dialog reports which == 1. Any other value
                        // just dismisses the dialog.
                        if (which == 1) {
                            callPhone("000-12345678");
                        }
                    }
                });
                // This runs as soon as the dialog is shown and does not wait for the user's
                // choice.
                mainActivity.onOrderListClosed();
                break;
            case R.id.nav_menu_history:
                mainActivity.showOrderList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to the permission helper
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CALL_PHONE) {
            // phoneNumber is still null if onPermissionsGranted runs before any callPhone.
            PhoneUtil.callPhone(context, phoneNumber);
        }
    }

    /**
     * May be called before or after the view is bound. If the view is not bound yet, the text is
     * skipped here and set later by initView from the stored field.
     */
    public void setPassengerInfo(PassengerInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
        if (passengerInfo != null && !passengerInfo.mobile.isEmpty() && passengerInfo.mobile.length() == 11 && mUserPhone != null) {
            mUserPhone.setText(passengerInfo.mobile.substring(0, 3) + "****" + passengerInfo.mobile.substring(7, 11));
        }
    }
}
