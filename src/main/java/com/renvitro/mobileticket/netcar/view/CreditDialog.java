/*
 * Shows a fixed credit layout whose single complete button closes the dialog and shows a pressed
 * background while touched; the content is always dialog_credit, set in onCreate.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

public class CreditDialog extends Dialog {
  private Context context;
  private int layoutRes;
  private TextView completeButton;
  public CreditDialog(Context context, int layoutResID) {
    super(context);

  }

  public CreditDialog(Context context, int layoutResID, int styleResId) {
    super(context, styleResId);

  }

  public CreditDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The button exists only after this inflation, so the lookup below must follow it.
    setContentView(R.layout.dialog_credit);
    completeButton = findViewById(R.id.credit_dialog_compete);
    // A click only dismisses the dialog, so any reaction must come from a dismiss listener set on
    // the dialog itself.
    completeButton.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        dismiss();
      }

    });

    completeButton.setOnTouchListener(new View.OnTouchListener(){

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // pressed look while touching, normal look once released
        switch(event.getAction()){
          case MotionEvent.ACTION_DOWN:
          case MotionEvent.ACTION_MOVE:
            completeButton.setBackgroundResource(R.drawable.address_press);
            break;

          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_OUTSIDE:
            completeButton.setBackgroundResource(R.drawable.address_normal);
            break;
        }
        // False keeps the event flowing to the click listener above, so touching changes the
        // background and still dismisses on release.
        return false;
      }

    });
  }
}
