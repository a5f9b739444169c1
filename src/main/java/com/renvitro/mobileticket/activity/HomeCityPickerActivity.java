/*
 * Runs a station picker that works in departure mode when the "cityTitle" extra equals "选择出发地" and
 * in destination mode otherwise. onCreate reads the stored trip history, removes repeated names
 * and keeps up to six stations for a history grid, then fetches the station list for the mode.
 * initCityList builds the side letter index and the header views over the alphabetic list. Typing
 * in the search box sends a server search 200 ms after the last change. A tap on a station, or a
 * broadcast, ends in returnResult, which sets RESULT_OK with a "cityOrStation" extra.
 */
package com.renvitro.mobileticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.HotStationData;
import com.renvitro.mobileticket.entity.HistoryListEntity;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.HistoryPrefs;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zaaach.citypicker.adapter.CityListAdapter;
import com.zaaach.citypicker.adapter.CityOrStationAdapter;
import com.zaaach.citypicker.adapter.ExpandableMainCityAdapter;
import com.zaaach.citypicker.adapter.SearchResultAdapter;
import com.zaaach.citypicker.util.InputMethodUtils;
import com.zaaach.citypicker.model.CityOrStation;
import com.zaaach.citypicker.model.CommonBean;
import com.zaaach.citypicker.model.ExtBean;
import com.zaaach.citypicker.model.FromAddressBean;
import com.zaaach.citypicker.model.ItemsBean;
import com.zaaach.citypicker.model.SearchSiteBean;
import com.zaaach.citypicker.model.ToAddressBean;
import com.zaaach.citypicker.model.TopBean;
import com.zaaach.citypicker.view.SideLetterBar;
import com.zaaach.citypicker.view.WrapHeightGridView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 城市选择页面
 */

public class HomeCityPickerActivity extends BaseActivity implements View.OnClickListener, BaseActivity.OnReloadListener {
    public static final String PICKED_CITY_KEY = "picked_city";

    private ListView cityListView;//城市列表

    private TextView toolbarTitle;
    private ImageView toolbarBack;

    private CityReceiver cityReceiver;
    private List<HotStationData.DataBean> hotStations;
    /**
     * Rebuilt on every search response, and set to null when the search is cancelled.
     */
    private List<ItemsBean> searchResults;
    public CityListAdapter allCityAdapter;
    private SearchResultAdapter searchAdapter;

    private SideLetterBar letterBar;
    public EditText searchEdit;
    private ImageView clearButton;
    private View emptyView;
    private ListView searchResultList;

    private TextView noSearchResultText;
    private Context context = this;
    /**
     * Feeds the alphabetic body of the list. Both loaders append to it rather than replace it.
     */
    public List<CommonBean> hotCities = new ArrayList<>();
    /**
     * At most six stations, taken backwards from the end of the stored history list.
     */
    public List<CityOrStation> historyStations = new ArrayList<>();
    /**
     * Each group becomes one header view below the history header. Only the departure load fills
     * it.
     */
    public List<TopBean> topGroups = new ArrayList<>();
    /**
     * Side index labels, in the same order as the list rows: the history header, then one per top
     * group, then one per hotCities entry. The position from the letter bar goes straight to
     * setSelection.
     */
    private List<String> letters = new ArrayList<>();
    /**
     * Decides the mode throughout the class. It must be present in the intent, because onCreate
     * calls equals on it.
     */
    private String title;
    /**
     * Set only by loadDestinationCities. Its name is used in the texts shown when nothing is
     * found.
     */
    private CityOrStation departureStation;
    /**
     * Read from the same "cityOrStation" extra in onCreate. It is used only to add departure
     * fields to destination searches.
     */
    private CityOrStation pickedStation;
    Handler handler = new Handler();
    /**
     * The pending debounced search, kept so the next keystroke can cancel it.
     */
    Runnable searchRunnable;
    private TextView searchCancelView;
    /**
     * One flag shared by every top group's show-more toggle. A click updates only the adapter and
     * arrow of the group that was clicked.
     */
    private boolean expanded = false;

    private LinearLayout noPlaceLayout;
    private TextView noPlaceText;

    /**
     * 加载出发地列表
     */
    private void loadDepartureCities() {
        // Results are appended to topGroups and hotCities, and initCityList builds the letter
        // index and list from them. The progress dialog shown here is dismissed at the end of
        // initCityList or in onError.
        showProgressDialog(false);
        Map<String, String> params = new HashMap<>();
        // Every request in this class sends opSource "3".
        params.put("opSource", "3");
        ApiRequests.getDepartureList(HomeCityPickerActivity.this, params)
                .execute(new BaseStringCallback(context, "新接口获取出发地") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (!TextUtils.isEmpty(response)) {
                            FromAddressBean bean = new Gson().fromJson(response, FromAddressBean.class);
                            // Code "1" means success. Anything else shows the error state and the
                            // server's message.
                            if (bean.code.equals("1")) {
                                setPageState(PageState.NORMAL);
                                topGroups.addAll(bean.getData().getTop());
                                hotCities.addAll(bean.getData().getCommon());
                                initCityList();
                            } else {
                                dismissProgressDialog();
                                setPageState(PageState.ERROR);
                                ToastUtil.showToast(context, bean.getMsg());
                            }
                        } else {
                            dismissProgressDialog();
                            setPageState(PageState.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissProgressDialog();
                        setPageState(PageState.ERROR);
                    }
                });
    }

    /**
     * Called from the history grid, the top group lists and CityReceiver. The keyboard is hidden
     * before the activity is passed to the application's removeActivity.
     */
    private void returnResult(CityOrStation cityOrStation) {
        Intent intent = new Intent();
        intent.putExtra("cityOrStation", cityOrStation);
        setResult(RESULT_OK, intent);
        if (InputMethodUtils.isSoftInputActive(this)) {
            InputMethodUtils.hideSoftInput(searchEdit, this);
        }
        mApplication.getInstance().removeActivity(this);

    }


    private View buildHistoryView() {
        View view = View.inflate(this, R.layout.cp_view_history_city, null);
        // An empty history header is still added to the list, so it keeps position 0, where the
        // first letter label points. It is hidden and sized 0×1.
        if (historyStations.size() <= 0) {
            view.setVisibility(View.GONE);
            view.setLayoutParams(new AbsListView.LayoutParams(0, 1));
        } else {
            GridView gridHotCity = (WrapHeightGridView) view.findViewById(R.id.gridview_hot_city);
            gridHotCity.setAdapter(new CityOrStationAdapter(this, historyStations));
            gridHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid adapter is built from historyStations, so the grid position indexes
                    // that list directly.
                    CityOrStation thisCityName = historyStations.get(position);
                    returnResult(thisCityName);
                }
            });

        }
        return view;
    }

    private View buildTopCityView(final TopBean topBean) {
        final View view = View.inflate(this, R.layout.cp_view_main_city, null);
        final LinearLayout showMoreLayout = view.findViewById(R.id.ll_show_more);
        TextView title = view.findViewById(R.id.tv_title);
        final ImageView showMoreImg = view.findViewById(R.id.iv_show_more);
        // The adapter takes the shared expanded flag as it is at build time. Later toggles reach
        // it through setShowMore(expanded).
        final ExpandableMainCityAdapter expandableMainCityAdapter = new ExpandableMainCityAdapter(this, topBean.getItems(), expanded, topBean.getDisplay());
        ListView listView = view.findViewById(R.id.lv_main_city);
        title.setText(topBean.getTitle());
        // A display value of -1 turns off the show-more control for this group. Any other value
        // shows it, with the arrow matching the current shared flag.
        if (topBean.getDisplay() == -1) {
            showMoreLayout.setVisibility(View.GONE);
        } else {
            showMoreLayout.setVisibility(View.VISIBLE);
            if (expanded) {
                showMoreImg.setImageResource(R.mipmap.icon_up);
            } else {
                showMoreImg.setImageResource(R.mipmap.icon_down);
            }
        }
        // An empty group is hidden in the same way as an empty history header, so its list
        // position and letter label still match.
        if (topBean.getItems().size() <= 0) {
            view.setVisibility(View.GONE);
            showMoreLayout.setVisibility(View.GONE);
            view.setLayoutParams(new AbsListView.LayoutParams(0, 1));
        } else {
            view.setVisibility(View.VISIBLE);
            listView.setAdapter(expandableMainCityAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ItemsBean items = topBean.getItems().get(position);
                    // The item's type is turned into a String because the CityOrStation
                    // constructor takes the type as text.
                    CityOrStation cityOrStation = new CityOrStation(items.getId(), items.getName(), items.getType() + "", items.getCode());
                    returnResult(cityOrStation);
                }
            });
        }

        showMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    expanded = false;
                    showMoreImg.setImageResource(R.mipmap.icon_down);
                    // Position 1 is the first top group header, since the history header always
                    // sits at 0. Collapsing a group scrolls back to it.
                    cityListView.setSelection(1);

                } else {
                    expanded = true;
                    showMoreImg.setImageResource(R.mipmap.icon_up);
                }
                expandableMainCityAdapter.setShowMore(expanded);
            }
        });
        return view;
    }

    private void initCityList() {
        //构建侧边索引
        if (historyStations.size() > 0) {
            // A blank label takes index 0 when there is no history, so later labels still match
            // the header positions.
            letters.add(0, "历史");
        } else {
            letters.add(0, "");
        }

        if (topGroups.size() > 0) {
            for (TopBean topBean : topGroups) {
                // Each group title is shortened to its first two characters. Titles must be at
                // least two characters long, or substring throws.
                letters.add(topBean.getTitle().substring(0, 2));
            }
        }

        if (hotCities.size() > 0) {
            for (CommonBean commonBean : hotCities) {
                // One upper-cased label per common group, matching one row per entry in the list
                // body.
                letters.add(commonBean.getTitle().toUpperCase());
            }
        }
        TextView overlay = findViewById(R.id.tv_letter_overlay);
        letterBar = findViewById(R.id.side_letter_bar);
        letterBar.setLetters(letters, letterBar.getHeight());
        letterBar.setOverlay(overlay);
        letterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter, int position) {
                //滚动到城市列表对应字母的位置
                cityListView.setSelection(position);
            }
        });


        ViewGroup.LayoutParams params = letterBar.getLayoutParams();
        // The bar's current height is split into 26 equal slots, and only as many slots as there
        // are labels are kept. Example: a 780 px bar with 10 labels gives 780 / 26 = 30, then 30 ×
        // 10 = 300 px. Integer division truncates before the multiply.
        params.height = letterBar.getHeight() / 26 * letters.size();
        letterBar.setLayoutParams(params);
        letterBar.setVisibility(View.VISIBLE);

        allCityAdapter = new CityListAdapter(HomeCityPickerActivity.this, hotCities);
        // Headers are added before setAdapter, which older platform versions require. The order,
        // history first and then top groups, must stay in step with the letters list.
        cityListView.addHeaderView(buildHistoryView());
        for (TopBean topBean : topGroups) {
            cityListView.addHeaderView(buildTopCityView(topBean));
        }
        cityListView.setAdapter(allCityAdapter);
        // Dismisses the dialog shown by loadDepartureCities. On the destination path the dialog
        // has already been dismissed.
        dismissProgressDialog();
    }

    /**
     * Keeps the first occurrence of each string and removes later equal ones in place. Example:
     * ["A","B","A"] becomes ["A","B"].
     */
    public List removeDuplicateStrings(List<String> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }

        return list;
    }

    /**
     * When a later entry has the same departure name, the earlier one is removed and index i is
     * checked again, so the last occurrence survives. Example: names [X,Y,X] become [Y,X].
     */
    public List removeDuplicateFromStations(List<HistoryListEntity> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getFrom().getName().equals(list.get(i).getFrom().getName())) {
                    list.remove(i);
                    i--;
                    break;
                }
            }
        }

        return list;
    }

    /**
     * Same as removeDuplicateFromStations, but compares destination names.
     */
    public List removeDuplicateToStations(List<HistoryListEntity> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getTo().getName().equals(list.get(i).getTo().getName())) {
                    list.remove(i);
                    i--;
                    break;
                }
            }
        }

        return list;
    }

    /**
     * Each returned item gets a pinyinType from a case-insensitive contains check against the
     * keyword. A match on the name gives 1, on the abbreviation 3, and on the pinyin with commas
     * removed 2. Example: keyword "jing" and pinyin "bei,jing" give "beijing", so the type is 2.
     */
    private void showSearchResults(SearchSiteBean searchSiteBean, String keyword) {
        if (searchSiteBean.getData() != null) {
            searchResults = new ArrayList<>();
            // Every branch below adds either the item or a new ItemsBean built from it, so the
            // checks only assign match types.
            for (ItemsBean searchStationBean : searchSiteBean.getData()) {
                if (searchStationBean.getName() != null && searchStationBean.getName().toLowerCase().contains(keyword.toLowerCase())) {
                    searchStationBean.setPinyinType(1);
                    searchResults.add(searchStationBean);
                } else if (searchStationBean.getAbbr() != null && searchStationBean.getAbbr().toLowerCase().contains(keyword.toLowerCase())) {
                    searchStationBean.setPinyinType(3);
                    searchResults.add(searchStationBean);
                } else if (searchStationBean.getPinyin() != null && searchStationBean.getPinyin().replace(",", "").toLowerCase().contains(keyword.toLowerCase())) {
                    searchStationBean.setPinyinType(2);
                    searchResults.add(searchStationBean);
                } else {
                    // For an item with no direct match, each ext is kept with its own match test.
                    // The new bean's pinyinType ends up set by the last ext in the loop.
                    if (searchStationBean.getExt() != null && searchStationBean.getExt().size() > 0) {
                        ItemsBean newSearchStationBean = new ItemsBean(searchStationBean);
                        List<ExtBean> newList = new ArrayList<>();
                        for (ExtBean ext : searchStationBean.getExt()) {
                            if (ext.getName().toLowerCase().contains(keyword.toLowerCase())) {
                                newSearchStationBean.setPinyinType(1);
                                newList.add(ext);
                            } else if (ext.getAbbr().toLowerCase().contains(keyword.toLowerCase())) {
                                newSearchStationBean.setPinyinType(3);
                                newList.add(ext);
                            } else if (ext.getPinyin().replace(",", "").toLowerCase().contains(keyword.toLowerCase())) {
                                newSearchStationBean.setPinyinType(2);
                                newList.add(ext);
                            } else {
                                newSearchStationBean.setPinyinType(0);
                                newList.add(ext);
                            }
                        }
                        if (newList.size() > 0) {
                            newSearchStationBean.setExt(newList);
                            searchResults.add(newSearchStationBean);
                        }
                    } else {
                        searchStationBean.setPinyinType(0);
                        searchResults.add(searchStationBean);
                    }
                }
            }
        }
        // Any search response hides the layout for an empty destination list.
        noPlaceLayout.setVisibility(View.GONE);
        // Covers a null data list as well as an empty one.
        if (searchSiteBean.getData() == null || searchSiteBean.getData().size() <= 0 || searchResults == null || searchResults.size() == 0) {
            if (title.equals("选择出发地")) {
                noSearchResultText.setText("暂无“" + keyword + "”出发的线路");
            } else {
                // Destination mode first uses a tip stored under "ConfigInfo_yq". The
                // departure-based text is used only when that tip is empty.
                String text = (String) UserInfoPrefs.getValue(HomeCityPickerActivity.this, "ConfigInfo_yq", "stationLisTip", "");
                if (!TextUtils.isEmpty(text)) {
                    noSearchResultText.setText(text);
                } else {
                    noSearchResultText.setText("暂无“" + departureStation.getName() + "-" + keyword + "”的线路");
                }
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // The keyword is passed along with the results so the adapter receives it too.
            searchAdapter.updateData(searchResults, keyword);
        }
    }


    private void searchDepartureCities(final String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("opSource", "3");
        params.put("key", keyword);
        ApiRequests.searchFromSite(HomeCityPickerActivity.this, params)
                .execute(new BaseStringCallback(context, "搜索出发地点") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // The response is parsed without an empty check, unlike the list loaders.
                        SearchSiteBean searchSiteBean = new Gson().fromJson(response, SearchSiteBean.class);
                        showSearchResults(searchSiteBean, keyword);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        setPageState(PageState.ERROR);
                    }
                });
    }

    private void searchDestinationCities(final String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("opSource", "3");
        params.put("key", keyword);
        // Departure fields are added only when the intent supplied a station.
        if (pickedStation != null) {
            params.put("departureId", pickedStation.getId());
            params.put("departureName", pickedStation.getName());
            params.put("departureType", pickedStation.getType());
            params.put("departureCode", pickedStation.getCode());
        }
        ApiRequests.searchToSite(HomeCityPickerActivity.this, params)
                .execute(new BaseStringCallback(context, "搜索目的地") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        SearchSiteBean searchSiteBean = new Gson().fromJson(response, SearchSiteBean.class);
                        showSearchResults(searchSiteBean, keyword);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        setPageState(PageState.ERROR);
                    }
                });

    }

    private void loadDestinationCities() {
        // Also read from the "cityOrStation" extra. Only its non-empty fields are sent as
        // departure parameters.
        departureStation = (CityOrStation) getIntent().getSerializableExtra("cityOrStation");
        showProgressDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("opSource", "3");
        if (departureStation != null) {
            if (departureStation.getName() != null && !departureStation.getName().equals("")) {
                params.put("departureName", departureStation.getName());
            }
            if (departureStation.getId() != null && !departureStation.getId().equals("")) {
                params.put("departureId", departureStation.getId());
            }
            if (departureStation.getType() != null && !departureStation.getType().equals("")) {
                params.put("departureType", departureStation.getType());
            }
            if (departureStation.getCode() != null && !departureStation.getCode().equals("")) {
                params.put("departureCode", departureStation.getCode());
            }
        }
        ApiRequests.getBusDestinationList(context, params)
                .execute(new BaseStringCallback(context, "获取目的地") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // On this path the dialog is dismissed before parsing, so error branches
                        // below don't need to dismiss it.
                        dismissProgressDialog();
                        if (!TextUtils.isEmpty(response)) {
                            ToAddressBean bean = new Gson().fromJson(response, ToAddressBean.class);
                            if (bean.code.equals("1")) {
                                setPageState(PageState.NORMAL);
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    hotCities.addAll(bean.getData());
                                    initCityList();
                                } else {
                                    // Setting this text also matters later: afterTextChanged shows
                                    // the layout again only when this text is non-empty.
                                    noPlaceText.setText("暂无“" + departureStation.getName() + "”出发的目的地");
                                    noPlaceLayout.setVisibility(View.VISIBLE);

                                }
                            } else {
                                setPageState(PageState.ERROR);
                                ToastUtil.showToast(context, bean.getMsg());
                            }
                        } else {
                            setPageState(PageState.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissProgressDialog();
                        setPageState(PageState.ERROR);
                    }
                });
    }

    /**
     * Orders CommonBean entries by the natural String order of their titles.
     */
    private class CommonBeanComparator implements Comparator<CommonBean> {

        @Override
        public int compare(CommonBean lhs, CommonBean rhs) {
            return lhs.getTitle().compareTo(rhs.getTitle());
        }
    }


    private void initViews() {
        noPlaceLayout = findViewById(R.id.state_layout_noplace);
        noPlaceText = findViewById(R.id.state_layout_noplace_tv);
        cityListView = findViewById(R.id.listview_all_city);
        noSearchResultText = findViewById(R.id.cp_view_no_search_tv);
        searchEdit = findViewById(R.id.et_search_ykx);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text hides the search views. The "no destination" layout returns
                // only if the destination load found nothing.
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.GONE);
                    if (!StringUtils2.isEmptyObject(noPlaceText.getText().toString())) {
                        noPlaceLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.VISIBLE);
                    // 输入变化后延迟搜索，只保留最后一次
                    if (searchRunnable != null) {
                        handler.removeCallbacks(searchRunnable);
                    }
                    searchRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The runnable reads the current text rather than the Editable from
                            // this change. It checks again for empty text, since the box may have
                            // been cleared after posting.
                            if (!StringUtils2.isEmptyObject(searchEdit.getText().toString())) {
                                if (title.equals("选择出发地")) {
                                    searchDepartureCities(searchEdit.getText().toString());
                                } else {
                                    searchDestinationCities(searchEdit.getText().toString());
                                }
                            }
                        }
                    };
                    handler.postDelayed(searchRunnable, 200);

                }
            }

        });
        searchEdit.setOnClickListener(this);

        //搜索结果列表

        searchAdapter = new SearchResultAdapter(this, null);
        emptyView = findViewById(R.id.cp_empty_view);
        searchResultList = findViewById(R.id.listview_search_result);
        searchResultList.setAdapter(searchAdapter);
        clearButton = findViewById(R.id.iv_search_clear);
        searchCancelView = findViewById(R.id.tv_search_cancel);
        clearButton.setOnClickListener(this);
        searchCancelView.setOnClickListener(this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        // Relies on title having been read in onCreate before initViews runs.
        toolbarTitle.setText(title);
        toolbarBack = findViewById(R.id.toolbar_back_iv);
        toolbarBack.setOnClickListener(this);
    }

    /**
     * 重新加载
     */
    @Override
    public void reload() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            setPageState(PageState.NORMAL);
            // Once the list has been built, reload only restores the normal state. This stops
            // headers and groups from being added a second time.
            if (allCityAdapter != null) {
                return;
            }
            if (title.equals("选择出发地")) {
                loadDepartureCities();
            } else {
                loadDestinationCities();
            }
        } else {
            setPageState(PageState.NONETWORK);
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.et_search_ykx) {
            searchCancelView.setVisibility(View.VISIBLE);


        } else if (viewId == R.id.iv_search_clear) {
            searchEdit.setText("");
        } else if (viewId == R.id.toolbar_back_iv) {
            if (InputMethodUtils.isSoftInputActive(HomeCityPickerActivity.this)) {
                InputMethodUtils.hideSoftInput(searchEdit, this);
            }
            finish();
        } else if (viewId == R.id.tv_search_cancel) {
            // Clearing the text runs afterTextChanged's empty branch. Any pending search then sees
            // empty text and sends nothing.
            searchEdit.setText("");
            clearButton.setVisibility(View.GONE);
            searchCancelView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            searchResults = null;
            if (InputMethodUtils.isSoftInputActive(HomeCityPickerActivity.this)) {
                InputMethodUtils.hideSoftInput(searchEdit, this);
            }
        }
    }

    /**
     * A broadcast with the action "<package>.resultCityList" and a "cityOrStation" extra completes
     * the picker as a tap would.
     */
    class CityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            CityOrStation cityOrStation = (CityOrStation) intent.getSerializableExtra("cityOrStation");
            returnResult(cityOrStation);

        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_activity_city_list);
        mApplication.getInstance().addActivity(this);
        cityReceiver = new CityReceiver();
        // Registered here and unregistered in onDestroy.
        registerReceiver(cityReceiver, new IntentFilter(getPackageName() + ".resultCityList"));
        // Both extras must be read before initViews, which shows the title in the toolbar.
        title = getIntent().getStringExtra("cityTitle");
        pickedStation = (CityOrStation) getIntent().getSerializableExtra("cityOrStation");
        initViews();
        List<HistoryListEntity> historyList = new HistoryPrefs(this, "historyList").getHistoryList("historyList");
        if (title.equals("选择出发地")) {
            // Duplicates are removed first, so each departure name appears at most once among the
            // stations taken below.
            removeDuplicateFromStations(historyList);
            if (historyList.size() > 0) {
                // Walks backwards from the end of the list and takes at most six. Example: with 8
                // entries, indices 7 down to 2 are taken, six stations in all.
                if (historyList.size() >= 6) {
                    for (int i = historyList.size() - 1; i >= historyList.size() - 6; i--) {
                        historyStations.add(historyList.get(i).getFrom());
                    }
                } else {
                    for (int i = historyList.size() - 1; i >= 0; i--) {
                        historyStations.add(historyList.get(i).getFrom());
                    }
                }
            }
        } else {
            removeDuplicateToStations(historyList);
            if (historyList.size() > 0) {
                // Uses > 6 where the departure branch uses >= 6. With exactly six entries, both
                // branches take all six.
                if (historyList.size() > 6) {
                    for (int i = historyList.size() - 1; i >= historyList.size() - 6; i--) {
                        historyStations.add(historyList.get(i).getTo());
                    }
                } else {
                    for (int i = historyList.size() - 1; i >= 0; i--) {
                        historyStations.add(historyList.get(i).getTo());
                    }
                }
            }
        }
        if (title.equals("选择出发地")) {
            setTitleBar(true, "选择出发地");
        } else {
            setTitleBar(true, "选择目的地");
        }
        setReloadInterface(this);
        // The first load follows the same network check and mode choice as reload.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (title.equals("选择出发地")) {
                loadDepartureCities();
            } else {
                loadDestinationCities();
            }
        } else {
            setPageState(PageState.NONETWORK);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cityReceiver);
        ImmersionBar.with(this).destroy();
    }


}
