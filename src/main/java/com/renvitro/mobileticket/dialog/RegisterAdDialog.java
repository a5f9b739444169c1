/*
 * Shows ads in an auto-playing banner with a close icon that routes the user onward by type.
 * onCreate configures the window, then initBanner builds the banner from each entry's image and
 * looks up the close icon, and bindListeners then attaches the close handler to that icon. A
 * banner tap on an entry with a URL opens the ad page in MainActivity for a result, reports the
 * click with the stored uid and session id, and dismisses. The banner tap and every routing branch
 * except netcar cast context to UnsetPwdActivity, so the dialog must be created with that
 * activity.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.UnsetPwdActivity;
import com.renvitro.mobileticket.entity.AdDialogEntity;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.GlideImageLoader_AdHome;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.taxi.util.AppConstants;
import com.renvitro.utils.StatisticsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterAdDialog extends Dialog {

    private Context context;
    private Banner banner;
    private ImageView closeImage;
    /**
     * Starts empty. Only the first constructor replaces it, so the other two show an empty banner.
     */
    private List<AdDialogEntity> adList = new ArrayList<>();
    private String type;
    /**
     * Passed on only in the netcar routing branch.
     */
    private Intent intent;

    public RegisterAdDialog(Context context, List<AdDialogEntity> adlist, String type,Intent intent){
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        this.adList = adlist;
        this.type=type;
        this.intent=intent;
    }

    /**
     * layoutRes is not read here or in the next constructor.
     */
    public RegisterAdDialog(Context context, int layoutRes, String type,Intent intent){
        super(context);
        this.context = context;
        this.type=type;
        this.intent=intent;
    }

    public RegisterAdDialog(Context context, int layoutRes, int theme, String type,Intent intent){
        super(context, theme);
        this.context = context;
        this.type=type;
        this.intent=intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        setCancelable(true);
        // The back key may close the dialog but an outside touch may not. Closing with back skips
        // routeAdByType, which only the close icon runs.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.register_ad_dialog);
        initBanner();
        bindListeners();
    }

    private void routeAdByType(){
        // Matches type exactly. netcar hands the stored intent to
        // finishLoginAndRegisterActivities. taxi opens the taxi main screen, and message opens the
        // station-letter page in MainActivity, each then calling removeActivity with the current
        // activity. bus_ticket, null, empty or any other value only call removeActivity.
        if(!TextUtils.isEmpty(type)&&type.equals("netcar")){
            mApplication.getInstance().finishLoginAndRegisterActivities(intent);
        }else if(!TextUtils.isEmpty(type)&&type.equals("taxi")){
            Intent mainIntent = new Intent(context, com.renvitro.mobileticket.nettaxi.ui.MainActivity.class);
            context.startActivity(mainIntent);
            mApplication.getInstance().removeActivity((UnsetPwdActivity) context);
        }else if(!TextUtils.isEmpty(type)&&type.equals("message")){
            context.startActivity(new Intent(context, MainActivity.class).putExtra("HttpUrl", "https://bus.coachline.example/wapsite/control/stationLetter?status=0"));
            mApplication.getInstance().removeActivity((UnsetPwdActivity) context);
        }else if(!TextUtils.isEmpty(type)&&type.equals("bus_ticket")){
            mApplication.getInstance().removeActivity((UnsetPwdActivity) context);
        }else {
            mApplication.getInstance().removeActivity((UnsetPwdActivity) context);
        }
    }

    private void bindListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                routeAdByType();
            }
        });
    }

    private void initBanner() {
        banner= findViewById(R.id.register_ad_banner);
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader_AdHome());
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        banner.isAutoPlay(true);
        // Each page stays for 3000 ms before auto-play moves to the next.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes adList directly, matching the order imgData is built in below.
                // Entries without a URL ignore the tap and leave the dialog open.
                if(!TextUtils.isEmpty(adList.get(position).getUrl())){
                    // Started for a result with AppConstants.REQUEST_CODE through
                    // UnsetPwdActivity, so that activity receives the outcome in onActivityResult.
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.putExtra("HttpUrl", adList.get(position).getUrl());
                    mainIntent.putExtra("H5Type", adList.get(position).getType());
                    mainIntent.putExtra("H5Finish","register_ad");
                    mainIntent.putExtra("isADTag","true");
                    ((UnsetPwdActivity)context).startActivityForResult(mainIntent, AppConstants.REQUEST_CODE);
                    // Same report as in AdDialog, but with the id of the tapped entry rather than
                    // the first one.
                    Map<String,String> params = new HashMap<>();
                    params.put("adId", Integer.toString(adList.get(position).getId()));
                    params.put("type", "2");
                    CommonUtils.putCommonParams(getContext(),params);

                    String currentUid = (String) UserInfoPrefs.getValue(getContext(), "ykxUserInfo", "uid", "");
                    String currentSid= (String) UserInfoPrefs.getValue(getContext(), "ykxUserInfo", "ykx_sid", "");
                    StatisticsReporter.report(getContext(), "https://inlet.coachline.example/inlet/collectClickTimes",params,currentUid,currentSid);

                    dismiss();
                }
            }
        });

        List<String> imgData = new ArrayList<>();
        // One image per entry, in list order, so banner positions line up with adList indexes.
        for(int i=0;i<adList.size();i++){
            imgData.add(adList.get(i).getImg());
        }

        banner.setImages(imgData);
        banner.start();
        // Looked up here, after the banner setup, and bindListeners depends on it being set.
        closeImage = findViewById(R.id.register_ad_img);
    }

}
