/*
 * Lets the user rate an order by checking labels and then submitting them. onCreate reads the
 * order id from the "order_id" extra, creates the selection list and loads the label
 * configuration. The satisfied and dissatisfied labels are laid out in rows of three, with this
 * activity as their listener. Check and uncheck callbacks add and remove label ids in
 * selectedNumbers. The publish button sends the ids as one comma-separated string with the order
 * id; on success the activity returns RESULT_OK and finishes. Both requests share one loading
 * dialog.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.EvaluateConfigData;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;
import com.renvitro.mobileticket.baseview.WheelPicker.FixationEvaluateLayout;
import com.renvitro.mobileticket.entity.LabelData;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class EvaluateActivity extends Activity implements FixationEvaluateLayout.EvaluateListener {

    @BindView(R.id.satisfaction_layout)
    LinearLayout mSatisfactionLayout;

    @BindView(R.id.dissatisfaction_layout)
    LinearLayout mDissatisfactionLayout;

    @BindView(R.id.toolbar_title)
    TextView mTitleText;

    private LoadingDialog progressDialog;

    private String orderId;

    private Activity activity;

    /**
     * Label ids in the order they were checked. It must exist before any label row can report a
     * click.
     */
    private List<String> selectedNumbers;

    /**
     * Labels are laid out three per row, and the last row holds any one or two left over. For
     * example, 8 labels give count 3, with rows from indices 0-2, 3-5 and 6-7.
     */
    private void addLabelLayouts(List<LabelData> numberList, LinearLayout parentLayout) {
        if (numberList != null) {
            // (size + 2) / 3 rounds the row count up. For example, 7 labels give 9 / 3 = 3 rows.
            int count = (numberList.size() + 2) / 3;
            for (int i = 1; i <= count; i++) {
                // The last row ends at the list size instead of i * 3, so it can hold fewer than
                // three labels.
                List<LabelData> list = numberList.subList(i * 3 - 3, Math.min(i * 3, numberList.size()));
                FixationEvaluateLayout fixationEvaluateLayout = new FixationEvaluateLayout(activity);
                fixationEvaluateLayout.setEvaluateLayout(list);
                fixationEvaluateLayout.setLabelChecked(EvaluateActivity.this);
                parentLayout.addView(fixationEvaluateLayout);
            }
        }
    }

    /**
     * 提交评价
     */
    private void submitEvaluate(String orderId, List<String> numbers) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Joins the ids with commas and no trailing separator. For example, ["4", "7", "9"]
        // becomes "4,7,9".
        String numStr = "";
        for (int i = 0; i < numbers.size(); i++) {
            if (i == 0) {
                numStr = numbers.get(i);
            } else {
                numStr = numStr + "," + numbers.get(i);
            }
        }
        params.put("number", numStr);
        // The dialog is shown before the request and dismissed first thing in both the response
        // and the error handler.
        showProgress("");
        ApiRequests.submitEvaluate(this, params).execute(new BaseStringCallback(activity, "评价") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgress();
                if (response == null) {
                    return;
                }
                Gson gson = new Gson();
                BaseResultData baseResultData = gson.fromJson(response, BaseResultData.class);
                if (baseResultData.code.equals("1")) {
                    ToastUtil.showToast(activity, "评价成功");
                    // RESULT_OK tells the calling screen that the evaluation was accepted before
                    // this one closes.
                    EvaluateActivity.this.setResult(RESULT_OK);
                    EvaluateActivity.this.finish();
                } else {
                    ToastUtil.showToast(activity, "评价失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissProgress();
                ToastUtil.showToast(activity, "评价失败");
            }
        });
    }

    /**
     * 加载评价标签配置
     */
    private void loadLabelConfig() {
        showProgress("");
        ApiRequests.getEvaluateConfig(activity).execute(new BaseStringCallback(activity, "评价标签配置") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgress();
                if (response == null) {
                    return;
                }
                Gson gson = new Gson();
                EvaluateConfigData entity = gson.fromJson(response, EvaluateConfigData.class);
                List<LabelData> labelDatas1 = entity.data.satisfied;
                // An empty or missing list adds no rows to its section.
                if (labelDatas1 != null && labelDatas1.size() > 0) {
                    addLabelLayouts(entity.data.satisfied, mSatisfactionLayout);
                }

                List<LabelData> labelDatas2 = entity.data.dissatisfied;
                if (labelDatas2 != null && labelDatas2.size() > 0) {
                    addLabelLayouts(entity.data.dissatisfied, mDissatisfactionLayout);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissProgress();
            }
        });
    }

    private void initTitle() {
        mTitleText.setText("评价");
    }

    /**
     * Reuses an existing dialog, sets its message and shows it.
     */
    private void showProgress(String ShowText) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.show(this);
        }
        progressDialog.setMessage(ShowText);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared after dismissing so that the next showProgress creates a new dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onEvaluateCancel(String id) {
        // Removes the first matching id by value; an id that is not present leaves the list
        // unchanged.
        selectedNumbers.remove(id);
        Log.e("XYZ", "uncheck.size=" + selectedNumbers.size());
    }

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    public void onEvaluateClick(String id) {
        selectedNumbers.add(id);
        Log.e("XYZ", "check.size=" + selectedNumbers.size());
        Log.e("XYZ", "mNumList.toString()" + selectedNumbers.toString());
    }

    @OnClick(R.id.public_evaluate_btn)
    void evaluate() {
        // With nothing checked, only a prompt is shown and no request is sent.
        if (selectedNumbers == null || selectedNumbers.size() == 0) {
            ToastUtil.showToast(activity, "请选择评价");
        } else {
            submitEvaluate(orderId, selectedNumbers);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("order_id");
        activity = this;
        selectedNumbers = new ArrayList<>();
        initTitle();
        loadLabelConfig();
    }
}
