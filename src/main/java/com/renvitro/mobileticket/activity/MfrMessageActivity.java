/*
 * Shows a pushed message on screen: when a notification message arrives, onMessage logs its extras
 * and, if the "body" extra is non-empty, posts it to the main thread to fill the text view of the
 * layout set in onCreate.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.umeng.message.UmengNotifyClickActivity;
import com.renvitro.mobileticket.R;

public class MfrMessageActivity extends UmengNotifyClickActivity {
    private static final String TAG = "MfrMessageActivity";
    
    /**
     * Looks up R.id.tv in the layout set in onCreate, so this must run after onCreate and on the
     * UI thread.
     */
    private void setBodyText(String body) {
        TextView tv = findViewById(R.id.tv);
        tv.setText(body);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            Log.d(TAG, "bundle: " + bundle);
        }
        final String body = intent.getStringExtra("body");
        Log.d(TAG, "body: " + body);
        if (!TextUtils.isEmpty(body)) {
            runOnUiThread(() -> setBodyText(body));
        }
    }
}
