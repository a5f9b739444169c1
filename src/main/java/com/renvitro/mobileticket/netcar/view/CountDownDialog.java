/*
 * Shows a dialog with a status text, a round progress bar and a cancel button for a countdown. The
 * timeout given at construction becomes the progress bar's maximum once onCreate inflates the
 * layout, and callers then drive the bar and the text through the getters and setters. Pressing
 * cancel only notifies the registered CountDownListener, and closing the dialog is left to that
 * listener.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.Progress.RoundProgressBar;

public class CountDownDialog extends Dialog {
  private Context context;
  private CountDownListener listener;
  /**
   * Maximum for the progress bar, read only once in initViews, so changing it after creation needs
   * setProgressMax.
   */
  private int timeout;
  private TextView statusText;
  private LinearLayout layout;
  private TextView cancelButton;
  private RoundProgressBar progressBar;
  public CountDownDialog(Context context, int outTime) {
    super(context);
    this.context = context;
    this.timeout = outTime;
  }

  public CountDownDialog(Context context, int themeResId, int outTime) {
    super(context, themeResId);
    this.context = context;
    this.timeout = outTime;
  }

  private void initListeners() {
    // Clicking cancel does not dismiss the dialog, and with no listener set the click does
    // nothing.
    this.cancelButton.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        if (CountDownDialog.this.listener != null) {
          CountDownDialog.this.listener.onCancel();
        }
      }
    });

    cancelButton.setOnTouchListener(new View.OnTouchListener(){

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // pressed look while touching, normal look once released
        switch(event.getAction()){
          case MotionEvent.ACTION_DOWN:
          case MotionEvent.ACTION_MOVE:
            CountDownDialog.this.cancelButton.setBackgroundResource(R.drawable.address_press);
            break;

          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_OUTSIDE:
            CountDownDialog.this.cancelButton.setBackgroundResource(R.drawable.address_normal);
            break;
        }
        // Returning false lets the event go on to the click listener, so the background swap does
        // not swallow the click.
        return false;
      }

    });
  }

  private void initViews() {
    this.layout = findViewById(R.id.Layout_OrderStatus);
    this.statusText = findViewById(R.id.Text_OrderStatus);
    this.progressBar = findViewById(R.id.Progress_OrderStatus);
    this.cancelButton = findViewById(R.id.cancle_callorder);
    // Views are found here, after setContentView, so the getters return null and the setters fail
    // with a NullPointerException if used before the dialog is created.
    this.progressBar.setMax(this.timeout);
  }

  public TextView getCancelButton() {
    return cancelButton;
  }

  public LinearLayout getLayout() {
    return layout;
  }

  public RoundProgressBar getProgressBar() {
    return progressBar;
  }

  public TextView getStatusText() {
    return statusText;
  }

  public void setProgressMax(int max) {
    this.progressBar.setMax(max);
  }

  public void setCancelListener(CountDownListener listener) {
    this.listener = listener;
  }

  public void setStatusText(String str) {
    this.statusText.setText(str);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.count_down_dialog);
    initViews();
    initListeners();
  }

  public static abstract interface CountDownListener {
    public abstract void onCancel();
  }
}
