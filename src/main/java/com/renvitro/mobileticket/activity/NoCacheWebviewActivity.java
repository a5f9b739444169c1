/*
 * Opens the inherited web page container with caching turned off, so every load goes to the
 * network.
 */
package com.renvitro.mobileticket.activity;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;

public class NoCacheWebviewActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        main_container.getSettings().setAppCacheEnabled(false);
        main_container.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Reloads so the page is fetched again under the no-cache mode set just above.
        main_container.reload();
    }
}
