/*
 * Lets the user search places by keyword and pick one, which goes back to the caller as a
 * LocationInfo extra with result code 1. Each edit of the search box starts a city POI search; its
 * callback filters the results into PoiAdapter, and a tapped row goes through onPoiSelected.
 * Recent picks and the saved home and company places are kept in CacheStore as pipe-joined strings
 * of five fields per place, written by locationToString and poiToString and read back by
 * parseLocation and parsePois. The pendingTarget mode decides whether a pick is returned or stored
 * as home or company while the page stays open. setupList runs from initData and again on every
 * onResume, so caches are reloaded and the adapter is rebuilt each time.
 */
package com.renvitro.mobileticket.netcar.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.NetworkUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorInfo;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter2.PoiAdapter;
import com.renvitro.mobileticket.base.BaseActivity;
import com.renvitro.mobileticket.baseview.RecyclerDividerDecoration;
import com.renvitro.mobileticket.entity.LocationInfo;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.CacheStore;
import com.renvitro.mobileticket.utils.DensityUtils;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索页面
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener, TextWatcher, OnGetPoiSearchResultListener {

    /**
     * Cache key for the recent picks; its value holds up to ten places of five fields each, all
     * joined by pipes.
     */
    public static final String INPUT_ADDRESS_KEY = "InputAddress_v2_1_0";

    private static String TAG = "AddressActivity";


    @BindView(R.id.Address_Button_Cancel)
    TextView AddressButtonCancel; //返回按钮
    @BindView(R.id.Address_Button_City)
    TextView AddressButtonCity;
    /**
     * Starts out over the cached recent picks; onGetPoiResult either gives it new data or replaces
     * it with a new adapter.
     */
    private PoiAdapter poiAdapter;
    /**
     * Place that is filled in and finally returned; setupList takes it from the LocationInfo
     * extra, or builds it holding only the City extra.
     */
    private LocationInfo currentLocation;


    private RecyclerView resultList;  //结果列表布局
    private EditText addressEdit;   //搜索编辑框

    private PoiSearch poiSearch;   //搜索实例
    private PoiCitySearchOption citySearchOption;
    private List<PoiInfo> cachedPois;  //缓存的历史地址搜索记录
    @BindView(R.id.Address_Button_Delete)
    ImageView addresButtonDelete;
    private String keyword;  //当前搜索关键字
    /**
     * 101 when a LocationInfo extra came in, 115 otherwise; only 101 makes onPoiSelected write the
     * recent-pick history.
     */
    private int requestCode;   // 传递过来的标示码

    private CacheStore cacheStore;   //缓存


    @BindView(R.id.address_text_home_name)
    TextView addressTextHomeName;  //家庭地址名称
    @BindView(R.id.address_text_home_addr)
    TextView addressTextHomeAddr; //家庭地址详细
    private LocationInfo homeLocation; //家庭地址
    @BindView(R.id.address_layout_home)
    LinearLayout addressLayoutHome;  //家庭地址标签布局
    @BindView(R.id.address_text_company_name)
    TextView addressTextCompanyName;  //公司地址名称
    @BindView(R.id.address_text_company_addr)
    TextView addressTextCompanyAddr; //公司地址
    private LocationInfo companyLocation;  //公司地址
    @BindView(R.id.address_layout_common)
    LinearLayout addressLayoutCommon;   //常用地址布局
    @BindView(R.id.address_layout_company)
    LinearLayout addressLayoutCompany;   //公司地址布局

    /**
     * Filled by onGetPoiResult after entries with no coordinates or outside the fixed city name
     * are dropped.
     */
    private List<PoiInfo> searchResults;   //开始搜索后才显示的搜索结果

    /**
     * Each key holds one five-field string from locationToString, read back with parseLocation.
     */
    public static final String HOME_KEY = "home_v2_1_0";
    public static final String COMPANY_KEY = "company_v2_1_0";

    private static final int MODE_NONE = 0;
    private static final int MODE_HOME = 1;
    private static final int MODE_COMPANY = 2;
    private static final int MODE_DIRECT = 3; //直接返回



    /**
     * MODE_HOME or MODE_COMPANY is set when an empty shortcut is tapped, so the next pick is saved
     * there; MODE_DIRECT is set when no LocationInfo extra came in and makes every pick return at
     * once.
     */
    private int pendingTarget = MODE_NONE;   // 设置标签


    /**
     * 读取缓存并初始化列表
     */
    private void setupList() {

        // Rereads all three cached values on each call, so a home or company place saved earlier
        // still shows after onResume.
        cacheStore = CacheStore.from(this);

        cachedPois = parsePois(cacheStore.getString(INPUT_ADDRESS_KEY));

        //读取缓存的家、公司地址
        homeLocation = parseLocation(cacheStore.getString(HOME_KEY));
        companyLocation = parseLocation(cacheStore.getString(COMPANY_KEY));

        //更新家 、公司地址
        showHomeLocation(homeLocation);  //显示家庭地址
        showCompanyLocation(companyLocation);//显示公司地址


        resultList.setLayoutManager(new LinearLayoutManager(this));

        //有缓存记录时传入true
        if (cachedPois != null && cachedPois.size() > 0) {
            // A non-empty cache passes true to the adapter as its has-stored-data flag; a null or
            // empty cache passes false.
            poiAdapter = new PoiAdapter(this, cachedPois, true);
        } else {
            poiAdapter = new PoiAdapter(this, cachedPois, false);
        }


        resultList.setAdapter(poiAdapter);

        // With a LocationInfo extra, picks go into history; without one only a city is known, so
        // the home/company bar is hidden and any pick returns directly.
        if (getIntent().hasExtra("LocationInfo")) {
            currentLocation = getIntent().getParcelableExtra("LocationInfo");
            requestCode = 101;
        } else {
            //标示码 115 时不保存搜索记录
            requestCode = 115;
            currentLocation = new LocationInfo();
            currentLocation.setCity(getIntent().getStringExtra("City"));
            addressLayoutCommon.setVisibility(View.GONE);
            pendingTarget = MODE_DIRECT;
        }

        poiAdapter.setOnItemClickListener(new PoiAdapter.OnPoiClickListener() {
            @Override
            public void onPoiClick(View view, int position, PoiInfo poiInfo) {

                onPoiSelected(poiInfo);

            }
        });

        // getParcelableExtra may yield null, so the city label is only set when a location exists.
        if (currentLocation != null) {
            AddressButtonCity.setText(currentLocation.getCity());//搜索城市
        }

    }


    /**
     * Looks up the edit box and result list, which have no binding annotations, and registers this
     * activity as the TextWatcher so that each edit starts a search.
     */
    private void findViews() {

        AddressButtonCity = findViewById(R.id.Address_Button_City);
        addressEdit = findViewById(R.id.Address_Edit_Address);
        AddressButtonCancel = findViewById(R.id.Address_Button_Cancel);
        addressEdit.setSelectAllOnFocus(true);
        addressEdit.addTextChangedListener(this);

        resultList = findViewById(R.id.Address_Recycler_Search);


    }

    /**
     * 位置信息序列化为String
     *
     * @param locationInfo 位置信息
     * @return 用|作为分隔符的字符串
     */
    private String locationToString(LocationInfo locationInfo) {
        // Field order must match parseLocation; a value holding a pipe would shift the fields when
        // read back.
        return locationInfo.getPoiName()+"|"
                +locationInfo.getAddress()+"|"
                +locationInfo.getCity()+"|"
                +locationInfo.getLat()+"|"
                +locationInfo.getLng();
    }


    /**
     * POI信息序列化为String
     *
     * @param poi POI点信息
     * @return 用|作为分隔符的字符串
     */
    private String poiToString(PoiInfo poi) {
        // Same five-field layout as locationToString so parsePois can read it; poi.location must
        // be non-null.
        return poi.name +"|"
                + poi.address +"|"
                +poi.city+"|"
                + poi.location.latitude+"|"
                +  poi.location.longitude;
    }

    /**
     * 解析位置信息
     *
     * @param str 字符串
     * @return 位置信息
     */
    private LocationInfo parseLocation(String str) {
        // Nothing saved yields null, and showHomeLocation and showCompanyLocation then leave the
        // shortcut's layout text as it is.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        LocationInfo locationInfo= new LocationInfo();

        try {
            String[] strList = str.split("\\|");

            // Fewer than five fields yields null; if a number fails to parse, the exception is
            // caught and the object comes back with only the fields set before it. For example,
            // "Cafe|Road 1|City|29.5|106.5" gives lat 29.5 and lng 106.5.
            if (strList.length < 5) {
                return null;
            }
            locationInfo.setPoiName(strList[0]);
            locationInfo.setAddress(strList[1]);
            locationInfo.setCity(strList[2]);
            locationInfo.setLat(Double.parseDouble(strList[3]));
            locationInfo.setLng(Double.parseDouble(strList[4]));


        }catch (Exception e){
            e.printStackTrace();
        }
        return locationInfo;
    }

    /**
     * 解析POI
     *
     * @param input 字符串
     * @return POI列表
     */
    private List<PoiInfo> parsePois(String input) {
        Log.i(TAG, "获取缓存的地址"+input);
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        List<PoiInfo> poiList = new ArrayList<>();

        //每5段为一个POI，最多读取10个
        try {
            String[] data= input.split("\\|");


            // Steps five fields at a time. Twelve fields give places at 0 and 5, while the group
            // at 10 throws on its third field and is skipped. At most ten groups (index 0 to 9)
            // are read.
            for(int i=0;i<data.length;i=i+5){

                int index = i/5;

                if(index>=10)
                {
                    break;
                }

                try{

                    PoiInfo poi = new PoiInfo();
                    poi.name = data[i];
                    poi.address = data[i+1];
                    poi.city = data[i+2];
                    poi.location = new LatLng(Double.parseDouble(data[i + 3]), Double.parseDouble(data[i + 4]));
                    poiList.add(poi);
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

        }catch(Exception e)
        {
            e.printStackTrace();
        }

        return poiList;
    }


    /**
     * 将最近使用的POI放在第一个，已存在相同的则不再添加，只保存10个
     *
     * @param poiList 缓存列表
     * @param poi     要保存的POI点
     * @return 组装好的字符串
     */
    private String saveRecentPoi(List<PoiInfo> poiList, PoiInfo poi) {
        // If an exception occurs, the string built so far is returned and stored.
        String str = "";
        //如果缓存中不存在，则加入记录
        try {
            boolean isEqual = false;
            // Matches on name and city only, so the same place with other coordinates counts as
            // present; a match stays where it is and is not moved to the front.
            for (PoiInfo poiInfo : poiList) {
                if (poiInfo.name.equals(poi.name) && poiInfo.city.equals(poi.city)) {
                    //poiInfo目标poi 相同 名称 和 城市
                    isEqual = true;
                }
            }
            //目标poi在缓存中不存在则添加, 已有10条时移除最后一条, 再在开始添加
            if (!isEqual) {
                //存储10条

                if (poiList.size() == 10) {
                    // Keeps at most ten by dropping the last entry before inserting; with ten
                    // stored, the new pick becomes index 0 and the old index 9 is gone.
                    poiList.remove(9);
                }

                poiList.add(0, poi);
            }


            // Pipes go between places but not after the last one, so two places give ten fields,
            // which parsePois reads back as two groups.
            for (int i = 0; i < poiList.size(); i++) {
                str += poiToString(poiList.get(i));
                if (i != poiList.size() - 1) {
                    str += "|";
                }
            }
            Log.i(TAG, "保存缓存地址" + str);
        }catch (Exception e){
            e.printStackTrace();

        }


        return str;
    }

    /**
     * Swaps the shortcut backgrounds while pressed; returning false leaves the event unconsumed,
     * so the click listener still runs.
     */
    private void setupTouchHighlights() {
        //增加点按变色
        addressLayoutHome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        addressLayoutHome.setBackgroundResource(R.drawable.address_press);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        addressLayoutHome.setBackgroundResource(R.drawable.address_normal);
                        break;
                    }
                }
                return false;
            }
        });

        addressLayoutCompany.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        addressLayoutCompany.setBackgroundResource(R.drawable.address_press);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    // The company handler also resets on ACTION_OUTSIDE, which the home handler
                    // does not list.
                    case MotionEvent.ACTION_OUTSIDE:
                    {
                        addressLayoutCompany.setBackgroundResource(R.drawable.address_normal);
                        break;
                    }
                }
                return false;
            }
        });
    }

    //移除没有位置信息的POI
    private List<PoiInfo> removeNullLocations(List<PoiInfo> allPois) {

        PoiInfo temp;
        //if location is null
        //remove it from list
        for (int i = 0; i < allPois.size(); i++) {
            temp = allPois.get(i);
            if (temp.location == null) {
                // Removes in place and steps i back so the element that shifted into slot i is
                // checked too; the caller's list itself is changed and returned.
                allPois.remove(i);
                i--;
            }
        }
        return allPois;

    }


    //显示家庭地址
    private void showHomeLocation(LocationInfo location) {

        if (location != null) {
            addressTextHomeName.setText(location.getPoiName());
            addressTextHomeAddr.setText(location.getAddress());
            addressTextHomeAddr.setVisibility(View.VISIBLE);
            // Clearing the box runs afterTextChanged, which empties any results shown in the
            // adapter.
            addressEdit.setText("");
        }
    }

    public void showCompanyLocation(LocationInfo location) {
        if (location != null) {
            addressTextCompanyName.setText(location.getPoiName());
            addressTextCompanyAddr.setText(location.getAddress());
            addressTextCompanyAddr.setVisibility(View.VISIBLE);
            addressEdit.setText("");
        }
    }

    /**
     * Copies the pick into currentLocation, blanks district, street and number, records history,
     * then either stores it as home or company and stays, or returns it. Nothing happens when
     * currentLocation is null.
     */
    private void onPoiSelected(PoiInfo poi) {
        if (currentLocation == null) {
            return;
        }

        currentLocation.setPoiName(poi.name);
        Log.i(TAG, "OnItemClick: name" + poi.name);
        currentLocation.setAddress(poi.address);
        currentLocation.setLat(poi.location.latitude);
        currentLocation.setLng(poi.location.longitude);
        currentLocation.setDistrict("");
        currentLocation.setStreet("");
        currentLocation.setCity(poi.city);
        currentLocation.setStreetNumber("");
        currentLocation.setPoiList(null);

        if (cachedPois == null) {
            cachedPois = new ArrayList<>();
        }

        // saveRecentPoi changes cachedPois in place, so the in-memory list and the stored string
        // stay in step.
        if (requestCode == 101) {
            cacheStore.putString(INPUT_ADDRESS_KEY, saveRecentPoi(cachedPois, poi));
        }

        if (pendingTarget != MODE_NONE) {

            switch (pendingTarget) {
                case MODE_HOME:
                    // homeLocation is a separate copy of currentLocation, so a later selection does
                    // not change it. The cached string is the same copy taken at this point.
                    String home = locationToString(currentLocation);
                    homeLocation = parseLocation(home);
                    pendingTarget = MODE_NONE;
                    showHomeLocation(homeLocation);
                    //缓存起来
                    CacheStore.from(AddressActivity.this)
                            .putString(HOME_KEY, home);
                    //将底栏显示出来
                    addressLayoutCommon.setVisibility(View.VISIBLE);
                    return;
                // Saves the same five fields as the home case, but shows the row from
                // currentLocation rather than the parsed copy.
                case MODE_COMPANY:
                    //直接保存
                    String company = locationToString(currentLocation);
                    companyLocation = parseLocation(company);
                    pendingTarget = MODE_NONE;
                    //将底栏显示出来
                    addressLayoutCommon.setVisibility(View.VISIBLE);

                    CacheStore.from(AddressActivity.this)
                            .putString(COMPANY_KEY, company);
                    showCompanyLocation(currentLocation);
                    return;
                // Leaves the switch so the pick is returned, the same as MODE_NONE.
                case MODE_DIRECT:
                    break;

            }

        }

        Intent data = new Intent();
        data.putExtra("LocationInfo", currentLocation);
        // Result code 1 marks a chosen place; cancel uses RESULT_CANCELED.
        setResult(1, data);
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Must come before findViews and setupList, which both use annotated views such as
        // addressLayoutCommon.
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            // setupList sets currentLocation again from the intent in both of its branches, so
            // this saved value is replaced.
            currentLocation = savedInstanceState.getParcelable("location");
        }
        findViews();
        // Results arrive in the onGet callbacks below; onDestroy releases the instance.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        resultList.addItemDecoration(
                new RecyclerDividerDecoration(0xFFdddddd).setLeftPadding(DensityUtils.dp2px(activity, 15.0F)));
        setupList();

        mApplication.getInstance().addActivity(this);

        setupTouchHighlights();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (TextUtils.isEmpty(s.toString())) {
            addresButtonDelete.setVisibility(View.GONE);
        } else {
            addresButtonDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A non-empty edit searches the fixed city name for up to 30 results, whatever
        // AddressButtonCity shows; an empty box clears the list and starts no search.
        keyword = s.toString();
        if (TextUtils.isEmpty(keyword)) {
            if (poiAdapter != null) {
                poiAdapter.setPoiInfos(null);
            }
            return;
        }

        Log.i(TAG, "afterTextChanged: " + s.toString());
        citySearchOption = new PoiCitySearchOption()
                .city("重庆市").keyword(keyword)
                .pageCapacity(30);


        poiSearch.searchInCity(citySearchOption);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The generated binding calls this from debouncing listeners; Address_Button_City is bound too
     * but has no case, so its taps do nothing.
     */
    @OnClick({R.id.address_layout_home, R.id.address_layout_company, R.id.Address_Button_City, R.id.Address_Button_Cancel,R.id.Address_Button_Delete})
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.address_layout_home:
                // An empty shortcut enters pick mode and hides the bar; a saved place is returned
                // at once.
                if (homeLocation == null) {
                    pendingTarget = MODE_HOME;
                    addressLayoutCommon.setVisibility(View.GONE);
                } else {
                    Intent data = new Intent();
                    data.putExtra("LocationInfo", homeLocation);
                    setResult(1, data);
                    finish();

                }
                break;
            case R.id.address_layout_company:

                if (companyLocation == null) {
                    pendingTarget = MODE_COMPANY;
                    addressLayoutCommon.setVisibility(View.GONE);

                } else {

                    Intent data = new Intent();
                    data.putExtra("LocationInfo", companyLocation);
                    setResult(1, data);
                    finish();
                }
                break;
            case R.id.Address_Button_Cancel:

                // While home or company is being chosen, cancel only leaves that mode and shows
                // the bar again; otherwise the page closes as cancelled.
                if (pendingTarget != MODE_NONE) {

                    switch (pendingTarget) {
                        case MODE_HOME:
                        case MODE_COMPANY:
                            pendingTarget = MODE_NONE;
                            //将底栏显示出来
                            addressLayoutCommon.setVisibility(View.VISIBLE);
                            return;
                        case MODE_DIRECT:
                            break;

                    }

                }

                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.Address_Button_Delete:

                addressEdit.setText("");
                break;
        }
    }

    //接到 查询poi命名结果返回的函数--------
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        PoiInfo temp;

        // A missing result shows a toast only when there is no active network, and the list is
        // left unchanged.
        if (poiResult == null || poiResult.getAllPoi() == null) {
            Log.i(TAG, "onGetPoiResult: null");
            if (NetworkUtil.getActiveNetworkInfo(activity) == null) {
                ToastUtil.showMessage(activity, "当前无网络连接，请检查网络");
            }

            return;
        }

        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            searchResults = removeNullLocations(poiResult.getAllPoi());

            if (searchResults == null) {
                return;
            }

            //只保留重庆市的数据
            for (int i = 0; i < searchResults.size(); i++) {
                // Keeps only entries whose city equals the fixed name, removing in place with the
                // same step-back as removeNullLocations.
                temp = searchResults.get(i);

                boolean isContainCiry = temp.city.equals("重庆市");

                if (!isContainCiry) {
                    searchResults.remove(i);
                    i--;
                }
            }


            // With an adapter and results, the data is swapped in; otherwise a new adapter and
            // click listener are built, which for zero results shows an empty list.
            if (poiAdapter != null && searchResults.size() > 0) {
                poiAdapter.setPoiInfos(searchResults);
                poiAdapter.setExistData(false);
                Log.i(TAG, "onGetPoiResult: " + poiResult.getAllPoi().size());
            } else {
                poiAdapter = new PoiAdapter(this, searchResults, false);
                resultList.setAdapter(poiAdapter);
                poiAdapter.setOnItemClickListener(new PoiAdapter.OnPoiClickListener() {
                    @Override
                    public void onPoiClick(View view, int position, PoiInfo poiInfo) {
                        onPoiSelected(poiInfo);
                    }
                });
            }

            if (currentLocation != null) {
                // onPoiSelected sets this list back to null before the location is returned.
                currentLocation.setPoiList(searchResults);
            }



        } else {
            if (currentLocation != null) {
                currentLocation.setPoiList(null);
            }
            // On a search error the shown list is emptied.
            poiAdapter.setPoiInfos(null);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Detail results are only logged; this page starts only city searches.
        String address = poiDetailResult.getAddress();

        Log.e(TAG, "PoiDetailResult" + address);
    }


    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        // Indoor results are only logged, one line per entry with its index.
        for (int i = 0; i < poiIndoorResult.getmArrayPoiInfo().size(); i++) {
            PoiIndoorInfo poiIndoorInfo = poiIndoorResult.getmArrayPoiInfo().get(i);
            Log.e(TAG, "PoiIndoorResult:" + i + poiIndoorInfo.address);
        }


    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    //结束搜索--------

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the analytics session that onResume resumes.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the search instance; the null assignment makes a second call skip this.
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onResume runs after this and calls setupList, which replaces the restored value from the
        // intent.
        currentLocation = savedInstanceState.getParcelable("location");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list returns to cached history and any shown search results
        // are replaced.
        setupList();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "location" key that initData and onRestoreInstanceState read.
        outState.putParcelable("location", currentLocation);
    }
}
