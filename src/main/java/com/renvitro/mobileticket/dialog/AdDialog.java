/*
 * Shows a full-screen dialog with one ad picture and a close icon. onCreate sets up the window and
 * layout, then calls loadAd, which looks up both image views and starts the picture load, and then
 * bindListeners, which attaches the click handlers. Only the first entry of the ad data is ever
 * read, for the picture, target page, page type and reported id. Tapping the picture opens the ad
 * page in MainActivity, reports the click with the stored uid and session id, then closes the
 * dialog. The close icon only dismisses.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.RoundedCornersTransform;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.utils.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

public class AdDialog extends Dialog {

    private Context context;
    private AdInfoData adInfo;
    private ImageView adShowImage;
    private ImageView adCloseImage;

    /**
     * Only this constructor sets adInfo, which loadAd and the click handler read. data must hold
     * at least one entry. Without it the dialog shows the default picture, and a tap does nothing.
     */
    public AdDialog(Context context, AdInfoData adlist){
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        this.adInfo = adlist;
    }

    /**
     * layoutRes is not read. The dialog always inflates its fixed ad layout in onCreate.
     */
    public AdDialog(Context context, int layoutRes){
        super(context);
        this.context = context;
    }

    /**
     * Uses the given theme instead of the full-screen style. layoutRes is not read here either.
     */
    public AdDialog(Context context, int layoutRes, int theme){
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        setCancelable(true);
        setContentView(R.layout.pay_success_ad_dialog);

        // loadAd has to run before bindListeners, because it assigns the two image fields that
        // bindListeners attaches to.
        loadAd();
        bindListeners();
    }

    private void bindListeners() {
        adCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adShowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If there is no ad or its URL is empty, the tap does nothing: no page opens, no
                // click is reported and the dialog stays open.
                if(adInfo != null && !TextUtils.isEmpty(adInfo.data.get(0).getUrl())){
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.putExtra("HttpUrl", adInfo.data.get(0).getUrl());
                    mainIntent.putExtra("H5Type", adInfo.data.get(0).getType());
                    // The flag is sent as the string "true", not a boolean, so the receiving
                    // activity must read it as a string extra.
                    mainIntent.putExtra("isADTag","true");
                    context.startActivity(mainIntent);

                    Map<String,String> params = new HashMap<>();
                    // The ad id is sent as a decimal string along with a fixed type "2". The map
                    // is then passed to putCommonParams before it goes out with the report.
                    params.put("adId", Integer.toString(adInfo.data.get(0).getId()));
                    params.put("type", "2");
                    CommonUtils.putCommonParams(getContext(),params);

                    // The last argument is the default handed to UserInfoPrefs for a missing key,
                    // so a missing id is reported as an empty string.
                    String currentUid = (String) UserInfoPrefs.getValue(getContext(), "ykxUserInfo", "uid", "");
                    String currentSid= (String) UserInfoPrefs.getValue(getContext(), "ykxUserInfo", "ykx_sid", "");
                    StatisticsReporter.report(getContext(), "https://inlet.coachline.example/inlet/collectClickTimes",params,currentUid,currentSid);

                    dismiss();
                }
            }
        });
    }

    private void loadAd() {
        adShowImage = findViewById(R.id.ad_show_img);
        adCloseImage = findViewById(R.id.ad_close_img);

        // Order matters here: dontTransform clears any transforms set so far, and
        // optionalTransform then adds the 8-radius rounded corners; swapping them would drop the
        // corners. Disk caching is off, and the error drawable replaces a failed load.
        RequestOptions options=new RequestOptions()
                .dontTransform()
                .error(R.drawable.def_home_ad)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .optionalTransform(new RoundedCornersTransform(context,8));
        Glide.with(context).load(adInfo == null ? null : adInfo.data.get(0).getPic())
                .apply(options)
                .into(adShowImage);
    }

}
