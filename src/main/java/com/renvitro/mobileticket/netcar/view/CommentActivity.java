/*
 * Shows the comment layout and does nothing else, with no fields, listeners or results of its own.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.renvitro.mobileticket.R;

public class CommentActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
    }
}
