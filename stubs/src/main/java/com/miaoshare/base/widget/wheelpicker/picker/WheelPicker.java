// Stand-in for the wheel picker library (com.miaoshare.base.widget.wheelpicker): a bottom dialog with wheels and a confirm bar.
package com.miaoshare.base.widget.wheelpicker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public abstract class WheelPicker {
    protected final Activity activity;
    protected int textSize = 16, topTextSize = 16, topBackgroundColor = Color.WHITE, buttonTextColor = Color.BLACK;
    protected boolean cycleDisable = true, autoDismiss = true;
    protected int animationStyle;
    private Dialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * The size is only stored here: no wheel in this stub reads it, so wheel text keeps the
     * platform NumberPicker's default size, whereas the library's pickers apply it to the wheel
     * items.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTopTextSize(int topTextSize) {
        this.topTextSize = topTextSize;
    }

    /**
     * This setter and the four after it have empty bodies in this stub, so the top divider line,
     * line spacing, line colour, text padding and label colours never change; the library's
     * pickers apply them to the top bar and wheels.
     */
    public void setTopLineVisible(boolean visible) {
    }

    public void setLineSpace(int lineSpace) {
    }

    public void setLineColor(int color) {
    }

    public void setTextPadding(int padding) {
    }

    public void setLabelTextColor(int selectedColor, int normalColor) {
    }

    public void setButtonTextColor(int color) {
        buttonTextColor = color;
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    protected NumberPicker wheel(List<?> items, int selected) {
        NumberPicker np = new NumberPicker(activity);
        setItems(np, items, selected);
        return np;
    }

    protected void setItems(NumberPicker np, List<?> items, int selected) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) names[i] = String.valueOf(items.get(i));
        np.setDisplayedValues(null);
        np.setMinValue(0);
        np.setMaxValue(names.length - 1);
        np.setDisplayedValues(names);
        np.setValue(Math.max(0, Math.min(selected, names.length - 1)));
        np.setWrapSelectorWheel(!cycleDisable);
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout top = new LinearLayout(activity);
        top.setBackgroundColor(topBackgroundColor);
        TextView cancel = button("取消"), submit = button("确定");
        View space = new View(activity);
        top.addView(cancel);
        top.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        top.addView(submit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoDismiss) dialog.dismiss();
                onSubmit();
            }
        });
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(makeCenterView());
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) window.setWindowAnimations(animationStyle);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private TextView button(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(topTextSize);
        tv.setTextColor(buttonTextColor);
        int p = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        return tv;
    }
}
