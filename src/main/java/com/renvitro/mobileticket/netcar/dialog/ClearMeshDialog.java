/*
 * Shows a title-less confirm/cancel dialog from the clear_msg_dialog layout and reports only the
 * confirm choice, through an optional callback. ButterKnife.bind connects clicks on the two text
 * views to cancelClick and confirmClick, and both methods end by dismissing the dialog.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.mobileticket.R;

public class ClearMeshDialog extends Dialog {

    private Context context;
    private ConfirmCallback callback;

    public ClearMeshDialog(@NonNull Context context) {
        super(context);

        this.context = context;

        // The no-title feature must be requested before setContentView, because Android rejects
        // the request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.clear_msg_dialog, null);

        setContentView(view);
        ButterKnife.bind(this, view);
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @OnClick(R.id.cancel_text)
    void cancelClick() {
        dismiss();
    }

    @OnClick(R.id.confirm_text)
    void confirmClick() {
        // With no callback set, confirming just closes the dialog, as cancel does.
        if (callback != null) {
            callback.callback();
        }

        dismiss();
    }

    public interface ConfirmCallback {
        void callback();
    }

}
