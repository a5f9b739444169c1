/*
 * Bottom dialog for editing a child's name. It prefills the name passed in and keeps a clear
 * button in step with whether the field has text. On confirm it hands the current text to the
 * ChildNameConfirmListener. Cancel closes the dialog but confirm does not, so closing after a
 * confirmed name is up to the listener.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

/**
 * 底部弹出的弹窗，填写儿童姓名
 */

public class ChildNameDialog extends Dialog implements View.OnClickListener {

    private TextView cancelText;
    private TextView confirmText;
    private EditText nameInput;
    private RelativeLayout clearButton;

    /**
     * Initial text only; edits in the field are not written back here.
     */
    private String childName;

    Context context;

    private ChildNameConfirmListener confirmListener;

    public ChildNameDialog(Context context, String childName) {
        this(context, childName, R.style.BottomDialogStyle);
    }

    public ChildNameDialog(Context context, String childName, int theme) {
        super(context, theme);
        this.context = context;
        this.childName = childName;
    }

    public void setConfirmListener(ChildNameConfirmListener confirmLister) {
        this.confirmListener = confirmLister;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.rl_clear:
                nameInput.setText("");
                break;
            case R.id.tv_confirm:
                // Passes the raw field text, which may be empty, and nothing trims or validates
                // it. No listener means the tap does nothing.
                if (confirmListener != null)
                    confirmListener.onConfirm(nameInput.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_with_children);
        //占满屏幕宽度的方式
        Window window = getWindow();
        // Removing the decor padding and using MATCH_PARENT lets the panel span the full screen
        // width; the gravity pins it to the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);

        cancelText = findViewById(R.id.tv_cancel);
        confirmText = findViewById(R.id.tv_confirm);
        nameInput = findViewById(R.id.et_child_name);
        clearButton = findViewById(R.id.rl_clear);

        // A null name leaves the field empty and the clear button at its layout default. For "ab"
        // the cursor goes to position 2, after the last letter, and the clear button shows.
        if (childName != null) {
            nameInput.setText(childName);
            nameInput.setSelection(childName.length());
            if (nameInput.getText().toString().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }

        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // The watcher is added after the prefill, so the initial setText does not reach it; the
        // check above sets visibility for the prefilled text instead.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the clear button's setText(""), which hides the
                // button again.
                if (nameInput.getText().toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    public interface ChildNameConfirmListener {
        void onConfirm(String str);
    }
}
