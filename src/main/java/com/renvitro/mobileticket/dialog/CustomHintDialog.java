/*
 * Shows a full-screen hint dialog with an OK button, a checkbox and an underlined detail text. OK
 * stores the current time in milliseconds under the "customUserHint" prefs key "time" only when
 * the box is ticked, and then dismisses. Tapping the detail text opens H5AdWebviewActivity on a
 * buy-notes page; the page's bizCode parameter is chosen from the constructor's flags and code.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.H5AdWebviewActivity;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

public class CustomHintDialog extends Dialog {
    private Boolean bmbsFlag;
    private Boolean fromTfxFlag;
    private Button btnOk;
    private CheckBox cbHint;
    private Context context;
    private TextView detailText;
    private String bizCode;

    /**
     * Both Boolean flags are unboxed when the detail text is tapped, so neither may be null.
     */
    public CustomHintDialog(@NonNull Context context, String bizCode, Boolean bmbsFlag, Boolean fromTfxFlag) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        this.bizCode = bizCode;
        this.bmbsFlag = bmbsFlag;
        this.fromTfxFlag = fromTfxFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        setCancelable(true);// 设置是否可以按返回键取消
        setContentView(R.layout.custom_user_hint_dialog);
        btnOk = findViewById(R.id.btn_ok);
        cbHint = findViewById(R.id.cb_custom_hint);
        detailText = findViewById(R.id.tv_detail);
        // setFlags replaces all of the paint's flags, so anti-aliasing is switched back on right
        // after the underline is set.
        detailText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        detailText.getPaint().setAntiAlias(true);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbHint.isChecked()) {
                    // Nothing is written when the box is unticked, so an earlier stored time is
                    // left as it was.
                    UserInfoPrefs.putValue(context, "customUserHint", "time", System.currentTimeMillis());
                }
                dismiss();
            }
        });
        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, H5AdWebviewActivity.class);
                String type ="020801";
                if(fromTfxFlag){
                    type="020802";
                }
                // With bmbsFlag true, the parameter is the fixed type code, and it switches to the
                // second code when fromTfxFlag is also true. With bmbsFlag false, it is the
                // bizCode given to the constructor, e.g. bizCode "A1" yields "bizCode=A1" and both
                // fixed codes are ignored.
                intent.putExtra("HttpUrl", "https://bus.ticket.example/#/buyNotes?bizCode="+(bmbsFlag? type:bizCode));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键，其它按键不处理
        boolean isBackKey = keyCode == KeyEvent.KEYCODE_BACK;
        // Returns true only for the back key, marking it as handled here rather than passing it to
        // the default Dialog handling; every other key returns false.
        return isBackKey;
    }
}
