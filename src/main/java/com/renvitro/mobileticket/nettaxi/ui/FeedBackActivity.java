/*
 * Lets the user write feedback and send it to the taxi service, and also opens the phone dialer
 * for customer service. The submit menu item checks that the trimmed text is not empty. It then
 * builds one row of {phone, text} and starts `SubmitFeedbackTask`. The task shows a progress
 * dialog in `onPreExecute`, calls the feedback service method off the UI thread, and parses the
 * reply into a string array. In `onPostExecute` it hides the dialog, shows a toast and closes the
 * screen only on success. `showProgress` and `dismissProgress` share the `progressDialog` field.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network2.ResponseParser;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class FeedBackActivity extends AppCompatActivity {
    @BindView(R.id.FeedBack_Edit)
    EditText FeedBackEdit;
    @BindView(R.id.bar_title_toolbar)
    Toolbar toolbar;
    @BindView(R.id.callCustomService)
    Button callCustomService;
    mApplication app;
    private LoadingDialog progressDialog;
    private final String servicePhone = "01000000000";

    public FeedBackActivity() {
    }

    /**
     * Creates the dialog on first use and reuses it until `dismissProgress` clears it.
     */
    private void showProgress(String msg) {
        if (this.progressDialog == null) {
            this.progressDialog = LoadingDialog.show(this);
        }

        this.progressDialog.setMessage(msg);
        this.progressDialog.show();
    }

    private void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            // Clearing the field means the next `showProgress` builds a new dialog instead of
            // reusing one that was dismissed.
            this.progressDialog = null;
        }

    }

    @OnClick({R.id.callCustomService})
    public void onCallCustomService() {
        Intent intent = new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; the user places the call.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:01000000000"));
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.taxi_activity_feedback);
        ButterKnife.bind(this);
        this.setSupportActionBar(this.toolbar);
        // -1 is the ARGB color int 0xFFFFFFFF, which is opaque white.
        this.toolbar.setTitleTextColor(-1);
        this.toolbar.setNavigationIcon(R.mipmap.icon_return);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackActivity.this.finish();
            }
        });

        // The application object is cached because the submit path reads the user's phone from it
        // and passes it to the task.
        this.app = (mApplication) this.getApplication();
        mApplication.getInstance().addActivity(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.toolbar_submit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.toolbar_menu_submit) {
            // Text made only of spaces, such as "   ", trims to empty and is rejected; returning
            // true consumes the menu event so nothing is submitted.
            if (this.FeedBackEdit.getText().toString().trim().isEmpty()) {
                ToastUtil.showToast(this,"请填写反馈内容");
                return true;
            }

            SubmitFeedbackTask task = new SubmitFeedbackTask(this.app, this);
            // With no logged-in taxi user the phone is sent as an empty string instead of blocking
            // the submit.
            String phoneString = this.app.getTaxiUserInfo() == null ? "" : this.app.getTaxiUserInfo().getPhone();
            // `execute` takes varargs, so this single row reaches `doInBackground` as `params[0]`
            // = {phone, trimmed text}.
            String[][] strings = new String[][]{{phoneString, this.FeedBackEdit.getText().toString().trim()}};
            task.execute(strings);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    class SubmitFeedbackTask extends AsyncTask<String[], Object, String[]> {

        mApplication app;
        Context context;

        public SubmitFeedbackTask(mApplication app, Context context) {
            this.app = app;
            this.context = context;
        }

        @Override
        protected String[] doInBackground(String[]... params) {
            try {
                // The service method name comes from a string resource, and the {phone, text} row
                // is passed as its arguments.
                String response = this.app.getTaxiService().callService(((FeedBackActivity.this.getResources().getString(R.string.Taxi_SERVICE_METHOD_FEEDBACK))), params[0]);
                // The parsed reply is used as a string array in which element 0 is a status code
                // and element 1 is a message.
                return (String[]) ResponseParser.parseResponse(response);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Any of the three caught exceptions ends here, and the null result makes
            // `onPostExecute` show the network-failure toast.
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            FeedBackActivity.this.dismissProgress();
            if (result == null) {
                ToastUtil.showToast(context,"提交失败,请检查网络是否正常...");
            } else if ("0".equals(result[0])) {
                ToastUtil.showToast(context,"提交失败：" + result[1]);
            } else {
                ToastUtil.showToast(context,"提交成功！");
                FeedBackActivity.this.finish();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before `doInBackground`, so the progress dialog is showing for
            // the whole request.
            FeedBackActivity.this.showProgress("正在提交,请稍后...");
        }
    }
}
