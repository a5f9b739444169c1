/*
 * Lets the user pick one travel insurance option for a ticket and returns it to the caller.
 * onCreate reads the current choice, the ticket price and bizCode from the intent, wires the list
 * to InsuranceAdapter, and loads options only when the network is available; otherwise it shows
 * the no-network state. reload() retries through the same check. loadInsurances sends bizCode and
 * ticketPrice, then hands the new list and the prior choice to the adapter. Tapping a row returns
 * that option with RESULT_OK and closes the screen.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.InsuranceAdapter;
import com.renvitro.mobileticket.appserver.resultBean.EnsureInfoBean;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class EnsureInfoActivity extends BaseActivity implements BaseActivity.ReloadInterface {

    @BindView(R.id.insurance_listview)
    ListView mListView;
    @BindView(R.id.tips_text)
    TextView mTipsText;

    private InsuranceAdapter insuranceAdapter;
    /**
     * Current option list; each successful load replaces it, and the item click handler reads it,
     * so tapped positions match the adapter's latest list.
     */
    private List<EnsureInfoBean.DataBean.InsurancesBean> insurances;

    /**
     * At first this is the insurance passed in as srcInsuranceData; later it is the tapped one.
     */
    private EnsureInfoBean.DataBean.InsurancesBean selectedInsurance;
    private String ticketPrice;
    private String bizCode;

    private void loadInsurances() {
        // Without a ticket price no request is made and the list stays empty.
        if (ticketPrice == null)
            return;

        Map<String, String> params = new HashMap<>(); //请求入参
        params.put("bizCode", bizCode);
        params.put("ticketPrice", ticketPrice);
        ApiRequests.getInsuranceInfo(activity, params)
                .execute(new BaseStringCallback(activity, "出行保障") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);

                        setPageState(PageState.NORMAL);

                        EnsureInfoBean ensureInfoBean;
                        ensureInfoBean = new Gson().fromJson(response, EnsureInfoBean.class);

                        // A null body or missing data leaves the previous list and tips in place.
                        if (ensureInfoBean == null || ensureInfoBean.getData() == null)
                            return;

                        insurances = ensureInfoBean.getData().getInsurances();
                        mTipsText.setText(ensureInfoBean.getData().getTips());
                        insuranceAdapter.setInsurances(insurances);
                        // Passes the incoming choice so the adapter can show it as selected among
                        // the new options.
                        insuranceAdapter.selectInsurance(selectedInsurance);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        setPageState(PageState.ERROR);
                    }
                });
    }

    @OnClick(R.id.back_btn)
    void back() {
        finish();
    }

    @Override
    public void reload() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(PageState.NORMAL);
            loadInsurances();
        } else {
            setPageState(PageState.NONETWORK);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ensure_info_activity);
        ButterKnife.bind(this);
        // Starts empty so the adapter has a list before the request finishes.
        insurances = new ArrayList<>();
        selectedInsurance = (EnsureInfoBean.DataBean.InsurancesBean) (getIntent().getSerializableExtra("srcInsuranceData"));
        ticketPrice = getIntent().getStringExtra("ticketPrice");
        bizCode = getIntent().getStringExtra("bizCode");

        insuranceAdapter = new InsuranceAdapter(activity, insurances);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resets isDefault on every option and sets it to 1 on the tapped one, so exactly
                // one option is marked before it is returned under insuranceData with RESULT_OK.
                for (int i = 0; i < insurances.size(); i++) {
                    insurances.get(i).setIsDefault(0);
                }
                insurances.get(position).setIsDefault(1);
                insuranceAdapter.setInsurances(insurances);
                selectedInsurance = insurances.get(position);
                Intent intent = new Intent();
                intent.putExtra("insuranceData", selectedInsurance);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mListView.setAdapter(insuranceAdapter);
        setTitleBar(true, "出行保障"); //表示显示标题栏
        // Without network the request is skipped and the no-network state is shown; reload()
        // repeats this same check.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(PageState.NORMAL);
            loadInsurances();
        } else {
            setPageState(PageState.NONETWORK);
        }
        setReloadInterface(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported as handled. The first back press, not an auto-repeat, calls
        // back(), which finishes without setting a result, so the caller gets RESULT_CANCELED and
        // no new insurance.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            back();
        }
        return true;
    }
}
