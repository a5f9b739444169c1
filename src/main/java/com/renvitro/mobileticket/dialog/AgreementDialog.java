/*
 * Shows a full-screen consent dialog with agree and disagree buttons and two text links that open
 * agreement pages in the in-app web activity. Only the agree button reports back, through the
 * AgreementListener passed to the constructor, and the dialog closes after that call. Disagreeing
 * or tapping outside the dialog only closes it, with no callback.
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

/**
 * 同意相关协议弹窗
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    private Button disagreeButton;
    private Button agreeButton;
    private TextView ruleText;
    private TextView privacyText;

    /**
     * Called only from the agree button; the constructor does not check it for null.
     */
    private AgreementListener listener;

    /**
     * Used to start the web activity, so it must be able to start activities.
     */
    Context context;

    public AgreementDialog(Context context, AgreementListener listener) {
        this(context, listener, R.style.dialog_fullscreen);
    }

    public AgreementDialog(Context context, AgreementListener listener, int theme) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    private void openPrivacyPage() {
        // Both link handlers pass the page address under the "HttpUrl" extra key, which the web
        // activity reads. The dialog stays open while the page is shown.
        Intent in = new Intent(context, H5AdWebviewActivity.class);
        in.putExtra("HttpUrl", "https://bus.example/active/reginfo/privacy.html");
        context.startActivity(in);
    }

    private void openUserAgreement() {
        Intent in = new Intent(context, H5AdWebviewActivity.class);
        in.putExtra("HttpUrl", "https://bus.example/active/reginfo/user.html");
        context.startActivity(in);
    }

    private void findViews() {
        disagreeButton = findViewById(R.id.btn_no);
        agreeButton = findViewById(R.id.btn_go);
        ruleText = findViewById(R.id.tv_rule);
        privacyText = findViewById(R.id.tv_privacy);
        // Every view routes to the single onClick below, which tells them apart by view id.
        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no:
                dismiss();
                break;
            case R.id.btn_go:
                // The callback runs before dismiss, so the listener still sees the dialog showing.
                listener.onAgree();
                dismiss();
                break;
            case R.id.tv_rule:
                openUserAgreement();
                break;
            case R.id.tv_privacy:
                openPrivacyPage();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        setCanceledOnTouchOutside(true);
        // The views exist only after setContentView, so the lookup has to come after it.
        findViews();
    }

    public interface AgreementListener {
        void onAgree();
    }
}
