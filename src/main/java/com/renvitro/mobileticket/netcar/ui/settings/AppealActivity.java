/*
 * Runs one screen that, depending on the integer "variety" extra, either sends an appeal against a
 * credit record or sends user feedback. onCreate binds the views, sets the title, hint and button
 * text for the mode, and installs the listeners. It also sets a default activity result. A tap on
 * the commit button goes onClick, then submit, then requestAppeal or requestFeedback. Each request
 * shows a shared loading dialog, posts a form map, and on a reply toasts the outcome and closes
 * the screen. The star row keeps a rating field in step with the star images, but that row is
 * hidden in both handled modes.
 */
package com.renvitro.mobileticket.netcar.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.renvitro.mobileticket.activity.BaseActivity;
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
 * The layout fields below are filled by the generated binding during ButterKnife.bind in onCreate,
 * so they are null before that call.
 */
public class AppealActivity extends BaseActivity {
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

    //申诉
    public static final int TYPE_APPEAL = 1;
    /**
     * No branch in updateViews or submit handles this value, so in this mode the screen keeps its
     * layout defaults and the commit button does nothing.
     */
    public static final int TYPE_OTHER = 2;
    //意见反馈
    public static final int TYPE_FEEDBACK = 3;
    /**
     * Mode read from the "variety" extra; it defaults to 0 when the extra is absent, and 0 matches
     * no branch in updateViews or submit.
     */
    private int variety;

    private String orderId;
    private mApplication app;
    private int pendingCount;
    /**
     * Created lazily by showProgress and set back to null by dismissProgress, so at most one
     * dialog is held at a time.
     */
    private LoadingDialog loadingDialog;
    /**
     * Result intent passed to setResult in onCreate; requestAppeal later adds an extra to this
     * same object on success.
     */
    private Intent resultIntent;

    /**
     * Set to 0 through 5 by the star taps in onClick; starts at 5, matching the initial result
     * extra "num".
     */
    private int rating = 5;
    private boolean commented = false;


    //申诉
    private void requestAppeal() {
        // Both extras come from the caller's intent; if "creditInfo" is missing the cast yields
        // null and the getCreditId call below throws.
        CreditInfo.DataBean.CreditListBean creditListBean = (CreditInfo.DataBean.CreditListBean) getIntent().getSerializableExtra("creditInfo");
        int position = getIntent().getIntExtra("position", 0);
        showProgress("正在提交");

        Map<String, String> map = new HashMap<>();
        // The id is sent as its string form, and the reason is the untrimmed text, while submit
        // only checked the trimmed text for emptiness.
        map.put("creditId", creditListBean.getCreditId() + "");
        map.put("reason", editcontent.getText().toString());
        ApiRequests.appealCredit(this, map).execute(new BaseStringCallback(this, "申诉") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgress();
                BaseResultData baseResultData = new Gson().fromJson(response, BaseResultData.class);
                // The server signals success with code "1"; any other code shows its msg alongside
                // the failure toast.
                if (baseResultData.code.equals("1")) {
                    ToastUtil.showToast(AppealActivity.this.activity, "申诉成功");
                    // The position goes under the key "postion", which is a different key from the
                    // "position" extra set in onCreate.
                    resultIntent.putExtra("postion", position);
                } else {
                    ToastUtil.showToast(AppealActivity.this.activity, "申诉失败:" + baseResultData.msg);
                }

                // The screen closes after any server reply, success or not, so the user must
                // reopen it to retry a rejected appeal.
                finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On a network error the dialog is closed but the screen stays open, so the
                // entered text is kept for another try.
                dismissProgress();
            }
        });
    }

    private void submit() {
        // The text is trimmed first, so input made only of spaces counts as empty and only
        // triggers the prompt toast.
        String s = editcontent.getText().toString().trim();
        if (variety == TYPE_FEEDBACK) {
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showToast(this, "请填写反馈内容");
            } else {
                requestFeedback(s);
            }
        } else if (variety == TYPE_APPEAL) {
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showToast(this, "请填写申诉内容");
            } else {
                requestAppeal();
            }
        }
    }

    /**
     * Sends the already-trimmed text as "content"; the flow matches requestAppeal except that a
     * failure toast shows no server message.
     */
    private void requestFeedback(final String msg) {
        showProgress("正在提交");
        Map<String, String> map = new HashMap<>();
        map.put("content", msg);
        ApiRequests.submitFeedback(this, map).execute(new BaseStringCallback(this, "意见反馈") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgress();
                BaseResultData baseResultData = new Gson().fromJson(response, BaseResultData.class);
                if (baseResultData.code.equals("1")) {
                    ToastUtil.showToast(AppealActivity.this.activity, "提交成功！");
                } else {
                    ToastUtil.showToast(AppealActivity.this.activity, "提交失败！");
                }
                finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissProgress();
            }
        });
    }

    /**
     * Installs the live character counter on the input and the pressed-state background on the
     * commit button.
     */
    private void setupListeners() {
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
                // Shows the current length against a limit of 200, for example "37/200"; the count
                // updates on every edit.
                tvCount.setText(lastText.length() + "/200");
                // This only warns; it is the input view, not this check, that decides whether more
                // than 200 characters can be typed.
                if (lastText.length() >= 200) {
                    ToastUtil.showToast(AppealActivity.this, "输入不能超过200字哟");

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Swaps the commit button's background between the pressed and normal drawables as the
        // touch moves through its phases.
        btnCommit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnCommit.setBackgroundResource(R.drawable.commit_press);
                        break;
                    case MotionEvent.ACTION_UP:
                        btnCommit.setBackgroundResource(R.drawable.commit_frame);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        btnCommit.setBackgroundResource(R.drawable.commit_frame);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        btnCommit.setBackgroundResource(R.drawable.commit_press);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the view still delivers the
                // click that reaches onClick through the binding.
                return false;
            }
        });
    }

    /**
     * Both handled modes hide the star row and set the title, hint and button label; any other
     * variety leaves the layout as inflated.
     */
    private void updateViews() {

        if (variety == TYPE_APPEAL) {
            llstar.setVisibility(View.GONE);
            btnCommit.setText("提交");
            tooltitle.setText("申诉");
            editcontent.setHint("请输入申诉的内容，200字以内");
        } else if (variety == TYPE_FEEDBACK) {
            llstar.setVisibility(View.GONE);
            btnCommit.setText("提交");
            tooltitle.setText("意见反馈");
            editcontent.setHint("您的要求是我们努力的方向，期待听到您的声音!");
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        // Binding must come before updateViews and setupListeners, because both use the bound view
        // fields.
        ButterKnife.bind(this);
        //变体类型
        Intent intent = getIntent();
        variety = intent.getIntExtra("variety", 0);
        // The existing orderId is only overwritten when the extra is present.
        if (intent.getStringExtra("orderId") != null) {
            orderId = intent.getStringExtra("orderId");
        }

        updateViews();

        app = (mApplication) getApplication();
        //添加到Activity管理类中
        mApplication.getInstance().addActivity(this);

        setupListeners();
        // The result is built once with the starting values: rating 5 and "iscomment" false. The
        // code stays RESULT_CANCELED, as nothing here changes it later.
        resultIntent = new Intent();
        resultIntent.putExtra("position", getIntent().getIntExtra("position", 0));
        resultIntent.putExtra("num", rating);
        resultIntent.putExtra("iscomment", commented);
        setResult(RESULT_CANCELED, resultIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume so the Umeng analytics session for this page is opened and closed.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * The dialog is created once per show cycle; a later call while it is open only changes its
     * message.
     */
    private void showProgress(String showText) {
        if (loadingDialog == null)
            loadingDialog = LoadingDialog.show(this);
        loadingDialog.setMessage(showText);
        loadingDialog.show();
    }

    private void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes the next showProgress build a new dialog rather than reuse
            // the dismissed one.
            loadingDialog = null;
        }
    }

    @OnClick({R.id.star0, R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5, R.id.toolbar_back, R.id.appeal_commit})
    public void onClick(View view) {
        // Dispatches the bound clicks: commit submits, back closes, and each star sets the rating
        // and repaints the images.
        switch (view.getId()) {
            case R.id.appeal_commit:
                submit();
                // Returns straight away; the other branches break, which has the same effect here
                // since nothing follows the switch.
                return;
            case R.id.toolbar_back:
                finish();
                break;
            // Star N turns images star1 to starN to the good drawable and the rest to not good,
            // then sets rating to N; for example, tapping star3 gives three good stars and rating
            // 3. The star0 image itself is never changed.
            case R.id.star0:
                star1.setImageResource(R.drawable.btn_comment_not_good);
                star2.setImageResource(R.drawable.btn_comment_not_good);
                star3.setImageResource(R.drawable.btn_comment_not_good);
                star4.setImageResource(R.drawable.btn_comment_not_good);
                star5.setImageResource(R.drawable.btn_comment_not_good);
                rating = 0;
                break;
            case R.id.star1:
                star1.setImageResource(R.drawable.btn_comment_good);
                star2.setImageResource(R.drawable.btn_comment_not_good);
                star3.setImageResource(R.drawable.btn_comment_not_good);
                star4.setImageResource(R.drawable.btn_comment_not_good);
                star5.setImageResource(R.drawable.btn_comment_not_good);
                rating = 1;
                break;
            case R.id.star2:
                star1.setImageResource(R.drawable.btn_comment_good);
                star2.setImageResource(R.drawable.btn_comment_good);
                star3.setImageResource(R.drawable.btn_comment_not_good);
                star4.setImageResource(R.drawable.btn_comment_not_good);
                star5.setImageResource(R.drawable.btn_comment_not_good);
                rating = 2;
                break;
            case R.id.star3:
                star1.setImageResource(R.drawable.btn_comment_good);
                star2.setImageResource(R.drawable.btn_comment_good);
                star3.setImageResource(R.drawable.btn_comment_good);
                star4.setImageResource(R.drawable.btn_comment_not_good);
                star5.setImageResource(R.drawable.btn_comment_not_good);
                rating = 3;
                break;
            case R.id.star4:
                star1.setImageResource(R.drawable.btn_comment_good);
                star2.setImageResource(R.drawable.btn_comment_good);
                star3.setImageResource(R.drawable.btn_comment_good);
                star4.setImageResource(R.drawable.btn_comment_good);
                star5.setImageResource(R.drawable.btn_comment_not_good);
                rating = 4;
                break;
            case R.id.star5:
                star1.setImageResource(R.drawable.btn_comment_good);
                star2.setImageResource(R.drawable.btn_comment_good);
                star3.setImageResource(R.drawable.btn_comment_good);
                star4.setImageResource(R.drawable.btn_comment_good);
                star5.setImageResource(R.drawable.btn_comment_good);
                rating = 5;
                break;
        }

    }
}
