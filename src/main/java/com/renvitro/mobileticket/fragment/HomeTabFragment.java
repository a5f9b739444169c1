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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.CalendarActivity;
import com.renvitro.mobileticket.activity.ChooseFlightActivity;
import com.renvitro.mobileticket.activity.HomeCityPickerActivity;
import com.renvitro.mobileticket.activity.NewMainTabActivity;
import com.renvitro.mobileticket.appserver.requestBean.NetCarInfoBean;
import com.renvitro.mobileticket.baseview.AutoHeightViewPager;
import com.renvitro.mobileticket.entity.HistoryListEntity;
import com.renvitro.mobileticket.netcar.ui.map.MainActivity;
import com.renvitro.mobileticket.network.TaxiLoginHelper;
import com.renvitro.mobileticket.utils.HistoryPrefs;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zaaach.citypicker.model.CityOrStation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The home tab: the coach-ticket search card (departure, destination, swap, date with a day back
 * and forward, search), opening the city picker, the calendar and the schedule list; the entries below open ride hailing
 * and the order tab.
 */
public class HomeTabFragment extends SupportFragment implements View.OnClickListener {

    private static final int REQUEST_DEPARTURE = 1;
    private static final int REQUEST_DESTINATION = 2;
    private static final int REQUEST_DATE = 3;
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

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

    private Unbinder unbinder;
    private CityOrStation departure;
    private CityOrStation destination;
    /** The travel day, at midnight. */
    private Calendar travelDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        travelDate = today();
        // The last search fills the card in again.
        List<HistoryListEntity> history = new HistoryPrefs(getActivity(), "historyList").getHistoryList("historyList");
        if (history != null && history.size() > 0) {
            departure = history.get(history.size() - 1).getFrom();
            destination = history.get(history.size() - 1).getTo();
        }
        homeTabDepartureLay.setOnClickListener(this);
        homeTabDestinationLay.setOnClickListener(this);
        homeTabChange.setOnClickListener(this);
        homeTabDataLay.setOnClickListener(this);
        rlHomeTabDataReduction.setOnClickListener(this);
        rlHomeTabDataAdd.setOnClickListener(this);
        homeTabSelectBtn.setOnClickListener(this);
        mLlTravel.setOnClickListener(this);
        mLlCar.setOnClickListener(this);
        showStations();
        showDate();
        return view;
    }

    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private void showStations() {
        homeTabDepartureTv.setText(departure == null ? getString(R.string.start_choose_departure) : departure.getName());
        homeTabDestinationTv.setText(destination == null ? getString(R.string.start_choose_destination) : destination.getName());
    }

    private void showDate() {
        homeTabDates.setText(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(travelDate.getTime()));
        homeTabWeek.setText(WEEKDAYS[travelDate.get(Calendar.DAY_OF_WEEK) - 1]);
        long days = (travelDate.getTimeInMillis() - today().getTimeInMillis()) / (24L * 3600 * 1000);
        homeTabDay.setText(days == 0 ? "今天" : days == 1 ? "明天" : days == 2 ? "后天" : "");
        // The day before today cannot be chosen.
        rlHomeTabDataReduction.setEnabled(days > 0);
        homeTabDataReduction.setEnabled(days > 0);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.home_tab_departure_lay:
                intent = new Intent(getActivity(), HomeCityPickerActivity.class);
                intent.putExtra("cityTitle", "选择出发地");
                startActivityForResult(intent, REQUEST_DEPARTURE);
                break;
            case R.id.home_tab_destination_lay:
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
                CityOrStation swap = departure;
                departure = destination;
                destination = swap;
                showStations();
                break;
            case R.id.home_tab_data_lay:
                intent = new Intent(getActivity(), CalendarActivity.class);
                intent.putExtra("times", String.valueOf(travelDate.getTimeInMillis() / 1000));
                startActivityForResult(intent, REQUEST_DATE);
                break;
            case R.id.rl_home_tab_data_reduction:
                travelDate.add(Calendar.DAY_OF_MONTH, -1);
                showDate();
                break;
            case R.id.rl_home_tab_data_add:
                travelDate.add(Calendar.DAY_OF_MONTH, 1);
                showDate();
                break;
            case R.id.home_tab_select_btn:
                search();
                break;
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

    private void search() {
        if (departure == null) {
            ToastUtil.showToast(getActivity(), getString(R.string.start_choose_departure));
            return;
        }
        if (destination == null) {
            ToastUtil.showToast(getActivity(), getString(R.string.start_choose_destination));
            return;
        }
        HistoryPrefs historyPrefs = new HistoryPrefs(getActivity(), "historyList");
        List<HistoryListEntity> history = historyPrefs.getHistoryList("historyList");
        history.add(new HistoryListEntity(departure, destination));
        historyPrefs.saveHistoryList("historyList", history);

        Intent intent = new Intent(getActivity(), ChooseFlightActivity.class);
        intent.putExtra("from", departure);
        intent.putExtra("to", destination);
        intent.putExtra("timesTamp", String.valueOf(travelDate.getTimeInMillis() / 1000));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_DEPARTURE) {
            departure = (CityOrStation) data.getSerializableExtra("cityOrStation");
            showStations();
        } else if (requestCode == REQUEST_DESTINATION) {
            destination = (CityOrStation) data.getSerializableExtra("cityOrStation");
            showStations();
        } else if (requestCode == REQUEST_DATE) {
            String timestamp = data.getStringExtra("timestamp");
            // "0" means the calendar was left without a pick.
            if (!TextUtils.isEmpty(timestamp) && !"0".equals(timestamp)) {
                travelDate.setTimeInMillis(Long.parseLong(timestamp) * 1000);
                showDate();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
