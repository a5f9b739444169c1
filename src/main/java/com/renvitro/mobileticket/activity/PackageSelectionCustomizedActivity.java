/*
 * Lets a rider of a scheduled customized passenger trip pick boarding and alighting stations, then
 * book a plain ticket or one bundled with a package through OrderWriteCustomizedActivity. onCreate
 * reads the schedule from the launching intent and loadScheduleInfo fetches it again from the
 * server. The success callback runs initViews (which resolves default stations via initStations),
 * then refreshBookButtons (which finds the fare and calls loadPackageInfo, whose reply feeds
 * bindPackageViews), then bindMapClicks. Station changes arrive through onActivityResult or
 * StationSelectReceiver and re-run the same refresh steps. startStation, endStation,
 * packageSelected, allowPackage and packageId hold the state the booking buttons pass on.
 */
package com.renvitro.mobileticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.PackageLabelAdapter;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedPackageInfoBean;
import com.renvitro.mobileticket.appserver.resultBean.ScheduleInfoData;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.baseview.TextViewDrawable;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.DzkyLineUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.PriceFormatter;

import com.renvitro.mobileticket.utils.DensityUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

/**
 * Every view bound in initViews and bindMapClicks shares the single onClick below and is told
 * apart by view id. Implementing ReloadInterface and registering itself in onCreate lets the base
 * activity call reload() to retry the schedule request after an error or no-network page.
 */
public class PackageSelectionCustomizedActivity extends BaseActivity implements View.OnClickListener, BaseActivity.ReloadInterface {

    @BindView(R.id.iv_choose)
    ImageView mIvChoose;
    @BindView(R.id.tv_transfer_hint)
    TextView mTvTransferHint;
    @BindView(R.id.tv_package_title_horizontal)
    TextView mTvPackageTitleHorizontal;
    @BindView(R.id.tv_book_horizontal)
    TextView mTvBookHorizontal;
    @BindView(R.id.tv_service_hint)
    TextView mTvServiceHint;
    @BindView(R.id.tv_package_title_vertical)
    TextView mTvPackageTitleVertical;
    @BindView(R.id.tv_normal_title_horizontal)
    TextView mTvNormalTitleHorizontal;
    @BindView(R.id.tv_normal_price_vertical)
    TextView mTvNormalPriceVertical;
    @BindView(R.id.tv_package_price_vertical)
    TextView mTvPackagePriceVertical;
    @BindView(R.id.tv_normal_book_vertical)
    TextView mTvNormalBookVertical;
    @BindView(R.id.tv_package_book_vertical)
    TextView mTvPackageBookVertical;
    @BindView(R.id.tv_normal_title_vertical)
    TextView mTvNormalTitleVertical;
    @BindView(R.id.iv_package_hint_vertical)
    ImageView mIvPackageHintVertical;
    @BindView(R.id.tv_normal_name_horizontal)
    TextView mTvNormalNameHorizontal;
    @BindView(R.id.tv_package_name_horizontal)
    TextView mTvPackageNameHorizontal;
    @BindView(R.id.tv_price_horizontal)
    TextView mTvPriceHorizontal;
    @BindView(R.id.iv_hint_horizontal)
    ImageView mIvHintHorizontal;
    @BindView(R.id.ll_service_hint)
    LinearLayout mLlServiceHint;
    @BindView(R.id.ll_back_ps)
    LinearLayout llBackPs;
    @BindView(R.id.ps_start_end_station)
    TextView psStartEndStation;
    @BindView(R.id.ll_choose_start_station)
    LinearLayout llChooseStartStation;
    @BindView(R.id.tv_choose_start_station)
    TextView mTvChooseStartStation;
    @BindView(R.id.tv_start_address_detail)
    TextView mTvStartAddressDetail;
    @BindView(R.id.tv_start_note)
    TextView mTvStartNote;
    @BindView(R.id.ll_choose_end_station)
    LinearLayout llChooseEndStation;
    @BindView(R.id.tv_choose_end_station)
    TextView mTvChooseEndStation;
    @BindView(R.id.tv_order_line_time)
    TextView mTvOrderLineTime;
    @BindView(R.id.tv_order_line_msg)
    TextView mTvOrderLineMsg;
    @BindView(R.id.tv_end_note)
    TextView mTvEndNote;
    @BindView(R.id.tv_end_address_detail)
    TextView mTvEndAddressDetail;
    @BindView(R.id.tvd_order_start)
    TextViewDrawable mTvdOrderStart;
    @BindView(R.id.tvd_order_end)
    TextViewDrawable mTvdOrderEnd;
    @BindView(R.id.nslv_package_label_vertical)
    NoScrollListview mNslvPackageLabelVertical;
    @BindView(R.id.ll_package_vertical)
    LinearLayout llPackageVertical;
    @BindView(R.id.tv_package_name_vertical)
    TextView mTvPackageNameVertical;
    @BindView(R.id.nslv_normol_label_vertical)
    NoScrollListview mNslvNormolLabelVertical;
    @BindView(R.id.nslv_package_label_horizontal)
    NoScrollListview mNslvPackageLabelHorizontal;
    @BindView(R.id.nslv_normol_label_horizontal)
    NoScrollListview mNslvNormolLabelHorizontal;
    @BindView(R.id.ll_package_check_horizontal)
    LinearLayout mLlPackageCheckHorizontal;
    @BindView(R.id.ll_normal_check_horizontal)
    LinearLayout mLlNormalCheckHorizontal;
    @BindView(R.id.ll_package_horizontal)
    LinearLayout llPackageHorizontal;
    @BindView(R.id.nops_lay)
    LinearLayout nopsLay;
    @BindView(R.id.nops_item_price)
    TextView nopsItemPrice;
    @BindView(R.id.nops_item_book_btn)
    Button nopsItemBookBtn;

    /**
     * Request code for the boarding-station picker. onActivityResult compares it against the
     * returned request code, so it must stay different from endRequestCode.
     */
    private int startRequestCode = 333;
    /**
     * Request code for the alighting-station picker. Both the click handler and
     * StationSelectReceiver launch the end picker with it.
     */
    private int endRequestCode = 444;
    private Context activityContext = this;
    /**
     * Starts as the schedule passed in by the caller, but loadScheduleInfo replaces it with the
     * server's copy before any view is filled. Its on-station, off-station and price lists drive
     * station resolution, fares and the extras sent to every picker.
     */
    public ChooseFlightData.DataBean chooseFlightData;
    /**
     * Plain date text from the caller. The line-time view falls back to it when no station time
     * can be shown.
     */
    private String date;
    /**
     * Business code forwarded to every request and screen. Specific values switch the service-fee
     * hint on and the transfer hint off.
     */
    private String bizCode;
    public Date chooseDate;//选择的时间
    /**
     * Reference day for describeDay. It is set in initViews before initStations formats any
     * station time, so describeDay must not run earlier.
     */
    private Date todayDate;
    private PackageLabelAdapter packageLabelVerticalAdapter, normalLabelVerticalAdapter;

    private PackageLabelAdapter packageLabelHorizontalAdapter, normalLabelHorizontalAdapter;
    /**
     * Both stay null until resolved by initStations or chosen in a picker. Every booking button
     * refuses to continue unless both are set, and the fare lookup needs both codes.
     */
    private ChooseFlightData.DataBean.StationBean startStation, endStation;
    /**
     * Station names from the search that launched this screen. initStations compares them by exact
     * string equality with station names to preselect stations.
     */
    public String startAddress, endAddress;
    /**
     * True when the screen is reached to change an existing booking. In that mode the package
     * layouts stay hidden, the book button is relabelled, and the order id, ticket list and
     * contact number are forwarded.
     */
    private boolean isChange;
    /**
     * Which tab of the horizontal package layout is active; it defaults to the package tab. The
     * horizontal book button uses it to decide whether the order includes the package.
     */
    private boolean packageSelected = true;
    /**
     * Remembers whether the loaded package has a detail link. The package-tab click listener uses
     * it to decide whether to show the hint icon again after the plain tab hid it.
     */
    private boolean hasPackageLink = false;
    private String orderDateText;
    /**
     * Starts true and is only cleared, never set back, by refreshBookButtons when two fares
     * differ.
     */
    boolean samePrice = true;
    /**
     * Set to true once a package response reports an enabled package; it is sent to the order page
     * as "allowPackage".
     */
    boolean allowPackage = false;

    //跳转到填写xx界面
    private void goToOrderWrite(boolean withPackage) {
        // Schedules with dataSource 2 are checked against their departure time first. departureTs
        // is in seconds, so it is scaled to milliseconds before comparing with the clock; a
        // departureTs of 1700000000 becomes 1700000000000 ms, and any moment at or after it shows
        // the closed-sales toast instead of opening the order page.
        if (chooseFlightData.getDataSource() == 2) {
            long departureTs = chooseFlightData.getDepartureTs();
            if (System.currentTimeMillis() < (departureTs * 1000)) {
                Intent intent = new Intent(activityContext, OrderWriteCustomizedActivity.class);
                Bundle bundle = new Bundle();
                // The schedule goes in a separate Bundle that is merged in by putExtras further
                // down. The key is the same one onCreate reads, so the order page can read it the
                // same way.
                bundle.putSerializable("chooseFlightData", chooseFlightData);
                intent.putExtra("bizCode", bizCode);
                intent.putExtra("chooseDate", chooseDate);
                intent.putExtra("allowPackage", allowPackage);
                intent.putExtra("startAdd", startStation.getStationName());
                intent.putExtra("endAdd", endStation.getStationName());
                intent.putExtra("startStationBean", startStation);
                intent.putExtra("endStationBean", endStation);
                // The change-booking details are copied straight from this activity's own
                // launching intent, not from fields, so they reach the order page exactly as the
                // caller supplied them.
                if (isChange) {
                    intent.putExtra("isChange", isChange);
                    intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    intent.putExtra("ticketList", getIntent().getSerializableExtra("ticketList"));
                    intent.putExtra("contactNumber", getIntent().getStringExtra("contactNumber"));
                }
                intent.putExtra("date", date);
                // The line-time text as currently displayed is forwarded, so whatever initStations
                // or a station choice last wrote there is what the order page shows.
                intent.putExtra("dateText", mTvOrderLineTime.getText().toString());
                intent.putExtras(bundle);

                // isPS tells the order page whether the package is included. packageId is the id
                // from the last successful package response, or 0 if none has loaded.
                intent.putExtra("isPS", withPackage);
                intent.putExtra("packageId", packageId);
                startActivity(intent);
            } else {
                ToastUtil.showToast(activityContext, "已过截止售票时间，请重新选择");
            }

        } else {
            // Other data sources skip the departure-time check but send the same extras, so any
            // new extra has to be added to both branches.
            Intent intent = new Intent(activityContext, OrderWriteCustomizedActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("chooseFlightData", chooseFlightData);
            intent.putExtra("bizCode", bizCode);
            intent.putExtra("chooseDate", chooseDate);
            intent.putExtra("allowPackage", allowPackage);
            intent.putExtra("startAdd", startStation.getStationName());
            intent.putExtra("endAdd", endStation.getStationName());
            intent.putExtra("startStationBean", startStation);
            intent.putExtra("endStationBean", endStation);
            if (isChange) {
                intent.putExtra("isChange", isChange);
                intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                intent.putExtra("ticketList", getIntent().getSerializableExtra("ticketList"));
                intent.putExtra("contactNumber", getIntent().getStringExtra("contactNumber"));
            }
            intent.putExtra("date", date);
            intent.putExtra("dateText", mTvOrderLineTime.getText().toString());
            intent.putExtras(bundle);
            intent.putExtra("isPS", withPackage);
            intent.putExtra("packageId", packageId);
            startActivity(intent);
        }

    }

    /**
     * Turns a station label into a tappable link to NavigationActivity once that station has
     * usable coordinates. Coordinates are strings and must be non-null, non-empty and not the
     * literal "0.0"; the match is textual, so a value such as "0" passes the check. The label is
     * re-rendered with the map icon appended and capped at five lines, and the click itself is
     * handled by the tvd_order_start and tvd_order_end cases in onClick.
     */
    private void bindMapClicks() {
        if (startStation != null && startStation.getStationLat() != null && startStation.getStationLng() != null && !startStation.getStationLat().equals("") && !startStation.getStationLng().equals("") && !startStation.getStationLat().equals("0.0") && !startStation.getStationLng().equals("0.0")) {
            ellipsizeWithIcon(mTvdOrderStart, mTvdOrderStart.getText().toString(), R.drawable.btn_order_filling_map, 5);
            mTvdOrderStart.setClickable(true);
            mTvdOrderStart.setOnClickListener(this);
        }
        if (endStation != null && endStation.getStationLat() != null && endStation.getStationLng() != null && !endStation.getStationLat().equals("") && !endStation.getStationLng().equals("") && !endStation.getStationLat().equals("0.0") && !endStation.getStationLng().equals("0.0")) {
            ellipsizeWithIcon(mTvdOrderEnd, mTvdOrderEnd.getText().toString(), R.drawable.btn_order_filling_map, 5);
            mTvdOrderEnd.setClickable(true);
            mTvdOrderEnd.setOnClickListener(this);
        }
    }

    /**
     * Recolours the four booking buttons and picks the fare that decides which price layout
     * appears. With both stations known it uses the fare for that exact station pair. Otherwise it
     * uses a single shared fare, or 0 when fares differ. The chosen fare goes to loadPackageInfo
     * unless the line is a Bmbs line, in which case only the plain-price layout is shown.
     */
    private void refreshBookButtons() {
        if (startStation != null && endStation != null) {
            // Green means ready and grey means incomplete. This is only a visual cue: the buttons
            // stay clickable, and onClick performs the real null checks.
            nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
            mTvPackageBookVertical.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
            mTvNormalBookVertical.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
            mTvBookHorizontal.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
        } else {
            nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
            mTvPackageBookVertical.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
            mTvNormalBookVertical.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
            mTvBookHorizontal.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
            // With a station missing, the plain price shows a zero fare until the pair is
            // complete.
            nopsItemPrice.setText(PriceFormatter.formatPrice(0.0));
        }
        //如果起点站和终点站都有 按现在的这条线来写 如果不是 且 都是同一个价格 就按全价来写

        if (startStation != null && endStation != null) {
            // Linear search for the fare whose boarding and alighting codes both match. Every
            // matching entry sets the price and starts its own package request, so the price list
            // is expected to hold at most one entry per pair.
            for (ChooseFlightData.DataBean.PricesBean pricesBean : chooseFlightData.getPrices()) {
                if (startStation.getStationCode().equals(pricesBean.getOnStationCode()) && endStation.getStationCode().equals(pricesBean.getOffStationCode())) {
                    if (isChange) {
                        nopsItemBookBtn.setText("改签");
                    }
                    nopsItemPrice.setText(PriceFormatter.formatPrice(pricesBean.getFullTicketPrice()));
                    // Bmbs lines never show package choices, so the package request is skipped and
                    // only the plain-price row is shown.
                    if (DzkyLineUtils.isBmbsLine(this, chooseFlightData)) {
                        nopsLay.setVisibility(View.VISIBLE);
                        llPackageVertical.setVisibility(View.GONE);
                        llPackageHorizontal.setVisibility(View.GONE);
                    } else {
                        loadPackageInfo(pricesBean.getFullTicketPrice());
                    }
                }
            }
        } else {
            // Compares every pair of fares exactly. For fares 30, 30 and 35, the pair at indexes 0
            // and 2 differs, so samePrice becomes false and the package is later requested with a
            // fare of 0.
            for (int i = 0; i < chooseFlightData.getPrices().size() - 1; i++) {
                for (int j = chooseFlightData.getPrices().size() - 1; j > i; j--) {
                    if (chooseFlightData.getPrices().get(j).getFullTicketPrice() != chooseFlightData.getPrices().get(i).getFullTicketPrice()) {
                        samePrice = false;
                    }
                }
            }
            // In change mode only the plain row is shown, with the change-booking label, because
            // loadPackageInfo never reveals the package layouts when isChange is set.
            if (isChange) {
                nopsLay.setVisibility(View.VISIBLE);
                llPackageVertical.setVisibility(View.GONE);
                llPackageHorizontal.setVisibility(View.GONE);
                nopsItemBookBtn.setText("改签");
            }
            if (DzkyLineUtils.isBmbsLine(this, chooseFlightData)) {
                nopsLay.setVisibility(View.VISIBLE);
                llPackageVertical.setVisibility(View.GONE);
                llPackageHorizontal.setVisibility(View.GONE);
            } else {
                if (samePrice) {
                    // With one shared fare, the first entry stands for all pairs; a fare of 0
                    // makes bindPackageViews show "0" prices and titles without the package
                    // surcharge.
                    loadPackageInfo(chooseFlightData.getPrices().get(0).getFullTicketPrice());
                } else {
                    loadPackageInfo(0);
                }
            }

        }
    }

    /**
     * Fetches the full schedule detail for the chosen schedule and rebuilds the screen from it.
     * The request identifies the schedule by id, code, stCode and departure time in seconds, with
     * opSource fixed at "3".
     */
    private void loadScheduleInfo() {
        Map params = new HashMap();
        params.put("opSource", "3");
        params.put("bizCode", bizCode);//业务编码
        params.put("scheduleId", "" + chooseFlightData.getScheduleId());//班次编号
        params.put("scheduleCode", chooseFlightData.getScheduleCode());//班次code
        params.put("stCode", chooseFlightData.getStCode());
        params.put("departureTs", "" + chooseFlightData.getDepartureTs());//班次发车时间戳（秒级）

        // The callback order matters: initViews resolves the stations, refreshBookButtons needs
        // them to find the fare, and bindMapClicks reads the station names that the first two
        // steps wrote into the labels.
        ApiRequests.getSaleScheduleInfo(activity, params).execute(new BaseStringCallback(activity, "定制客运3.0班次详情") {
            @Override
            public void onResponse(String response, int id) {
                Log.i("定制客运3.0班次详情", response);
                ScheduleInfoData scheduleInfoData = new Gson().fromJson(response, ScheduleInfoData.class);
                // The server copy replaces the intent copy entirely, so check flags and any state
                // held on the old station objects are lost.
                chooseFlightData = scheduleInfoData.getData();
                initViews();
                refreshBookButtons();
                bindMapClicks();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request turns the page into the error state. The base activity's retry
                // then comes back through reload().
                dismissProgressDialog();
                setPageState(PageState.ERROR);
            }
        });
    }

    /**
     * Fills both the vertical and the horizontal package layouts from the first package in the
     * response; any further packages are ignored. For each orientation, one adapter lists the
     * package labels (flag true) and another the plain-ticket labels (flag false). The full fare
     * passed in decides whether prices and surcharges are shown.
     */
    private void bindPackageViews(final CustomizedPackageInfoBean.DataBean data, double full) {
        packageLabelVerticalAdapter = new PackageLabelAdapter(this, data.getPackages().get(0).getDescription().getLabel(), true);
        normalLabelVerticalAdapter = new PackageLabelAdapter(this, data.getPackages().get(0).getGeneralDes().getLabel(), false);
        packageLabelHorizontalAdapter = new PackageLabelAdapter(this, data.getPackages().get(0).getDescription().getLabel(), true);
        normalLabelHorizontalAdapter = new PackageLabelAdapter(this, data.getPackages().get(0).getGeneralDes().getLabel(), false);
        mNslvPackageLabelVertical.setAdapter(packageLabelVerticalAdapter);
        mNslvNormolLabelVertical.setAdapter(normalLabelVerticalAdapter);
        mNslvPackageLabelHorizontal.setAdapter(packageLabelHorizontalAdapter);
        mNslvNormolLabelHorizontal.setAdapter(normalLabelHorizontalAdapter);
        mTvPackageNameVertical.setText(data.getPackages().get(0).getName());
        mTvNormalTitleVertical.setText(data.getPackages().get(0).getGeneralDes().getTitle());
        // The hint icon appears only when the package has a link path. Tapping it opens that path,
        // appended to a fixed web base, in H5AdWebviewActivity.
        if (!TextUtils.isEmpty(data.getPackages().get(0).getDescription().getLinkUrl())) {
            mIvPackageHintVertical.setVisibility(View.VISIBLE);
            mIvPackageHintVertical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(PackageSelectionCustomizedActivity.this, H5AdWebviewActivity.class);
                    intent.putExtra("HttpUrl", "https://app.example/" + data.getPackages().get(0).getDescription().getLinkUrl());
                    startActivity(intent);
                }
            });
        } else {
            mIvPackageHintVertical.setVisibility(View.GONE);
        }
        // A fare of 0 means no single fare is known yet. Both prices then read "0" and the package
        // title is shown without its surcharge.
        if (full == 0) {
            mTvPackagePriceVertical.setText("0");
            mTvNormalPriceVertical.setText("0");
            mTvPackageTitleVertical.setText(data.getPackages().get(0).getDescription().getTitle());
        } else {
            // "0.##" drops trailing zeros and keeps at most two decimals: 30.0 shows "30" and 25.5
            // shows "25.5". The package title gets a surcharge prefix, so a package price of 5
            // reads "+ ¥5" followed by the title.
            DecimalFormat df = new DecimalFormat("0.##");
            mTvPackagePriceVertical.setText(df.format(full));
            mTvNormalPriceVertical.setText(df.format(full));
            mTvPackageTitleVertical.setText("+ ¥" + df.format(data.getPackages().get(0).getPackagePrice()) + data.getPackages().get(0).getDescription().getTitle());
        }
        mTvPackageNameHorizontal.setText(data.getPackages().get(0).getName());
        // The horizontal hint is only shown while the package tab is active. hasPackageLink is
        // recorded here so the tab listeners in initViews can restore or hide the icon later
        // without the response data.
        if (packageSelected) {
            if (!TextUtils.isEmpty(data.getPackages().get(0).getDescription().getLinkUrl())) {
                hasPackageLink = true;
                mIvHintHorizontal.setVisibility(View.VISIBLE);
                mIvHintHorizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(PackageSelectionCustomizedActivity.this, H5AdWebviewActivity.class);
                        intent.putExtra("HttpUrl", "https://app.example/" + data.getPackages().get(0).getDescription().getLinkUrl());
                        startActivity(intent);
                    }
                });
            } else {
                hasPackageLink = false;
                mIvHintHorizontal.setVisibility(View.GONE);
            }
        } else {
            mIvHintHorizontal.setVisibility(View.GONE);
        }

        // The horizontal layout has one shared price line, formatted the same way as the vertical
        // one; the plain title never carries a surcharge.
        if (full == 0) {
            mTvPriceHorizontal.setText("0");
            mTvPackageTitleHorizontal.setText(data.getPackages().get(0).getDescription().getTitle());
            mTvNormalTitleHorizontal.setText(data.getPackages().get(0).getGeneralDes().getTitle());
        } else {
            DecimalFormat df = new DecimalFormat("0.##");
            mTvPriceHorizontal.setText(df.format(full));
            mTvPackageTitleHorizontal.setText("+ ¥" + df.format(data.getPackages().get(0).getPackagePrice()) + data.getPackages().get(0).getDescription().getTitle());
            mTvNormalTitleHorizontal.setText(data.getPackages().get(0).getGeneralDes().getTitle());
        }
    }

    /**
     * Renders text with an image icon at its end, cutting the text to at most maxLines and adding
     * "..." so the icon still fits on the last line. It simulates line wrapping by measuring
     * growing substrings with the view's own paint, breaking at any character. The icon is
     * attached as an ImageSpan over a placeholder character at the end.
     */
    private void ellipsizeWithIcon(TextView textView, String text, final int iconResourceId, int maxLines) {
        textView.setMaxLines(maxLines);
        Drawable drawable = getResources().getDrawable(iconResourceId);
        TextPaint paint = textView.getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The icon is sized to the text line: the distance from the font's top to its descent,
        // rounded up, plus 2 px.
        int textLineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
        // Width keeps the drawable's aspect ratio. With a 40 px line and a 60×30 drawable, the
        // icon becomes 80 px wide.
        int iconWidth = textLineHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        // The top bound starts 1 dp down, which nudges the bottom-aligned icon slightly lower
        // within the line.
        drawable.setBounds(0, DensityUtils.dp2px(this, 1f), iconWidth, textLineHeight);
        int lineCount = 1;
        // The available width comes from the layout params rather than the measured width, so the
        // view needs an explicit pixel width in its layout.
        int maxWidth = textView.getLayoutParams().width;
        float fullTextWidth = paint.measureText(text);

        // Text that fits on one line skips the wrap simulation and just gets the icon appended.
        if (fullTextWidth > maxWidth) {
            boolean addDots = false;
            int start = 0;
            int end = 1;
            // start and end delimit the current simulated line. end grows one character at a time
            // until the line is too wide; the overflowing character then opens the next line, and
            // lineCount counts lines. The loop ends when end runs past the text or lines exceed
            // maxLines.
            do {
                float width = paint.measureText(text.substring(start, end));
                if (width < maxWidth) {
                    // on the last allowed line, room is kept for the icon and the dots
                    if (lineCount == maxLines) {
                        // If the text on the last line plus the icon no longer fits, the last
                        // character is dropped and truncation is flagged. The next pass
                        // re-measures the shorter line.
                        if (!(width + iconWidth < maxWidth)) {
                            end--;
                            addDots = true;
                            continue;
                        }
                        // Once truncation is flagged, characters keep being dropped until the
                        // text, the icon and the three dots all fit within the width.
                        if (addDots && !(width + iconWidth + paint.measureText("...") < maxWidth)) {
                            end--;
                            continue;
                        }
                        if (addDots) {
                            // The text is cut at the final fitting position and the dots are
                            // added. The loop ends here, because the remaining text will never be
                            // shown.
                            text = text.substring(0, end) + "...";
                            break;
                        }
                    }
                    end++;
                } else {
                    // The overflowing character becomes the first character of the next simulated
                    // line; the same end is measured again on the next pass.
                    start = end - 1;
                    lineCount++;
                }
            } while (end <= text.length() && lineCount <= maxLines);
        }
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // Two spaces give a gap before the icon, and the trailing "*" is a placeholder that the
        // image span covers, so the star itself is never drawn.
        text += "  *";
        SpannableString spannableString = new SpannableString(text);
        // The span covers only the last character. It is exclusive at both ends, so text inserted
        // next to it does not extend the image.
        spannableString.setSpan(imageSpan, text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

    /**
     * Shows the per-ticket service fee for the chosen station pair, but only for business codes
     * 0101, 0102 and 0103; other codes and incomplete station pairs hide the hint row. The fee is
     * looked up the same way as the fare in refreshBookButtons.
     */
    private void refreshServiceFee() {
        if (startStation != null && endStation != null) {
            // If no price entry matches the pair, the fee stays at zero and the hint still shows a
            // zero fee.
            BigDecimal fullServiceFee = BigDecimal.valueOf(0);
            if (startStation != null && endStation != null) {//如果起点和终点都有 按起点和当前终点选择的价格来算
                for (ChooseFlightData.DataBean.PricesBean pricesBean : chooseFlightData.getPrices()) {
                    if (startStation.getStationCode().equals(pricesBean.getOnStationCode()) && endStation.getStationCode().equals(pricesBean.getOffStationCode())) {
                        // When several entries match, the last one wins.
                        fullServiceFee = BigDecimal.valueOf(pricesBean.getFullServiceFee());
                    }
                }

            }
            if (bizCode.equals("0101") || bizCode.equals("0102") || bizCode.equals("0103")) {
                mLlServiceHint.setVisibility(View.VISIBLE);
                DecimalFormat df = new DecimalFormat("0.##");
                // BigDecimal is formatted with "0.##", so a fee of 3.5 reads as 3.5 and 2.0 reads
                // as 2 inside the fixed fee sentence.
                mTvServiceHint.setText("服务费" + df.format(fullServiceFee) + "元");
            } else {
                mLlServiceHint.setVisibility(View.GONE);
            }
        } else {
            mLlServiceHint.setVisibility(View.GONE);
        }
    }

    //加载价格和套餐信息
    private int packageId;

    /**
     * Requests package offers for the given fare and switches between the package layouts and the
     * plain-price row. packageId keeps the first package's id from the latest enabled response and
     * is sent with every order. The fare is sent as Java's double text, so 30 becomes "30.0".
     * Replies with a code other than 1 change nothing on screen.
     */
    private void loadPackageInfo(final double full) {
        Map params = new HashMap();
        params.put("bizCode", bizCode);//业务编码
        params.put("opSource", "3");
        params.put("ticketPrice", full + "");

        ApiRequests.getSalePackageInfo(activity, params).execute(new BaseStringCallback(activity, "定制客运3.0套餐信息") {

            @Override
            public void onResponse(String response, int id) {
                Log.i("定制客运3.0套餐信息", response);
                CustomizedPackageInfoBean customizedPackageInfoBean = new Gson().fromJson(response, CustomizedPackageInfoBean.class);

                if (customizedPackageInfoBean.getCode() == 1) {
                    // A package is used only when the data exists, holds at least one package and
                    // is flagged enabled with 1. Anything else takes the plain-price branch below.
                    if (customizedPackageInfoBean.getData() != null
                            && customizedPackageInfoBean.getData().getPackages() != null
                            && customizedPackageInfoBean.getData().getPackages().size() > 0
                            && customizedPackageInfoBean.getData().getIsEnable() == 1) {
                        allowPackage = true;
                        // Outside change mode, showType 1 selects the vertical layout and 2 the
                        // horizontal one. Any other value leaves both layouts as they were.
                        if (!isChange) {
                            if (customizedPackageInfoBean.getData().getPackages().get(0).getShowType() == 1) {
                                llPackageVertical.setVisibility(View.VISIBLE);
                                llPackageHorizontal.setVisibility(View.GONE);
                            } else if (customizedPackageInfoBean.getData().getPackages().get(0).getShowType() == 2) {
                                llPackageVertical.setVisibility(View.GONE);
                                llPackageHorizontal.setVisibility(View.VISIBLE);
                            }
                        }
                        // The first package's price, name, content, JSON-encoded description and
                        // link are saved under the "ChangePSPrice" preferences group. The full and
                        // half package prices are stored with the same value, and a null link is
                        // stored as an empty string.
                        UserInfoPrefs.putValue(activityContext, "ChangePSPrice", "FullPSPrice", "" + customizedPackageInfoBean.getData().getPackages().get(0).getPackagePrice());
                        UserInfoPrefs.putValue(activityContext, "ChangePSPrice", "HalfPSPrice", "" + customizedPackageInfoBean.getData().getPackages().get(0).getPackagePrice());
                        UserInfoPrefs.putValue(activityContext, "ChangePSPrice", "PSName", "" + customizedPackageInfoBean.getData().getPackages().get(0).getName());
                        UserInfoPrefs.putValue(activityContext, "ChangePSPrice", "PSContent", "" + customizedPackageInfoBean.getData().getPackages().get(0).getContent());
                        UserInfoPrefs.putValue(activityContext, "ChangePSPrice", "PSDes", new Gson().toJson(customizedPackageInfoBean.getData().getPackages().get(0).getDescription()));
                        UserInfoPrefs.putValue(activityContext, "ChangePSPrice", "LinkUrl", customizedPackageInfoBean.getData().getPackages().get(0).getDescription().getLinkUrl() == null ? "" : customizedPackageInfoBean.getData().getPackages().get(0).getDescription().getLinkUrl());


                        if (isChange) {
                            // Change mode never reveals package layouts. It only refreshes the
                            // plain price and greys the button while a station is missing.
                            nopsItemPrice.setText(PriceFormatter.formatPrice(full));
                            if (startStation != null && endStation != null) {
                                nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
                            } else {
                                nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
                            }
                        } else {
                            nopsLay.setVisibility(View.GONE);
                            // Hiding the plain row before binding makes the package layout chosen
                            // above the only price display.
                            bindPackageViews(customizedPackageInfoBean.getData(), full);
                        }

                        packageId = customizedPackageInfoBean.getData().getPackages().get(0).getPackageId();
                    } else {
                        // No usable package: change mode just updates the price, while normal mode
                        // falls back to the plain row with the button colour matching station
                        // completeness.
                        if (isChange) {
                            nopsItemPrice.setText(PriceFormatter.formatPrice(full));
                        } else {
                            nopsLay.setVisibility(View.VISIBLE);
                            llPackageVertical.setVisibility(View.GONE);
                            llPackageHorizontal.setVisibility(View.GONE);
                            nopsItemPrice.setText(PriceFormatter.formatPrice(full));
                            if (startStation != null && endStation != null) {
                                nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
                            } else {
                                nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed package request shows the error page and also puts the plain fare in
                // place, so after a retry the price is not left blank.
                dismissProgressDialog();
                setPageState(PageState.ERROR);
                if (isChange) {
                    nopsItemPrice.setText(PriceFormatter.formatPrice(full));
                } else {
                    nopsLay.setVisibility(View.VISIBLE);
                    llPackageVertical.setVisibility(View.GONE);
                    llPackageHorizontal.setVisibility(View.GONE);
                    nopsItemPrice.setText(PriceFormatter.formatPrice(full));
                    if (startStation != null && endStation != null) {
                        nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
                    } else {
                        nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
                    }
                }
            }
        });
    }

    /**
     * Applies a station returned with result code 22. Only the side named by start is replaced;
     * the other side is redrawn from its current field. On the chosen side, the first entry of the
     * station list is flagged as checked whatever station was picked; applyStationChoiceAndCheck
     * flags by station code instead. Both paths end by refreshing the transfer hint and the
     * service fee.
     */
    private void applyStationChoice(boolean start, ChooseFlightData.DataBean.StationBean checkedStation) {
        if (start) {
            startStation = checkedStation;
            chooseFlightData.getOnStations().get(0).setCheck(true);
        }
        if (startStation == null) {
            mTvChooseStartStation.setText("选择");
            mTvdOrderStart.setText("到哪里接我");
            mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
            mTvStartAddressDetail.setVisibility(View.GONE);
            mTvStartNote.setVisibility(View.GONE);
            // Clearing the boarding station resets the time line to the plain date only when it
            // does not already hold a time range, which contains a "-".
            if (!mTvOrderLineTime.getText().toString().contains("-")) {
                mTvOrderLineTime.setText(date);
            }
        } else {
            // Timestamps are seconds and are shown as wall-clock time in GMT+8. An onTs of 3600
            // renders as "09:00", because 01:00 UTC is 09:00 at UTC+8.
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
            sdfTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String startTime = sdfTime.format(new Date(startStation.getStartTs() * 1000));
            String startOnTime = sdfTime.format(new Date(startStation.getOnTs() * 1000));

            mTvChooseStartStation.setText("修改");
            mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_333333));
            mTvdOrderStart.setText(startStation.getStationName());
            if (startStation.getStationAddress() == null || startStation.getStationAddress().equals("")) {
                mTvStartAddressDetail.setVisibility(View.GONE);
            } else {
                mTvStartAddressDetail.setVisibility(View.VISIBLE);
                mTvStartAddressDetail.setText(startStation.getStationAddress());
            }
            if (startStation.getStationNote() == null || startStation.getStationNote().equals("")) {
                mTvStartNote.setVisibility(View.GONE);
            } else {
                mTvStartNote.setVisibility(View.VISIBLE);
                mTvStartNote.setText(startStation.getStationNote());
            }
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // The date prefix is month and day followed by describeDay's relative word or weekday.
            orderDateText = sdf.format(new Date(startStation.getOnTs() * 1000)) + " " + describeDay(new Date(startStation.getOnTs() * 1000));
            // Type 1 stations use the boarding wording and other types use the pick-up wording. A
            // non-zero startTs gives a "start-on" time range. Otherwise scheduleMode 1 shows the
            // exact time and other modes add "前" (before); for example startTs 0, mode 2 and onTs
            // 3600 end in "09:00前乘车".
            if (startStation.getStationType() == 1) {
                if (startStation.getStartTs() != 0) {
                    mTvOrderLineTime.setText(orderDateText + " " + startTime + "-" + startOnTime + "乘车");
                } else {
                    if (chooseFlightData.getScheduleMode() == 1) {
                        mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "乘车");
                    } else {
                        mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "前乘车");
                    }
                }
            } else {
                if (startStation.getStartTs() != 0) {
                    mTvOrderLineTime.setText(orderDateText + " " + startTime + "-" + startOnTime + "接您");
                } else {
                    if (chooseFlightData.getScheduleMode() == 1) {
                        mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "接您");
                    } else {
                        mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "前接您");
                    }
                }
            }

        }
        if (!start) {
            endStation = checkedStation;
            chooseFlightData.getOffStations().get(0).setCheck(true);
        }
        if (endStation == null) {
            mTvChooseEndStation.setText("选择");
            mTvdOrderEnd.setText("送我到哪里");
            mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
            mTvEndAddressDetail.setVisibility(View.GONE);
            mTvEndNote.setVisibility(View.GONE);
        } else {
            mTvChooseEndStation.setText("修改");
            mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_333333));
            mTvdOrderEnd.setText(endStation.getStationName());
            if (endStation.getStationAddress() == null || endStation.getStationAddress().equals("")) {
                mTvEndAddressDetail.setVisibility(View.GONE);
            } else {
                mTvEndAddressDetail.setVisibility(View.VISIBLE);
                mTvEndAddressDetail.setText(endStation.getStationAddress());
            }
            if (endStation.getStationNote() == null || endStation.getStationNote().equals("")) {
                mTvEndNote.setVisibility(View.GONE);
            } else {
                mTvEndNote.setVisibility(View.VISIBLE);
                mTvEndNote.setText(endStation.getStationNote());
            }
        }
        refreshTransferHint();
        refreshServiceFee();
    }

    /**
     * Labels a date relative to todayDate using DateUtils2.daysBetween. A difference of 0, 1 or 2
     * days gets today, tomorrow or the day after. Every other count, including negative ones,
     * falls back to the weekday name.
     */
    private String describeDay(Date date) {
        int startDay2Today = DateUtils2.daysBetween(todayDate, date);
        switch (startDay2Today) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return DateUtils2.getChineseWeekday(date);
        }
    }

    /**
     * Applies a station returned with result code 21. The checked flag is set on every list entry
     * whose code equals the chosen station's code and cleared on all others. A null choice clears
     * every flag on that side. Label and time handling otherwise match applyStationChoice.
     */
    private void applyStationChoiceAndCheck(boolean start, ChooseFlightData.DataBean.StationBean checkedStation) {
        if (start) {
            startStation = checkedStation;
            // The flags live on the shared list objects that are sent to the pickers, so this loop
            // decides which station the picker shows as selected next time.
            for (ChooseFlightData.DataBean.StationBean onStation : chooseFlightData.getOnStations()) {
                if (startStation != null && startStation.getStationCode().equals(onStation.getStationCode())) {
                    onStation.setCheck(true);
                } else {
                    onStation.setCheck(false);
                }
            }
        }
        if (startStation == null) {
            mTvChooseStartStation.setText("选择");
            mTvdOrderStart.setText("到哪里接我");
            mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
            mTvStartAddressDetail.setVisibility(View.GONE);
            mTvStartNote.setVisibility(View.GONE);
            if (!mTvOrderLineTime.getText().toString().contains("-")) {
                mTvOrderLineTime.setText(date);
            }
        } else {
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
            sdfTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String startTime = sdfTime.format(new Date(startStation.getStartTs() * 1000));
            String startOnTime = sdfTime.format(new Date(startStation.getOnTs() * 1000));

            mTvChooseStartStation.setText("修改");
            mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_333333));
            mTvdOrderStart.setText(startStation.getStationName());
            if (startStation.getStationAddress() == null || startStation.getStationAddress().equals("")) {
                mTvStartAddressDetail.setVisibility(View.GONE);
            } else {
                mTvStartAddressDetail.setVisibility(View.VISIBLE);
                mTvStartAddressDetail.setText(startStation.getStationAddress());
            }
            if (startStation.getStationNote() == null || startStation.getStationNote().equals("")) {
                mTvStartNote.setVisibility(View.GONE);
            } else {
                mTvStartNote.setVisibility(View.VISIBLE);
                mTvStartNote.setText(startStation.getStationNote());
            }
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            orderDateText = sdf.format(new Date(startStation.getOnTs() * 1000)) + " " + describeDay(new Date(startStation.getOnTs() * 1000));
            if (startStation.getStationType() == 1) {
                if (startStation.getStartTs() != 0) {
                    mTvOrderLineTime.setText(orderDateText + " " + startTime + "-" + startOnTime + "乘车");
                } else {
                    if (chooseFlightData.getScheduleMode() == 1) {
                        mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "乘车");
                    } else {
                        mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "前乘车");
                    }
                }
            } else {
                if (startStation.getStartTs() != 0) {
                    mTvOrderLineTime.setText(orderDateText + " " + startTime + "-" + startOnTime + "接您");
                } else {
                    if (chooseFlightData.getScheduleMode() == 1) {
                        mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "接您");
                    } else {
                        mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "前接您");
                    }
                }
            }
        }
        // The alighting side uses the same code matching over the off-station list.
        if (!start) {
            endStation = checkedStation;
            for (ChooseFlightData.DataBean.StationBean offStation : chooseFlightData.getOffStations()) {
                if (endStation != null && endStation.getStationCode().equals(offStation.getStationCode())) {
                    offStation.setCheck(true);
                } else {
                    offStation.setCheck(false);
                }
            }
        }
        if (endStation == null) {
            mTvChooseEndStation.setText("选择");
            mTvdOrderEnd.setText("送我到哪里");
            mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
            mTvEndAddressDetail.setVisibility(View.GONE);
            mTvEndNote.setVisibility(View.GONE);
        } else {
            mTvChooseEndStation.setText("修改");
            mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_333333));
            mTvdOrderEnd.setText(endStation.getStationName());
            if (endStation.getStationAddress() == null || endStation.getStationAddress().equals("")) {
                mTvEndAddressDetail.setVisibility(View.GONE);
            } else {
                mTvEndAddressDetail.setVisibility(View.VISIBLE);
                mTvEndAddressDetail.setText(endStation.getStationAddress());
            }
            if (endStation.getStationNote() == null || endStation.getStationNote().equals("")) {
                mTvEndNote.setVisibility(View.GONE);
            } else {
                mTvEndNote.setVisibility(View.VISIBLE);
                mTvEndNote.setText(endStation.getStationNote());
            }
        }
        refreshTransferHint();
        refreshServiceFee();
    }

    /**
     * Resolves the initial boarding and alighting stations from the server's lists and the search
     * names, and fills the station labels and the time line. Lists with several entries are
     * matched by name. A single entry is auto-selected only if it is type 1, and its picker row is
     * then hidden. Finally, an alighting station is dropped unless the boarding station lists its
     * code as a sale destination.
     */
    private void initStations() {

        if (chooseFlightData.getOnStations().size() > 1) {
            //判断传进来的点是否可以上车
            int canOnCount = 0;
            for (ChooseFlightData.DataBean.StationBean stationBean : chooseFlightData.getOnStations()) {

                // Only buyable stations can match the searched name, and when several match, the
                // last one wins.
                if (startAddress.equals(stationBean.getStationName()) && stationBean.isBuy()) {
                    startStation = stationBean;
                    stationBean.setCheck(true);
                }
                if (stationBean.isBuy()) {
                    canOnCount++;
                }

            }

            //判断是否只有一个站点
            if (canOnCount == 1) {
                // Exactly one buyable station overrides the name match. With stations A (buyable),
                // B and C and the search name "B", B is rejected because it is not buyable, the
                // count is 1, and A is selected.
                for (ChooseFlightData.DataBean.StationBean stationBean : chooseFlightData.getOnStations()) {
                    if (stationBean.isBuy()) {
                        startStation = stationBean;
                        stationBean.setCheck(true);
                    }
                }
            }
            // With no match, the labels show the placeholder. The time line shows the first listed
            // station's time only in scheduleMode 2; other modes show the plain date.
            if (startStation == null) {
                mTvChooseStartStation.setText("选择");
                mTvdOrderStart.setText("到哪里接我");
                mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvStartAddressDetail.setVisibility(View.GONE);
                mTvStartNote.setVisibility(View.GONE);
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                SimpleDateFormat timeSDF = new SimpleDateFormat("HH:mm");
                timeSDF.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String firstDateText = sdf.format(new Date(chooseFlightData.getOnStations().get(0).getOnTs() * 1000)) + " " + describeDay(new Date(chooseFlightData.getOnStations().get(0).getOnTs() * 1000));
                String firstOnTime = timeSDF.format(new Date(chooseFlightData.getOnStations().get(0).getOnTs() * 1000));
                String firstStartTime = timeSDF.format(new Date(chooseFlightData.getOnStations().get(0).getStartTs() * 1000));
                if (chooseFlightData.getScheduleMode() == 2) {
                    if (chooseFlightData.getOnStations().get(0).getStationType() == 1) {
                        if (chooseFlightData.getOnStations().get(0).getStartTs() != 0) {
                            mTvOrderLineTime.setText(firstDateText + " " + firstStartTime + "-" + firstOnTime + "乘车");
                        } else {
                            mTvOrderLineTime.setText(firstDateText + " " + firstOnTime + "前乘车");
                        }
                    } else {
                        if (chooseFlightData.getOnStations().get(0).getStartTs() != 0) {
                            mTvOrderLineTime.setText(firstDateText + " " + firstStartTime + "-" + firstOnTime + "接您");
                        } else {
                            mTvOrderLineTime.setText(firstDateText + " " + firstOnTime + "前接您");
                        }
                    }
                } else {
                    mTvOrderLineTime.setText(date);
                }
            } else {
                SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
                sdfTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String startTime = sdfTime.format(new Date(startStation.getStartTs() * 1000));
                String startOnTime = sdfTime.format(new Date(startStation.getOnTs() * 1000));
                // A matched type 1 station is shown as chosen. For other types the field is still
                // set, but the labels keep the choose placeholder while the time line already
                // shows that station's pick-up time.
                if (startStation.getStationType() == 1) {
                    mTvChooseStartStation.setText("修改");
                    mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_333333));
                    mTvdOrderStart.setText(startStation.getStationName());
                    if (startStation.getStationAddress() == null || startStation.getStationAddress().equals("")) {
                        mTvStartAddressDetail.setVisibility(View.GONE);
                    } else {
                        mTvStartAddressDetail.setVisibility(View.VISIBLE);
                        mTvStartAddressDetail.setText(startStation.getStationAddress());
                    }
                    if (startStation.getStationNote() == null || startStation.getStationNote().equals("")) {
                        mTvStartNote.setVisibility(View.GONE);
                    } else {
                        mTvStartNote.setVisibility(View.VISIBLE);
                        mTvStartNote.setText(startStation.getStationNote());
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    orderDateText = sdf.format(new Date(startStation.getOnTs() * 1000)) + " " + describeDay(new Date(startStation.getOnTs() * 1000));
                    if (startStation.getStartTs() != 0) {
                        mTvOrderLineTime.setText(orderDateText + " " + startTime + "-" + startOnTime + "乘车");
                    } else {
                        if (chooseFlightData.getScheduleMode() == 1) {
                            mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "乘车");
                        } else {
                            mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "前乘车");
                        }
                    }

                } else {
                    mTvChooseStartStation.setText("选择");
                    mTvdOrderStart.setText("到哪里接我");
                    mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mTvStartAddressDetail.setVisibility(View.GONE);
                    mTvStartNote.setVisibility(View.GONE);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    orderDateText = sdf.format(new Date(startStation.getOnTs() * 1000)) + " " + describeDay(new Date(startStation.getOnTs() * 1000));
                    if (startStation.getStartTs() != 0) {
                        mTvOrderLineTime.setText(orderDateText + " " + startTime + "-" + startOnTime + "接您");
                    } else {
                        if (chooseFlightData.getScheduleMode() == 1) {
                            mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "接您");
                        } else {
                            mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "前接您");
                        }
                    }
                }

            }
        } else {
            // An empty list forces null. A single non-type-1 entry leaves startStation untouched,
            // so on a first load it stays null and the rider must open the picker.
            if (chooseFlightData.getOnStations().size() == 0) {
                startStation = null;
            } else if (chooseFlightData.getOnStations().get(0).getStationType() == 1) {
                startStation = chooseFlightData.getOnStations().get(0);
                llChooseStartStation.setVisibility(View.GONE);
                startStation.setCheck(true);
            }
            if (startStation == null) {
                mTvChooseStartStation.setText("选择");
                mTvdOrderStart.setText("到哪里接我");
                mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvStartAddressDetail.setVisibility(View.GONE);
                mTvStartNote.setVisibility(View.GONE);
                if (chooseFlightData.getOnStations().size() == 0) {
                    mTvOrderLineTime.setText(date);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    SimpleDateFormat timeSDF = new SimpleDateFormat("HH:mm");
                    timeSDF.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    String firstDateText = sdf.format(new Date(chooseFlightData.getOnStations().get(0).getOnTs() * 1000)) + " " + describeDay(new Date(chooseFlightData.getOnStations().get(0).getOnTs() * 1000));
                    String firstOnTime = timeSDF.format(new Date(chooseFlightData.getOnStations().get(0).getOnTs() * 1000));
                    String firstStartTime = timeSDF.format(new Date(chooseFlightData.getOnStations().get(0).getStartTs() * 1000));
                    // In this single-station path, scheduleMode 2 always shows "前乘车" whatever the
                    // station type. Otherwise only non-type-1 stations with a start time get a time
                    // range.
                    if (chooseFlightData.getScheduleMode() == 2) {
                        mTvOrderLineTime.setText(firstDateText + " " + firstOnTime + "前乘车");
                    } else {
                        if (chooseFlightData.getOnStations().get(0).getStationType() == 1) {
                            mTvOrderLineTime.setText(date);
                        } else if (chooseFlightData.getOnStations().get(0).getStartTs() != 0) {
                            mTvOrderLineTime.setText(firstDateText + " " + firstStartTime + "-" + firstOnTime + "接您");
                        } else {
                            mTvOrderLineTime.setText(firstDateText + " " + firstOnTime + (chooseFlightData.getScheduleMode() == 1 ? "接您" : "前接您"));
                        }
                    }
                }
            } else {
                SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
                sdfTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String startTime = sdfTime.format(new Date(startStation.getStartTs() * 1000));
                String startOnTime = sdfTime.format(new Date(startStation.getOnTs() * 1000));

                mTvChooseStartStation.setText("修改");
                mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_333333));
                mTvdOrderStart.setText(startStation.getStationName());
                if (startStation.getStationAddress() == null || startStation.getStationAddress().equals("")) {
                    mTvStartAddressDetail.setVisibility(View.GONE);
                } else {
                    mTvStartAddressDetail.setVisibility(View.VISIBLE);
                    mTvStartAddressDetail.setText(startStation.getStationAddress());
                }
                if (startStation.getStationNote() == null || startStation.getStationNote().equals("")) {
                    mTvStartNote.setVisibility(View.GONE);
                } else {
                    mTvStartNote.setVisibility(View.VISIBLE);
                    mTvStartNote.setText(startStation.getStationNote());
                }
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                orderDateText = sdf.format(new Date(startStation.getOnTs() * 1000)) + " " + describeDay(new Date(startStation.getOnTs() * 1000));
                // In this branch startStation is the sole list entry, so checking the list's first
                // entry is the same as checking the station itself.
                if (chooseFlightData.getOnStations().get(0).getStationType() == 1) {
                    if (startStation.getStartTs() != 0) {
                        mTvOrderLineTime.setText(orderDateText + " " + startTime + "-" + startOnTime + "乘车");
                    } else {
                        if (chooseFlightData.getScheduleMode() == 1) {
                            mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "乘车");
                        } else {
                            mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "前乘车");
                        }
                    }
                } else {
                    if (startStation.getStartTs() != 0) {
                        mTvOrderLineTime.setText(orderDateText + " " + startTime + "-" + startOnTime + "接您");
                    } else {
                        if (chooseFlightData.getScheduleMode() == 1) {
                            mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "接您");
                        } else {
                            mTvOrderLineTime.setText(orderDateText + " " + startOnTime + "前接您");
                        }
                    }
                }
            }
        }
        if (chooseFlightData.getOffStations().size() > 1) {
            for (ChooseFlightData.DataBean.StationBean stationBean : chooseFlightData.getOffStations()) {
                // Alighting stations are matched by name alone, without the buyable check used for
                // boarding.
                if (endAddress.equals(stationBean.getStationName())) {
                    endStation = stationBean;
                    stationBean.setCheck(true);
                }

            }
            if (endStation == null) {
                mTvChooseEndStation.setText("选择");
                mTvdOrderEnd.setText("送我到哪里");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvEndAddressDetail.setVisibility(View.GONE);
                mTvEndNote.setVisibility(View.GONE);
            } else if (endStation.getStationType() == 1) {

                mTvChooseEndStation.setText("修改");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_333333));
                mTvdOrderEnd.setText(endStation.getStationName());
                if (endStation.getStationAddress() == null || endStation.getStationAddress().equals("")) {
                    mTvEndAddressDetail.setVisibility(View.GONE);
                } else {
                    mTvEndAddressDetail.setVisibility(View.VISIBLE);
                    mTvEndAddressDetail.setText(endStation.getStationAddress());
                }
                if (endStation.getStationNote() == null || endStation.getStationNote().equals("")) {
                    mTvEndNote.setVisibility(View.GONE);
                } else {
                    mTvEndNote.setVisibility(View.VISIBLE);
                    mTvEndNote.setText(endStation.getStationNote());
                }
            } else {
                mTvChooseEndStation.setText("选择");
                mTvdOrderEnd.setText("送我到哪里");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvEndAddressDetail.setVisibility(View.GONE);
                mTvEndNote.setVisibility(View.GONE);
            }
        } else {
            // Single or empty alighting lists follow the same rules as the boarding side.
            if (chooseFlightData.getOffStations().size() == 0) {
                endStation = null;
            } else if (chooseFlightData.getOffStations().get(0).getStationType() == 1) {
                endStation = chooseFlightData.getOffStations().get(0);
                llChooseEndStation.setVisibility(View.GONE);
                endStation.setCheck(true);
            }
            if (endStation == null) {
                mTvChooseEndStation.setText("选择");
                mTvdOrderEnd.setText("送我到哪里");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvEndAddressDetail.setVisibility(View.GONE);
                mTvEndNote.setVisibility(View.GONE);
            } else {
                mTvChooseEndStation.setText("修改");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_333333));
                mTvdOrderEnd.setText(endStation.getStationName());
                if (endStation.getStationAddress() == null || endStation.getStationAddress().equals("")) {
                    mTvEndAddressDetail.setVisibility(View.GONE);
                } else {
                    mTvEndAddressDetail.setVisibility(View.VISIBLE);
                    mTvEndAddressDetail.setText(endStation.getStationAddress());
                }
                if (endStation.getStationNote() == null || endStation.getStationNote().equals("")) {
                    mTvEndNote.setVisibility(View.GONE);
                } else {
                    mTvEndNote.setVisibility(View.VISIBLE);
                    mTvEndNote.setText(endStation.getStationNote());
                }
            }
        }

        // The pair is kept only if the boarding station's sale list contains the alighting code.
        // With sale stations S2 and S3 and an alighting code S4, the alighting station is cleared;
        // a null or empty sale list always clears it.
        if (startStation != null && endStation != null) {
            if (startStation.getSaleStations() != null && startStation.getSaleStations().size() > 0) {
                boolean isInclude = false;
                for (String code : startStation.getSaleStations()) {
                    if (code.equals(endStation.getStationCode())) {
                        isInclude = true;
                    }
                }
                if (!isInclude) {
                    endStation = null;
                    mTvChooseEndStation.setText("选择");
                    mTvdOrderEnd.setText("送我到哪里");
                    mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));

                    mTvEndAddressDetail.setVisibility(View.GONE);
                    mTvEndNote.setVisibility(View.GONE);
                }
            } else {
                endStation = null;
                mTvChooseEndStation.setText("选择");
                mTvdOrderEnd.setText("送我到哪里");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));

                mTvEndAddressDetail.setVisibility(View.GONE);
                mTvEndNote.setVisibility(View.GONE);
            }
        }
        refreshTransferHint();
        refreshServiceFee();
    }

    /**
     * Builds the transfer warning from the chosen stations' transfer fields. It is hidden when
     * neither station is set, for business codes 0202 and 0104, and when neither station has a
     * transfer. The boarding transfer gets the "换乘" wording and the alighting one "中转"; when both
     * are present they are joined with "、" before the closing sentence.
     */
    private void refreshTransferHint() {
        if (startStation == null && endStation == null) {
            mTvTransferHint.setVisibility(View.GONE);
        } else if (bizCode.equals("0202") || bizCode.equals("0104")) {
            mTvTransferHint.setVisibility(View.GONE);
        } else {
            mTvTransferHint.setVisibility(View.VISIBLE);
            boolean isShowTransfer = false;
            mTvTransferHint.setText("当前班次需要在");
            if (startStation != null && !TextUtils.isEmpty(startStation.getTransfer())) {
                isShowTransfer = true;
                // The sentence is assembled by reading the view's current text back and appending
                // to it, so the opening phrase set just above must come first.
                mTvTransferHint.setText(mTvTransferHint.getText().toString() + "“" + startStation.getTransfer() + "”换乘");
            }
            if (endStation != null && !TextUtils.isEmpty(endStation.getTransfer())) {
                mTvTransferHint.setText(mTvTransferHint.getText().toString() + (isShowTransfer ? "、" : "") + "“" + endStation.getTransfer() + "”中转");
                isShowTransfer = true;
            }
            if (isShowTransfer) {
                mTvTransferHint.setText(mTvTransferHint.getText().toString() + "其他车辆，请注意行程时间");
            } else {
                mTvTransferHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prepares the screen after each schedule load. It clears check flags on boarding stations and
     * marks every station in both lists as buyable, then wires the click handlers. Finally it sets
     * todayDate and chooseDate before initStations, because describeDay depends on todayDate.
     */
    private void initViews() {
        // Only the boarding list has its check flags reset here; the alighting flags keep whatever
        // the server sent until initStations or a picker sets them.
        for (ChooseFlightData.DataBean.StationBean stationBean : chooseFlightData.getOnStations()) {
            stationBean.setCheck(false);
            stationBean.setCanBuy(true);
        }
        for (ChooseFlightData.DataBean.StationBean stationBean : chooseFlightData.getOffStations()) {
            stationBean.setCanBuy(true);
        }
        llChooseStartStation.setOnClickListener(this);
        llChooseEndStation.setOnClickListener(this);
        mLlServiceHint.setOnClickListener(this);
        nopsItemBookBtn.setOnClickListener(this);
        llBackPs.setOnClickListener(this);
        mTvPackageBookVertical.setOnClickListener(this);
        mTvNormalBookVertical.setOnClickListener(this);
        mTvBookHorizontal.setOnClickListener(this);
        // Selecting the package tab restyles both tabs (white background, green bold 18 sp title
        // for the selected one) and shows the package labels and title. The link icon returns only
        // if hasPackageLink was set by bindPackageViews.
        mLlPackageCheckHorizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageSelected = true;
                mLlPackageCheckHorizontal.setBackgroundResource(R.color.white);
                mLlNormalCheckHorizontal.setBackgroundResource(R.color.color_ededed);
                mTvPackageNameHorizontal.setTextColor(getResources().getColor(R.color.color_23ac38));
                mTvNormalNameHorizontal.setTextColor(getResources().getColor(R.color.color_333333));
                mIvChoose.setImageResource(R.drawable.bg_package_left);
                mTvPackageNameHorizontal.setTextSize(18);
                mTvNormalNameHorizontal.setTextSize(16);
                // 粗体
                Typeface packageTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                mTvPackageNameHorizontal.setTypeface(packageTypeface);
                Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                mTvNormalNameHorizontal.setTypeface(normalTypeface);
                mNslvPackageLabelHorizontal.setVisibility(View.VISIBLE);
                mNslvNormolLabelHorizontal.setVisibility(View.GONE);
                mTvPackageTitleHorizontal.setVisibility(View.VISIBLE);
                mTvNormalTitleHorizontal.setVisibility(View.GONE);
                if (hasPackageLink) {
                    mIvHintHorizontal.setVisibility(View.VISIBLE);
                } else {
                    mIvHintHorizontal.setVisibility(View.GONE);
                }
            }
        });
        // Selecting the plain tab mirrors the package tab's styling and always hides the link
        // icon. Its packageSelected value makes the horizontal book button order without the
        // package.
        mLlNormalCheckHorizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageSelected = false;
                mLlPackageCheckHorizontal.setBackgroundResource(R.color.color_ededed);
                mLlNormalCheckHorizontal.setBackgroundResource(R.color.white);
                mTvPackageNameHorizontal.setTextColor(getResources().getColor(R.color.color_333333));
                mTvNormalNameHorizontal.setTextColor(getResources().getColor(R.color.color_23ac38));
                mIvChoose.setImageResource(R.drawable.bg_package_right);
                mTvPackageNameHorizontal.setTextSize(16);
                mTvNormalNameHorizontal.setTextSize(18);
                // 粗体
                Typeface packageTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                mTvPackageNameHorizontal.setTypeface(packageTypeface);
                Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                mTvNormalNameHorizontal.setTypeface(normalTypeface);
                mNslvPackageLabelHorizontal.setVisibility(View.GONE);
                mNslvNormolLabelHorizontal.setVisibility(View.VISIBLE);
                mTvPackageTitleHorizontal.setVisibility(View.GONE);
                mTvNormalTitleHorizontal.setVisibility(View.VISIBLE);
                mIvHintHorizontal.setVisibility(View.GONE);
            }
        });
        psStartEndStation.setText(pgTitle);
        todayDate = DateUtils2.now();
        // chooseDate is read again from the intent on every load and forwarded unchanged to the
        // pickers and the order page.
        chooseDate = (Date) getIntent().getSerializableExtra("chooseDate");
        mTvOrderLineMsg.setVisibility(View.VISIBLE);
        initStations();
    }

    /**
     * Header text from the launching intent, shown above the station rows by initViews.
     */
    private String pgTitle;

    /**
     * The layout must be set before ButterKnife binds the views. All extras must be read before
     * loadScheduleInfo, because its callback uses them. Both receivers listen only for actions
     * prefixed with this app's package name and are registered as not exported, so broadcasts from
     * other apps are not delivered.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_package_selection_customized);
        ButterKnife.bind(this);
        chooseFlightData = (ChooseFlightData.DataBean) getIntent().getSerializableExtra("chooseFlightData");
        date = getIntent().getStringExtra("date");
        bizCode = getIntent().getStringExtra("bizCode");
        startAddress = getIntent().getStringExtra("startAdd");
        endAddress = getIntent().getStringExtra("endAdd");
        isChange = getIntent().getBooleanExtra("isChange", false);
        pgTitle = getIntent().getStringExtra("pgTitle");
        setReloadInterface(this);
        setTitleBar(true, "购票方式选择");
        // Without a network, the no-network page is shown and nothing else is filled; reload()
        // repeats the check later.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadScheduleInfo();
        } else {
            setPageState(PageState.NONETWORK);
        }
        stationSelectReceiver = new StationSelectReceiver();
        this.registerReceiver(stationSelectReceiver, new IntentFilter(getPackageName() + ".selectStation"), Context.RECEIVER_NOT_EXPORTED);
        closeReceiver = new CloseReceiver();
        this.registerReceiver(closeReceiver, new IntentFilter(getPackageName() + ".close"), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Both receivers registered in onCreate are unregistered here, after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
        unregisterReceiver(stationSelectReceiver);
    }

    /**
     * Called by the base activity's retry: it returns the page to normal and repeats the schedule
     * request when a network is available, otherwise it shows the no-network page again.
     */
    @Override
    public void reload() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(PageState.NORMAL);
            loadScheduleInfo();
        } else {
            setPageState(PageState.NONETWORK);
        }
    }

    /**
     * Recommended pickup and drop-off points from the appointment picker. They are remembered from
     * result code 22 and the boarding broadcast, then passed back as "chooseRecommendPoint" so the
     * picker reopens with the previous point.
     */
    private ChooseFlightData.DataBean.RecommendPointBean startRecommendPoint = null;
    private ChooseFlightData.DataBean.RecommendPointBean endRecommendPoint = null;

    /**
     * Result code 21 applies the picked station with code-based check flags; 22 uses the
     * first-entry flagging and also records the recommended point. Each accepted result then
     * refreshes the map links and the book buttons, which also sends a new package request for the
     * new fare. Any other result code, including a cancel, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == startRequestCode && resultCode == 21) {
            applyStationChoiceAndCheck(true, (ChooseFlightData.DataBean.StationBean) data.getSerializableExtra("checkedStation"));
            bindMapClicks();
            refreshBookButtons();
        }
        if (requestCode == endRequestCode && resultCode == 21) {
            applyStationChoiceAndCheck(false, (ChooseFlightData.DataBean.StationBean) data.getSerializableExtra("checkedStation"));
            bindMapClicks();
            refreshBookButtons();
        }
        if (requestCode == startRequestCode && resultCode == 22) {
            applyStationChoice(true, (ChooseFlightData.DataBean.StationBean) data.getSerializableExtra("checkedStation"));
            // A missing point clears the stored one, so the picker is not sent a stale point next
            // time.
            if (data.getSerializableExtra("chooseRecommendPoint") == null) {
                startRecommendPoint = null;
            } else {
                startRecommendPoint = (ChooseFlightData.DataBean.RecommendPointBean) data.getSerializableExtra("chooseRecommendPoint");
            }
            bindMapClicks();
            refreshBookButtons();
        }
        if (requestCode == endRequestCode && resultCode == 22) {
            applyStationChoice(false, (ChooseFlightData.DataBean.StationBean) data.getSerializableExtra("checkedStation"));
            if (data.getSerializableExtra("chooseRecommendPoint") == null) {
                endRecommendPoint = null;
            } else {
                endRecommendPoint = (ChooseFlightData.DataBean.RecommendPointBean) data.getSerializableExtra("chooseRecommendPoint");
            }
            bindMapClicks();
            refreshBookButtons();
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is prepared for whichever case runs; the reorder flag brings an existing
        // instance of the target activity forward instead of stacking another.
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Map<String, String> params = new HashMap<>();
        switch (v.getId()) {
            case R.id.ll_back_ps:
                finish();
                break;
            case R.id.ll_service_hint:
                i.setClass(this, H5AdWebviewActivity.class);
                // The service-fee hint opens the purchase notes web page for the current business
                // code.
                i.putExtra("HttpUrl", "https://app.example/#/buyNotes?service=service&bizCode=" + bizCode);
                startActivity(i);
                break;
            case R.id.ll_choose_start_station:
                // An empty station list cannot be picked from, so a toast is shown and no picker
                // opens.
                if (chooseFlightData.getOnStations().size() == 0) {
                    ToastUtil.showToast(this, "当前班次站点数据异常");
                    return;
                }
                // The first station's type chooses the picker. Type 1 opens the fixed-point picker
                // with both station lists, the fares, the date and a flag for scheduleMode 2.
                // Other types open the appointment picker with the current station, the schedule
                // identifiers as strings and the remembered recommended point.
                if (chooseFlightData.getOnStations().get(0).getStationType() == 1) {
                    i.setClass(activity, CustomizedChooseFixedPointActivity.class);
                    i.putExtra("isStartStation", true);
                    i.putExtra("bizCode", bizCode);
                    i.putExtra("isGdfc", chooseFlightData.getScheduleMode() == 2);
                    i.putExtra("startStationList", (Serializable) chooseFlightData.getOnStations());
                    i.putExtra("endStationList", (Serializable) chooseFlightData.getOffStations());
                    i.putExtra("chooseDate", chooseDate);
                    i.putExtra("priceList", (Serializable) chooseFlightData.getPrices());
                    startActivityForResult(i, startRequestCode);
                } else {
                    i.setClass(activity, CustomizedChooseAppointActivity.class);
                    i.putExtra("isStartStation", true);
                    i.putExtra("currentStation", startStation);
                    i.putExtra("endStationIsNull", endStation == null);
                    i.putExtra("stationList", (Serializable) chooseFlightData.getOnStations());
                    i.putExtra("bizCode", bizCode);
                    i.putExtra("dataSource", "" + chooseFlightData.getDataSource());
                    i.putExtra("scheduleCode", chooseFlightData.getScheduleCode());
                    i.putExtra("scheduleId", "" + chooseFlightData.getScheduleId());
                    i.putExtra("stCode", chooseFlightData.getStCode());
                    i.putExtra("departureTs", "" + chooseFlightData.getDepartureTs());
                    i.putExtra("chooseRecommendPoint", startRecommendPoint);
                    startActivityForResult(i, startRequestCode);
                }
                break;
            case R.id.ll_choose_end_station:
                if (chooseFlightData.getOffStations().size() == 0) {
                    ToastUtil.showToast(this, "当前班次站点数据异常");
                    return;
                }
                if (chooseFlightData.getOffStations().get(0).getStationType() == 1) {
                    i.setClass(activity, CustomizedChooseFixedPointActivity.class);
                    i.putExtra("isStartStation", false);
                    i.putExtra("bizCode", bizCode);
                    i.putExtra("isGdfc", chooseFlightData.getScheduleMode() == 2);
                    i.putExtra("startStationList", (Serializable) chooseFlightData.getOnStations());
                    i.putExtra("endStationList", (Serializable) chooseFlightData.getOffStations());
                    i.putExtra("chooseDate", chooseDate);
                    i.putExtra("priceList", (Serializable) chooseFlightData.getPrices());
                    startActivityForResult(i, endRequestCode);
                } else {
                    i.setClass(activity, CustomizedChooseAppointActivity.class);
                    i.putExtra("isStartStation", false);
                    i.putExtra("currentStation", endStation);
                    i.putExtra("endStationIsNull", endStation == null);
                    i.putExtra("stationList", (Serializable) chooseFlightData.getOffStations());
                    i.putExtra("bizCode", bizCode);
                    i.putExtra("dataSource", "" + chooseFlightData.getDataSource());
                    i.putExtra("scheduleCode", chooseFlightData.getScheduleCode());
                    i.putExtra("scheduleId", "" + chooseFlightData.getScheduleId());
                    i.putExtra("stCode", chooseFlightData.getStCode());
                    i.putExtra("departureTs", "" + chooseFlightData.getDepartureTs());
                    i.putExtra("chooseRecommendPoint", endRecommendPoint);
                    startActivityForResult(i, endRequestCode);
                }
                break;
            case R.id.nops_item_book_btn:
                // The same validation runs before every booking button: both stations missing,
                // start missing, then end missing, each with its own toast. Only a complete pair
                // reaches goToOrderWrite.
                if (startStation == null && endStation == null) {
                    ToastUtil.showToast(activityContext, "请选择上下车点");
                } else if (startStation == null) {
                    ToastUtil.showToast(activityContext, "请选择上车点");
                } else if (endStation == null) {
                    ToastUtil.showToast(activityContext, "请选择下车点");
                } else {
                    goToOrderWrite(false);
                }
                break;
            case R.id.tv_package_book_vertical://套餐定制
                if (startStation == null && endStation == null) {
                    ToastUtil.showToast(activityContext, "请选择上下车点");
                } else if (startStation == null) {
                    ToastUtil.showToast(activityContext, "请选择上车点");
                } else if (endStation == null) {
                    ToastUtil.showToast(activityContext, "请选择下车点");
                } else {
                    goToOrderWrite(true);
                }
                break;
            case R.id.tv_normal_book_vertical://普通定制
                if (startStation == null && endStation == null) {
                    ToastUtil.showToast(activityContext, "请选择上下车点");
                } else if (startStation == null) {
                    ToastUtil.showToast(activityContext, "请选择上车点");
                } else if (endStation == null) {
                    ToastUtil.showToast(activityContext, "请选择下车点");
                } else {
                    goToOrderWrite(false);
                }
                break;
            case R.id.tv_book_horizontal://横版
                if (startStation == null && endStation == null) {
                    ToastUtil.showToast(activityContext, "请选择上下车点");
                } else if (startStation == null) {
                    ToastUtil.showToast(activityContext, "请选择上车点");
                } else if (endStation == null) {
                    ToastUtil.showToast(activityContext, "请选择下车点");
                } else {
                    // The horizontal layout has one book button, so the active tab decides whether
                    // the package goes with the order.
                    if (packageSelected) {
                        goToOrderWrite(true);
                    } else {
                        goToOrderWrite(false);
                    }
                }
                break;
            // The map links are only clickable once bindMapClicks has found coordinates for that
            // station.
            case R.id.tvd_order_start:
                i.setClass(this, NavigationActivity.class);
                i.putExtra("station_info", startStation);
                startActivity(i);
                break;
            case R.id.tvd_order_end:
                i.setClass(this, NavigationActivity.class);
                i.putExtra("station_info", endStation);
                startActivity(i);
                break;
        }
    }

    /**
     * Handles a boarding-station choice sent as a broadcast. It stores the station and its
     * recommended point, then updates the boarding check flags: a type 2 list gets its first entry
     * flagged, and other lists are matched by code. If no alighting station is chosen yet, it
     * opens the alighting picker right away, using the same intent rules as the click handler.
     */
    class StationSelectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            startStation = (ChooseFlightData.DataBean.StationBean) intent.getSerializableExtra("checkedStation");

            if (intent.getSerializableExtra("chooseRecommendPoint") == null) {
                PackageSelectionCustomizedActivity.this.startRecommendPoint = null;
            } else {
                PackageSelectionCustomizedActivity.this.startRecommendPoint = (ChooseFlightData.DataBean.RecommendPointBean) intent.getSerializableExtra("chooseRecommendPoint");
            }
            if (chooseFlightData.getOnStations().get(0).getStationType() == 2) {
                chooseFlightData.getOnStations().get(0).setCheck(true);
            } else {
                for (ChooseFlightData.DataBean.StationBean onStation : chooseFlightData.getOnStations()) {
                    if (startStation != null && startStation.getStationCode().equals(onStation.getStationCode())) {
                        onStation.setCheck(true);
                    } else {
                        onStation.setCheck(false);
                    }
                }
            }
            if (endStation == null) {
                Intent i = new Intent();
                if (chooseFlightData.getOffStations().get(0).getStationType() == 1) {
                    i.setClass(activity, CustomizedChooseFixedPointActivity.class);
                    i.putExtra("isStartStation", false);
                    i.putExtra("bizCode", bizCode);
                    i.putExtra("isGdfc", chooseFlightData.getScheduleMode() == 2);
                    i.putExtra("startStationList", (Serializable) chooseFlightData.getOnStations());
                    i.putExtra("endStationList", (Serializable) chooseFlightData.getOffStations());
                    i.putExtra("chooseDate", chooseDate);
                    i.putExtra("priceList", (Serializable) chooseFlightData.getPrices());
                    startActivityForResult(i, endRequestCode);
                } else {
                    i.setClass(activity, CustomizedChooseAppointActivity.class);
                    i.putExtra("isStartStation", false);
                    i.putExtra("currentStation", endStation);
                    i.putExtra("endStationIsNull", endStation == null);
                    i.putExtra("stationList", (Serializable) chooseFlightData.getOffStations());
                    i.putExtra("bizCode", bizCode);
                    i.putExtra("dataSource", "" + chooseFlightData.getDataSource());
                    i.putExtra("scheduleCode", chooseFlightData.getScheduleCode());
                    i.putExtra("scheduleId", "" + chooseFlightData.getScheduleId());
                    i.putExtra("stCode", chooseFlightData.getStCode());
                    i.putExtra("departureTs", "" + chooseFlightData.getDepartureTs());
                    i.putExtra("chooseRecommendPoint", endRecommendPoint);
                    startActivityForResult(i, endRequestCode);
                }
            }
        }
    }

    /**
     * Created and registered in onCreate and unregistered in onDestroy; both must stay set for the
     * whole lifetime of the activity.
     */
    private StationSelectReceiver stationSelectReceiver;
    private CloseReceiver closeReceiver;

    /**
     * Listens for the app-wide close action and hands this activity to the application's
     * removeActivity. The action is compared again here, although the filter already admits only
     * that action.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(getPackageName() + ".close")) {

                mApplication.getInstance().removeActivity(PackageSelectionCustomizedActivity.this);

            }
        }
    }
}
