/*
 * Shows a full-screen, auto-playing banner of ads built from a list of AdDialogEntity items, and
 * routes a tap on a slide by that entity's type field. Types "3", "4" and "5" open a WeChat mini
 * program. Type "6" parses the url field as JSON and either opens the flight list screen or, for
 * any other address, offers an APK download. Every other type opens the H5 screen and posts a
 * click statistic. The download shows a lazily created progress dialog, saves the file in the
 * app's external downloads folder and hands it to the package installer. Tapping the ad image
 * closes the dialog.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.ChooseFlightActivity;
import com.renvitro.mobileticket.entity.AdDialogEntity;
import com.renvitro.mobileticket.entity.AdToActivityBaseEntity;
import com.renvitro.mobileticket.entity.AdToScheduleListEntity;
import com.renvitro.mobileticket.taxi.util.MallMiniProgramLauncher;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.GlideImageLoader_AdHome;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.utils.StatisticsReporter;
import com.zaaach.citypicker.model.CityOrStation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomeAdDialog extends Dialog {

    private Context context;
    private ImageView adImage;
    /**
     * Banner positions index straight into this list, so its order and size must not change while
     * the dialog shows. Only the list constructor fills it; the other constructors leave it empty,
     * which gives a banner with no slides.
     */
    private List<AdDialogEntity> adList = new ArrayList<>();
    private Banner banner;
    /**
     * Created on first use by showProgress and reused for later downloads.
     */
    private Dialog progressDialog;

    public HomeAdDialog(Context context, List<AdDialogEntity> adlist) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        adList = adlist;
    }

    public HomeAdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public HomeAdDialog(Context context, int themeResId, int resourse) {
        super(context, resourse);
        this.context = context;
    }

    /**
     * Builds a separate two-button dialog: cancel only closes it, and the other button starts the
     * APK download and opens the installer when it finishes.
     */
    private void showUpdateDialog() {
        Dialog dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_msg_2button, null);
        //去掉对话框的title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // 设置提示信息
        ((TextView) view.findViewById(R.id.tv_msg)).setText("您的APP版本较旧，请更新新版本后查询或使用该功能~");
        // 设置取消按钮
        ((Button) view.findViewById(R.id.btn_cancel)).setText("取消");
        // 设置取消按钮单击事件
        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏对话框
                dialog.dismiss();
            }
        });
        // 设置提交按钮
        ((Button) view.findViewById(R.id.btn_ok)).setText("下载新版本");
        // 设置提交按钮单击事件
        ((Button) view.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(context, "正在下载中，请稍后...");
                // false keeps an outside touch from closing the progress dialog during the
                // download.
                showProgress(false);
                final String savePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
                // The name uses whole seconds, so a click at epoch second 1700000000 gives
                // "app_1700000000.apk". Each download gets a new file unless two start in the same
                // second.
                final String fileName = "app_" + System.currentTimeMillis() / 1000 + ".apk";
                final String downloadFile = "https://download.example/app/latest.apk";
                OkHttpUtils.get()
                        .url(downloadFile)
                        .build()
                        .execute(new FileCallBack(savePath, fileName) {
                            @Override
                            public void onResponse(File response, int id) {
                                dismissProgress();
                                Log.i("ccm下载文件", response.getAbsolutePath());

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The path is rebuilt from the same savePath and fileName that
                                // FileCallBack was given, so it points at the file that was just
                                // written.
                                File file = new File(savePath + File.separator + fileName);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // From Android N on, file URIs cannot be passed to other apps, so
                                // a FileProvider content URI is used. Its authority is the package
                                // name plus ".fileprovider", which must match a provider declared
                                // in the manifest.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                } else {
                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                }
                                context.startActivity(intent);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The progress dialog is closed on both success and error, so a
                                // failed download does not leave it on screen.
                                dismissProgress();
                                ToastUtil.showToast(context, "下载失败，请稍后重试");
                            }
                        });
            }
        });
        // 显示对话框
        dialog.show();
    }

    private void bindCloseOnClick() {
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initBanner() {
        banner = findViewById(R.id.home_ad_banner);
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader_AdHome());
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        banner.isAutoPlay(true);
        // With autoplay on, the slides advance every 3000 ms.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击跳转
                if (!TextUtils.isEmpty(adList.get(position).getUrl())) {
                    if (adList.get(position).getType().equals("3") || adList.get(position).getType().equals("4") || adList.get(position).getType().equals("5")) {
                        launchMiniProgram(adList.get(position).getRelevanceId(), adList.get(position).getUrl());
                    } else if (adList.get(position).getType().equals("6")) {
                        // For type "6" the url field holds JSON. It is parsed first as the base
                        // entity only to read address, and then again as the schedule-list entity
                        // when address is "scheduleList".
                        Gson gson = new Gson();
                        AdToActivityBaseEntity adToActivityBaseEntity =
                                gson.fromJson(adList.get(position).getUrl(), AdToActivityBaseEntity.class);
                        // A JSON payload without an address gives null here, and equals then
                        // throws NullPointerException.
                        if (adToActivityBaseEntity.getAddress().equals("scheduleList")) {
                            AdToScheduleListEntity adToScheduleListEntity = gson.fromJson(adList.get(position).getUrl(), AdToScheduleListEntity.class);
                            Intent intent = new Intent(context, ChooseFlightActivity.class);
                            // Builds the departure and arrival endpoints from the JSON fields,
                            // each with an empty first argument, and passes them as the "from" and
                            // "to" extras.
                            CityOrStation from = new CityOrStation("", adToScheduleListEntity.getDeparture(), adToScheduleListEntity.getDepartureType(), adToScheduleListEntity.getDepartureCode());
                            CityOrStation to = new CityOrStation("", adToScheduleListEntity.getDestination(), adToScheduleListEntity.getDestinationType(), adToScheduleListEntity.getDestinationCode());
                            intent.putExtra("from", from);
                            intent.putExtra("to", to);
                            // The timestamp is passed as a string of whole seconds.
                            intent.putExtra("timesTamp", "" + System.currentTimeMillis() / 1000);
                            intent.putExtra("bizCode", adToScheduleListEntity.getBizCode());
                            context.startActivity(intent);
                        } else {
                            // Any address other than "scheduleList" opens the update prompt.
                            showUpdateDialog();
                        }
                    } else {
                        // All remaining types open the H5 screen with the ad's url, its type and
                        // an ad flag.
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("HttpUrl", adList.get(position).getUrl());
                        intent.putExtra("H5Type", adList.get(position).getType());
                        intent.putExtra("isADTag", "true");
                        context.startActivity(intent);
                        // The click statistic carries the ad id, a fixed "2" type and the common
                        // params that CommonUtils adds. uid and sid come from the ykxUserInfo
                        // prefs and default to empty strings.
                        Map<String, String> map = new HashMap<>();
                        map.put("adId", Integer.toString(adList.get(position).getId()));
                        map.put("type", "2");
                        CommonUtils.putCommonParams(getContext(), map);
                        String uid = (String) UserInfoPrefs.getValue(context,
                                "ykxUserInfo", "uid", "");
                        String sid = (String) UserInfoPrefs.getValue(context,
                                "ykxUserInfo", "ykx_sid", "");
                        StatisticsReporter.report(context, "https://inlet.example/inlet/collectClickTimes", map, uid, sid);                    }
                }

            }
        });
        // Image urls are collected in the same order as adList, so a banner position maps back to
        // its entity.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            list.add(adList.get(i).getImg());
        }

        banner.setImages(list);
        banner.start();
        // adImage is looked up here, and onCreate calls bindCloseOnClick only after initBanner;
        // reversing that order would call setOnClickListener on null.
        adImage = findViewById(R.id.home_ad_img);
    }

    /**
     * cancelable only controls outside touches. show() is skipped when the dialog is already
     * visible, so repeated calls do not stack dialogs.
     */
    public void showProgress(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.progress_dialog_new);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressDialog.setCanceledOnTouchOutside(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the progress dialog was never created or is already hidden.
     */
    public void dismissProgress() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * userName receives the entity's relevanceId and path its url. The request is sent only when
     * WeChat is installed; otherwise the tap has no effect.
     */
    public void launchMiniProgram(String userName,String path) {
        MallMiniProgramLauncher mallMiniProgramLauncher = new MallMiniProgramLauncher();
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; //填小程序原始id
        req.path = path;          //填小程序页面路径
        req.miniprogramType = 0; //可选打开 开发版，体验版和正式版

        if (mallMiniProgramLauncher.isWxInstalled(context)){
            iwxapi.sendReq(req);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        // Entry and exit animations come from the dialogWindowAnim style, and unlike the confirm
        // dialogs this one closes on the back key or an outside touch.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        /*点击返回键可关闭*/
        setCancelable(true);
        /*点击外部可关闭*/
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.home_ad_dialog);
        // initBanner must run before bindCloseOnClick, because it is what looks up adImage.
        initBanner();
        bindCloseOnClick();
    }
}
