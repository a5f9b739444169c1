/*
 * Shows the taxi user's profile: onCreate copies name, nickname, phone, sex, birthday, email and
 * honesty rating from the UserInfo held by mApplication into the views. onClick opens a list
 * dialog for the sex row and a date picker for the birthday row, and each writes its choice into
 * the matching text view only; nothing in this class stores the edits.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.baseview.ImageView.ImageView_Round;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.entity.UserInfo;

import java.util.Calendar;

public class UserDetailsActivity extends BaseCompatActivity {
    Toolbar toolbar;
    ImageView_Round image_icon;
    EditText edit_name;
    EditText edit_nickname;
    EditText edit_phone;
    TextView edit_sex;
    TableRow row_sex;
    TextView edit_birthday;
    TableRow row_birthday;
    RatingBar ratingBar_honesty;
    EditText edit_email;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_activity_userdetails);
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.taxi_user);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.mipmap.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UserInfo user = ((mApplication) getApplication()).getTaxiUserInfo();
        // With no taxi user set yet, the views keep their layout defaults.
        if (user != null) {
            edit_name.setText(user.getName());
            edit_nickname.setText(user.getNickName());
            edit_phone.setText(user.getPhone());
            edit_sex.setText(user.getSex());
            edit_birthday.setText(user.getBirthday());
            edit_email.setText(user.getEmail());
            ratingBar_honesty.setRating(user.getHonestyLevel());
        }
        mApplication.getInstance().addActivity(this);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.UserInfo_Row_Sex) {
            // Final so the dialog listener can read it; which indexes the same array, so the
            // chosen label is written back verbatim.
            final String[] sexes = getResources().getStringArray(R.array.taxi_sex);
            new AlertDialog.Builder(this).setItems(sexes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    edit_sex.setText(sexes[which]);
                }
            }).show();
        } else if (v.getId() == R.id.UserInfo_Row_Birthday) {
            // Today's date is the picker's starting selection.
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // DatePicker months are zero-based, so month + 1 is written; the year pads to
                    // four digits and month and day to two, so month index 0 and day 5 end in
                    // "-01-05".
                    edit_birthday.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing before super.onDestroy matches the add at the end of onCreate.
        mApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
