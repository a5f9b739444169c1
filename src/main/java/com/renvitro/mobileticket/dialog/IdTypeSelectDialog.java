/*
 * Shows a list of certificate types fetched from the server and reports the user's pick through
 * the event bus. onCreate sizes the window, then initRecyclerView creates the backing list, sends
 * the request and attaches the adapter. The response refills that list, resizes the window by item
 * count and refreshes the adapter. setFilter and setType must be called before the dialog is first
 * shown, because onCreate reads them when it builds the request and the adapter. Picking a row
 * posts a CodeRangeEvent and closes the dialog.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.IdTypeAdapter;
import com.renvitro.mobileticket.appserver.resultBean.IDTypeData;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.eventbus.event.CodeRangeEvent;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class IdTypeSelectDialog extends Dialog {

    private Context context;
    /**
     * The adapter is built on this same list instance, so the response refills it in place instead
     * of replacing it.
     */
    private List<IDTypeData.DataBean> dataList;
    private IdTypeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * When true, the request sends bizCode so the server can filter the types.
     */
    private boolean selectType;
    private String bizCode;
    private int type;
    private Activity activity;

    public IdTypeSelectDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    private void loadIdTypes() {
        Map<String, String> map = new HashMap<String, String>();
        if (isSelectType()) {
            map.put("bizCode", bizCode);
        } else {
            map.put("", "");
        }
        ApiRequests.getCertTypeList(context, map).execute(new BaseStringCallback(context, "证件类型") {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                IDTypeData idTypeData = new Gson().fromJson(response, IDTypeData.class);
                // Only a code of 1 updates the list; any other code leaves the current items and
                // window size unchanged.
                if (idTypeData.getCode() == 1) {
                    dataList.clear();
                    dataList.addAll(idTypeData.getData());

                    // Fewer than 9 types wraps the content. With 9 or more the height is fixed at
                    // 360dp, so for example 12 types give a 360dp list that scrolls.
                    if (dataList.size() < 9) {
                        adjustWindow(0);
                    } else {
                        adjustWindow(1);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.id_infomation_select_rv);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The list is created before loadIdTypes, because the response callback fills it.
        dataList = new ArrayList<>();

        loadIdTypes();

        adapter = new IdTypeAdapter(getContext(), dataList);
        // Passes the caller's current certificate type to the adapter.
        adapter.setCertType(type);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new IdTypeAdapter.OnIdTypeSelectedListener() {
            @Override
            public void onIdTypeSelected(String idName, int typeId, int minTailNum, int maxTailNum) {
                // The event carries the chosen type's name and id and its minimum and maximum tail
                // numbers.
                CodeRangeEvent event = new CodeRangeEvent();
                event.setIdName(idName);
                event.setCode(typeId);
                event.setMinVal(minTailNum);
                event.setMaxVal(maxTailNum);
                EventBusProvider.getEventBus().post(event);

                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /*设置Dialog显示在屏幕哪里，宽高是多少*/
    private void adjustWindow(int adjustHeight) {

        /*获取屏幕高度*/
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen height is read from the Activity's display, so the context must be an
        // Activity or the cast throws ClassCastException.
        int screenHeight = dm.heightPixels;
        /*获取window*/
        Window window = getWindow();

        /*获取对话框当前的参数值*/
        WindowManager.LayoutParams p = window.getAttributes();

        /*
        设置窗口显示的动画
        setWindowAnimations(int resId)
        设置用于窗口显示/隐藏动画的资源ID。
         */
        window.setWindowAnimations(R.style.dialogstyle);
        window.setBackgroundDrawable(null);
        //设置窗口的宽width（这里是填的match_parent）
        p.x = 0;
        // x is 0 and y is the full screen height, and the width always matches the parent.
        p.y = screenHeight;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置窗口的高height
        if (adjustHeight == 0) {
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            p.height = DensityUtils.dp2px(context, 360);
        }

        // Applies the changed layout params to the window.
        onWindowAttributesChanged(p);//属性变化时调用此方法
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    public int getType() {
        return type;
    }

    public boolean isSelectType() {
        return selectType;
    }

    public void setFilter(boolean selectType, String bizCode) {
        this.selectType = selectType;
        this.bizCode = bizCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        setContentView(R.layout.id_infomation_select_dialog_main);

        setCanceledOnTouchOutside(true);
        // Starts with a wrap-content height until the response sets the final size.
        adjustWindow(0);
        initRecyclerView();
    }
}
