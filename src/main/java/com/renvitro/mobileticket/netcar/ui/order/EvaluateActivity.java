/*
 * Screen for rating an order. onCreate reads the order id from the intent, fetches the label
 * configuration, and lays out the satisfied and dissatisfied labels in rows. Checking or
 * unchecking a label adds its value to numList or removes it, and the submit button sends those
 * values, joined with commas, together with the order id. A loading dialog is shown before each
 * request and dismissed in both the response and the error callbacks. A successful submit sets
 * RESULT_OK and finishes the screen.
 */
package com.renvitro.mobileticket.netcar.ui.order;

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
import com.renvitro.mobileticket.activity.BaseActivity;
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

/**
 * 评价activity
 */

public class EvaluateActivity extends BaseActivity implements FixationEvaluateLayout.OnLabelCheckedListener
{

    @BindView(R.id.toolbar_title)
    TextView mTitleText;

    @BindView(R.id.satisfaction_layout)
    LinearLayout mSatisfactionLayout;

    @BindView(R.id.dissatisfaction_layout)
    LinearLayout mDissatisfactionLayout;

    /**
     * Set to this activity in onCreate and used as the context for toasts, label rows and
     * requests.
     */
    private Activity context;
    /**
     * Read from the "order_id" extra. It is null if the extra is absent and is sent as is.
     */
    private String orderId;
    /**
     * Label values in the order they were checked. onEvaluateCancel removes only the first equal
     * entry, so a value added twice stays once.
     */
    private List<String> numList;
    /**
     * Null whenever no dialog is showing, because dismissProgress clears it.
     */
    private LoadingDialog loadingDialog;

    /**
     * 添加评价标签布局
     *
     * @param labels 标签列表
     * @param layout 要添加的地方
     */
    private void addLabelViews(List<LabelData> labels, LinearLayout layout)
    {
        // A null list adds nothing to the layout.
        if (labels != null)
        {
            // Labels are laid out in rows of three, and the last row holds any one or two left
            // over. For example, 7 labels give 3 rows, and the third holds only the seventh.
            int rowCount = (labels.size() + 2) / 3;
            for (int i = 1; i <= rowCount; i++)
            {
                int index = i * 3;
                // Row i takes subList(3i - 3, 3i), cut at the list's end, so row 2 holds indexes 3
                // to 5.
                List<LabelData> rowData = labels.subList(index - 3, Math.min(index, labels.size()));
                // Each row is a FixationEvaluateLayout with this activity as its listener, so taps
                // in any row reach onEvaluateClick and onEvaluateCancel.
                FixationEvaluateLayout evaluateLayout = new FixationEvaluateLayout(context);
                evaluateLayout.setEvaluateLayout(rowData);
                evaluateLayout.setLabelChecked(this);
                layout.addView(evaluateLayout);
            }
        }
    }

    /**
     * 提交评价
     */
    private void submitEvaluate(String orderId, List<String> numList)
    {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        String number = "";
        // Joins the values with commas. For example, ["2", "5", "7"] becomes "2,5,7". An empty
        // list would leave "", but evaluate never submits an empty list.
        for (int i = 0; i < numList.size(); i++)
        {
            if (i == 0)
            {
                number = numList.get(i);
            }
            else
            {
                number = number + "," + numList.get(i);
            }
        }
        params.put("number", number);
        showProgress("");
        ApiRequests.evaluateOrder(this, params).execute(new BaseStringCallback(context, "评价")
        {
            @Override
            public void onResponse(String response, int id)
            {
                super.onResponse(response, id);
                dismissProgress();
                // A null response only closes the dialog and shows no message.
                if (response != null)
                {
                    Gson gson = new Gson();
                    BaseResultData resultData = gson.fromJson(response, BaseResultData.class);
                    // Only the code "1" counts as success. Any other code shows the failure toast
                    // and keeps the screen open so the user can try again.
                    if (resultData.code.equals("1"))
                    {
                        ToastUtil.showToast(context, "评价成功");
                        // Lets the activity that started this screen know that the rating was
                        // saved.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    else
                    {
                        ToastUtil.showToast(context, "评价失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                super.onError(call, e, id);
                dismissProgress();
                ToastUtil.showToast(context, "评价失败");
            }
        });
    }

    /**
     * 加载评价标签配置
     */
    private void loadEvaluateConfig()
    {
        showProgress("");
        ApiRequests.getEvaluateConfig(context).execute(new BaseStringCallback(context, "评价标签配置")
        {
            @Override
            public void onResponse(String response, int id)
            {
                super.onResponse(response, id);
                dismissProgress();
                if (response != null)
                {
                    Gson gson = new Gson();
                    EvaluateConfigData resultData = gson.fromJson(response, EvaluateConfigData.class);
                    // Missing data ends the callback with the dialog already closed and both
                    // layouts left empty.
                    if (resultData == null || resultData.data == null)
                    {
                        return;
                    }
                    List<LabelData> satisfactionLabels = resultData.data.satisfied;
                    // An empty or missing list adds no rows to its layout.
                    if (satisfactionLabels != null && satisfactionLabels.size() > 0)
                    {
                        addLabelViews(resultData.data.satisfied, mSatisfactionLayout);
                    }
                    List<LabelData> dissatisfactionLabels = resultData.data.dissatisfied;
                    if (dissatisfactionLabels != null && dissatisfactionLabels.size() > 0)
                    {
                        addLabelViews(resultData.data.dissatisfied, mDissatisfactionLayout);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                super.onError(call, e, id);
                // An error only closes the dialog. No labels are shown and no retry is made.
                dismissProgress();
            }
        });
    }

    /**
     * 显示加载框
     */
    private void showProgress(String showText)
    {
        // A dialog is created only when none exists. Because dismissProgress clears the field,
        // each request gets a new one.
        if (loadingDialog == null)
        {
            loadingDialog = LoadingDialog.show(this);
        }
        loadingDialog.setMessage(showText);
        loadingDialog.show();
    }

    /**
     * 关闭加载框
     */
    private void dismissProgress()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void initViews()
    {
        mTitleText.setText("评价");
    }

    @OnClick(R.id.toolbar_back)
    void back(){
        finish();
    }
    @OnClick(R.id.public_evaluate_btn)
    void evaluate(){
        // At least one checked label is needed before anything is sent.
        if (numList==null||numList.size()==0) {
            ToastUtil.showToast(context,"请选择评价");
        } else {
           submitEvaluate(orderId,numList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Binding has to come before initViews, which writes to mTitleText.
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("order_id");
        context = this;
        // The list is created before the config request, so label callbacks always have a list to
        // add to.
        numList = new ArrayList<>();
        initViews();
        loadEvaluateConfig();

    }

    @Override
    public void onEvaluateClick(String msg)
    {
        numList.add(msg);//添加未取消的评价
        Log.e("GXL","check.size="+numList.size());
        Log.e("GXL","mNumList.toString()"+numList.toString());
    }

    @Override
    public void onEvaluateCancel(String msg)
    {
        // remove(Object) takes out the first equal entry and does nothing if the value is absent.
        numList.remove(msg);//移除取消的评价
        Log.e("GXL","uncheck.size="+numList.size());
    }
}
