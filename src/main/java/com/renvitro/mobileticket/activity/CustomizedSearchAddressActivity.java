/*
 * Lets the user choose a boarding or alighting address from three lists: saved history,
 * recommended points passed in through the intent, and live Baidu suggestions for the typed text.
 * onCreate restores the history from UserInfoPrefs as JSON and reads the station flag, recommended
 * points, city and enclosure from the intent. It averages every enclosure coordinate into a center
 * that biases suggestion queries. Typing swaps the history and recommend lists for the suggestion
 * list: afterTextChanged sends the request and onGetSuggestionResult refills addressList. Each of
 * the three item clicks moves the pick to the front of the history, saves it, broadcasts it under
 * the package name plus ".searchAddress", and closes.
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
import com.renvitro.mobileticket.adapter.SearchAddressAdapter;
import com.renvitro.mobileticket.adapter.SearchAddressAdapter2;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

public class CustomizedSearchAddressActivity extends Activity implements View.OnClickListener, TextWatcher,
        OnGetSuggestionResultListener {

    @BindView(R.id.nslv_search_address)
    NoScrollListview mLvSearchAddress;
    @BindView(R.id.nslv_search_history)
    NoScrollListview mLvSearchHistory;
    @BindView(R.id.nslv_recommend)
    NoScrollListview mLvRecommend;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search_clear)
    ImageView mIvSearchClear;
    @BindView(R.id.tv_clean_history)
    TextView mTvCleanHistory;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.tv_recommend)
    TextView mTvRecommend;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;

    /**
     * Each adapter wraps the same list object held in the fields below, so those lists are changed
     * in place and the adapter is notified afterwards.
     */
    private SearchAddressAdapter2 addressAdapter;
    private SearchAddressAdapter2 historyAdapter;
    private SearchAddressAdapter recommendAdapter;
    /**
     * Refilled on every suggestion result, and holds only entries that carry a coordinate.
     */
    private List<SuggestionResult.SuggestionInfo> addressList;
    /**
     * Newest first; stored as JSON under file "searchHistory", key "historyList".
     */
    private List<SuggestionResult.SuggestionInfo> historyList;//历史列表
    private List<ChooseFlightData.DataBean.RecommendPointBean> recommendList;//推荐点列表

    private SuggestionSearch suggestionSearch;
    private ChooseFlightData.DataBean.EnclosureBean enclosure;
    private boolean startStation;
    /**
     * Arithmetic mean of all enclosure points, used as the location bias for suggestion queries.
     */
    private LatLng center;
    private String city;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address_customized);
        ButterKnife.bind(this);
        historyList = new ArrayList<>();
        Gson gson = new Gson();
        // The stored value defaults to "" when nothing was saved, and fromJson may then yield
        // null, so the list is copied only when present.
        String historyString = (String) UserInfoPrefs.getValue(this, "searchHistory", "historyList", "");
        List<SuggestionResult.SuggestionInfo> list = gson.fromJson(historyString,
                new TypeToken<List<SuggestionResult.SuggestionInfo>>() {
                }.getType());
        if (list != null) {
            historyList.addAll(list);
        }
        if (historyList.size() == 0) {
            mLlHistory.setVisibility(View.GONE);
            mLvSearchHistory.setVisibility(View.GONE);
        } else {
            mLlHistory.setVisibility(View.VISIBLE);
            mLvSearchHistory.setVisibility(View.VISIBLE);
        }
        //是否是上车点
        startStation = getIntent().getBooleanExtra("IsStartStation", false);
        // The same flag is echoed back in every broadcast so the receiver knows which end of the
        // trip was chosen.
        if (startStation) {
            mTvRecommend.setText("推荐上车点");
        } else {
            mTvRecommend.setText("推荐下车点");
        }
        //推荐点列表
        recommendList = (List<ChooseFlightData.DataBean.RecommendPointBean>) getIntent()
                .getSerializableExtra("recommendList");
        // The recommend section is hidden only when the list is empty; otherwise it keeps its
        // layout visibility.
        if (recommendList.size() == 0) {
            mLlRecommend.setVisibility(View.GONE);
            mLvRecommend.setVisibility(View.GONE);
        }
        city = getIntent().getStringExtra("city");
        //电子围栏
        enclosure = (ChooseFlightData.DataBean.EnclosureBean) getIntent().getSerializableExtra("enclosure");
        //求中心点
        double latSum = 0;
        double lngSum = 0;
        int pointNum = 0;
        if (enclosure.getCircle() != null && enclosure.getCircle().size() > 0) {
            for (ChooseFlightData.DataBean.CircleBean circle : enclosure.getCircle()) {
                latSum = latSum + circle.getPoint().getLat();
                lngSum = lngSum + circle.getPoint().getLng();
                pointNum++;
            }
        }
        if (enclosure.getPolygon() != null && enclosure.getPolygon().size() > 0) {
            for (ChooseFlightData.DataBean.PolygonBean polygon : enclosure.getPolygon()) {
                //多边形坐标点
                List<LatLng> points = new ArrayList<>();
                for (ChooseFlightData.DataBean.PointBean point : polygon.getVertices()) {
                    latSum = latSum + point.getLat();
                    lngSum = lngSum + point.getLng();
                    pointNum++;
                    points.add(new LatLng(point.getLat(), point.getLng()));
                }
            }
        }
        if (enclosure.getRectangle() != null && enclosure.getRectangle().size() > 0) {
            for (ChooseFlightData.DataBean.RectangleBean rectangle : enclosure.getRectangle()) {
                for (ChooseFlightData.DataBean.PointBean point : rectangle.getVertices()) {
                    latSum = latSum + point.getLat();
                    lngSum = lngSum + point.getLng();
                    pointNum++;
                }
            }
        }
        // With no points at all, both averages are 0.0/0, which is NaN.
        center = new LatLng(latSum / pointNum, lngSum / pointNum);
        addressList = new ArrayList<>();
        historyAdapter = new SearchAddressAdapter2(this, historyList);
        addressAdapter = new SearchAddressAdapter2(this, addressList);
        recommendAdapter = new SearchAddressAdapter(this, recommendList);
        mLvSearchHistory.setAdapter(historyAdapter);
        mLvSearchAddress.setAdapter(addressAdapter);
        mLvRecommend.setAdapter(recommendAdapter);
        mEtSearch.addTextChangedListener(this);
        // Released in onDestroy; results arrive through onGetSuggestionResult on this activity.
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        mLlBack.setOnClickListener(this);
        mTvCleanHistory.setOnClickListener(this);
        mIvSearchClear.setOnClickListener(this);
        //搜索结果点击
        mLvSearchAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes addressList directly because that is the list the adapter
                // shows.
                SuggestionResult.SuggestionInfo info = addressList.get(position);
                //判断是否历史记录里面有重复的，如果有只取一个
                boolean repeat = false;
                SuggestionResult.SuggestionInfo repeatKey = null;
                // Matching is by key (the place name) only, so two places with the same name share
                // one history entry; if several match, the last one found is removed.
                for (SuggestionResult.SuggestionInfo info1 : historyList) {
                    if (info1.key.equals(info.key)) {
                        repeat = true;
                        repeatKey = info1;
                    }
                }
                if (repeat && repeatKey != null) {
                    historyList.remove(repeatKey);
                }
                // Index 0 makes the latest pick appear first in the history list.
                historyList.add(0, info);
                if (historyList.size() == 0) {
                    mLlHistory.setVisibility(View.GONE);
                    mLvSearchHistory.setVisibility(View.GONE);
                } else {
                    mLlHistory.setVisibility(View.VISIBLE);
                    mLvSearchHistory.setVisibility(View.VISIBLE);
                }
                hideKeyboard();
                // The history is saved before broadcasting and finishing, so the next time this
                // screen opens it shows the pick.
                UserInfoPrefs.putValue(CustomizedSearchAddressActivity.this, "searchHistory",
                        "historyList", new Gson().toJson(historyList));
                // Any receiver registered for this action gets the chosen SuggestionInfo under
                // "addressInfo".
                Intent intent = new Intent(getPackageName() + ".searchAddress");
                intent.putExtra("IsStartStation", startStation);
                intent.putExtra("addressInfo", info);
                sendBroadcast(intent);
                finish();
            }
        });
        //历史记录点击
        mLvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SuggestionResult.SuggestionInfo info = historyList.get(position);
                // Removing and re-adding at index 0 moves the tapped entry to the front without
                // changing the list size.
                historyList.remove(info);
                historyList.add(0, info);
                if (historyList.size() == 0) {
                    mLlHistory.setVisibility(View.GONE);
                    mLvSearchHistory.setVisibility(View.GONE);
                } else {
                    mLlHistory.setVisibility(View.VISIBLE);
                    mLvSearchHistory.setVisibility(View.VISIBLE);
                }
                hideKeyboard();
                UserInfoPrefs.putValue(CustomizedSearchAddressActivity.this, "searchHistory",
                        "historyList", new Gson().toJson(historyList));
                Intent intent = new Intent(getPackageName() + ".searchAddress");
                intent.putExtra("addressInfo", info);
                intent.putExtra("IsStartStation", startStation);
                sendBroadcast(intent);
                finish();
            }
        });
        //推荐点的点击
        mLvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChooseFlightData.DataBean.RecommendPointBean recommendPointBean = recommendList.get(position);
                // The recommended point is turned into a SuggestionInfo so it can be stored in
                // history and sent under the same "addressInfo" extra as a search result. The
                // coordinates are strings, and a non-numeric one makes Double.valueOf throw
                // NumberFormatException.
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.setKey(recommendPointBean.getStationName());
                info.setAddress(recommendPointBean.getStationAddress());
                info.setPt(new LatLng(Double.valueOf(recommendPointBean.getStationLat()),
                        Double.valueOf(recommendPointBean.getStationLng())));
                //判断是否历史记录里面有重复的，如果有只取一个
                boolean repeat = false;
                SuggestionResult.SuggestionInfo repeatKey = null;
                for (SuggestionResult.SuggestionInfo info1 : historyList) {
                    if (info1.key.equals(info.key)) {
                        repeat = true;
                        repeatKey = info1;
                    }
                }
                if (repeat && repeatKey != null) {
                    historyList.remove(repeatKey);
                }
                historyList.add(0, info);
                if (historyList.size() == 0) {
                    mLlHistory.setVisibility(View.GONE);
                    mLvSearchHistory.setVisibility(View.GONE);
                } else {
                    mLlHistory.setVisibility(View.VISIBLE);
                    mLvSearchHistory.setVisibility(View.VISIBLE);
                }
                UserInfoPrefs.putValue(CustomizedSearchAddressActivity.this, "searchHistory",
                        "historyList", new Gson().toJson(historyList));
                Intent intent = new Intent(getPackageName() + ".searchAddress");
                intent.putExtra("IsStartStation", startStation);
                intent.putExtra("addressInfo", info);
                // Only this path adds the original recommended point, so a receiver can tell a
                // recommended pick from a searched one.
                intent.putExtra("recommendPoint", recommendPointBean);
                sendBroadcast(intent);
                finish();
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
    public void afterTextChanged(Editable s) {
        // Any non-empty text shows only the suggestion list and sends a new request on each edit.
        // Empty text restores history and recommend lists only when they have entries.
        if (s.toString().length() > 0) {
            mLlHistory.setVisibility(View.GONE);
            mLvSearchHistory.setVisibility(View.GONE);
            mLlRecommend.setVisibility(View.GONE);
            mLvRecommend.setVisibility(View.GONE);
            mLvSearchAddress.setVisibility(View.VISIBLE);
            mIvSearchClear.setVisibility(View.VISIBLE);
            // Queries are limited to the intent's city and ranked around the enclosure center.
            suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city)
                    .location(center).keyword(s.toString()));
        } else {
            mLlHistory.setVisibility(historyList.size() == 0 ? View.GONE : View.VISIBLE);
            mLvSearchHistory.setVisibility(historyList.size() == 0 ? View.GONE : View.VISIBLE);
            mLlRecommend.setVisibility(recommendList.size() == 0 ? View.GONE : View.VISIBLE);
            mLvRecommend.setVisibility(recommendList.size() == 0 ? View.GONE : View.VISIBLE);
            mLvSearchAddress.setVisibility(View.GONE);
            mIvSearchClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        Log.i("搜索结果", new Gson().toJson(suggestionResult));
        // Clearing first drops results from earlier keywords. A null or empty result leaves the
        // list empty, and suggestions without a point are skipped because a pick must carry a
        // coordinate.
        addressList.clear();
        if (suggestionResult != null && suggestionResult.getAllSuggestions() != null &&
                suggestionResult.getAllSuggestions().size() > 0) {
            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                if (info.getPt() != null) {
                    addressList.add(info);
                }
            }
        }
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Setting empty text fires afterTextChanged, which hides the suggestion list and
                // brings back the default lists.
                mEtSearch.setText("");
                break;
            case R.id.tv_clean_history:
                // Both the stored copy and the in-memory list are emptied, so the history stays
                // cleared after the screen reopens.
                UserInfoPrefs.putValue(this, "searchHistory", "historyList", "");
                historyList.clear();
                if (historyList.size() == 0) {
                    mLlHistory.setVisibility(View.GONE);
                    mLvSearchHistory.setVisibility(View.GONE);
                } else {
                    mLlHistory.setVisibility(View.VISIBLE);
                    mLvSearchHistory.setVisibility(View.VISIBLE);
                }
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_back:
                hideKeyboard();
                finish();
                break;
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window has no decor view, and there is then no
        // token to hide the keyboard from.
        View v = getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the suggestion search before the activity is torn down, so no callback targets
        // a destroyed activity.
        suggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }
}
