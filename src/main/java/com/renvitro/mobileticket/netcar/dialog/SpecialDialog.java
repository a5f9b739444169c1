/*
 * Shows a driver's name and plate in a dialog without a title, which closes when the confirm text
 * is tapped. The constructor inflates and binds the layout, so the setters work as soon as the
 * dialog is built.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.mobileticket.R;

public class SpecialDialog extends Dialog {
    @BindView(R.id.driver_name_text)
    TextView mDriverName;
    @BindView(R.id.plate_text)
    TextView mPlate;

    private final View mContentView;

    public SpecialDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = LayoutInflater.from(context).inflate(R.layout.special_dialog, null);
        setContentView(mContentView);
        ButterKnife.bind(this, mContentView);
    }

    public void setDriverName(String name) {
        mDriverName.setText(name);
    }

    public void setPlate(String plate) {
        mPlate.setText(plate);
    }

    /**
     * Dismisses without notifying anyone, so callers that need to react must watch for the
     * dismissal themselves.
     */
    @OnClick(R.id.confirm_text)
    void confirm() {
        dismiss();
    }
}
