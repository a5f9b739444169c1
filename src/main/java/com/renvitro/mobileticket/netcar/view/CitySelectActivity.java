/*
 * Lets the user pick a city from a pinyin-sorted list and returns the chosen name to the caller.
 * onCreate binds the views and sets up the toolbar, then initView loads the cities, turns each
 * into a CityInfo row with an initial-letter sort key, sorts the rows and hands them to
 * CityAdapter. The side bar jumps to a letter's section. The search box refilters the full sorted
 * list on every keystroke. Tapping a row ends the activity with result code 1 and the name under
 * "city", while the toolbar back arrow ends it with code 0.
 */
package com.renvitro.mobileticket.netcar.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.Bar.SideBar;
import com.renvitro.mobileticket.baseview.EditView.ClearEditText;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.entity.City;
import com.renvitro.mobileticket.adapter2.CityAdapter;
import com.renvitro.mobileticket.utils.CityDataLoader;
import com.renvitro.mobileticket.utils.CityInfo;
import com.renvitro.mobileticket.utils.PinyinHelper;
import com.renvitro.mobileticket.utils.SortKeyComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CitySelectActivity extends AppCompatActivity {

    @BindView(R.id.bar_title_toolbar)
    Toolbar toolbar;
    @BindView(R.id.CitySelect_List)
    RecyclerView CitySelectList;
    @BindView(R.id.CitySelect_SidePrompt)
    TextView CitySelectSidePrompt;
    @BindView(R.id.CitySelect_Side)
    SideBar CitySelectSide;
    @BindView(R.id.CitySelect_Edit)
    ClearEditText CitySelectEdit;
    CityAdapter adapter;
    List<City> cities;
    SortKeyComparator pinyinComparator;
    PinyinHelper pinyinUtils;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the full sorted list and is the source for every filter pass, so clearing the query
     * brings back all cities.
     */
    private List<CityInfo> sortModels;

    private void initView() {
        layoutManager = new LinearLayoutManager(this);
        CitySelectList.setLayoutManager(layoutManager);
        CityDataLoader cityDataLoader = new CityDataLoader();
        cities = cityDataLoader.loadCities(this);
        pinyinUtils = PinyinHelper.getInstance();
        pinyinComparator = new SortKeyComparator();
        // The side bar shows the letter being touched in this prompt view.
        CitySelectSide.setTextView(CitySelectSidePrompt);
        CitySelectSide.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // adapter is assigned further down in initView, but this listener only runs on a
                // later touch, so it is set by then. A letter with no cities gives -1, and the
                // list then stays where it is.
                int position = adapter.getSectionPosition(letter.charAt(0));
                if (position != -1) {
                    CitySelectList.scrollToPosition(position);
                }
            }
        });
        // Rows are sorted before the adapter gets them, so section positions follow the letter
        // order.
        sortModels = buildSortModels(cities);
        Collections.sort(sortModels, pinyinComparator);
        adapter = new CityAdapter(this, sortModels);
        adapter.setOnItemClickListener(new CityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(View v, CityInfo model) {
                // Sends result code 1 with the city name under "city". The back arrow sends 0 with
                // no data, which lets callers tell a pick from a cancel.
                setResult(1, new Intent().putExtra("city", model.getName()));
                finish();
            }
        });
        CitySelectList.setAdapter(adapter);
        CitySelectEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each change filters from sortModels, not from the previous result, so deleting
                // characters widens the list again.
                filterCities(s.toString());
                // While a query is present the side bar is hidden and the adapter switches to
                // highlighted mode. An empty query restores both.
                if (!TextUtils.isEmpty(s.toString())) {
                    CitySelectSide.setVisibility(View.GONE);
                    adapter.setHighlighted(true);
                } else {
                    CitySelectSide.setVisibility(View.VISIBLE);
                    adapter.setHighlighted(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same toggle again once the edit has been applied.
                if (!TextUtils.isEmpty(s.toString())) {
                    CitySelectSide.setVisibility(View.GONE);
                    adapter.setHighlighted(true);
                } else {
                    CitySelectSide.setVisibility(View.VISIBLE);
                    adapter.setHighlighted(false);
                }
            }
        });
    }

    /**
     * Builds one CityInfo per City in input order, keeping the display name and a one-character
     * sort letter.
     */
    private List<CityInfo> buildSortModels(List<City> date) {
        List<CityInfo> sortModels = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            CityInfo sortModel = new CityInfo();
            sortModel.setName(date.get(i).getCityname());
            String pinyin = pinyinUtils.toPinyin(date.get(i).getCityname());
            // Overrides this one pinyin spelling, so that city sorts under C instead of Z.
            if (pinyin.equals("zhongqingshi")) {
                pinyin = "chongqingshi";
            }
            // Takes the first pinyin character in upper case, so "chongqingshi" gives "C".
            // Anything outside A–Z, such as a digit, is grouped under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            sortModels.add(sortModel);
        }
        return sortModels;
    }

    /**
     * Gives the adapter a filtered and sorted list.
     */
    private void filterCities(String filterStr) {
        List<CityInfo> filterCities = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query passes the full list itself rather than a copy, so the sort below
            // reorders sortModels in place.
            filterCities = sortModels;
        } else {
            filterCities.clear();
            for (CityInfo sortModel : sortModels) {
                String name = sortModel.getName();
                // A row matches when its name contains the query anywhere or its pinyin begins
                // with the query. For example, the query "bei" keeps every city whose pinyin
                // starts with "bei".
                if (name.indexOf(filterStr.toString()) != -1
                        || pinyinUtils.toPinyin(name).startsWith(filterStr)) {
                    filterCities.add(sortModel);
                }
            }
        }
        Collections.sort(filterCities, pinyinComparator);
        adapter.setCities(filterCities);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cityselecter);
        // Views must be bound before the toolbar setup and initView use them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 0 with no intent marks a cancel.
                setResult(0);
                finish();
            }
        });
        // -1 is the colour int 0xFFFFFFFF, which is opaque white.
        toolbar.setTitleTextColor(-1);
        initView();
        mApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking expects onPause and onResume to be called in pairs for each
        // activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
