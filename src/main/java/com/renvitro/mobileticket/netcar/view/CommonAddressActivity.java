/*
 * Shows the user's saved home and company addresses and lets them replace either one. On create it
 * reads both entries from CacheStore, decodes each semicolon-joined string and fills the matching
 * row. Tapping a row starts AddressActivity with the current city and a request code: 108 for
 * home, 109 for company. onActivityResult uses that code to decide which row to update and which
 * cache key, "home" or "company", to overwrite. encodeLocation and decodeLocation must agree on
 * the field order: name, address, city, latitude, longitude.
 */
package com.renvitro.mobileticket.netcar.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.entity.LocationInfo;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.ui.map.AddressActivity;
import com.renvitro.mobileticket.utils.CacheStore;

/**
 * 常用地址
 */
public class CommonAddressActivity extends AppCompatActivity {

    @BindView(R.id.common_text_home_name)
    TextView commonTextHomeName;
    @BindView(R.id.common_text_home_addr)
    TextView commonTextHomeAddr;
    @BindView(R.id.common_text_company_name)
    TextView commonTextCompanyName;
    @BindView(R.id.common_text_company_addr)
    TextView commonTextCompanyAddr;
    @BindView(R.id.common_layout_home)
    LinearLayout commonLayoutHome;
    @BindView(R.id.common_layout_company)
    LinearLayout commonLayoutCompany;
    @BindView(R.id.toolbar_back)
    TextView toolBack;
    @BindView(R.id.toolbar_title)
    TextView toolTitle;

    /**
     * Static, so one value is shared by every instance and outlives this activity. It is passed to
     * AddressActivity as "City" and falls back to a fixed city name when empty.
     */
    public static String city = "";
    private mApplication app;
    /**
     * Stays null until a saved or newly picked home address exists.
     */
    private LocationInfo homeLocation;
    private LocationInfo companyLocation;

    /**
     * Joins the five fields with ";". For example, name "A", address "B", city "C", lat 29.5 and
     * lng 106.5 give "A;B;C;29.5;106.5".
     */
    private String encodeLocation(LocationInfo locationInfo) {
        return locationInfo.getPoiName() + ";" + locationInfo.getAddress() + ";" + locationInfo.getCity() + ";" + locationInfo.getLat() + ";" + locationInfo.getLng();
    }

    /**
     * Reverses encodeLocation. It returns null for an empty or missing entry, or for one with
     * fewer than five parts.
     */
    private LocationInfo decodeLocation(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        String[] arr = encoded.split(";");
        // Any parts beyond the fifth are ignored.
        if (arr.length < 5) {
            return null;
        }
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setPoiName(arr[0]);
        locationInfo.setAddress(arr[1]);
        locationInfo.setCity(arr[2]);
        // A non-numeric latitude or longitude makes Double.parseDouble throw
        // NumberFormatException.
        locationInfo.setLat(Double.parseDouble(arr[3]));
        locationInfo.setLng(Double.parseDouble(arr[4]));
        return locationInfo;
    }

    private void loadSavedLocations() {
        app = (mApplication) getApplication();
        // Fills the default only when no other code has set city.
        if (TextUtils.isEmpty(city)) {
            city = "重庆市";
        }

        homeLocation = decodeLocation(CacheStore.get(this).getAsString("home"));
        // With no saved entry, the row keeps the text from its layout.
        if (homeLocation != null) {
            showHomeLocation(homeLocation);
        }
        companyLocation = decodeLocation(CacheStore.get(this).getAsString("company"));
        if (companyLocation != null) {
            showCompanyLocation(companyLocation);
        }
    }

    /**
     * Gives each row a pressed background while a finger is down or moving, and restores the
     * normal one on release or cancel.
     */
    private void setupTouchListeners() {
        commonLayoutHome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        commonLayoutHome.setBackgroundResource(R.drawable.address_press);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        commonLayoutHome.setBackgroundResource(R.drawable.address_normal);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener bound to the
                // same layout still reaches onClick.
                return false;
            }
        });
        commonLayoutCompany.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        commonLayoutCompany.setBackgroundResource(R.drawable.address_press);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    // The company row also restores its background on ACTION_OUTSIDE, which the
                    // home row does not.
                    case MotionEvent.ACTION_OUTSIDE:
                        commonLayoutCompany.setBackgroundResource(R.drawable.address_normal);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void setupTitle() {
        toolTitle.setText("常用地址");
    }

    /**
     * Makes the address line visible, then fills the name and address lines from the location.
     */
    private void showCompanyLocation(@NonNull LocationInfo companyInfo) {
        commonTextCompanyAddr.setVisibility(View.VISIBLE);
        commonTextCompanyName.setText(companyInfo.getPoiName());
        commonTextCompanyAddr.setText(companyInfo.getAddress());
    }

    private void showHomeLocation(@NonNull LocationInfo homeInfo) {
        commonTextHomeAddr.setVisibility(View.VISIBLE);
        commonTextHomeName.setText(homeInfo.getPoiName());
        commonTextHomeAddr.setText(homeInfo.getAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only result code 1. Any other code, such as a cancelled pick, leaves both rows
        // and the cache unchanged.
        if (resultCode == 1) {
            switch (requestCode) {
                case 108:
                    // The picked address arrives as a Parcelable under "LocationInfo". It is
                    // shown, then written to the cache so the next visit restores it.
                    homeLocation = data.getParcelableExtra("LocationInfo");
                    showHomeLocation(homeLocation);
                    CacheStore.get(this).put("home", encodeLocation(homeLocation));
                    break;
                case 109:
                    companyLocation = data.getParcelableExtra("LocationInfo");
                    showCompanyLocation(companyLocation);
                    CacheStore.get(this).put("company", encodeLocation(companyLocation));
                    break;
            }
        }
    }

    @OnClick({R.id.common_layout_home, R.id.common_layout_company, R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.common_layout_home:
                // The request code chosen here selects the branch taken in onActivityResult.
                startActivityForResult(new Intent(this, AddressActivity.class).putExtra("City", city), 108);
                break;
            case R.id.common_layout_company:
                startActivityForResult(new Intent(this, AddressActivity.class).putExtra("City", city), 109);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commomaddress_activity);
        // Binding must happen before setupTitle and loadSavedLocations, which write to bound
        // views.
        ButterKnife.bind(this);
        setupTitle();
        loadSavedLocations();
        setupTouchListeners();
        //加入Activity栈管理
        mApplication.getInstance().addActivity(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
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
