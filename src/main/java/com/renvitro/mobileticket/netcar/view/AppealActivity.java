/*
 * Shows one form that either appeals a credit record or sends feedback, chosen by the integer
 * "variety" extra read in onCreate. onCreate binds the views and lets setupViewsByVariety set the
 * title, hint, button text and star row. It then attaches the character counter and the
 * button-press look, and registers a default result Intent. A commit tap goes from onClick to
 * submit, which calls submitAppeal or submitFeedback. Each of these shows the shared loading
 * dialog, posts a parameter map through ApiRequests, and parses the reply as BaseResultData. It
 * then toasts the outcome and finishes the screen.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.CreditInfo;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 申诉页面
 * variety用来区分情况：1 申诉，3 意见反馈
 */

public class AppealActivity extends Activity {

    @BindView(R.id.star0)
    ImageView star0;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;
    /**
     * Rating from 0 to 5 kept by the star taps in onClick. It starts at 5, and that starting value
     * is what onCreate copies into the result Intent as "num".
     */
    private int starScore = 5;
    /**
     * Compared with the "variety" extra. Only 1 and 3 are handled by setupViewsByVariety and
     * submit; any other value keeps the layout as inflated and makes a commit tap do nothing.
     */
    public static final int VARIETY_APPEAL = 1;
    public static final int VARIETY_OTHER = 2;
    public static final int VARIETY_FEEDBACK = 3;

    @BindView(R.id.lineary_star)
    LinearLayout llstar;

    @BindView(R.id.appeal_commit)
    TextView btnCommit;
    @BindView(R.id.toolbar_back)
    TextView toolback;
    @BindView(R.id.toolbar_title)
    TextView tooltitle;
    @BindView(R.id.appeal_edit)
    EditText editcontent;

    @BindView(R.id.count_edit)
    TextView tvCount;
    /**
     * Sent back under "iscomment" in the result Intent built in onCreate. Nothing in this class
     * sets it to true.
     */
    private boolean isCommented = false;

    /**
     * Created and passed to setResult in onCreate; submitAppeal later adds an extra to this same
     * object on success.
     */
    private Intent resultIntent;

    private mApplication app;

    private int placeholderCount;

    private int variety;
    private String orderId;

    /**
     * Created lazily by showProgress and set back to null by dismissProgress, so a request made
     * after a dismissal gets a new dialog.
     */
    private LoadingDialog progressDialog;

    /**
     * 提交申诉
     */
    private void submitAppeal() {

        // The record to appeal arrives as a Serializable extra from the calling screen; only its
        // creditId is sent.
        CreditInfo.DataBean.CreditListBean creditInfo = (CreditInfo.DataBean.CreditListBean) getIntent().getSerializableExtra("creditInfo");
        // List position of the record in the caller, defaulting to 0 when the extra is absent.
        final int position = getIntent().getIntExtra("position", 0);
        // The dialog is shown before the request and dismissed in both onResponse and onError.
        showProgress("正在提交");

        Map<String, String> param = new HashMap<>();
        // Appending "" turns the creditId, whatever its type, into the String the parameter map
        // needs.
        param.put("creditId", creditInfo.getCreditId() + "");
        // The reason is sent as typed, without the trim that submit applies on the feedback path.
        param.put("reason", editcontent.getText().toString());

        ApiRequests.appealCredit(this, param).execute(new BaseStringCallback(this, "申诉") {
            @Override
            public void onResponse(String response, int id) {
                // The base callback runs first, then the dialog is dismissed before the body is
                // parsed.
                super.onResponse(response, id);
                dismissProgress();
                BaseResultData baseResultData = new Gson().fromJson(response, BaseResultData.class);
                // A code of "1" is treated as success; any other code shows the failure toast.
                if (baseResultData.code.equals("1")) {
                    ToastUtil.showToast(AppealActivity.this, "申诉成功");
                    // Added under the key "postion", separate from the "position" extra that
                    // onCreate already put in this Intent.
                    resultIntent.putExtra("postion", position);
                } else {
                    ToastUtil.showToast(AppealActivity.this, "申诉失败！");
                }
                // Runs after either toast, so a refused appeal also closes the screen.
                AppealActivity.this.finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only the dialog is dismissed here, so the screen stays open with the typed text
                // still in place.
                dismissProgress();

            }
        });
    }

    /**
     * Handles clicks routed from the binding class by view id. Tapping star n sets star1 through
     * star n to the "good" image, sets the rest to "not good", and makes starScore n. For example,
     * star3 lights star1–star3 and gives 3. star0 has no image change of its own; it only clears
     * all five for a score of 0.
     */
    @OnClick({R.id.star0, R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5, R.id.toolbar_back,
            R.id.appeal_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            // The commit view leads here, and submit picks the request to send by variety.
            case R.id.appeal_commit:
                submit();
                break;
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.star0:
                star1.setImageResource(R.drawable.btn_comment_not_good);
                star2.setImageResource(R.drawable.btn_comment_not_good);
                star3.setImageResource(R.drawable.btn_comment_not_good);
                star4.setImageResource(R.drawable.btn_comment_not_good);
                star5.setImageResource(R.drawable.btn_comment_not_good);
                starScore = 0;
                break;
            case R.id.star1:
                star1.setImageResource(R.drawable.btn_comment_good);
                star2.setImageResource(R.drawable.btn_comment_not_good);
                star3.setImageResource(R.drawable.btn_comment_not_good);
                star4.setImageResource(R.drawable.btn_comment_not_good);
                star5.setImageResource(R.drawable.btn_comment_not_good);
                starScore = 1;
                break;
            case R.id.star2:
                star1.setImageResource(R.drawable.btn_comment_good);
                star2.setImageResource(R.drawable.btn_comment_good);
                star3.setImageResource(R.drawable.btn_comment_not_good);
                star4.setImageResource(R.drawable.btn_comment_not_good);
                star5.setImageResource(R.drawable.btn_comment_not_good);
                starScore = 2;
                break;
            case R.id.star3:
                star1.setImageResource(R.drawable.btn_comment_good);
                star2.setImageResource(R.drawable.btn_comment_good);
                star3.setImageResource(R.drawable.btn_comment_good);
                star4.setImageResource(R.drawable.btn_comment_not_good);
                star5.setImageResource(R.drawable.btn_comment_not_good);
                starScore = 3;
                break;
            case R.id.star4:
                star1.setImageResource(R.drawable.btn_comment_good);
                star2.setImageResource(R.drawable.btn_comment_good);
                star3.setImageResource(R.drawable.btn_comment_good);
                star4.setImageResource(R.drawable.btn_comment_good);
                star5.setImageResource(R.drawable.btn_comment_not_good);
                starScore = 4;
                break;
            case R.id.star5:
                star1.setImageResource(R.drawable.btn_comment_good);
                star2.setImageResource(R.drawable.btn_comment_good);
                star3.setImageResource(R.drawable.btn_comment_good);
                star4.setImageResource(R.drawable.btn_comment_good);
                star5.setImageResource(R.drawable.btn_comment_good);
                starScore = 5;
                break;
        }
    }

    /**
     * 根据不同的种类，设置不同的界面内容
     */
    private void setupViewsByVariety() {
        // Both handled varieties hide the star row, so starScore cannot be changed through the
        // visible UI for them.
        if (variety == VARIETY_APPEAL) {//申诉隐藏星星，提交按钮显示“提交”
            llstar.setVisibility(View.GONE);
            btnCommit.setText("提交");
            tooltitle.setText("申诉");
            editcontent.setHint("请输入申诉的内容，200字以内");
        } else { //意见反馈隐藏星星
            // Any variety other than 1 or 3 leaves the title, hint, button text and star row as
            // the layout defines them.
            if (variety == VARIETY_FEEDBACK) {
                llstar.setVisibility(View.GONE);
                btnCommit.setText("提交");
                tooltitle.setText("意见反馈");
                editcontent.setHint("您的要求是我们努力的方向，期待听到您的声音!");
            }
        }
    }

    /**
     * Reuses an existing dialog and creates one through LoadingDialog.show only when none is held.
     * It then sets the message and shows it.
     */
    private void showProgress(String showText) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.show(this);
        }
        progressDialog.setMessage(showText);
        progressDialog.show();
    }

    /**
     * Works on a local copy and then clears the field. A second call with no dialog does nothing,
     * and the next showProgress builds a fresh dialog.
     */
    private void dismissProgress() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            progressDialog = null;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks views up under
        // the window's content.
        setContentView(R.layout.activity_appeal);
        ButterKnife.bind(this);
        //从上级页面获得数据
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which matches neither handled variety.
        variety = intent.getIntExtra("variety", 0);
        if (intent.getStringExtra("orderId") != null) {
            orderId = intent.getStringExtra("orderId");
        }

        //填充view
        setupViewsByVariety();

        app = (mApplication) AppealActivity.this.getApplication();
        mApplication.getInstance().addActivity(this);
        bindListeners();
        // The result is registered before any user action, so leaving through back or the toolbar
        // returns these defaults. It holds the incoming position, num 5 and iscomment false.
        resultIntent = new Intent();
        resultIntent.putExtra("position", getIntent().getIntExtra("position", 0));
        resultIntent.putExtra("num", starScore);
        resultIntent.putExtra("iscomment", isCommented);
        // Result code 0 is the value of Activity.RESULT_CANCELED.
        setResult(0, resultIntent);

    }

    /**
     * 监听
     */
    private void bindListeners() {
        // Counts characters as they change. Typing the 150th character shows "150/200". At 200 or
        // more, every further change shows the warning toast. The watcher only counts and warns;
        // it does not cut the text.
        editcontent.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
                selectionStart = editcontent.getSelectionStart();
                selectionEnd = editcontent.getSelectionEnd();
                tvCount.setText(lastText.length() + "/200");
                if (lastText.length() >= 200) {
                    ToastUtil.showToast(AppealActivity.this, "输入不能超过200字哟");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Swaps the commit background while a finger is down or moving and restores it on up,
        // cancel or outside. It returns false so the touch still reaches the click listener that
        // triggers submit.
        btnCommit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        btnCommit.setBackgroundResource(R.drawable.commit_press);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        btnCommit.setBackgroundResource(R.drawable.commit_frame);
                        break;
                }
                return false;
            }

        });
    }

    private void submit() {//根据种类提交内容
        // Trimmed, so feedback made only of spaces counts as empty and is refused with a toast.
        String commentString = editcontent.getText().toString().trim();
        if (variety == VARIETY_FEEDBACK) {
            if (commentString.isEmpty()) {
                ToastUtil.showToast(this, "请填写反馈内容");
            } else {
                submitFeedback(commentString);
            }

        } else if (variety == VARIETY_APPEAL) {
            // The appeal path ignores commentString; submitAppeal reads the field again itself.
            submitAppeal();
        }
    }

    /**
     * Follows the same dialog, request, parse, toast and finish sequence as submitAppeal, but
     * sends the trimmed text under "content". It adds nothing to the result Intent.
     */
    private void submitFeedback(String msg) {
        showProgress("正在提交");

        Map<String, String> param = new HashMap<>();

        param.put("content", msg);
        ApiRequests.submitFeedback(this, param)
                .execute(new BaseStringCallback(this, "意见反馈") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        dismissProgress();

                        BaseResultData baseResultData = new Gson().fromJson(response, BaseResultData.class);

                        if (baseResultData.code.equals("1")) {
                            ToastUtil.showToast(AppealActivity.this, "提交成功！");
                        } else {
                            ToastUtil.showToast(AppealActivity.this, "提交失败！");
                        }
                        // Finishes after either outcome; only onError leaves the screen open.
                        AppealActivity.this.finish();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng analytics pause and resume are paired with the activity lifecycle so that time on
        // this screen is tracked.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
