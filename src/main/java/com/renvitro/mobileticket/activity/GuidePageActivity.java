/*
 * Shows a swipeable first-run guide: full-screen images from guideImages, followed by a start page
 * inflated from a layout whose button leaves the guide. onCreate sets the layout, registers with
 * mApplication and binds views before setupPages runs, because setupPages needs guidePageBanner.
 * Clicking the start page button writes a flag into the "config" preferences store and opens
 * NewMainTabActivity. getResources pins the font scale to 1, and the back key is ignored, so the
 * enter button is the in-app way forward.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.ViewPagerAdapter;
import com.renvitro.mobileticket.mApplication;
import com.zy.framework.android.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends Activity implements View.OnClickListener {

    // 程序Context对象
    private Context context = this;
    /**
     * With two images the pager holds three pages: indexes 0 and 1 are images and index 2 is the
     * start page.
     */
    private static final int[] guideImages = {R.drawable.guide_qcp,R.drawable.guide_jczx};

    @BindView(R.id.guide_page_banner)
    ViewPager guidePageBanner;

    private List<View> pageViews = new ArrayList<View>();
    private Button enterHomeButton;
    private SharedPrefsHelper configStorage;

    /**
     * Shared by every image page; a LinearLayout type is used although the views sit in a
     * ViewPager.
     */
    LinearLayout.LayoutParams pageLayoutParams = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT,
            ViewPager.LayoutParams.MATCH_PARENT);

    @Override
    public Resources getResources() {
        // Forces fontScale back to 1, for example from a system setting of 1.3, so guide text
        // ignores the user's font size choice.
        Resources rs = super.getResources();
        if (rs != null && rs.getConfiguration().fontScale != 1) {
            Configuration configuration = rs.getConfiguration();
            configuration.fontScale = 1;
            rs.updateConfiguration(configuration, rs.getDisplayMetrics());
        }
        return rs;
    }

    // 引导页面选项卡数据初始化
    private void setupPages() {
        // setup guide pages
        for (int i = 0; i < guideImages.length; i++) {
            ImageView background = new ImageView(this.context);
            background.setLayoutParams(pageLayoutParams);
            background.setImageResource(guideImages[i]);
            background.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageViews.add(background);
        }

        // setup start page
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout params are not resolved against a
        // container.
        View startPage = mInflater.inflate(R.layout.activity_splash, null);
        // 引导页进入主页按钮
        this.enterHomeButton = startPage.findViewById(R.id.enter_home_btn);
        this.enterHomeButton.setOnClickListener(this);
        // Added last so the start page always follows all the images.
        pageViews.add(startPage);

        // The adapter is created only after pageViews is fully filled.
        this.guidePageBanner.setAdapter(new ViewPagerAdapter<View>(this.pageViews));
        // 绑定页面切换监听事件
        this.guidePageBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // 页面切换监听
            @Override
            public void onPageSelected(int position) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 进入主页操作
            case R.id.enter_home_btn:
                // 引导页加载完成设置加载状态为false
                configStorage.putString("isFrist", "false");

                Intent intent = new Intent(context, NewMainTabActivity.class);
                startActivity(intent);
                // Counterpart of the addActivity call in onCreate.
                mApplication.getInstance().removeActivity(GuidePageActivity.this);
                break;
        }
    }

    /**
     * Omitting super means the back key does not close the guide.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.guide_page_main);
        mApplication.getInstance().addActivity(this);
        // Must run before setupPages, or guidePageBanner is still null at setAdapter.
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        // 创建实例，初始化操作类
        configStorage = new SharedPrefsHelper(this, "config");
        // 初始化数据操作
        setupPages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟计算页面停留时间
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
