// Stand-in for the wheel picker library (com.miaoshare.base.widget.wheelpicker): picks province, city and county.
package com.miaoshare.base.widget.wheelpicker.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.miaoshare.base.widget.wheelpicker.entity.Area;
import com.miaoshare.base.widget.wheelpicker.entity.City;
import com.miaoshare.base.widget.wheelpicker.entity.County;
import com.miaoshare.base.widget.wheelpicker.entity.Province;

import java.util.Collections;
import java.util.List;

public class AddressPicker extends WheelPicker {
    public interface OnDoublePickListener {
        void onAddressPicked(Province province, City city);
    }

    public interface OnTriplePickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final List<Province> provinces;
    private boolean hideProvince, hideCounty;
    private String[] selected = {};
    private OnDoublePickListener doubleListener;
    private OnTriplePickListener tripleListener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, List<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hide) {
        hideProvince = hide;
    }

    public void setHideCounty(boolean hide) {
        hideCounty = hide;
    }

    public void setSelectedProvinceCity(String province, String city) {
        selected = new String[]{province, city};
    }

    public void setSelectedArea(String province, String city, String county) {
        selected = new String[]{province, city, county};
    }

    public void setOnDoublePickListener(OnDoublePickListener listener) {
        doubleListener = listener;
    }

    public void setOnTriplePickListener(OnTriplePickListener listener) {
        tripleListener = listener;
    }

    private static int indexOf(List<? extends Area> list, String[] names, int i) {
        if (names.length <= i) return 0;
        for (int k = 0; k < list.size(); k++) if (list.get(k).getAreaName().equals(names[i])) return k;
        return 0;
    }

    private static <T> T at(List<T> list, int i) {
        return i < list.size() ? list.get(i) : null;
    }

    private List<City> cities() {
        Province p = at(provinces, provinceWheel.getValue());
        return p == null ? Collections.<City>emptyList() : p.getCities();
    }

    private List<County> counties() {
        City c = at(cities(), cityWheel.getValue());
        return c == null ? Collections.<County>emptyList() : c.getCounties();
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        provinceWheel = wheel(provinces, indexOf(provinces, selected, 0));
        cityWheel = wheel(cities(), indexOf(cities(), selected, 1));
        countyWheel = wheel(counties(), indexOf(counties(), selected, 2));
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setItems(cityWheel, cities(), 0);
                setItems(countyWheel, counties(), 0);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setItems(countyWheel, counties(), 0);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        if (!hideProvince) row.addView(provinceWheel, lp);
        row.addView(cityWheel, new LinearLayout.LayoutParams(lp));
        if (!hideCounty) row.addView(countyWheel, new LinearLayout.LayoutParams(lp));
        return row;
    }

    @Override
    protected void onSubmit() {
        Province p = at(provinces, provinceWheel.getValue());
        City c = at(cities(), cityWheel.getValue());
        if (doubleListener != null) doubleListener.onAddressPicked(p, c);
        if (tripleListener != null) tripleListener.onAddressPicked(p, c, at(counties(), countyWheel.getValue()));
    }
}
