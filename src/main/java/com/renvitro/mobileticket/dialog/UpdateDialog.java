/*
 * Update prompt that shows the given hint text with a get button and a close button; outside taps
 * and the default back handling cannot close it. The get button always calls the
 * OnGetClickListener, so that listener must be set before the button is tapped. forceUpdate is
 * read by updateCloseButton and by onKey, which either dismisses the dialog or ends the app's
 * process on back.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

/**
 * 更新时的Dialog
 */

public class UpdateDialog extends Dialog implements DialogInterface.OnKeyListener {

    private Context context;
    private Button confirmButton;
    private ImageButton closeButton;
    private TextView hintText;
    private StringListAdapter updateCallback;
    private OnGetClickListener getClickListener;
    /**
     * Defaults to false, so without setForceUpdate the close button is hidden by updateCloseButton
     * and back kills the process.
     */
    private boolean forceUpdate = false;
    private String updateHint;

    private UpdateClickListener clickHandler = new UpdateClickListener();

    public UpdateDialog(Context context, String updateHint) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        this.updateHint = updateHint;
    }

    public UpdateDialog(Context context, int theme, String updateHint) {
        super(context, theme);
        this.context = context;
        this.updateHint = updateHint;
    }

    public UpdateDialog(Context context, int cancelable, int theme, String updateHint) {
        super(context, theme);
        this.context = context;
        this.updateHint = updateHint;
    }

    /**
     * 设置监听器
     */
    private void bindListeners() {
        confirmButton.setOnClickListener(clickHandler);
        closeButton.setOnClickListener(clickHandler);
        // Sends key events to onKey below, which handles the back key itself.
        this.setOnKeyListener(this);
    }

    /**
     * 寻找视图
     */
    private void findViews() {
        confirmButton = findViewById(R.id.btn_get);
        closeButton = findViewById(R.id.iv_cancle);
        hintText = findViewById(R.id.tv_update_hint);
        hintText.setText(updateHint);
    }

    /**
     * 设置是否强制更新
     *
     * @param forceUpdate UpdateManager passes the answer's !constraint, so true marks an optional
     *                    update: the close button shows and back only dismisses.
     */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * 由更新条件决定关闭按钮是否显示
     */
    public void updateCloseButton() {
        // Needs the views found in onCreate, so call it after show and after setForceUpdate.
        if (forceUpdate) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do not close the dialog by default;
        // onKey decides instead.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.update_dialog);
        findViews();
        bindListeners();
    }

    /**
     * 处理用户点击两个按钮时的操作
     */
    class UpdateClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_cancle:
                    if (isShowing()) {
                        UpdateDialog.this.dismiss();
                    }
                    break;
                case R.id.btn_get:
                    // Not checked for null; the listener must be set through setOnGetClickListener
                    // first.
                    getClickListener.get();
                    break;

                default:
                    break;
            }

        }

    }

    public interface OnGetClickListener {
        void get();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 skips the auto-repeat events sent while the key is held down.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!forceUpdate) {
                // Ends the whole app process at once, not just the dialog.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                dismiss();
            }
        }
        // Returning false lets the dialog's normal key handling run too; as the dialog is not
        // cancelable, that does not close it.
        return false;
    }

    public void setOnGetClickListener(OnGetClickListener getClickListener) {
        this.getClickListener = getClickListener;
    }
}
