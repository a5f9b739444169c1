/*
 * Exists only to show a BindPhoneDialog. Cancel closes the dialog; confirm closes it and opens
 * BindVerfiCommonActivity. Any dismissal finishes this activity.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.renvitro.mobileticket.dialog.BindPhoneDialog;

/**
 * 登录后提示绑定手机号的对话框界面
 */
public class BindMessageDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BindPhoneDialog bindDialog = new BindPhoneDialog(this);
        bindDialog.setOnCancelClickListener(new BindPhoneDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                bindDialog.dismiss();
            }
        });
        bindDialog.setOnConfirmClickListener(new BindPhoneDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                bindDialog.dismiss();
                // Started right after dismiss; the dismiss listener then finishes this activity,
                // which leaves the new screen on top.
                startActivity(new Intent(BindMessageDialogActivity.this, BindVerfiCommonActivity.class));
            }
        });
        // Every way the dialog can go away, both buttons and a back press included, ends here, so
        // the activity does not outlive its dialog.
        bindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        bindDialog.show();
    }
}
