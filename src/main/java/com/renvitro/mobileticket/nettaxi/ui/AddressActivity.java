/*
 * Lets the user pick a place by typing a keyword that is searched as points of interest in a
 * chosen city through the Baidu search client, and returns the pick as a LocationInfo extra with
 * result code 1. onCreate runs initViews before initData, because initData uses the list and city
 * button that initViews finds. Each text change starts a city search, and onGetPoiResult pushes
 * the hits into the adapter. Tapping an item fills the static locationInfo and saves the place at
 * the head of a recent list kept in CacheStore under "InputAddress". Choosing a city in
 * CitySelectActivity (request 111) swaps the search city and clears the keyword.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.entity.LocationInfo;
import com.renvitro.mobileticket.taxi.adapter.AddressListAdapter;
import com.renvitro.mobileticket.utils.CacheStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddressActivity extends BaseCompatActivity implements View.OnClickListener, TextWatcher {

    private EditText addressEdit;
    private TextView cancelButton;

    /**
     * Static, so it outlives an instance and is shared with the listeners. onCreate, initData and
     * onRestoreInstanceState may each replace it, and onSaveInstanceState stores it under
     * "location".
     */
    private static LocationInfo locationInfo;

    private PoiCitySearchOption citySearchOption;
    private AddressListAdapter poiAdapter;


    private TextView cityButton;
    /**
     * Recent places read from the cache, or null when the cache is empty or unreadable. saveCache
     * edits this list in place, so it keeps the new order after a pick.
     */
    private List<PoiInfo> poiList;
    private CacheStore cacheStore;
    private PoiSearch poiSearch;
    private RecyclerView searchList;
    private static String TAG = "Taxi95128";
    /**
     * Receives the searches started in afterTextChanged. Only the city-search callback does any
     * work; the detail and indoor callbacks are empty.
     */
    private OnGetPoiSearchResultListener poiResultListener = new OnGetPoiSearchResultListener() {
        List<PoiInfo> results;

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A missing result or hit list empties the list both on screen and in locationInfo,
            // provided both exist.
            if (poiResult == null || poiResult.getAllPoi() == null) {
                Log.i(TAG, "onGetPoiResult: null");
                if (poiAdapter != null && locationInfo != null) {
                    locationInfo.setPoiList(null);
                    poiAdapter.setPoiList(null);
                }
                return;
            }
            // Any error code other than NO_ERROR also clears the list, in the else branch below.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                results = removeInvalidPois(poiResult.getAllPoi());
                if (results == null) {
                    locationInfo.setPoiList(null);
                    poiAdapter.setPoiList(null);
                    return;
                }
                // The adapter made in initData is normally present, so the new hits just replace
                // its list; the else branch builds an adapter with its own item listener when none
                // exists.
                if (poiAdapter != null) poiAdapter.setPoiList(results);
                else {
                    poiAdapter = new AddressListAdapter(AddressActivity.this, results);
                    searchList.setAdapter(poiAdapter);
                    poiAdapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, PoiInfo poi) {
                            if (AddressActivity.locationInfo == null) return;
                            locationInfo.setPoiName(poi.name);
                            Log.i(TAG, "OnItemClick: name" + poi.name);
                            // An address containing ';' is blanked, matching formatPoi, which
                            // joins the cache fields with ';'.
                            if (poi.address.contains(";")) locationInfo.setAddress("");
                            else locationInfo.setAddress(poi.address);
                            locationInfo.setLat(poi.location.latitude);
                            locationInfo.setLng(poi.location.longitude);
                            // These fields are not supplied by a search hit, so they are reset to
                            // empty.
                            locationInfo.setDistrict("");
                            locationInfo.setStreet("");
                            locationInfo.setStreetNumber("");
                            locationInfo.setPoiList(null);
                            // saveCache needs a list to add to, and parseCache leaves poiList null
                            // for an empty or unreadable cache.
                            if (poiList == null) poiList = new ArrayList<>();
                            cacheStore.putString("InputAddress", saveCache(poiList, poi));
                            // Result code 1 marks a pick; the cancel button sets 0.
                            AddressActivity.this.setResult(1, new Intent().putExtra("LocationInfo", AddressActivity.locationInfo));
                            AddressActivity.this.finish();
                        }
                    });
                }
                locationInfo.setPoiList(results);
            } else {
                locationInfo.setPoiList(null);
                poiAdapter.setPoiList(null);
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * Loads the recent places from the cache and shows them before any search, then sets up the
     * search client. It then settles locationInfo: the intent extra first, otherwise the restored
     * or earlier static value, otherwise a new object. A fixed default city is filled in when none
     * is set.
     */
    private void initData() {
        cacheStore = CacheStore.getInstance(AddressActivity.this);
        String cache = cacheStore.getString("InputAddress");
        poiList = parseCache(cache);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiResultListener);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        poiAdapter = new AddressListAdapter(AddressActivity.this, poiList);
        searchList.setAdapter(poiAdapter);
        if (getIntent().hasExtra("LocationInfo"))
            locationInfo = getIntent().getParcelableExtra("LocationInfo");
        if (locationInfo == null) {
            locationInfo = new LocationInfo();
        }
        // Gives searches a city when the location has none, null or empty.
        if (locationInfo.getCity() == null||locationInfo.getCity().isEmpty()) {
            locationInfo.setCity("重庆市");
        }
        // This listener is attached whether locationInfo came from the intent, saved state or
        // an earlier instance, or was just created above.
        poiAdapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, PoiInfo poi) {
                if (AddressActivity.locationInfo == null) return;
                locationInfo.setPoiName(poi.name);
                Log.i(TAG, "OnItemClick: name" + poi.name);
                if (poi.address.contains(";")) locationInfo.setAddress("");
                else locationInfo.setAddress(poi.address);
                locationInfo.setLat(poi.location.latitude);
                locationInfo.setLng(poi.location.longitude);
                locationInfo.setDistrict("");
                locationInfo.setStreet("");
                locationInfo.setStreetNumber("");
                locationInfo.setPoiList(null);
                if (poiList == null) poiList = new ArrayList<>();
                cacheStore.putString("InputAddress", saveCache(poiList, poi));
                AddressActivity.this.setResult(1, new Intent().putExtra("LocationInfo", AddressActivity.locationInfo));
                // This listener leaves through mApplication.removeActivity, the same call the
                // cancel button uses.
                mApplication.getInstance().removeActivity(AddressActivity.this);
            }
        });
        // Searches use this button's text as the city, so the location's city applies until the
        // user picks another in CitySelectActivity.
        cityButton.setText(locationInfo.getCity());
    }

    private void initViews() {
        cityButton = findViewById(R.id.Address_Button_City);
        addressEdit = findViewById(R.id.Address_Edit_Address);
        cancelButton = findViewById(R.id.Address_Button_Cancel);
        // Selecting all on focus lets the next keystroke replace the whole keyword.
        addressEdit.setSelectAllOnFocus(true);
        addressEdit.addTextChangedListener(this);
        cityButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchList = findViewById(R.id.Address_Recycler_Search);

    }

    /**
     * Writes one place as five ';'-joined fields (name, address, city, latitude, longitude), the
     * layout parseCache reads back. For example, name A, address B, city C at 29.5, 106.5 gives
     * "A;B;C;29.5;106.5".
     */
    private String formatPoi(PoiInfo info) {
        return info.name + ";" + (info.address.contains(";") ? "" : info.address) + ";" + info.city + ";" + info.location.latitude + ";" + info.location.longitude;
    }

    /**
     * Reads the fields five at a time into PoiInfo objects, so "A;B;C;1.0;2.0;D;E;F;3.0;4.0" gives
     * two places. An empty string returns null, and so does any failure, such as a short last
     * group or an unparsable number.
     */
    private List<PoiInfo> parseCache(String cache) {
        try {
            Log.i(TAG, "获取缓存的地址" + cache);
            if (TextUtils.isEmpty(cache)) return null;
            List<PoiInfo> poiInfos = new ArrayList<>();
            String[] poistrs = cache.split(";");
            for (int i = 0; i < poistrs.length; i += 5) {
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.name = poistrs[i];
                poiInfo.address = poistrs[i + 1];
                poiInfo.city = poistrs[i + 2];
                poiInfo.location = new LatLng(Double.parseDouble(poistrs[i + 3]), Double.parseDouble(poistrs[i + 4]));
                poiInfos.add(poiInfo);
            }
            return poiInfos;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Puts the picked place at the front unless one with the same name and city is already listed,
     * in which case the order stays. At five entries the last one is dropped first, so a list of
     * five or fewer stays within five. Returns the whole list in formatPoi's layout.
     */
    private String saveCache(List<PoiInfo> infos, PoiInfo poiInfo) {
        boolean IsRepeat = false;
        for (PoiInfo info : infos) {
            if (info.name.equals(poiInfo.name) && info.city.equals(poiInfo.city)) {
                IsRepeat = true;
                break;
            }
        }
        if (!IsRepeat) {
            if (infos.size() == 5) {
                infos.remove(4);
            }
            infos.add(0, poiInfo);
        }
        String cache = "";
        for (int i = 0; i < infos.size(); i++) {
            cache += formatPoi(infos.get(i));
            // The separator goes only between places, so the string splits into exact groups of
            // five.
            if (i != infos.size() - 1) cache += ";";
        }
        Log.i(TAG, "保存缓存地址" + cache);
        return cache;
    }


    /**
     * 去除无效数据
     */
    private List<PoiInfo> removeInvalidPois(List<PoiInfo> results) {
        // Drops hits without coordinates, because a pick reads poi.location. i is stepped back
        // after each removal so that the item shifted into slot i is checked too. The list is
        // changed in place.
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).location == null) {
                results.remove(i);
                i--;
            }
        }
        return results;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty keyword clears the list and starts no search. Otherwise each edit starts a new
        // search in the city shown on cityButton, and the result arrives at poiResultListener.
        String key = s.toString();
        if (TextUtils.isEmpty(key)) {
            if (poiAdapter != null) poiAdapter.setPoiList(null);
            return;
        }
        Log.i(TAG, "afterTextChanged: " + s.toString());
        citySearchOption = new PoiCitySearchOption().city(cityButton.getText().toString().trim()).keyword(key);
        poiSearch.searchInCity(citySearchOption);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only a city picked in CitySelectActivity (request 111, result 1). Clearing the
        // keyword fires afterTextChanged, which empties the list.
        if (requestCode == 111 && resultCode == 1) {
            String city = data.getStringExtra("city");
            cityButton.setText(city);
            addressEdit.setText("");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Address_Button_City:
                // 111 is the request code that onActivityResult checks.
                startActivityForResult(new Intent(AddressActivity.this, CitySelectActivity.class), 111);
                break;
            case R.id.Address_Button_Cancel:
                // Result 0 tells the caller that nothing was chosen, unlike the 1 set on a pick.
                AddressActivity.this.setResult(0);
                mApplication.getInstance().removeActivity(AddressActivity.this);
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_activity_address);
        // Takes the saved location before initData decides which value to use.
        if (savedInstanceState != null) {
            locationInfo = savedInstanceState.getParcelable("location");
        }
        initViews();
        initData();
        mApplication.getInstance().addActivity(AddressActivity.this);
        // A one-shot Timer task asks for the keyboard 500 ms after creation.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toggleKeyboard(true);
            }
        }, 500);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to MobclickAgent, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Called after onCreate when saved state exists, and sets locationInfo to the saved value
        // again.
        locationInfo = savedInstanceState.getParcelable("location");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "location" key that onCreate and onRestoreInstanceState read.
        outState.putParcelable("location", locationInfo);
    }

    /**
     * To show the keyboard, it forces it through toggleSoftInput when no view has focus, and
     * otherwise shows it for the focused view. Hiding acts only when a view has focus.
     */
    protected void toggleKeyboard(boolean show) {
        InputMethodManager inputMethodManager  = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            if (getCurrentFocus() == null) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
            } else {
                inputMethodManager.showSoftInput(getCurrentFocus(), 0);
            }

        } else {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
