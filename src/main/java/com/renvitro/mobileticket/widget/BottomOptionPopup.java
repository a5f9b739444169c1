/*
 * Shows a bottom-anchored popup with an optional title, one button per option string and a cancel
 * button, while dimming the host activity. Callers set the options, text colours and click
 * listener first and then call show. show inflates the layout, builds the buttons in bindViews and
 * opens a new PopupWindow. Tapping an option reports its index to the listener without closing the
 * popup. The cancel button and outside touches close it. Dimming animates the activity window's
 * alpha down on open and back up from the dismiss listener, so context has to be an Activity.
 */
package com.renvitro.mobileticket.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

public class BottomOptionPopup {

    private Context context;
    private String title;
    /**
     * Read only when show builds the views, so changes made later take effect on the next show.
     */
    private String[] options;
    private PopupWindow popupWindow;
    /**
     * Applied only when its length matches options, as one colour per option in the same order.
     */
    private int[] textColors;

    private OnOptionClickListener listener;

    public BottomOptionPopup(Context context) {
        this.context = context;
    }

    public BottomOptionPopup(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    private void bindViews(View view) {
        LinearLayout addLayout = view.findViewById(R.id.layout_popup_add);
        TextView titleView = view.findViewById(R.id.tv_popup_title);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without a title, the title view is hidden rather than left empty.
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (options != null && options.length > 0) {
            for (int i = 0; i < options.length; i++) {
                Button optionButton;
                View layout;
                // The first option gets the top item layout, the last gets the bottom one, and the
                // rest get the middle one. A single option is both first and last and takes the
                // first layout.
                if (i == 0) {//第一个元素
                    layout = LayoutInflater.from(context).inflate(R.layout.basetools_popup_item, null);
                    optionButton = layout.findViewById(R.id.btn_popup_option);
                } else if (i == options.length - 1) {//最后一个元素
                    layout = LayoutInflater.from(context).inflate(R.layout.basetools_popup_item_bottom, null);
                    optionButton = layout.findViewById(R.id.btn_popup_option);
                } else {
                    layout = LayoutInflater.from(context).inflate(R.layout.basetools_popup_item_middle, null);
                    optionButton = layout.findViewById(R.id.btn_popup_option);
                }
                optionButton.setText(options[i]);
                if (textColors != null && textColors.length == options.length) {
                    optionButton.setTextColor(textColors[i]);
                }

                // 遍历options，给每个Button添加点击事件，点击Button后要调用相关接口，及调用外部监听器的事件
                final int position = i;
                optionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOptionClick(position);
                        }
                    }
                });
                addLayout.addView(layout);
            }
        }
    }

    private void showPopup(View parent) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Anchors to the bottom edge with no offset.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        dimBackground(true);
    }

    /**
     * Does nothing when the popup was never shown or is already closed.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setTextColors(int... textColors) {
        this.textColors = textColors;
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    public void setOptions(String... options) {
        this.options = options;
    }

    public void dimBackground(boolean open) {
        // ValueAnimator needs API 11, so older platforms skip dimming.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        // The cast fails with ClassCastException when context is not an Activity.
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator valueAnimator;
        // Opening fades the window alpha from 1.0 to 0.5 over 400 ms, and closing runs the
        // reverse.
        if (open) {
            valueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
        } else {
            valueAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        }
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = (float) valueAnimator.getAnimatedValue();
                attributes.alpha = floatValue;
                // Each animated value is pushed back with setAttributes, because changing the
                // params object alone does not update the window.
                window.setAttributes(attributes);
            }
        });
        valueAnimator.start();
    }

    public interface OnOptionClickListener {

        public void onOptionClick(int position);
    }

    public void show() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.basetools_popup_bottom, null);
        this.bindViews(view);

        // A new PopupWindow is created on every show and replaces the one held before.
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置popupwindow的动画效果
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setOutsideTouchable(true);// 点击 窗口 外边, 窗口消失
        // Every way of closing the popup, the cancel button included, ends here and undoes the
        // dim.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dimBackground(false);//当popupwindow消失时，恢复透明度
            }
        });
        // Resizes the popup for the soft keyboard instead of letting the keyboard cover it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.showPopup(view);
    }
}
