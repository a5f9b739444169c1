/*
 * Lets the user pick an address for either the start or the end point of a trip. Typed text drives
 * map suggestion queries limited to the given city and biased towards the centre of a service
 * area. A tap on a suggestion or on a past pick sends it back in an app-internal broadcast and
 * closes the screen. Search history is stored in preferences as a Gson-encoded list: it is loaded
 * in onCreate, updated most-recent-first on each pick and rewritten in full each time. The history
 * and suggestion lists are shared with their adapters, which redraw after being notified.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.SearchAddressAdapter2;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址
 */
public class SearchAddressActivity extends Activity implements View.OnClickListener, TextWatcher, OnGetSuggestionResultListener {

    @BindView(R.id.lv_search_address)
    ListView mLvSearchAddress;
    @BindView(R.id.lv_search_history)
    ListView mLvSearchHistory;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search_clear)
    ImageView mIvSearchClear;
    @BindView(R.id.tv_clean_history)
    TextView mTvCleanHistory;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    private SuggestionSearch suggestionSearch;
    /**
     * Ordered most recent first and shared with historyAdapter; entries count as the same place
     * when their key fields are equal.
     */
    private List<SuggestionResult.SuggestionInfo> historyList;
    /**
     * Holds only suggestions that carry coordinates; onGetSuggestionResult refills it and
     * mLvSearchAddress indexes it directly by position.
     */
    private List<SuggestionResult.SuggestionInfo> suggestionList;
    private SearchAddressAdapter2 historyAdapter;
    private SearchAddressAdapter2 suggestionAdapter;
    /**
     * Taken from the intent and returned unchanged in the result broadcast, so the receiver knows
     * which end was chosen.
     */
    private boolean isStartStation; // 判断是a地还是b地
    private String city;
    /**
     * Service area passed by the caller; it is read only to compute center.
     */
    private ChooseFlightData.DataBean.EnclosureBean enclosure;
    private LatLng center; //区域各点坐标的平均值

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);
        historyList = new ArrayList<>();
        // Loads the saved history JSON. It may decode to null, which the check below treats as no
        // history.
        String value = (String) UserInfoPrefs.getValue(this, "searchHistory", "historyList", "");
        Gson gson = new Gson();
        List<SuggestionResult.SuggestionInfo> suggestionInfos = gson.fromJson(value, new TypeToken<List<SuggestionResult.SuggestionInfo>>() {
        }.getType());
        if (suggestionInfos != null) {
            historyList.addAll(suggestionInfos);
        }
        // The history title and the clear button are shown only while history has entries; the
        // same toggle repeats after each change to the list.
        if (historyList.size() == 0) {
            mTvHistory.setVisibility(View.GONE);
            mTvCleanHistory.setVisibility(View.GONE);
        } else {
            mTvHistory.setVisibility(View.VISIBLE);
            mTvCleanHistory.setVisibility(View.VISIBLE);
        }
        isStartStation = getIntent().getBooleanExtra("IsStartStation", false);
        city = getIntent().getStringExtra("city");
        // The intent must carry enclosure, because the loops below dereference it without a check.
        enclosure = (ChooseFlightData.DataBean.EnclosureBean) getIntent().getSerializableExtra("enclosure");

        // Computes the centre as the plain mean of every point: circle centres (radius ignored),
        // polygon vertices and rectangle vertices. Example: one circle at (30.0, 120.0) plus a
        // rectangle at (30.2,120.2), (30.2,120.4), (30.4,120.4), (30.4,120.2) gives sum 5, lat
        // 151.2/5 = 30.24 and lng 601.2/5 = 120.24. Shapes with more vertices therefore pull the
        // centre harder.
        double lat = 0.0;
        double lng = 0.0;
        int sum = 0;
        if (enclosure.getCircle() != null && enclosure.getCircle().size() > 0) {
            for (ChooseFlightData.DataBean.CircleBean circleBean : enclosure.getCircle()) {
                lat += circleBean.getPoint().getLat();
                lng += circleBean.getPoint().getLng();
                sum++;
            }
        }
        if (enclosure.getPolygon() != null && enclosure.getPolygon().size() > 0) {
            for (ChooseFlightData.DataBean.PolygonBean polygonBean : enclosure.getPolygon()) {
                List<LatLng> latLngList = new ArrayList<>();
                for (ChooseFlightData.DataBean.PointBean bean : polygonBean.getVertices()) {
                    lat += bean.getLat();
                    lng += bean.getLng();
                    sum++;
                    latLngList.add(new LatLng(bean.getLat(), bean.getLng()));
                }
            }
        }
        if (enclosure.getRectangle() != null && enclosure.getRectangle().size() > 0) {
            for (ChooseFlightData.DataBean.RectangleBean rectangleBean : enclosure.getRectangle()) {
                for (ChooseFlightData.DataBean.PointBean pointBean : rectangleBean.getVertices()) {
                    lat += pointBean.getLat();
                    lng += pointBean.getLng();
                    sum++;
                }
            }
        }
        center = new LatLng(lat / sum, lng / sum);

        suggestionList = new ArrayList<>();
        // Both adapters share their list objects with this activity, so later changes need only a
        // notify.
        historyAdapter = new SearchAddressAdapter2(this, historyList);
        suggestionAdapter = new SearchAddressAdapter2(this, suggestionList);
        mLvSearchHistory.setAdapter(historyAdapter);
        mLvSearchAddress.setAdapter(suggestionAdapter);
        mEtSearch.addTextChangedListener(this);

        // One search instance serves every keystroke, returns results through
        // onGetSuggestionResult, and is released in onDestroy.
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        mLlBack.setOnClickListener(this);
        mTvCleanHistory.setOnClickListener(this);
        mIvSearchClear.setOnClickListener(this);
        mLvSearchAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position maps straight into suggestionList, because the adapter shows that
                // same list.
                SuggestionResult.SuggestionInfo item = suggestionList.get(i);
                boolean inHistory = false;
                SuggestionResult.SuggestionInfo sameKeyInfo = null;
                // Matches on key only. If several entries share the key, the loop keeps the last
                // one, and only that one is removed.
                for (SuggestionResult.SuggestionInfo historyInfo : historyList) {
                    if (historyInfo.key.equals(item.key)) {
                        inHistory = true;
                        sameKeyInfo = historyInfo;
                    }
                }
                if (inHistory && sameKeyInfo != null) {
                    historyList.remove(sameKeyInfo);
                }
                // The pick moves to the front. After this add the list is never empty, so the
                // check below always shows the labels.
                historyList.add(0, item);
                if (historyList.size() == 0) {
                    mTvHistory.setVisibility(View.GONE);
                    mTvCleanHistory.setVisibility(View.GONE);
                } else {
                    mTvHistory.setVisibility(View.VISIBLE);
                    mTvCleanHistory.setVisibility(View.VISIBLE);
                }
                hideKeyboard();
                // The whole list is re-serialized and stored on each pick, with no limit on its
                // length in this code.
                UserInfoPrefs.putValue(SearchAddressActivity.this, "searchHistory", "historyList", new Gson().toJson(historyList));
                // setPackage limits delivery to this app. Receivers read IsStartStation and
                // addressInfo, and the screen finishes right after sending.
                Intent intent = new Intent(getPackageName() + ".searchAddress");
                intent.setPackage(getPackageName());
                intent.putExtra("IsStartStation", isStartStation);
                intent.putExtra("addressInfo", item);
                sendBroadcast(intent);
                SearchAddressActivity.this.finish();
            }
        });
        mLvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Removing and reinserting moves the tapped entry to the front without duplicating
                // it.
                SuggestionResult.SuggestionInfo historyInfo = historyList.get(i);
                historyList.remove(historyInfo);
                historyList.add(0, historyInfo);
                if (historyList.size() == 0) {
                    mTvHistory.setVisibility(View.GONE);
                    mTvCleanHistory.setVisibility(View.GONE);
                } else {
                    mTvHistory.setVisibility(View.VISIBLE);
                    mTvCleanHistory.setVisibility(View.VISIBLE);
                }
                hideKeyboard();
                UserInfoPrefs.putValue(SearchAddressActivity.this, "searchHistory", "historyList", new Gson().toJson(historyList));
                Intent intent = new Intent(getPackageName() + ".searchAddress");
                intent.setPackage(getPackageName());
                intent.putExtra("addressInfo", historyInfo);
                intent.putExtra("IsStartStation", isStartStation);
                sendBroadcast(intent);
                SearchAddressActivity.this.finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any non-empty text hides the history, shows the suggestion list and sends a new query,
        // so each edit triggers a request. Empty text restores the history view but leaves old
        // suggestions in the hidden list.
        String keyword = editable.toString();
        if (keyword.length() > 0) {
            mLlHistory.setVisibility(View.GONE);
            mLvSearchHistory.setVisibility(View.GONE);
            mLvSearchAddress.setVisibility(View.VISIBLE);
            mIvSearchClear.setVisibility(View.VISIBLE);
            suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).location(center).keyword(keyword));
        } else {
            mLlHistory.setVisibility(View.VISIBLE);
            mLvSearchHistory.setVisibility(View.VISIBLE);
            mLvSearchAddress.setVisibility(View.GONE);
            mIvSearchClear.setVisibility(View.GONE);
        }
    }

    /**
     * peekDecorView can return null when the window has no decor yet; in that case the keyboard is
     * left alone.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate never reached the point that creates the
        // search instance.
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Setting empty text triggers afterTextChanged, which switches the screen back to
                // the history view.
                mEtSearch.setText("");
                break;
            case R.id.ll_back:
                hideKeyboard();
                SearchAddressActivity.this.finish();
                break;
            case R.id.tv_clean_history:
                // Overwrites the stored history and empties the in-memory list; the size check
                // then hides the labels, and the notify clears the rows.
                UserInfoPrefs.putValue(this, "searchHistory", "historyList", "");
                historyList.clear();
                if (historyList.size() == 0) {
                    mTvHistory.setVisibility(View.GONE);
                    mTvCleanHistory.setVisibility(View.GONE);
                } else {
                    mTvHistory.setVisibility(View.VISIBLE);
                    mTvCleanHistory.setVisibility(View.VISIBLE);
                }
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        Log.i("搜索结果", new com.google.gson.Gson().toJson(res));
        // Cleared first, so a null or empty result also empties the visible suggestions.
        suggestionList.clear();
        if (res != null && res.getAllSuggestions() != null && res.getAllSuggestions().size() > 0) {
            for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                // Suggestions without a point are dropped, so every selectable entry has
                // coordinates.
                if (info.getPt() != null) {
                    suggestionList.add(info);
                }
            }
        }
        suggestionAdapter.notifyDataSetChanged();
    }
}
