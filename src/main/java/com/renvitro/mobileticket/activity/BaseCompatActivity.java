package com.renvitro.mobileticket.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the taxi and ride-hailing screens, which set their own toolbar as the action bar.
 */
public class BaseCompatActivity extends AppCompatActivity {
}
