/*
 * Shows the invoice title, tax id and phone number passed to the constructor so the user can
 * confirm them. onCreate binds the views and wires the two buttons, then fills in the text. Commit
 * calls the listener and then dismisses the dialog; the delete text only dismisses it.
 */
package com.renvitro.mobileticket.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvitro.mobileticket.R;

public class InvoiceDialog extends BaseDialog {

    /**
     * Public, so it can be set directly or through setOnCommitListener; it may stay null.
     */
    public OnCommitListener commitListener;
    private Context context;
    private LinearLayout invoiceIdLayout;
    private TextView deleteText;
    private TextView invoiceHeadText;
    private TextView invoiceIdText;
    private TextView phoneText;
    private TextView commitText;

    private String invoiceHead;
    private String invoiceId;
    private String phone;

    public InvoiceDialog(@NonNull Context context, String invoiceHead, String invoiceId, String phone) {
        super(context);
        this.context = context;
        this.invoiceHead = invoiceHead;
        this.invoiceId = invoiceId;
        this.phone = phone;
    }

    private void initViews() {
        invoiceIdLayout = findViewById(R.id.invoice_id_layout);

        deleteText = findViewById(R.id.delete_text);
        invoiceHeadText = findViewById(R.id.invoice_head_text);
        invoiceIdText = findViewById(R.id.invoice_id_text);
        phoneText = findViewById(R.id.phone_text);
        commitText = findViewById(R.id.commit_text);
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commitListener != null) {
                    commitListener.onCommit();
                }
                // Dismisses after the listener runs, whether or not a listener is set.
                dismiss();
            }
        });
    }

    private void fillData() {
        invoiceHeadText.setText(invoiceHead);
        // invoiceId must not be null. An empty string hides the whole tax-id row instead of
        // showing a blank value.
        if (invoiceId.equals("")) {
            invoiceIdLayout.setVisibility(View.GONE);
        } else {
            invoiceIdText.setText(invoiceId);
        }

        phoneText.setText(phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_invoice_dialog);
        initViews();
        fillData();
    }

    public void setOnCommitListener(OnCommitListener listener) {
        this.commitListener = listener;
    }

    public interface OnCommitListener {
        void onCommit();
    }
}
