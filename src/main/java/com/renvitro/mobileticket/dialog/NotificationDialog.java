/*
 * Full-screen notice with a confirm text and a close text, built and wired in the constructor
 * rather than in onCreate, so its views exist as soon as the object does. Both taps go through
 * ThrottledClickListener and are handled in onThrottledClick.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.ThrottledClickListener;

public class NotificationDialog extends Dialog {


    private ConfirmListener confirmListener;

    public NotificationDialog(@NonNull Context context) {

        this(context,0);
    }

    /**
     * themeResId is not read. The dialog always uses the full-screen style.
     */
    public NotificationDialog(@NonNull Context context, int themeResId) {
       super(context,R.style.dialog_fullscreen);
       initView(context);
    }

    private void initView(Context context){
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated with a null parent, so addContentView supplies the layout params separately:
        // full width, wrapped height.
        View view= LayoutInflater.from(context).inflate(R.layout.notification_dialog_layout,null);
        addContentView(view,params);
        TextView button=view.findViewById(R.id.confirm_text);
        button.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // With no confirm listener set, a confirm tap does nothing, not even dismiss. The
                // close text always dismisses.
                if(confirmListener!=null){
                    confirmListener.onConfirm();
                    NotificationDialog.this.dismiss();
                }
            }
        });
        TextView textView=view.findViewById(R.id.delete_text);
        textView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                NotificationDialog.this.dismiss();
            }
        });
    }

    public void setOnConfirmClickListener(ConfirmListener callback){
        this.confirmListener=callback;
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
