/*
 * Subclass of MainActivity that adds no behavior; onCreate only delegates upward.
 */
package com.renvitro.mobileticket.activity;

import android.os.Bundle;

import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;

public class H5AdWebviewActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
