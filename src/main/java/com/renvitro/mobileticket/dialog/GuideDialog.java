/*
 * Full-screen dialog that shows the guide layout and closes when its button is pressed.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.renvitro.mobileticket.R;

public class GuideDialog extends Dialog {

    public GuideDialog(Activity activity) {
        super(activity, R.style.dialog_fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window refuses the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_customized_guide);
        // The button only dismisses the dialog; nothing else runs when it is pressed.
        findViewById(R.id.btn_guide_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
