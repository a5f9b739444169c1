/*
 * Lets a passenger view and edit profile data passed in as a serialized PassengerInfo extra, and
 * hands the edits back to the caller. onCreate binds the views and fills them from the extra,
 * keeping the launching Intent as resultIntent. Pressing save posts the form to editPassengerInfo.
 * When the server answers code "1", the sent values are copied into resultIntent, which is
 * returned with RESULT_SAVED before the activity finishes. Birthdays move between the form's
 * yyyy-MM-dd text and epoch seconds through formatTimestamp and dateToTimestamp, both fixed to
 * GMT+8. Sex and birthday are chosen from popups at the bottom that dim the window until they
 * close, and a picked and cropped avatar comes back through onActivityResult.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Activity;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;
import com.renvitro.mobileticket.baseview.ImageView.ImageView_Round;
import com.renvitro.mobileticket.entity.PassengerInfo;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.BirthdayPickerPopup;
import com.renvitro.mobileticket.netcar.dialog.SexPickerPopup;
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

public class UserDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The caller receives this code only after a successful save; back returns RESULT_CANCELED
     * instead.
     */
    public static final int RESULT_SAVED = 88;
    @BindView(R.id.toolbar_back)
    TextView toolback;
    @BindView(R.id.toolbar_title)
    TextView tooltitle;
    @BindView(R.id.toolbar_add)
    TextView tooladd;
    @BindView(R.id.UserInfo_Image_Icon)
    ImageView_Round image_icon;
    @BindView(R.id.UserInfo_Edit_Name)
    EditText edit_name;
    @BindView(R.id.UserInfo_Edit_Sex)
    TextView edit_sex;
    @BindView(R.id.UserInfo_Edit_Birthday)
    TextView edit_birthday;
    @BindView(R.id.credit_trust1)
    ImageView imtrust1;
    @BindView(R.id.credit_trust2)
    ImageView imtrust2;
    @BindView(R.id.credit_trust3)
    ImageView imtrust3;
    @BindView(R.id.credit_trust4)
    ImageView imtrust4;
    @BindView(R.id.credit_trust5)
    ImageView imtrust5;
    @BindView(R.id.UserInfo_Edit_Phone)
    EditText edit_phone;
    @BindView(R.id.UserInfo_Edit_NickName)
    EditText edit_nickname;
    @BindView(R.id.UserInfo_Edit_Email)
    EditText edit_email;

    /**
     * Holds the most recent cropped avatar from request 202.
     */
    private Bitmap iconBitmap;
    /**
     * Created lazily by showProgress and set to null by dismissProgress, so a show after a dismiss
     * builds a fresh dialog.
     */
    private LoadingDialog progressDialog;
    private DatePickerDialog datePicker;

    /**
     * This is the launching Intent itself, reused as the result, so the caller gets back its own
     * extras, including passenger_info, alongside the edited fields.
     */
    private Intent resultIntent;
    private PassengerInfo passenger;

    private void fillPassengerInfo(){
        resultIntent = getIntent();
        // The extra must be present, because passenger is dereferenced right away and a missing
        // extra throws a NullPointerException.
        passenger = (PassengerInfo) resultIntent.getSerializableExtra("passenger_info");

        edit_name.setText(passenger.name);
        // Sex code 1 shows 男, and any other value, including 0, shows 女; saveInfo reverses this by
        // sending 1 for 男 and 2 for anything else.
        if(passenger.sex==1){
            edit_sex.setText("男");
        } else {
            edit_sex.setText("女");
        }
        // passenger.birthday is in epoch seconds; for example, 0 shows as 1970-01-01.
        edit_birthday.setText(formatTimestamp(passenger.birthday));
        edit_phone.setText(passenger.mobile);
        edit_nickname.setText(passenger.nickname);
        edit_email.setText(passenger.email);

    }

    private void initToolbar() {
        tooladd.setVisibility(View.VISIBLE);
        tooladd.setText("保存");
        tooltitle.setText("个人中心");
        tooladd.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Parses yyyy-MM-dd as midnight in GMT+8 and returns epoch seconds as a string. For example,
     * "1970-01-02" is 16:00 UTC on the first, which gives "57600". If parsing fails, date2 keeps
     * the current time, so the current second is returned instead.
     */
    private String dateToTimestamp(String date) {
        SimpleDateFormat sdr=new SimpleDateFormat("yyyy-MM-dd");
        sdr.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date date2 = new Date();
        try{
            date2 = sdr.parse(date);
        }catch(ParseException e){
            e.printStackTrace();
        }
        // Dividing the milliseconds by 1000 drops the sub-second part.
        long  l = (date2.getTime()/1000);
        String time = l+"";
        return time;
    }

    private void saveInfo() {
        // The keys here are the request's field names, and onResponse reads the same map again to
        // fill the result extras.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", edit_phone.getText().toString().trim() + "");
        params.put("name", edit_name.getText().toString().trim() + "");
        params.put("nickname", edit_nickname.getText().toString().trim() + "");
        if(edit_sex.getText().toString().trim().equals("男")) {
            params.put("sex", "1");
        } else {
            params.put("sex", "2");
        }
        // Sends the birthday as epoch seconds, so the text 1970-01-02 becomes "57600".
        params.put("birthday", dateToTimestamp(edit_birthday.getText().toString().trim()) + "");
        params.put("email", edit_email.getText().toString().trim() + "");

        // The request is asynchronous, and the activity stays open until one of the callbacks
        // below runs.
        ApiRequests.editPassengerInfo(this, params).execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.i("editPsgInfo", "response====>" + response);
                Gson gson = new Gson();
                // The response JSON is parsed into BaseResultData, and its msg is shown whenever
                // code is anything other than "1".
                BaseResultData result = gson.fromJson(response, BaseResultData.class);
                if (result.code.equals("1")) {//code等于1代表请求成功
                    if(params.get("mobile") != null) {
                        resultIntent.putExtra("mobile", (String) params.get("mobile"));
                    } else {
                        resultIntent.putExtra("mobile", passenger.mobile);
                    }
                    // Every extra is a String, including sex ("1" or "2") and birthday in epoch
                    // seconds, so the caller has to read them with getStringExtra.
                    resultIntent.putExtra("sex", (String) params.get("sex"));
                    resultIntent.putExtra("birthday", (String) params.get("birthday"));
                    resultIntent.putExtra("nickname", (String) params.get("nickname"));
                    resultIntent.putExtra("name", (String) params.get("name"));
                    resultIntent.putExtra("email", (String) params.get("email"));
                    // setResult has to come before finish so that the caller receives RESULT_SAVED
                    // together with these extras.
                    setResult(RESULT_SAVED, resultIntent);
                    finish();
                    Toast.makeText(UserDetailsActivity.this, "编辑信息成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserDetailsActivity.this, "编辑信息失败" + result.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure leaves both the form and the activity unchanged, so the user
                // can try saving again.
                Toast.makeText(UserDetailsActivity.this, "编辑信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Marks the first N of five credit icons as solid, where N is trust truncated toward zero; for
     * example, 3.7 gives three solid icons and two hollow ones. A level below 0 or above 5 matches
     * no branch and leaves the icons as they were.
     */
    private void setCreditLevel(float trust) {
        int level = (int) trust;

        if (level == 0) {
            imtrust1.setImageResource(R.drawable.icon_credit_hollow);
            imtrust2.setImageResource(R.drawable.icon_credit_hollow);
            imtrust3.setImageResource(R.drawable.icon_credit_hollow);
            imtrust4.setImageResource(R.drawable.icon_credit_hollow);
            imtrust5.setImageResource(R.drawable.icon_credit_hollow);
        } else if (level == 1) {
            imtrust1.setImageResource(R.drawable.icon_credit_sloid);
            imtrust2.setImageResource(R.drawable.icon_credit_hollow);
            imtrust3.setImageResource(R.drawable.icon_credit_hollow);
            imtrust4.setImageResource(R.drawable.icon_credit_hollow);
            imtrust5.setImageResource(R.drawable.icon_credit_hollow);
        } else if (level == 2) {
            imtrust1.setImageResource(R.drawable.icon_credit_sloid);
            imtrust2.setImageResource(R.drawable.icon_credit_sloid);
            imtrust3.setImageResource(R.drawable.icon_credit_hollow);
            imtrust4.setImageResource(R.drawable.icon_credit_hollow);
            imtrust5.setImageResource(R.drawable.icon_credit_hollow);
        } else if (level == 3) {
            imtrust1.setImageResource(R.drawable.icon_credit_sloid);
            imtrust2.setImageResource(R.drawable.icon_credit_sloid);
            imtrust3.setImageResource(R.drawable.icon_credit_sloid);
            imtrust4.setImageResource(R.drawable.icon_credit_hollow);
            imtrust5.setImageResource(R.drawable.icon_credit_hollow);
        } else if (level == 4) {
            imtrust1.setImageResource(R.drawable.icon_credit_sloid);
            imtrust2.setImageResource(R.drawable.icon_credit_sloid);
            imtrust3.setImageResource(R.drawable.icon_credit_sloid);
            imtrust4.setImageResource(R.drawable.icon_credit_sloid);
            imtrust5.setImageResource(R.drawable.icon_credit_hollow);
        } else if (level == 5) {
            imtrust1.setImageResource(R.drawable.icon_credit_sloid);
            imtrust2.setImageResource(R.drawable.icon_credit_sloid);
            imtrust3.setImageResource(R.drawable.icon_credit_sloid);
            imtrust4.setImageResource(R.drawable.icon_credit_sloid);
            imtrust5.setImageResource(R.drawable.icon_credit_sloid);
        }
    }

    private void showProgress(String ShowText) {
        if (progressDialog == null)
            progressDialog = LoadingDialog.show(this);
        // The message is updated on every call, but show is skipped once the activity is
        // finishing.
        progressDialog.setMessage(ShowText);
        if (!isFinishing())
            progressDialog.show();
    }

    private void dismissProgress() {
        // The reference is cleared only when the dialog is actually dismissed, so a finishing
        // activity keeps progressDialog set.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Turns epoch seconds into a yyyy-MM-dd string in GMT+8; for example, 86400 gives 1970-01-02.
     * The seconds are scaled to milliseconds and passed through a string into a Long before the
     * Date is built.
     */
    private String formatTimestamp(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String res;
        String timeStamp = time*1000 + "";
        Long ts = new Long(timeStamp);
        Date date = new Date(ts);
        res = sdf.format(date);
        return res;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userdetails_activity);
        ButterKnife.bind(this);
        initToolbar();
        fillPassengerInfo();
        mApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.black));
    }

    @Override
    protected void onPause() {  //界面不可见
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {  //界面可交互
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 调整屏幕透明度
     *
     * @param bgAlpha alpha值
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A value below 1 dims the whole activity window; the pickers set it to 0.4 and
        // WindowAlphaResetListener restores it to 1.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 弹窗关闭时恢复屏幕透明度
     */
    class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The avatar flow has two steps: request 201 returns a picked image, which goes to the
        // cropper as request 202, and 202 returns the cropped bitmap in the "data" extra. At
        // either step, a cancelled or empty result is ignored.
        if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // 裁剪所选图片，结果以请求码202返回
                    ImageUtils.getInstance().cropImage(this,
                            202,
                            data.getData(), 1, 1, 100, 100, "PNG");
                }
            }
        } else if (requestCode == 202) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // 显示裁剪后的头像并保存到应用文件目录
                    iconBitmap = data.getParcelableExtra("data");
                    image_icon.setImageBitmap(iconBitmap);

                    // The file path is the app's files directory followed directly by the iconPath
                    // string resource.
                    ImageUtils.getInstance().saveBitmap(
                            getFilesDir().getAbsolutePath()
                                    + getResources().getString(R.string.iconPath), iconBitmap, Bitmap.CompressFormat.PNG);
                }
            }
        }
    }

    /**
     * ButterKnife wires these ids to this method when the views are bound; any id without a case
     * below falls through without action.
     */
    @Override
    @OnClick({R.id.toolbar_add, R.id.toolbar_back, R.id.UserInfo_Edit_Sex,
            R.id.UserInfo_Edit_Birthday, R.id.UserInfo_Image_Icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_add:
                saveInfo();
                break;
            case R.id.toolbar_back:
                // Back returns RESULT_CANCELED with no data, whereas a save returns resultIntent
                // with its extras.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.UserInfo_Edit_Sex:
                showSexPicker();
                break;
            case R.id.UserInfo_Edit_Birthday:
                showBirthdayPicker();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_save_menu, menu);
        // Returning true makes the inflated save menu show.
        return true;
    }

    /**
     * Each call builds a new popup. The window is dimmed to 0.4 after the popup appears, and the
     * dismiss listener restores it to 1.
     */
    public void showBirthdayPicker() {
        BirthdayPickerPopup birthdayPickerPopup = new BirthdayPickerPopup(UserDetailsActivity.this);
        birthdayPickerPopup.showAtLocation(findViewById(R.id.user_layout),
                Gravity.BOTTOM, 0, 0);
        birthdayPickerPopup.setBackgroundDrawable(new BitmapDrawable());
        birthdayPickerPopup.setFocusable(true);
        setWindowAlpha(0.4f);
        birthdayPickerPopup.setOnDismissListener(new WindowAlphaResetListener());
        birthdayPickerPopup.setOnDateSelectListener(new BirthdayPickerPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The date is written without zero padding, for example 1990-5-3, and
                // dateToTimestamp still parses it on save because the pattern does not require
                // two-digit fields.
                edit_birthday.setText(year + "-" + month + "-" + day);
            }
        });
    }

    public void showSexPicker() {
        SexPickerPopup sexPickerPopup = new SexPickerPopup(UserDetailsActivity.this);
        sexPickerPopup.showAtLocation(findViewById(R.id.user_layout),
                Gravity.BOTTOM, 0, 0);
        sexPickerPopup.setBackgroundDrawable(new BitmapDrawable());
        sexPickerPopup.setFocusable(true);
        setWindowAlpha(0.4f);
        sexPickerPopup.setOnDismissListener(new WindowAlphaResetListener());
        sexPickerPopup.setOnSelectSexListener(new SexPickerPopup.SexSelectListener() {
            @Override
            public void onSexSelected(String sex) {
                // saveInfo sends 1 only if this text is exactly 男 after trimming; any other text
                // is sent as 2.
                edit_sex.setText(sex);
            }
        });
    }
}
