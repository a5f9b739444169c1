/*
 * Shows a passenger's profile for editing and returns the edited values to the caller. onCreate
 * binds the views, then loadPassengerInfo fills them from the "passenger_info" extra and keeps the
 * launching intent in a field. Sex and birthday are changed through popups at the bottom of the
 * screen, which dim the window until they are dismissed; the other fields are typed in. Saving
 * sends every field through ApiRequests.editPassengerInfo. On a "1" result code the same intent,
 * now carrying the new values, is returned with RESULT_SAVED, while back returns RESULT_CANCELED.
 * Birthdays are held as seconds and shown as yyyy-MM-dd in GMT+8.
 */
package com.renvitro.mobileticket.netcar.ui.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.baseview.ImageView.ImageView_Round;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;
import com.renvitro.mobileticket.entity.PassengerInfo;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.BirthdayPickerPopup;
import com.renvitro.mobileticket.netcar.dialog.SexPickerPopup;
import com.renvitro.mobileticket.netcar.view.StatusBarUtil;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.utils.ImageUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

public class UserDetailsActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Last cropped avatar from the 202 result, shown in image_icon and written as a PNG to the
     * app's files directory.
     */
    private Bitmap avatarBitmap;
    private DatePickerDialog datePickerDialog;
    private LoadingDialog progressDialog;
    @BindView(R.id.UserInfo_Edit_Birthday)
    TextView edit_birthday;
    @BindView(R.id.UserInfo_Edit_Email)
    EditText edit_email;
    @BindView(R.id.UserInfo_Edit_Name)
    EditText edit_name;
    @BindView(R.id.UserInfo_Edit_NickName)
    EditText edit_nickname;
    @BindView(R.id.UserInfo_Edit_Phone)
    EditText edit_phone;
    @BindView(R.id.UserInfo_Edit_Sex)
    TextView edit_sex;
    @BindView(R.id.UserInfo_Image_Icon)
    ImageView_Round image_icon;
    @BindView(R.id.toolbar_back)
    TextView toolback;
    @BindView(R.id.toolbar_title)
    TextView tooltitle;
    @BindView(R.id.toolbar_add)
    TextView tooladd;
    @BindView(R.id.credit_trust1)
    ImageView imtrust1;
    @BindView(R.id.credit_trust4)
    ImageView imtrust4;
    @BindView(R.id.credit_trust3)
    ImageView imtrust3;
    @BindView(R.id.credit_trust2)
    ImageView imtrust2;
    @BindView(R.id.credit_trust5)
    ImageView imtrust5;

    /**
     * Set by loadPassengerInfo; when the extra is absent it is null and the fields keep their
     * layout defaults.
     */
    private PassengerInfo passengerInfo;
    /**
     * The launching intent, reused as the result intent after a save, so the caller gets back its
     * original extras plus the edited values; loadPassengerInfo fills it from onCreate, before any
     * save click can happen.
     */
    private Intent intent;


    /**
     * Result code set on a successful save; the caller tells it apart from RESULT_CANCELED by this
     * value, 88.
     */
    public static final int RESULT_SAVED = 88;


    //获取乘客信息并且信息填充
    private void loadPassengerInfo() {

        intent = getIntent();
        passengerInfo = (PassengerInfo) intent.getSerializableExtra("passenger_info");
        if (passengerInfo != null) {
            edit_name.setText(passengerInfo.name);

            // Only sex 1 shows 男; any other value, 0 included, shows 女 and is sent back as "2" on
            // save.
            if (passengerInfo.sex == 1)
                edit_sex.setText("男");
            else edit_sex.setText("女");

            edit_birthday.setText(formatBirthday(passengerInfo.birthday));
            edit_phone.setText(passengerInfo.mobile);
            edit_nickname.setText(passengerInfo.nickname);
            edit_email.setText(passengerInfo.email);
        }

    }

    //初始化Toolbar
    private void initToolbar() {
        // The add button serves as the save button; onClick routes its click to
        // submitPassengerInfo.
        tooladd.setVisibility(View.VISIBLE);
        tooladd.setText("保存");
        tooltitle.setText("个人中心");
        tooladd.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Converts a seconds timestamp to a GMT+8 date: 86400 is 1970-01-02 08:00 in GMT+8, giving
     * "1970-01-02". Zero returns the literal "0", which toTimestamp turns back into 0.
     */
    private String formatBirthday(long timestamp) {
        if (timestamp == 0)
            return "0";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        //转换为毫秒
        long time = timestamp * 1000L;
        Date dNew = new Date(time);
        return simpleDateFormat.format(dNew);
    }

    /**
     * Inverse of formatBirthday, returning seconds at midnight GMT+8 as a string: "1970-01-02"
     * parses to 16:00 UTC on 1970-01-01, so "57600" is returned, not the 86400 that was loaded.
     */
    private String toTimestamp(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        // If the text does not parse (the "0" of an unset birthday), this default stands and 0 is
        // sent, so the birthday stays unset.
        Date birthDate = new Date(0);
        try {
            birthDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timestamp = birthDate.getTime() / 1000;
        return timestamp + "";
    }

    //更改用户信息
    private void submitPassengerInfo() {
        // Final so the response callback can read back the exact values that were sent.
        final Map<String, String> params = new HashMap<>();

        params.put("mobile", edit_phone.getText().toString().trim());
        params.put("name", edit_name.getText().toString().trim());
        params.put("nickname", edit_nickname.getText().toString().trim());
        // Compared with the display text, so anything other than 男 is sent as "2".
        if (edit_sex.getText().toString().trim().equals("男"))
            params.put("sex", "1");
        else params.put("sex", "2");
        params.put("birthday", toTimestamp(edit_birthday.getText().toString().trim()));
        params.put("email", edit_email.getText().toString().trim());
        // The call returns at once; the callbacks below run when the request completes or fails.
        ApiRequests.editPassengerInfo(this, params).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(UserDetailsActivity.this, "编辑信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("editPsgInfo", "response====>" + response);
                BaseResultData resultData = new Gson().fromJson(response, BaseResultData.class);
                // The code is compared as a string: "1" is success, and anything else shows the
                // server's msg.
                if (resultData.code.equals("1")) {
                    if(params.get("mobile")!=null)
                        intent.putExtra("mobile", params.get("mobile"));
                    else intent.putExtra("mobile", passengerInfo.mobile);

                    intent.putExtra("sex",params.get("sex"));
                    intent.putExtra("birthday",params.get("birthday"));
                    intent.putExtra("nickname",params.get("nickname"));
                    intent.putExtra("name",params.get("name"));
                    intent.putExtra("email",params.get("email"));
                    // setResult must come before finish so the caller receives RESULT_SAVED with
                    // these extras; birthday goes back as the seconds string and sex as "1" or
                    // "2".
                    setResult(RESULT_SAVED, intent);
                    finish();
                    Toast.makeText(UserDetailsActivity.this, "编辑信息成功", Toast.LENGTH_SHORT).show();
                }
                else Toast.makeText(UserDetailsActivity.this, "编辑信息失败" + resultData.msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*############弹窗显示控制 ###################*/
    // 设置透明度
    public void setWindowAlpha(float bgAlpha) {
        // Setting alpha on the activity window's attributes fades the whole screen behind a popup:
        // 0.4 while a picker is open, 1.0 again on dismissal.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    // 弹窗消失时恢复窗口透明度
    class DismissRestoreListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    public void showBirthdayPicker() {
        BirthdayPickerPopup birthdayPickerPopup = new BirthdayPickerPopup(this);
        // Anchored to the root layout user_layout and placed at its bottom edge with no offset.
        birthdayPickerPopup.showAtLocation((View) findViewById(R.id.user_layout), Gravity.BOTTOM, 0, 0);
        birthdayPickerPopup
                .setBackgroundDrawable(new BitmapDrawable());
        birthdayPickerPopup.setFocusable(true);

        //设置窗口背景半透明
        setWindowAlpha(0.4f);
        //设置窗口消失事件
        birthdayPickerPopup
                .setOnDismissListener(new DismissRestoreListener());

        birthdayPickerPopup.setOnDateSelectListener(new BirthdayPickerPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Writes the date unpadded, e.g. 2001-3-5; toTimestamp's SimpleDateFormat still
                // reads single-digit fields against yyyy-MM-dd.
                edit_birthday.setText(year + "-" + month + "-" + day);
            }
        });
    }

    public void showSexPicker() {
        SexPickerPopup sexPickerPopup = new SexPickerPopup(this);
        sexPickerPopup.showAtLocation((View) findViewById(R.id.user_layout), Gravity.BOTTOM, 0, 0);
        sexPickerPopup
                .setBackgroundDrawable(new BitmapDrawable());
        sexPickerPopup.setFocusable(true);

        //设置窗口背景半透明
        setWindowAlpha(0.4f);
        //设置窗口消失事件
        sexPickerPopup
                .setOnDismissListener(new DismissRestoreListener());

        sexPickerPopup.setOnSelectSexListener(new SexPickerPopup.SexSelectListener() {
            @Override
            public void onSexSelected(String sex) {
                // Whatever string the popup passes becomes the display text that
                // submitPassengerInfo compares with 男.
                edit_sex.setText(sex);
            }
        });
    }
    /*###################################################*/

    private void showCreditLevel(float trust) {

        // Casting truncates toward zero, so 4.9 gives four solid icons and one hollow; a result
        // below 0 or above 5 matches no branch, and the icons keep their current images.
        int credit = (int) trust;

        if (credit == 0) {
            imtrust1.setImageResource(R.drawable.icon_credit_hollow);
            imtrust2.setImageResource(R.drawable.icon_credit_hollow);
            imtrust3.setImageResource(R.drawable.icon_credit_hollow);
            imtrust4.setImageResource(R.drawable.icon_credit_hollow);
            imtrust5.setImageResource(R.drawable.icon_credit_hollow);
        } else if (credit == 1) {
            imtrust1.setImageResource(R.drawable.icon_credit_sloid);
            imtrust2.setImageResource(R.drawable.icon_credit_hollow);
            imtrust3.setImageResource(R.drawable.icon_credit_hollow);
            imtrust4.setImageResource(R.drawable.icon_credit_hollow);
            imtrust5.setImageResource(R.drawable.icon_credit_hollow);
        } else if (credit == 2) {
            imtrust1.setImageResource(R.drawable.icon_credit_sloid);
            imtrust2.setImageResource(R.drawable.icon_credit_sloid);
            imtrust3.setImageResource(R.drawable.icon_credit_hollow);
            imtrust4.setImageResource(R.drawable.icon_credit_hollow);
            imtrust5.setImageResource(R.drawable.icon_credit_hollow);
        } else if (credit == 3) {
            imtrust1.setImageResource(R.drawable.icon_credit_sloid);
            imtrust2.setImageResource(R.drawable.icon_credit_sloid);
            imtrust3.setImageResource(R.drawable.icon_credit_sloid);
            imtrust4.setImageResource(R.drawable.icon_credit_hollow);
            imtrust5.setImageResource(R.drawable.icon_credit_hollow);
        } else if (credit == 4) {
            imtrust1.setImageResource(R.drawable.icon_credit_sloid);
            imtrust2.setImageResource(R.drawable.icon_credit_sloid);
            imtrust3.setImageResource(R.drawable.icon_credit_sloid);
            imtrust4.setImageResource(R.drawable.icon_credit_sloid);
            imtrust5.setImageResource(R.drawable.icon_credit_hollow);
        } else if (credit == 5) {
            imtrust1.setImageResource(R.drawable.icon_credit_sloid);
            imtrust2.setImageResource(R.drawable.icon_credit_sloid);
            imtrust3.setImageResource(R.drawable.icon_credit_sloid);
            imtrust4.setImageResource(R.drawable.icon_credit_sloid);
            imtrust5.setImageResource(R.drawable.icon_credit_sloid);
        }
    }


    @OnClick({R.id.UserInfo_Edit_Birthday, R.id.UserInfo_Edit_Sex, R.id.UserInfo_Image_Icon, R.id.toolbar_back, R.id.toolbar_add})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.UserInfo_Edit_Sex:
                showSexPicker();
                break;

            case R.id.UserInfo_Edit_Birthday:
                showBirthdayPicker();
                break;

            case R.id.toolbar_back:
                // The caller sees no save.
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.toolbar_add:
                submitPassengerInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 delivers the picked image's uri, which is handed to the cropper.
        switch (requestCode) {
            case 201:
                // A cancelled pick is ignored. The crop result comes back under request code 202,
                // handled below.
                if (resultCode == RESULT_OK && data != null) {
                    // 剪裁选中的图片
                    ImageUtils.getInstance().cropImage(this, 202, data.getData(), 1, 1, 100, 100, "PNG");
                }
                break;

            // 图片剪裁之后
            case 202:
                if (resultCode == RESULT_OK && data != null) {
                    // The cropper returns the bitmap in the "data" extra; it is shown at once and
                    // saved as PNG under the app's private files directory, at the path held in
                    // R.string.iconPath.
                    avatarBitmap = data.getParcelableExtra("data");
                    image_icon.setImageBitmap(avatarBitmap);
                    ImageUtils.getInstance().saveBitmap(getFilesDir().getAbsolutePath() + getResources().getString(R.string.iconPath), avatarBitmap, Bitmap.CompressFormat.PNG);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the dialog once and reuses it; the message is updated on every call, and showing is
     * skipped while the activity is finishing.
     */
    private void showProgress(String showText) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.show(this);
        }
        progressDialog.setMessage(showText);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    //关闭加载框
    private void dismissProgress() {
        // Clearing the reference lets the next showProgress build a new dialog; while finishing,
        // the dialog is left alone and the reference is kept.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userdetails_activity);
        // Must run before initToolbar and loadPassengerInfo, which write to the bound views; it
        // creates the UserDetailsActivity_ViewBinding for this activity.
        ButterKnife.bind(this);
        initToolbar();
        loadPassengerInfo();
        // Adds this activity to the application-wide activity list kept by mApplication.
        mApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.black));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_save_menu, menu);
        // Returning true makes the inflated save menu visible.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the analytics SDK can measure time spent on this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
