// Stand-in for the wheel picker library (com.miaoshare.base.widget.wheelpicker): picks one option of a list.
package com.miaoshare.base.widget.wheelpicker.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker extends WheelPicker {
    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final List<String> items;
    private final List<OnOptionPickListener> listeners = new ArrayList<>();
    private int selectedIndex;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void addOnOptionPickListener(OnOptionPickListener listener) {
        listeners.add(listener);
    }

    @Override
    protected View makeCenterView() {
        wheel = wheel(items, selectedIndex);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getValue();
        if (index >= items.size()) return;
        for (OnOptionPickListener l : listeners) l.onOptionPicked(index, items.get(index));
    }
}
