/*
 * Full-screen purchase notice with three actions: a confirm button that calls the
 * BuyNoticeListener and then closes the dialog, a cancel button, and a link to the purchase notes
 * page for the given bizCode. The notes page opens in the in-app web activity.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.H5AdWebviewActivity;

public class BuyNoticeDialog extends Dialog implements View.OnClickListener {

    private Button cancelButton;
    private Button confirmButton;
    private TextView rulesText;
    Context context;

    /**
     * Appended unchanged to the notes page query; a null value would be concatenated as the text
     * "null".
     */
    private String bizCode;

    private BuyNoticeListener listener;

    public BuyNoticeDialog(Context context, BuyNoticeListener listener, String bizCode) {
        this(context, listener, R.style.dialog_fullscreen, bizCode);
    }

    public BuyNoticeDialog(Context context, BuyNoticeListener listener, int theme, String bizCode) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.bizCode = bizCode;
    }

    private void openBuyNotes() {
        Intent in = new Intent(context, H5AdWebviewActivity.class);
        // The page address carries bizCode as a query parameter, so each business code gets its
        // own notes page.
        in.putExtra("HttpUrl", "https://bus.example/#/buyNotes?bizCode=" + bizCode);
        context.startActivity(in);
    }

    private void findViews() {
        cancelButton = findViewById(R.id.btn_no);
        confirmButton = findViewById(R.id.btn_go);
        rulesText = findViewById(R.id.tv_gpxz);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        rulesText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no:
                dismiss();
                break;
            case R.id.btn_go:
                // The listener is called before dismiss and is not checked for null.
                listener.onConfirm();
                dismiss();
                break;
            case R.id.tv_gpxz:
                openBuyNotes();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement_gpxz);
        // A tap outside the dialog closes it without calling the listener, the same as the cancel
        // button.
        setCanceledOnTouchOutside(true);
        findViews();
    }

    public interface BuyNoticeListener {
        void onConfirm();
    }
}
