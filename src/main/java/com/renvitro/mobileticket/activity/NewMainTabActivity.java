/*
 * Every route to a tab ends in selectTab: bottom bar clicks, the launch and new intents, EventBus
 * events and broadcasts. selectTab is the only place that sets currentTab; it moves the pager and
 * recolours all four icons and labels. The receiver and the EventBus subscription are taken in
 * onCreate and released in onDestroy. The message dot is a flag in preferences: refreshRedPoint
 * reads it, and choosing the message tab clears it. A second back press within two seconds closes
 * the app's activities.
 */
package com.renvitro.mobileticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.FragmentArrayPagerAdapter;
import com.renvitro.mobileticket.baseview.NoScrollViewPager;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.eventbus.event.StringTriple;
import com.renvitro.mobileticket.fragment.HomeTabFragment;
import com.renvitro.mobileticket.fragment.MessageCenterFragment;
import com.renvitro.mobileticket.fragment.MyTabFragment;
import com.renvitro.mobileticket.fragment.OrderTabFragment;
import com.renvitro.mobileticket.http.update.UpdateAppHttpUtil;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.taxi.util.MallMiniProgramLauncher;
import com.renvitro.mobileticket.updateview.DownloadUpdateHandler;
import com.renvitro.mobileticket.updateview.UpdateManager;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The main screen: home, message, order and mine pages over a bottom bar; the shopping tab opens
 * the mall mini program. H5 pages switch tabs with StringTriple events ("0" home, "1" message,
 * "2" order, "3" mine), other screens with the ".toHome"/".toList" broadcasts or the "isToList"
 * extra; ".redPoint" refreshes the message dot. On start it asks uc/app_version for a newer version.
 */
public class NewMainTabActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These constants are also the pager positions, so they must match the order of the fragments
     * array in onCreate.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_ORDER = 2;
    public static final int TAB_MINE = 3;

    @BindView(R.id.new_tab_bottomBar_container)
    NoScrollViewPager myViewpager;
    @BindView(R.id.ll_home)
    LinearLayout mLlHome;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.ll_shopping)
    LinearLayout mLlShopping;
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.ll_mine)
    LinearLayout mLlMine;
    @BindView(R.id.iv_home)
    ImageView mIvHome;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.iv_message_red_point)
    ImageView mIvMessageRedPoint;
    @BindView(R.id.iv_shopping)
    ImageView mIvShopping;
    @BindView(R.id.iv_order)
    ImageView mIvOrder;
    @BindView(R.id.iv_mine)
    ImageView mIvMine;
    @BindView(R.id.tv_home)
    TextView mTvHome;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.tv_mine)
    TextView mTvMine;

    /**
     * Holds -1 until the first selectTab call in onCreate.
     */
    private int currentTab = -1;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackTime;
    private TabReceiver tabReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main_tab);
        ButterKnife.bind(this);

        SupportFragment[] fragments = {new HomeTabFragment(), MessageCenterFragment.newInstance(),
                OrderTabFragment.newInstance(), MyTabFragment.newInstance()};
        // With an offscreen limit of length - 1, all four pages stay attached, so switching tabs
        // does not recreate them.
        myViewpager.setOffscreenPageLimit(fragments.length - 1);
        myViewpager.setAdapter(new FragmentArrayPagerAdapter(getSupportFragmentManager(), fragments));

        mLlHome.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mLlShopping.setOnClickListener(this);
        mLlOrder.setOnClickListener(this);
        mLlMine.setOnClickListener(this);

        tabReceiver = new TabReceiver();
        IntentFilter filter = new IntentFilter();
        // Actions carry the package name as a prefix, so senders must build them the same way.
        filter.addAction(getPackageName() + ".toHome");
        filter.addAction(getPackageName() + ".toList");
        filter.addAction(getPackageName() + ".redPoint");
        // From API 33 the exported flag can be passed; NOT_EXPORTED keeps broadcasts from other
        // apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(tabReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(tabReceiver, filter);
        }
        // Paired with unregister in onDestroy; onTabEvent is then delivered on the main thread.
        EventBusProvider.getEventBus().register(this);

        // The isToList extra opens the order tab; without it the screen starts on home.
        selectTab(getIntent().getBooleanExtra("isToList", false) ? TAB_ORDER : TAB_HOME);
        // Shows the dot as stored, with false as the default.
        refreshRedPoint();

        // The same common parameters go into the version URL and, as a map, to UpdateManager.
        Map<String, String> versionParams = new HashMap<>();
        CommonUtils.putCommonParams(this, versionParams);
        new UpdateManager(this, new UpdateAppHttpUtil(this), ApiRequests.getAppVersionUrl(this, versionParams), versionParams)
                .checkNewApp(new DownloadUpdateHandler());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent);
        // A new intent without isToList sends the user back to home, even from another tab.
        selectTab(intent.getBooleanExtra("isToList", false) ? TAB_ORDER : TAB_HOME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                selectTab(TAB_HOME);
                break;
            case R.id.ll_message:
                selectTab(TAB_MESSAGE);
                break;
            case R.id.ll_shopping:
                // When isWxInstalled is false the click does nothing, and the current tab stays
                // selected.
                MallMiniProgramLauncher launcher = new MallMiniProgramLauncher();
                if (launcher.isWxInstalled(this)) {
                    launcher.init(this);
                    launcher.launch();
                }
                break;
            case R.id.ll_order:
                selectTab(TAB_ORDER);
                break;
            case R.id.ll_mine:
                selectTab(TAB_MINE);
                break;
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows the page of the tab and marks the tab chosen in the bottom bar. */
    public void selectTab(int tab) {
        // Set before the pager moves, so getCurrentTab already reports the new tab.
        currentTab = tab;
        // false makes the pager jump without the smooth-scroll animation.
        myViewpager.setCurrentItem(tab, false);
        int selected = ContextCompat.getColor(this, R.color.colorPrimary);
        int normal = ContextCompat.getColor(this, R.color.tab_unselect);
        mIvHome.setImageResource(tab == TAB_HOME ? R.drawable.btn_navigation_homepage_selected : R.drawable.btn_navigation_homepage_normal);
        mIvMessage.setImageResource(tab == TAB_MESSAGE ? R.drawable.btn_navigation_message_selected : R.drawable.btn_navigation_message_normal);
        mIvOrder.setImageResource(tab == TAB_ORDER ? R.drawable.btn_navigation_orders_selected : R.drawable.btn_navigation_orders_normal);
        mIvMine.setImageResource(tab == TAB_MINE ? R.drawable.btn_navigation_mine_selected : R.drawable.btn_navigation_mine_normal);
        mTvHome.setTextColor(tab == TAB_HOME ? selected : normal);
        mTvMessage.setTextColor(tab == TAB_MESSAGE ? selected : normal);
        mTvOrder.setTextColor(tab == TAB_ORDER ? selected : normal);
        mTvMine.setTextColor(tab == TAB_MINE ? selected : normal);
        if (tab == TAB_MESSAGE) {
            // Opening the messages counts as reading them: the dot goes until the next push.
            UserInfoPrefs.putValue(this, "red_point", "red_point", false);
            // Read again so the dot hides at once rather than at the next broadcast.
            refreshRedPoint();
        }
    }

    private void refreshRedPoint() {
        // The stored value is cast straight to boolean; when nothing is stored, the default false
        // hides the dot.
        boolean red = (boolean) UserInfoPrefs.getValue(this, "red_point", "red_point", false);
        mIvMessageRedPoint.setVisibility(red ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(StringTriple event) {
        // Any other first value, null included, is ignored.
        if ("0".equals(event.first)) {
            selectTab(TAB_HOME);
        } else if ("1".equals(event.first)) {
            selectTab(TAB_MESSAGE);
        } else if ("2".equals(event.first)) {
            selectTab(TAB_ORDER);
        } else if ("3".equals(event.first)) {
            selectTab(TAB_MINE);
        }
    }

    class TabReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Built with the same package prefix as the filter in onCreate.
            if ((getPackageName() + ".toHome").equals(action)) {
                selectTab(TAB_HOME);
            } else if ((getPackageName() + ".toList").equals(action)) {
                selectTab(TAB_ORDER);
            } else {
                refreshRedPoint();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts; repeats go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // For example, presses 1.5 s apart exit, while presses 2.5 s apart only show the hint
            // again and restart the window.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                lastBackTime = System.currentTimeMillis();
                ToastUtil.showToast(this, getString(R.string.start_press_again_to_exit));
            } else {
                // After finishAllActivities, this screen is also finished explicitly.
                mApplication.getInstance().finishAllActivities();
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registrations in onCreate, so neither the receiver nor the event bus
        // keeps this destroyed activity reachable.
        unregisterReceiver(tabReceiver);
        EventBusProvider.getEventBus().unregister(this);
        super.onDestroy();
    }
}
