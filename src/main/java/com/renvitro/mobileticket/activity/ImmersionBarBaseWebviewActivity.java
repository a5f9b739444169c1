/*
 * Serves as a base activity for web-view screens. In onCreate it registers with the application's
 * activity list and sets up ImmersionBar to fit system windows, with a black navigation bar, the
 * web-view status bar color and keyboard handling. onDestroy destroys that ImmersionBar setup.
 */
package com.renvitro.mobileticket.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;

/**
 * 状态栏沉浸
 * 用于webView沉浸效果
 */
public class ImmersionBarBaseWebviewActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication.getInstance().addActivity(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.black)
                .statusBarColor(R.color.barcolor_webview)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

}
