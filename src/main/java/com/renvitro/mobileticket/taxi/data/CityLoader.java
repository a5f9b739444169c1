/*
 * Builds the taxi city list from the taxi_cities string array, one City per entry in array order.
 */
package com.renvitro.mobileticket.taxi.data;

import android.content.Context;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.nettaxi.entity.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 出租车服务开通的城市列表
 */
public class CityLoader {

    public List<City> loadCities(Context context) {
        List<City> cities = new ArrayList<>();
        String[] names = context.getResources().getStringArray(R.array.taxi_cities);
        for (int i = 0; i < names.length; i++) {
            // Ids are 1-based positions, so the first name gets id 1; the third argument is always
            // 0.
            cities.add(new City(i + 1, names[i], 0));
        }
        return cities;
    }
}
