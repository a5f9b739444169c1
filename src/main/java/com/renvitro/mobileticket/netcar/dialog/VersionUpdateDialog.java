/*
 * A full-screen dialog that shows version update text with one OK button. The button runs the
 * listener given to the first constructor, and setUpdateInfo writes an info object's text into the
 * dialog. Views are bound in onCreate, so setUpdateInfo needs the dialog to have been created
 * first.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.netcar.entity.VersionUpdateInfo;

/**
 * 版本更新对话框
 *
 */
public class VersionUpdateDialog extends Dialog {
    /**
     * 更新信息
     */
    private VersionUpdateInfo updateInfo;
    /**
     * 版本更新提示
     */
    private TextView versionInfoText;

    private Context context;
    /**
     * Handler for the OK button; the two shorter constructors leave it null.
     */
    private View.OnClickListener okListener;


    public VersionUpdateDialog(Context context, VersionUpdateInfo updateInfo, View.OnClickListener okListener) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        this.okListener = okListener;
        this.updateInfo = updateInfo;
    }

    public VersionUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public VersionUpdateDialog(Context context, int layoutRes, int theme) {
        super(context, theme);
        this.context = context;
    }

    private void bindViews(){
        versionInfoText = findViewById(R.id.tv_version_info);
        // The OK button gets the handler passed in; without one it closes the dialog.
        if(okListener != null) {
            findViewById(R.id.btn_ok).setOnClickListener(okListener);
        } else {
            findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
        }
    }

    /**
     * A null info is stored, but the shown text stays unchanged. Otherwise its update text
     * replaces the current one.
     */
    public void setUpdateInfo(VersionUpdateInfo info){
        this.updateInfo = info;
        if(info != null){
            if(null != updateInfo){
                Log.i("-----","" + updateInfo.getCode());
                versionInfoText.setText(updateInfo.getUpdateInfo());
            }
        }
    }

    // ----------------------------------------------------------------------------------------
    // lifecycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and this order keeps that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Neither back nor an outside tap closes the dialog. Only the OK button can act on it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_netcar_version_update);
        bindViews();
    }

}
