/*
 * Lets the user pick and keep a home address and a work address. On creation it reads two
 * pipe-delimited strings from CacheStore under HOME_ADDRESS_KEY and COMPANY_ADDRESS_KEY, parses
 * them into LocationInfo objects and fills the matching rows. Tapping a row opens AddressActivity
 * with the shared static cityName and a request code that tells the two rows apart. The picked
 * LocationInfo comes back through onActivityResult, where it is shown and written back to
 * CacheStore in the same format, so the next launch shows it again. The touch listeners only
 * restyle the rows and leave the clicks to the bound onClick.
 */
package com.renvitro.mobileticket.netcar.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.entity.LocationInfo;
import com.renvitro.mobileticket.netcar.view.StatusBarUtil;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.ui.map.AddressActivity;
import com.renvitro.mobileticket.utils.CacheStore;

public class CommonAddressActivity extends BaseCompatActivity {

    /**
     * Static, so every instance shares it. loadSavedAddresses replaces an empty value with a
     * default city before any row can be tapped, and both rows pass it to AddressActivity as the
     * "City" extra.
     */
    public static String cityName = "";

    /**
     * Cache keys for the two serialized addresses. Changing either string makes addresses stored
     * under the old key unreachable, so the rows start empty again.
     */
    public static final String HOME_ADDRESS_KEY = "home_v2_1_0";
    public static final String COMPANY_ADDRESS_KEY = "company_v2_1_0";

    @BindView(R.id.common_text_home_name) TextView commonTextHomeName;
    @BindView(R.id.common_text_home_addr) TextView commonTextHomeAddr;
    @BindView(R.id.common_text_company_name) TextView commonTextCompanyName;
    @BindView(R.id.common_text_company_addr) TextView commonTextCompanyAddr;
    @BindView(R.id.common_layout_home) LinearLayout commonLayoutHome;
    @BindView(R.id.common_layout_company) LinearLayout commonLayoutCompany;
    @BindView(R.id.toolbar_back) TextView toolBack;
    @BindView(R.id.toolbar_title) TextView toolTitle;

    /**
     * The last address loaded or picked for each row; null when nothing parseable was stored and
     * nothing has been picked.
     */
    private LocationInfo homeInfo, companyInfo;

    private mApplication app;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commomaddress_activity);
        // Binding must run before setToolbarTitle, loadSavedAddresses and setTouchListeners,
        // because all three write into bound views that are still null until this call.
        ButterKnife.bind(this);
        setToolbarTitle();
        loadSavedAddresses();
        setTouchListeners();
        mApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.black));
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

    // Stored as poiName|address|city|lat|lng
    private String locationToString(LocationInfo locationInfo) {
        // Example: poiName Home, address 1 Road, city C, lat 29.5 and lng 106.5 give "Home|1
        // Road|C|29.5|106.5", which parseLocation splits back into the same five fields.
        return locationInfo.getPoiName() + "|" + locationInfo.getAddress() + "|" +
                locationInfo.getCity() + "|" + locationInfo.getLat() + "|" +
                locationInfo.getLng();
    }

    /**
     * Reverses locationToString. It returns null for an empty or missing string and for fewer than
     * five pipe-separated parts; otherwise it returns a LocationInfo carrying name, address, city
     * and numeric coordinates.
     */
    private LocationInfo parseLocation(String info) {
        if (TextUtils.isEmpty(info)) return null;
        LocationInfo location = new LocationInfo();
        try {
            // The pipe is escaped because split takes a regular expression, where a bare | would
            // match the empty string at every position.
            String[] infos = info.split("\\|");
            // Any parts beyond the fifth are never read.
            if (infos.length < 5) return null;
            location.setPoiName(infos[0]);
            location.setAddress(infos[1]);
            location.setCity(infos[2]);
            // Non-numeric coordinate text makes parseDouble throw NumberFormatException, which the
            // catch below absorbs.
            location.setLat(Double.parseDouble(infos[3]));
            location.setLng(Double.parseDouble(infos[4]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    private void loadSavedAddresses() {
        app = (mApplication) getApplication();
        if (TextUtils.isEmpty(cityName)) {
            cityName = "重庆市";
        }
        // A row whose stored value does not parse keeps the text it has from the layout. Only
        // showHomeInfo and showCompanyInfo switch the address line to visible.
        homeInfo = parseLocation(CacheStore.getInstance(this).getString(HOME_ADDRESS_KEY));
        if (homeInfo != null) showHomeInfo(homeInfo);
        companyInfo = parseLocation(CacheStore.getInstance(this).getString(COMPANY_ADDRESS_KEY));
        if (companyInfo != null) showCompanyInfo(companyInfo);
    }

    private void setTouchListeners() {
        commonLayoutHome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The row looks pressed while a finger is down or moving and returns to normal on
                // release or cancel.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    commonLayoutHome.setBackgroundResource(R.drawable.address_press);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    commonLayoutHome.setBackgroundResource(R.drawable.address_normal);
                }
                // Returning false leaves the event unconsumed, so the view's own handling still
                // runs and the bound onClick fires on release.
                return false;
            }
        });
        commonLayoutCompany.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    commonLayoutCompany.setBackgroundResource(R.drawable.address_press);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                    commonLayoutCompany.setBackgroundResource(R.drawable.address_normal);
                }
                return false;
            }
        });
    }

    private void setToolbarTitle() { toolTitle.setText("常用地址"); }

    /**
     * Makes the address line visible and fills both lines from the LocationInfo. It is used both
     * at startup and after a pick.
     */
    private void showCompanyInfo(@NonNull LocationInfo address) {
        commonTextCompanyAddr.setVisibility(View.VISIBLE);
        commonTextCompanyName.setText(address.getPoiName());
        commonTextCompanyAddr.setText(address.getAddress());
    }

    private void showHomeInfo(@NonNull LocationInfo address) {
        commonTextHomeAddr.setVisibility(View.VISIBLE);
        commonTextHomeName.setText(address.getPoiName());
        commonTextHomeAddr.setText(address.getAddress());
    }

    @OnClick({R.id.common_layout_home, R.id.common_layout_company, R.id.toolbar_back}) public void onClick(
            View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.common_layout_home:
                // Request code 108 marks the home row and 109 the company row. onActivityResult
                // uses the same codes to decide which slot receives the result.
                startActivityForResult(new Intent(CommonAddressActivity.this, AddressActivity.class).putExtra("City", cityName), 108);
                break;
            case R.id.common_layout_company:
                startActivityForResult(new Intent(CommonAddressActivity.this, AddressActivity.class).putExtra("City", cityName), 109);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled. The standard RESULT_CANCELED (0) and RESULT_OK (-1) both
        // leave the rows and the cache untouched.
        if (resultCode == 1) {
            switch (requestCode) {
                case (108):
                    // The picked address arrives as a Parcelable extra named "LocationInfo". The
                    // view, the field and the cache are updated together, so the next onCreate
                    // reads back what is shown now.
                    LocationInfo homeLocation = data.getParcelableExtra("LocationInfo");
                    homeInfo = homeLocation;
                    showHomeInfo(homeLocation);
                    CacheStore.getInstance(this).putString(HOME_ADDRESS_KEY, locationToString(homeLocation));
                    break;
                case (109):
                    LocationInfo companyLocation = data.getParcelableExtra("LocationInfo");
                    companyInfo = companyLocation;
                    showCompanyInfo(companyLocation);
                    CacheStore.getInstance(this).putString(COMPANY_ADDRESS_KEY, locationToString(companyLocation));
                    break;
            }
        }
    }
}
