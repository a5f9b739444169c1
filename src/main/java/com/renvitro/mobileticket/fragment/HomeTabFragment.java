/*
 * Drives the home screen from four pieces of state: departure and destination, restored from the
 * last saved search, travelDate at midnight in GMT+8, and nextTrip. Clicks all reach onClick,
 * which opens pickers with request codes whose answers come back through onActivityResult and then
 * refresh the card via showStations or showDate; search saves the pair to history before opening
 * the schedule list. Each ad position is fetched on its own by loadAds, whose callback hands
 * non-empty results to showAds, which builds banners, grids or menu pages that all route taps to
 * openAd. onResume refreshes nextTrip, which the ride-code and location entries require.
 */
package com.renvitro.mobileticket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BusLocationActivity;
import com.renvitro.mobileticket.activity.CalendarActivity;
import com.renvitro.mobileticket.activity.ChooseFlightActivity;
import com.renvitro.mobileticket.activity.CustomETicketActivity;
import com.renvitro.mobileticket.activity.CustomizedLocationActivity;
import com.renvitro.mobileticket.activity.ETicketActivity;
import com.renvitro.mobileticket.activity.ETicketCustomizedActivity;
import com.renvitro.mobileticket.activity.HomeCityPickerActivity;
import com.renvitro.mobileticket.activity.NewMainTabActivity;
import com.renvitro.mobileticket.adapter.HomeActivityAdapter;
import com.renvitro.mobileticket.adapter.HomeAdImageAdapter;
import com.renvitro.mobileticket.adapter.HomeMenuAdapter;
import com.renvitro.mobileticket.appserver.requestBean.NetCarInfoBean;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.appserver.resultBean.ConfigInfoData;
import com.renvitro.mobileticket.appserver.resultBean.OrderListBean;
import com.renvitro.mobileticket.baseview.AutoHeightViewPager;
import com.renvitro.mobileticket.entity.HistoryListEntity;
import com.renvitro.mobileticket.netcar.ui.map.MainActivity;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.network.TaxiLoginHelper;
import com.renvitro.mobileticket.taxi.adapter.ViewListPagerAdapter;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.DzkyLineUtils;
import com.renvitro.mobileticket.utils.GlideImageLoader;
import com.renvitro.mobileticket.utils.HistoryPrefs;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.utils.StatisticsReporter;
import com.zaaach.citypicker.model.CityOrStation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The home tab: the coach-ticket search card (departure, destination, swap, date with a day back
 * and forward, search), opening the city picker, the calendar and the schedule list; the entries below open the ride code
 * and vehicle location of the next trip, ride hailing and the order tab. Below them: the next trip, the ads of each
 * ad_info position (banner, tiles, centre banner, menu pages, activities), each opening its page as the splash ad does.
 */
public class HomeTabFragment extends SupportFragment implements View.OnClickListener {

    /**
     * Request codes tell onActivityResult which picker answered; each maps to one field:
     * departure, destination or travelDate.
     */
    private static final int REQUEST_DEPARTURE = 1;
    private static final int REQUEST_DESTINATION = 2;
    private static final int REQUEST_DATE = 3;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1 there: Monday (2) gives index
     * 1, "周一".
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** ad_info positions of the home tab's ads (5 is the splash ad's). */
    static final String AD_BANNER = "1", AD_CENTER = "2", AD_MENU = "3", AD_TILES = "4", AD_ACTIVITY = "6";
    /**
     * Ads per menu page; with the four-column grid that showAds builds, a full page is two rows.
     */
    private static final int MENU_PAGE_SIZE = 8;

    /**
     * The views below are injected by ButterKnife in onCreateView and set back to null by unbind
     * in onDestroyView, which is why the network callbacks test a view for null first.
     */
    @BindView(R.id.home_tab_departure_tv)
    TextView homeTabDepartureTv;
    @BindView(R.id.home_tab_destination_tv)
    TextView homeTabDestinationTv;
    @BindView(R.id.home_tab_dates)
    TextView homeTabDates;
    @BindView(R.id.home_tab_day)
    TextView homeTabDay;
    @BindView(R.id.home_tab_week)
    TextView homeTabWeek;
    @BindView(R.id.home_tab_data_lay)
    LinearLayout homeTabDataLay;
    @BindView(R.id.home_tab_data_reduction)
    ImageView homeTabDataReduction;
    @BindView(R.id.home_tab_data_add)
    ImageView homeTabDataAdd;
    @BindView(R.id.rl_home_tab_data_add)
    RelativeLayout rlHomeTabDataAdd;
    @BindView(R.id.rl_home_tab_data_reduction)
    RelativeLayout rlHomeTabDataReduction;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.iv_home_menu_top)
    ImageView mIvHomeMenuTop;
    @BindView(R.id.home_tab_select_btn)
    Button homeTabSelectBtn;
    @BindView(R.id.home_tab_change)
    ImageView homeTabChange;
    @BindView(R.id.cv_ad)
    CardView mCvAd;
    @BindView(R.id.banner_ad)
    Banner mBannerAd;
    @BindView(R.id.ll_banner_dot)
    LinearLayout mLlBannerDot;
    @BindView(R.id.rv_left)
    RecyclerView mRvLeft;
    @BindView(R.id.rv_right)
    RecyclerView mRvRight;
    @BindView(R.id.home_tab_departure_lay)
    LinearLayout homeTabDepartureLay;
    @BindView(R.id.home_tab_destination_lay)
    LinearLayout homeTabDestinationLay;
    @BindView(R.id.home_tab_refreshLayout)
    TwinklingRefreshLayout homeTabRefreshLayout;
    @BindView(R.id.banner_home_center_ad)
    Banner mBannerHomeCenterAd;
    @BindView(R.id.rl_home_center_ad)
    RelativeLayout mRlHomeCenterAd;
    @BindView(R.id.ahvp_menu)
    AutoHeightViewPager mAhvpMenu;
    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;
    @BindView(R.id.iv_home_menu_bottom)
    ImageView mIvHomeMenuBottom;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.ll_activity)
    LinearLayout mLlActivity;
    @BindView(R.id.ll_activity_title)
    LinearLayout mLlActivityTitle;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.iv_activity_title)
    ImageView mIvActivityTitle;
    @BindView(R.id.rv_activity)
    RecyclerView mRvActivity;
    @BindView(R.id.ll_travel_reminder)
    LinearLayout mLlTravelReminder;
    @BindView(R.id.tv_travel_reminder_day_and_class)
    TextView mTvTravelReminderDayAndClass;
    @BindView(R.id.tv_travel_reminder_time)
    TextView mTvTravelReminderTime;
    @BindView(R.id.tv_travel_reminder_start)
    TextView mTvTravelReminderStart;
    @BindView(R.id.tv_travel_reminder_end)
    TextView mTvTravelReminderEnd;
    @BindView(R.id.ll_e_code)
    LinearLayout mLlECode;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;
    @BindView(R.id.ll_car)
    LinearLayout mLlCar;
    @BindView(R.id.ll_travel)
    LinearLayout mLlTravel;

    /**
     * Kept from bind so onDestroyView can release the views.
     */
    private Unbinder unbinder;
    /**
     * Null until restored or picked; the destination picker needs departure, and search needs
     * both.
     */
    private CityOrStation departure;
    private CityOrStation destination;
    /** The travel day, at midnight in China (GMT+8). */
    private Calendar travelDate;
    /** The signed-in user's next trip: the earliest issued (state 7) order, or null. */
    private OrderListBean.DataBean.RowsBean nextTrip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A fresh run always starts from today, whatever day an earlier search used.
        travelDate = today();
        // The last search fills the card in again.
        List<HistoryListEntity> history = new HistoryPrefs(getActivity(), "historyList").getHistoryList("historyList");
        // search appends each new pair at the end, so the last entry is the latest search; an
        // empty or absent history leaves both stations null.
        if (history != null && history.size() > 0) {
            departure = history.get(history.size() - 1).getFrom();
            destination = history.get(history.size() - 1).getTo();
        }
        // Every listener here is this fragment, and onClick tells them apart by view id.
        homeTabDepartureLay.setOnClickListener(this);
        homeTabDestinationLay.setOnClickListener(this);
        homeTabChange.setOnClickListener(this);
        homeTabDataLay.setOnClickListener(this);
        rlHomeTabDataReduction.setOnClickListener(this);
        rlHomeTabDataAdd.setOnClickListener(this);
        homeTabSelectBtn.setOnClickListener(this);
        mLlTravel.setOnClickListener(this);
        mLlCar.setOnClickListener(this);
        mLlECode.setOnClickListener(this);
        mLlLocation.setOnClickListener(this);
        // The card is filled from local state before any network answer arrives.
        showStations();
        showDate();
        // Five independent requests; their answers may come back in any order, and each fills only
        // its own section.
        for (String position : new String[]{AD_BANNER, AD_CENTER, AD_MENU, AD_TILES, AD_ACTIVITY}) {
            loadAds(position);
        }
        loadBusConfig();
        DzkyLineUtils.getDzkyToBmbsBeanLines(getActivity());
        return view;
    }

    /**
     * The coach settings that the calendar, schedule list, city search and account tab read from "ConfigInfo_new", the
     * schedule list's and station list's tips ("ConfigInfo_yq"), and each line's settings ("ConfigInfo_" + bizCode).
     */
    private void loadBusConfig() {
        ApiRequests.getBusConfigInfo(getActivity()).execute(new BaseStringCallback(getActivity(), "客车配置") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                ConfigInfoData config = new Gson().fromJson(response, ConfigInfoData.class);
                // Prefs are written only on code "1" with data and while the fragment still has an
                // activity; otherwise the values from an earlier run stay.
                if ("1".equals(config.code) && config.getData() != null && getActivity() != null) {
                    UserInfoPrefs.putValue(getActivity(), "ConfigInfo_new", "presaleDays", config.getData().getPresaleDays());
                    UserInfoPrefs.putValue(getActivity(), "ConfigInfo_new", "pipDay", config.getData().getPipDay());
                    UserInfoPrefs.putValue(getActivity(), "ConfigInfo_new", "stationLabel", config.getData().getStationLabel());
                    UserInfoPrefs.putValue(getActivity(), "ConfigInfo_new", "userRecommendText", config.getData().getUserRecommendText());
                    UserInfoPrefs.putValue(getActivity(), "ConfigInfo_yq", "scheduleListTip", config.getData().getScheduleListTip());
                    UserInfoPrefs.putValue(getActivity(), "ConfigInfo_yq", "stationLisTip", config.getData().getStationListTip());
                    // Each line gets its own prefs file named by its bizCode, e.g. bizCode 0202
                    // writes into "ConfigInfo_0202".
                    for (ConfigInfoData.DataBean.ConfigInfoBean line : config.getData().getConfigInfo()) {
                        String prefs = "ConfigInfo_" + line.getBizCode();
                        UserInfoPrefs.putValue(getActivity(), prefs, "gpsMapSwitch", line.isGpsMapSwitch());
                        UserInfoPrefs.putValue(getActivity(), prefs, "serviceFeeTips", line.getServiceFeeTips());
                        UserInfoPrefs.putValue(getActivity(), prefs, "refundTips", line.getRefundTips());
                        UserInfoPrefs.putValue(getActivity(), prefs, "orderTicketsLimit", line.getOrderTicketsLimit());
                        UserInfoPrefs.putValue(getActivity(), prefs, "packageShowType", line.getPackageShowType());
                    }
                }
            }
        });
    }

    /**
     * Runs on every resume, so the reminder and nextTrip follow sign-in and order changes made on
     * other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadNextTrip();
    }

    /**
     * Asks for the ads of one position; a failing code or an empty list leaves that section as the
     * layout drew it.
     */
    private void loadAds(final String position) {
        Map<String, String> params = new HashMap<>();
        params.put("position", position);
        ApiRequests.getAdInfo(getActivity(), params).execute(new BaseStringCallback(getActivity(), "首页广告" + position) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                AdInfoData adInfoData = new Gson().fromJson(response, AdInfoData.class);
                // A null mLlActivity means the view was destroyed before the answer came, so the
                // answer is dropped.
                if (mLlActivity != null && "1".equals(adInfoData.code) && adInfoData.data != null && adInfoData.data.size() > 0) {
                    showAds(position, adInfoData.data);
                }
            }
        });
    }

    /**
     * Dispatches one position's non-empty ads; a position matching no case shows nothing.
     */
    private void showAds(String position, final List<AdInfoData.Data> ads) {
        switch (position) {
            case AD_BANNER:
            case AD_CENTER:
                // The pictures keep the order of ads, so banner index p opens ads.get(p).
                List<String> pics = new ArrayList<>();
                for (AdInfoData.Data ad : ads) {
                    pics.add(ad.getPic());
                }
                (AD_BANNER.equals(position) ? mCvAd : mRlHomeCenterAd).setVisibility(View.VISIBLE);
                (AD_BANNER.equals(position) ? mBannerAd : mBannerHomeCenterAd).setImageLoader(new GlideImageLoader()).setImages(pics)
                        .setOnBannerListener(p -> openAd(ads.get(p))).start();
                break;
            case AD_TILES:
                // The tiles fall into two columns, in turn.
                List<AdInfoData.Data> left = new ArrayList<>(), right = new ArrayList<>();
                // Even indexes go left, odd go right: five ads give left 0, 2, 4 and right 1, 3.
                for (int i = 0; i < ads.size(); i++) {
                    (i % 2 == 0 ? left : right).add(ads.get(i));
                }
                // One column each, so showGrid uses a plain vertical list.
                showGrid(mRvLeft, new HomeAdImageAdapter(left), 1);
                showGrid(mRvRight, new HomeAdImageAdapter(right), 1);
                break;
            case AD_ACTIVITY:
                mLlActivity.setVisibility(View.VISIBLE);
                // Three columns; mLlActivity is shown only when at least one activity ad arrived.
                showGrid(mRvActivity, new HomeActivityAdapter(ads), 3);
                break;
            case AD_MENU:
                // Pages of two rows of four, with a dot for each page.
                final ArrayList<View> pages = new ArrayList<>();
                // Example: 19 ads give pages starting at 0, 8 and 16, holding 8, 8 and 3 ads;
                // Math.min keeps the last sublist inside the list.
                for (int i = 0; i < ads.size(); i += MENU_PAGE_SIZE) {
                    RecyclerView page = new RecyclerView(getActivity());
                    showGrid(page, new HomeMenuAdapter(ads.subList(i, Math.min(ads.size(), i + MENU_PAGE_SIZE))), 4);
                    pages.add(page);
                }
                // The adapter also hands AutoHeightViewPager each page view through getPageView.
                mAhvpMenu.setAdapter(new MenuPagerAdapter(pages));
                // Dots start with the first page selected and are redrawn on every page change.
                showDots(pages.size(), 0);
                mAhvpMenu.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int page) {
                        showDots(pages.size(), page);
                    }
                });
                break;
        }
    }

    /**
     * A single column gets a vertical LinearLayoutManager, more get a grid; nested scrolling is
     * off so the list moves with the outer NestedScrollView rather than on its own, and a tap
     * opens the tapped item's ad.
     */
    private void showGrid(RecyclerView list, final BaseQuickAdapter<AdInfoData.Data, ?> adapter, int columns) {
        list.setLayoutManager(columns == 1 ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), columns));
        list.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((a, v, i) -> openAd(adapter.getItem(i)));
        list.setAdapter(adapter);
    }

    /**
     * Rebuilds the dot row from scratch; with count 0 or 1 the loop never runs, so no dots show.
     * Example: count 3, selected 1 gives three 16×16-pixel squares, the middle one in
     * colorPrimary.
     */
    private void showDots(int count, int selected) {
        mLlDot.removeAllViews();
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getActivity());
            dot.setBackgroundResource(i == selected ? R.color.colorPrimary : R.color.start_line);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
            lp.setMargins(6, 6, 6, 6);
            mLlDot.addView(dot, lp);
        }
    }

    /**
     * Opens an ad's page as the splash ad does, and reports the click. Without the splash's isOpen: the tabs are still
     * there when the page closes.
     */
    private void openAd(AdInfoData.Data ad) {
        String url = ad.getUrl();
        // Without a url nothing opens and no click is reported.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getActivity(), com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity.class);
        // Urls containing "ticketapp" gain isopen=true, joined with "&" if they already carry a
        // query and "?" otherwise; other urls pass unchanged.
        intent.putExtra("HttpUrl", url.contains("ticketapp") ? url + (url.contains("?") ? "&" : "?") + "isopen=true" : url);
        intent.putExtra("H5Type", ad.getType());
        Map<String, String> map = new HashMap<>();
        // Click report: the ad id and type "2", then putCommonParams works on the same map.
        map.put("adId", Integer.toString(ad.getId()));
        map.put("type", "2");
        CommonUtils.putCommonParams(getActivity(), map);
        // The report goes out before the page opens, with uid and session id from prefs, empty
        // when unset.
        StatisticsReporter.report(getActivity(), "https://inlet.ticketapp.example/inlet/collectClickTimes", map,
                (String) UserInfoPrefs.getValue(getActivity(), "ykxUserInfo", "uid", ""),
                (String) UserInfoPrefs.getValue(getActivity(), "ykxUserInfo", "ykx_sid", ""));
        startActivity(intent);
    }

    /** Signed in, the travel reminder shows the next trip of the user's orders. */
    private void loadNextTrip() {
        // Signed out: no request is made, nextTrip is cleared and the reminder hidden, so the
        // ride-code and location entries show their toast.
        if (TextUtils.isEmpty((String) UserInfoPrefs.getValue(getActivity(), "ykxUserInfo", "ykx_uid", ""))) {
            nextTrip = null;
            mLlTravelReminder.setVisibility(View.GONE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Only the first page of ten orders is searched for the next trip.
        params.put("pageSize", "10");
        params.put("page", "1");
        ApiRequests.getOrderListByUserId(getActivity(), params).execute(new BaseStringCallback(getActivity(), "出行提醒") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                OrderListBean bean = new Gson().fromJson(response, OrderListBean.class);
                // An unbound view, a null parse result or a code other than 1 keeps the previous
                // nextTrip and reminder as they were.
                if (mLlTravelReminder == null || bean == null || bean.getCode() != 1) {
                    return;
                }
                // Reset before the scan, so an answer with no issued order clears the reminder.
                nextTrip = null;
                for (OrderListBean.DataBean.RowsBean row : bean.getData().getRows()) {
                    // Keeps the smallest startTime among state-7 rows; e.g. issued rows at 300 and
                    // 200 leave the 200 one, and ties keep the earlier row.
                    if (row.getOrderStatus() == 7 && (nextTrip == null || row.getStartTime() < nextTrip.getStartTime())) {
                        nextTrip = row;
                    }
                }
                mLlTravelReminder.setVisibility(nextTrip == null ? View.GONE : View.VISIBLE);
                if (nextTrip != null) {
                    // startTimeText is "yyyy-MM-dd HH:mm" in the line's own time.
                    String[] dayAndTime = nextTrip.getStartTimeText().split(" ");
                    mTvTravelReminderDayAndClass.setText(dayAndTime[0] + " " + nextTrip.getLineName());
                    // A text without a space yields one part: the whole text sits before the line
                    // name and the time stays empty.
                    mTvTravelReminderTime.setText(dayAndTime.length > 1 ? dayAndTime[1] : "");
                    mTvTravelReminderStart.setText(nextTrip.getStartStation());
                    mTvTravelReminderEnd.setText(nextTrip.getEndStation());
                }
            }
        });
    }

    /**
     * Keeps its own reference to the page list so getPageView returns the same view the pager
     * shows at that index.
     */
    private static class MenuPagerAdapter extends ViewListPagerAdapter implements AutoHeightViewPager.PageViewProvider {
        private final ArrayList<View> pages;

        MenuPagerAdapter(ArrayList<View> pages) {
            super(pages);
            this.pages = pages;
        }

        @Override
        public View getPageView(int item) {
            return pages.get(item);
        }
    }

    /**
     * A new calendar each call, at 00:00:00.000 of the current day in GMT+8, so differences
     * between such values are whole days.
     */
    private static Calendar today() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private void showStations() {
        // A null station shows the prompt string instead of a name.
        homeTabDepartureTv.setText(departure == null ? getString(R.string.start_choose_departure) : departure.getName());
        homeTabDestinationTv.setText(destination == null ? getString(R.string.start_choose_destination) : destination.getName());
    }

    private void showDate() {
        homeTabDates.setText(DateUtils2.formatWithPattern(travelDate.getTime(), "MM月dd日"));
        // Day of week is read in GMT+8 too, travelDate's own zone.
        homeTabWeek.setText(WEEKDAYS[travelDate.get(Calendar.DAY_OF_WEEK) - 1]);
        // GMT+8 has no daylight saving, so both midnights differ by whole days: two days ahead
        // gives 172800000 / 86400000 = 2, "后天"; three or more leave the label empty.
        long days = (travelDate.getTimeInMillis() - today().getTimeInMillis()) / (24L * 3600 * 1000);
        homeTabDay.setText(days == 0 ? "今天" : days == 1 ? "明天" : days == 2 ? "后天" : "");
        // The day before today cannot be chosen.
        rlHomeTabDataReduction.setEnabled(days > 0);
        // The icon follows the same rule as its container.
        homeTabDataReduction.setEnabled(days > 0);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.home_tab_departure_lay:
                // The picker opens with a title; its answer arrives in onActivityResult under
                // REQUEST_DEPARTURE.
                intent = new Intent(getActivity(), HomeCityPickerActivity.class);
                intent.putExtra("cityTitle", "选择出发地");
                startActivityForResult(intent, REQUEST_DEPARTURE);
                break;
            case R.id.home_tab_destination_lay:
                // The destination picker gets the chosen departure under "cityOrStation", so it
                // cannot open before a departure is set.
                if (departure == null) {
                    ToastUtil.showToast(getActivity(), getString(R.string.start_choose_departure));
                    break;
                }
                intent = new Intent(getActivity(), HomeCityPickerActivity.class);
                intent.putExtra("cityTitle", "选择目的地");
                intent.putExtra("cityOrStation", departure);
                startActivityForResult(intent, REQUEST_DESTINATION);
                break;
            case R.id.home_tab_change:
                // Swapping works with either side null; the empty prompt then moves too.
                CityOrStation swap = departure;
                departure = destination;
                destination = swap;
                showStations();
                break;
            case R.id.home_tab_data_lay:
                intent = new Intent(getActivity(), CalendarActivity.class);
                // Dates go to the calendar as whole seconds, as a string.
                intent.putExtra("times", String.valueOf(travelDate.getTimeInMillis() / 1000));
                startActivityForResult(intent, REQUEST_DATE);
                break;
            case R.id.rl_home_tab_data_reduction:
                // This button is enabled only while days > 0, so stepping back stops at today;
                // stepping forward has no limit here.
                travelDate.add(Calendar.DAY_OF_MONTH, -1);
                showDate();
                break;
            case R.id.rl_home_tab_data_add:
                // Forward steps move travelDate a day; showDate then re-enables the back button.
                travelDate.add(Calendar.DAY_OF_MONTH, 1);
                showDate();
                break;
            case R.id.home_tab_select_btn:
                search();
                break;
            case R.id.ll_e_code:
            case R.id.ll_location:
                // Both entries need a next trip; without one only the toast shows.
                if (nextTrip == null) {
                    ToastUtil.showToast(getActivity(), "暂无可用电子客票");
                    break;
                }
                // Each line opens the e-ticket and vehicle position that its own order details open.
                String bizCode = nextTrip.getBusinessCode();
                if (v.getId() == R.id.ll_e_code) {
                    // Example: a bizCode starting 0208 opens ETicketCustomizedActivity, 0202 or
                    // 0204 opens CustomETicketActivity, any other ETicketActivity; for location,
                    // 0208 codes get CustomizedLocationActivity and the rest BusLocationActivity.
                    intent = new Intent(getActivity(), bizCode.startsWith("0208") ? ETicketCustomizedActivity.class
                            : bizCode.equals("0202") || bizCode.equals("0204") ? CustomETicketActivity.class : ETicketActivity.class);
                } else {
                    intent = new Intent(getActivity(), bizCode.startsWith("0208") ? CustomizedLocationActivity.class : BusLocationActivity.class);
                }
                // Every target gets the order id and bizCode of nextTrip.
                intent.putExtra("orderId", nextTrip.getOrderId());
                intent.putExtra("bizCode", nextTrip.getBusinessCode());
                startActivity(intent);
                break;
            // The cast requires the host to be NewMainTabActivity; any other host throws
            // ClassCastException.
            case R.id.ll_travel:
                ((NewMainTabActivity) getActivity()).selectTab(NewMainTabActivity.TAB_ORDER);
                break;
            case R.id.ll_car:
                // Signed in, the ride-hailing login runs first; otherwise the map opens as a guest.
                if (!TextUtils.isEmpty((String) UserInfoPrefs.getValue(getActivity(), "ykxUserInfo", "ykx_uid", ""))
                        && !TextUtils.isEmpty(UserInfoPrefs.getMobile(getActivity()))) {
                    NetCarInfoBean netCarInfo = new NetCarInfoBean();
                    netCarInfo.setCode(1);
                    new TaxiLoginHelper(getActivity()).startNetCarLogin(netCarInfo);
                } else {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }
                break;
        }
    }

    /**
     * Needs both stations; the first missing one is named in a toast and nothing is saved or
     * opened.
     */
    private void search() {
        if (departure == null) {
            ToastUtil.showToast(getActivity(), getString(R.string.start_choose_departure));
            return;
        }
        if (destination == null) {
            ToastUtil.showToast(getActivity(), getString(R.string.start_choose_destination));
            return;
        }
        // Appends the pair to the end of the saved history even if the same pair is already there;
        // onCreateView reads the last entry back.
        HistoryPrefs historyPrefs = new HistoryPrefs(getActivity(), "historyList");
        List<HistoryListEntity> history = historyPrefs.getHistoryList("historyList");
        history.add(new HistoryListEntity(departure, destination));
        historyPrefs.saveHistoryList("historyList", history);

        Intent intent = new Intent(getActivity(), ChooseFlightActivity.class);
        intent.putExtra("from", departure);
        intent.putExtra("to", destination);
        // The schedule list gets travelDate's midnight in GMT+8 as whole seconds, under
        // "timesTamp".
        intent.putExtra("timesTamp", String.valueOf(travelDate.getTimeInMillis() / 1000));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an answer without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_DEPARTURE) {
            // Both city pickers answer under the same "cityOrStation" key; the request code picks
            // the field.
            departure = (CityOrStation) data.getSerializableExtra("cityOrStation");
            showStations();
        } else if (requestCode == REQUEST_DESTINATION) {
            destination = (CityOrStation) data.getSerializableExtra("cityOrStation");
            showStations();
        } else if (requestCode == REQUEST_DATE) {
            String timestamp = data.getStringExtra("timestamp");
            // "0" means the calendar was left without a pick.
            if (!TextUtils.isEmpty(timestamp) && !"0".equals(timestamp)) {
                // The calendar answers midnight in China (GMT+8): its day is the one picked.
                Calendar picked = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                // The answer is in seconds, hence the factor 1000.
                picked.setTimeInMillis(Long.parseLong(timestamp) * 1000);
                // Only year, month and day are copied, so travelDate keeps its zero time and
                // showDate's day count stays exact.
                travelDate.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
                showDate();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which the pending network callbacks check before touching
        // them.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
