/*
 * Shows cities for the user to pick, sorted by the first letter of their pinyin, with a side
 * letter bar for jumping and a search box for filtering. onCreate binds the views with ButterKnife
 * and sets up the toolbar. initData then loads the cities, turns them into CityInfo with sort
 * letters, sorts them and attaches the adapter. Tapping a city returns its name under "city" with
 * result code 1, and the toolbar's back button returns 0.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.baseview.Bar.SideBar;
import com.renvitro.mobileticket.baseview.EditView.ClearEditText;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.entity.City;
import com.renvitro.mobileticket.taxi.adapter.CityListAdapter;
import com.renvitro.mobileticket.taxi.data.CityLoader;
import com.renvitro.mobileticket.utils.CityInfo;
import com.renvitro.mobileticket.utils.PinyinHelper;
import com.renvitro.mobileticket.utils.SortKeyComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CitySelectActivity extends BaseCompatActivity {

    @BindView(R.id.bar_title_toolbar)
    Toolbar toolbar;

    @BindView(R.id.CitySelect_List)
    RecyclerView CitySelectList;

    private LinearLayoutManager layoutManager;

    @BindView(R.id.CitySelect_SidePrompt)
    TextView CitySelectSidePrompt;

    @BindView(R.id.CitySelect_Side)
    SideBar CitySelectSide;

    @BindView(R.id.CitySelect_Edit)
    ClearEditText CitySelectEdit;

    List<City> cities;
    PinyinHelper pinyinHelper;
    SortKeyComparator pinyinComparator;
    CityListAdapter cityAdapter;
    /**
     * The full sorted list; filters build subsets of it, and an empty filter shows it again.
     */
    private List<CityInfo> sortedCities;

    private void initData() {
        layoutManager = new LinearLayoutManager(this);
        CitySelectList.setLayoutManager(layoutManager);
        cities = new CityLoader().loadCities(this);
        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new SortKeyComparator();
        CitySelectSide.setTextView(CitySelectSidePrompt);
        CitySelectSide.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no city sits under the touched letter, so the list stays where it is.
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    CitySelectList.scrollToPosition(position);
                }
            }
        });
        sortedCities = toSortModels(cities);
        Collections.sort(sortedCities, pinyinComparator);
        cityAdapter = new CityListAdapter(this,sortedCities);
        cityAdapter.setOnItemClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(View view, CityInfo sortModel) {
                // AddressActivity reads this "city" extra when the result is 1.
                CitySelectActivity.this.setResult(1,new Intent().putExtra("city",sortModel.getName()));
                CitySelectActivity.this.finish();
            }
        });
        CitySelectList.setAdapter(cityAdapter);
        // Filters on every change, including when the box is cleared.
        CitySelectEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterCities(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Takes the first character of each city's pinyin, upper-cased, as its section letter. For
     * example, pinyin "beijing" gives "B", and anything outside A–Z goes under "#".
     */
    private List<CityInfo> toSortModels(List<City> date){
        List<CityInfo> CityModels = new ArrayList<CityInfo>();
        for(int i=0;i<date.size();i++){
            CityInfo k = new CityInfo();
            k.setName(date.get(i).getCityname());
            String pinyin = pinyinHelper.toPinyin(date.get(i).getCityname());
            String firstword = pinyin.substring(0, 1).toUpperCase();
            if (firstword.matches("[A-Z]")) {
                k.setSortLetters(firstword.toUpperCase());
            } else {
                k.setSortLetters("#");
            }
            CityModels.add(k);
        }
        return CityModels;
    }

    /**
     * Keeps cities whose name contains the text or whose pinyin starts with it, so "bei" can match
     * through pinyin. Empty text restores the full list. Either way, the result is sorted with the
     * same comparator before it goes to the adapter.
     */
    private void filterCities(String filterStr){
        List<CityInfo> filterDateList = new ArrayList<CityInfo>();
        if (TextUtils.isEmpty(filterStr)){
            filterDateList = sortedCities;
        } else {
            filterDateList.clear();
            for (CityInfo sortModel : sortedCities) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || pinyinHelper.toPinyin(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        cityAdapter.setCities(filterDateList);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_activity_cityselecter);
        // Must come before the toolbar setup below, which uses the bound field.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CitySelectActivity.this.setResult(0);
                CitySelectActivity.this.finish();
            }
        });
        toolbar.setTitleTextColor(Color.WHITE);
        // Runs after binding, because it uses the bound list, side bar, prompt and edit box.
        initData();
        mApplication.getInstance().addActivity(CitySelectActivity.this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
