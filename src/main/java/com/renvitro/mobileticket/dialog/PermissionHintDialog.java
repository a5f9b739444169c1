/*
 * Shows a permission explanation with a title and message from the caller, pinned to the top of
 * the screen at full width. The three-argument constructor stores the texts, and onCreate puts
 * them into the views and then adjusts the window attributes.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

/**
 * 权限说明dialog
 */
public class PermissionHintDialog extends Dialog {

    Context context;
    TextView titleText;
    TextView contentText;
    String title;
    String content;

    public PermissionHintDialog(Context context, String title,String content) {
        this(context,R.style.dialog_fullscreen);
        this.context=context;
        this.title=title;
        this.content=content;
    }

    /**
     * Used alone, this leaves title and content null, so both text views show empty text.
     */
    public PermissionHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_hint);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        titleText.setText(title);
        contentText.setText(content);

        Window window=getWindow();
        if(window!=null){
            WindowManager.LayoutParams attributes=window.getAttributes();
            attributes.gravity= Gravity.TOP;
            // -1 equals WindowManager.LayoutParams.MATCH_PARENT, so the window spans the screen
            // width.
            attributes.width=-1;
            window.setAttributes(attributes);
        }
    }
}
