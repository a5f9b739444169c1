/*
 * Shows a QR code the user can save or share, plus a row that opens the recommendation screen.
 * Each onResume runs a chain: fetch the recommend address, append ?phone=<userPhone>, draw a
 * 350x350 QR with logo, render an off-screen share layout to screenshotBitmap and shareImage, then
 * query the success count that fills the row. Each share button sets shareType and requests
 * storage permission; the granted callback uses shareType to save to the gallery or share to one
 * of three targets, and refuses until the screenshot exists. onCreate also prompts, at most once
 * per day, to bind a phone number when a uid is stored but no phone number is.
 */
package com.renvitro.mobileticket.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.RecommendAddressData;
import com.renvitro.mobileticket.appserver.resultBean.RecommendSumData;
import com.renvitro.mobileticket.dialog.BindPhoneDialog;
import com.renvitro.mobileticket.dialog.PermissionHintDialog;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.QrCodeUtils;
import com.renvitro.mobileticket.utils.ShareUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.utils.ViewImageSaver;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ShareQRcodeActivity extends BaseActivity implements View.OnClickListener {

    private Context context = this;
    private String uid;
    /**
     * Created during construction on the main thread, so its posts run there; onDestroy removes
     * the pending generateRunnable from it.
     */
    private Handler handler = new Handler();
    private Runnable generateRunnable;
    /**
     * Stays "0" until querySuccessRecommendNum reads a row with flagWork 1; this value is passed
     * to RecommendActivity.
     */
    private String recommendNum = "0";
    private Bitmap qrBitmap;
    @BindView(R.id.toolbar_back_iv)
    ImageView toolbarBackIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.share_qrcode_im)
    ImageView shareQrcodeIm;
    @BindView(R.id.qrcode_share_wechat)
    LinearLayout qrcodeShareWechat;
    @BindView(R.id.qrcode_share_circleoffriends)
    LinearLayout qrcodeShareCircleoffriends;
    @BindView(R.id.qrcode_share_qq)
    LinearLayout qrcodeShareQq;
    @BindView(R.id.qrcode_share_conserve)
    LinearLayout qrcodeShareConserve;
    @BindView(R.id.qrcode_name)
    TextView qrcodeName;
    @BindView(R.id.qrcode_num)
    TextView qrcodeNum;
    @BindView(R.id.qrcode_lay)
    LinearLayout qrcodeLay;

    private Bitmap screenshotBitmap;
    private UMImage shareImage;

    PermissionHintDialog permissionDialog;
    private final int permissionRequestCode = 54250;
    /**
     * -1 means no button tapped yet; 0 is save to gallery, 1 is WEIXIN_CIRCLE, 2 is QQ, 3 is
     * WEIXIN. onClick sets it before the permission request, and both callbacks read it.
     */
    private int shareType = -1;
    private String userPhone;
    private BindPhoneDialog bindDialog;

    /**
     * 生成对应的二维码图片
     *
     * @param addressUrl
     */
    private void generateQrCode(final String addressUrl) {
        // The runnable runs on the looper of the thread that calls generateQrCode, after its
        // current message; it sets an ImageView, so that must be the UI thread.
        Runnable qrCodeRunnable = new Runnable() {
            @Override
            public void run() {
                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_qrcode);
                // qrBitmap has to be assigned before captureShareImage runs, because the share
                // layout copies it into its own ImageView.
                qrBitmap = QrCodeUtils.createQrCodeWithLogo(addressUrl, 350, 350, logoBitmap);
                shareQrcodeIm.setImageBitmap(qrBitmap);

                //生成分享用的二维码截图
                captureShareImage();
            }
        };
        Handler handlerCode = new Handler();
        handlerCode.post(qrCodeRunnable);
    }

    /**
     * 获取生成二维码的固定地址
     */
    private void requestRecommendAddress() {
        // The progress dialog is dismissed in both onResponse and onError, so it never stays open
        // after the request ends.
        showProgressDialog(false);
        HashMap<String, String> params = new HashMap<>();
        ApiRequests.getRecommendAddress(context, params).execute(new BaseStringCallback(context, "获取二维码生成下载地址") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgressDialog();
                LogUtils.error("ccmSucceed", response);
                if (!TextUtils.isEmpty(response)) {
                    RecommendAddressData recommendAddressData = new Gson().fromJson(response, RecommendAddressData.class);
                    // Only code "1" counts as success. An empty address skips QR generation, so
                    // screenshotBitmap stays null and getMultiYes answers share taps with the
                    // not-yet-generated toast.
                    if (recommendAddressData.code.equals("1")) {
                        if (!TextUtils.isEmpty(recommendAddressData.data.getRecommedAddress())) {
                            // For an address A, the QR encodes A?phone= followed by the stored
                            // mobile number.
                            String addressUrl = recommendAddressData.data.getRecommedAddress() + "?phone=" + userPhone;
                            generateQrCode(addressUrl);
                        }

                    } else {
                        ToastUtil.showToast(context, recommendAddressData.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtils.error("ccmError", e.getMessage());
                dismissProgressDialog();
            }
        });
    }

    /**
     * 查询二维码推荐成功的人数
     */
    private void querySuccessRecommendNum() {
        // Called from generateRunnable, so the count is fetched only after the screenshot has been
        // captured.
        Map<String, String> params = new HashMap<>();
        params.put("userPhone", userPhone);
        ApiRequests.getRecommendSuccessList(context, params).execute(new BaseStringCallback(context, "查询二维码推荐成功人数") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgressDialog();
                if (!TextUtils.isEmpty(response)) {
                    RecommendSumData recommendSumData = new Gson().fromJson(response, RecommendSumData.class);
                    if (recommendSumData.code.equals("1")) {
                        // flagWork 1 shows the row with the recommender name, the user's phone
                        // number and the success count; any other value hides the row, so it
                        // cannot be tapped.
                        if (recommendSumData.data.getFlagWork() == 1) {
                            qrcodeLay.setVisibility(View.VISIBLE);
                            qrcodeName.setText(recommendSumData.data.get_RecommendName());
                            qrcodeNum.setText(userPhone);
                            recommendNum = String.valueOf(recommendSumData.data.getSuccessNum());
                        } else {
                            qrcodeLay.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showToast(context, recommendSumData.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtils.error("getRecommendSuccessList", e.getMessage());
                dismissProgressDialog();
            }
        });
    }


    /**
     * 上次提示时间不在今天之内时，记录本次提示时间并返回true
     *
     * @param dateStart 今天的开始时间
     * @param dateEnd   今天的结束时间
     * @param timeType  保存提示时间的键
     */
    private boolean shouldShowTip(Date dateStart, Date dateEnd, String timeType) {
        // The stored value is a string of epoch milliseconds. The default "0" lies before any
        // start of day, so the first call always returns true; a non-numeric stored string would
        // make Long.valueOf throw.
        long time = Long.valueOf((String) UserInfoPrefs.getValue(this, "ykxUserInfo", timeType, String.valueOf(0)));
        Long timerTipMils = new Long(time);
        Long todayEndMils = new java.lang.Long(dateEnd.getTime());
        Long todayStartMils = new java.lang.Long(dateStart.getTime());
        // Returns true only if the last tip time lies outside [start of today, end of today], and
        // then records now. Example: last tip yesterday evening is earlier than today's start, so
        // this returns true and stores now; a second call today finds the time inside the range
        // and returns false.
        if (todayEndMils.compareTo(timerTipMils) < 0 || todayStartMils.compareTo(timerTipMils) > 0) {
            UserInfoPrefs.putValue(this, "ykxUserInfo", timeType, String.valueOf(System.currentTimeMillis()));
            Log.i("isFirstTip", "return isFirstTip");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否安装了QQ
     *
     * @param context
     * @return
     */
    public static boolean isQqInstalled(Context context) {
        // Scans every installed package returned with flags 0 and matches either of two package
        // names, ignoring case.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否安装了微信
     *
     * @param context
     * @return
     */
    public static boolean isWechatInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Unlike isQqInstalled, this compares one package name exactly, with case.
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 截屏分享的二维码图片
     */
    private void captureShareImage() {
        // The layout is inflated with no parent, so it has no size of its own;
        // measureAndLayoutView gives it 1242 by 2208 pixels so the scroll view can be drawn to a
        // bitmap.
        View shareConent = LayoutInflater.from(context).inflate(R.layout.qrcode_share_lay, null, false);
        ImageView im = shareConent.findViewById(R.id.qrcode_im);
        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_app);
        im.setImageBitmap(qrBitmap);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewImageSaver.measureAndLayoutView(shareConent, 1242, 2208);
        final ScrollView scrollView = shareConent.findViewById(R.id.qr_sv);

        // Rendering is posted rather than done inline. The same bitmap serves as both the share
        // image and its thumbnail, and the count query starts only after both fields are set.
        generateRunnable = new Runnable() {
            @Override
            public void run() {
                screenshotBitmap = ViewImageSaver.getViewBitmap(scrollView);

                shareImage = new UMImage(context, screenshotBitmap);
                UMImage thumb = new UMImage(context, screenshotBitmap);
                shareImage.setThumb(thumb);

                querySuccessRecommendNum();
            }
        };
        handler.post(generateRunnable);
    }

    /**
     * 请求访问存储权限
     *
     */
    private void requestSharePermission() {
        // The hint dialog is created lazily, shown while the request is pending, and dismissed in
        // both permission callbacks.
        if (permissionDialog == null) {
            permissionDialog = new PermissionHintDialog(this,
                    "照片和视频权限说明",
                    "用于在添加、制作、上传、发布、分享、搜索、识别图片等场景中读取或保存相册及视频");
        }
        permissionDialog.show();
        AndPermission.with(this).requestCode(permissionRequestCode).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(this).start();
    }

    @PermissionNo(permissionRequestCode)
    private void getMultiNo(@NonNull List<String> permissions) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }

        // The toast text depends on the tapped button; shareType -1 gets no toast.
        if (shareType == 0) {
            ToastUtil.showToast(context, "图片保存到相册失败");
        } else if (shareType == 1 || shareType == 3) {
            ToastUtil.showToast(context, "微信分享失败");
        } else if (shareType == 2) {
            ToastUtil.showToast(context, "QQ分享失败");
        }
        // The settings dialog appears only on permanent denial; its confirm button opens this
        // app's details page.
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            CommonDialog dialog = new CommonDialog(this, CommonDialog.TYPE_DOUBLE);
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.resetCancelTextColor();
            dialog.setContentText(getString(R.string.permissionno_msg2));
            dialog.setConfirmText(getString(R.string.Menu_Setting));
            dialog.setCancelText(getString(R.string.cancel_));
            dialog.setCancelClickListener(new CommonDialog.CancelListener() {
                @Override
                public void onCancel() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", ShareQRcodeActivity.this.getPackageName(), null));
                    ShareQRcodeActivity.this.startActivity(intent);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    @PermissionYes(permissionRequestCode)
    private void getMultiYes(@NonNull List<String> permissions) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }

        // screenshotBitmap and shareImage are set together in generateRunnable, so either being
        // null means the render chain has not finished.
        if (screenshotBitmap == null || shareImage == null) {
            ToastUtil.showToast(context, "二维码图片尚未生成，请稍后重试");
            return;
        }

        if (shareType == 0) {
            // View转换为Bitmap后保存为图片
            ViewImageSaver.saveBitmapToGallery(screenshotBitmap, "ykxSharePic" + System.currentTimeMillis() / 1000, context);
            ToastUtil.showToast(context, "图片已经保存到相册中");
        } else if (shareType == 1) {
            // The installed-package check comes first, so ShareUtils is called only when a
            // matching app is found.
            if (isWechatInstalled(context)) {
                ShareUtils.shareImage(this, shareImage, SHARE_MEDIA.WEIXIN_CIRCLE);
                Log.e("!!!", "^^^^^^^^^^^");
            } else {
                ToastUtil.showToast(context, "未安装微信");
            }
        } else if (shareType==3){

            if (isWechatInstalled(context)) {
                ShareUtils.shareImage(this, shareImage, SHARE_MEDIA.WEIXIN);
            } else {
                ToastUtil.showToast(context, "未安装微信");
            }
        }else if (shareType == 2) {

            if (isQqInstalled(context)) {
                ShareUtils.shareImage(this, shareImage, SHARE_MEDIA.QQ);
            } else {
                ToastUtil.showToast(context, "未安装QQ");
            }
        }
    }


    private void initViews() {
        toolbarTitle.setText("推荐给好友");
        toolbarBackIv.setOnClickListener(this);
        qrcodeShareWechat.setOnClickListener(this);
        qrcodeShareCircleoffriends.setOnClickListener(this);
        qrcodeShareQq.setOnClickListener(this);
        qrcodeShareConserve.setOnClickListener(this);
        qrcodeLay.setOnClickListener(this);

        // bindDialog is built here because onCreate shows it right after initViews returns.
        bindDialog = new BindPhoneDialog(this);
        bindDialog.setOnCancelClickListener(new BindPhoneDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                if (bindDialog.isShowing()) {
                    bindDialog.dismiss();
                }
            }
        });
        bindDialog.setOnConfirmClickListener(new BindPhoneDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                if (bindDialog.isShowing()) {
                    bindDialog.dismiss();
                }
                Intent intent = new Intent(ShareQRcodeActivity.this, BindVerfiCommonActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 今天的结束时间
     *
     * @return
     */
    public Date getEndOfToday() {
        // Uses the default time zone, so the end is 23:59:59.999 local time today.
        Calendar endOfToday = Calendar.getInstance();
        endOfToday.set(Calendar.HOUR_OF_DAY, 23);
        endOfToday.set(Calendar.MINUTE, 59);
        endOfToday.set(Calendar.SECOND, 59);
        endOfToday.set(Calendar.MILLISECOND, 999);
        return endOfToday.getTime();
    }

    /**
     * Same calendar fields as getEndOfToday, set to 00:00:00.000 local time.
     */
    public Date getStartOfToday() {
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        return startOfToday.getTime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI finish share flows that launched other activities.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_iv:
                mApplication.getInstance().removeActivity(this);
                break;
            case R.id.qrcode_share_wechat:
                shareType = 3;
                Log.e("!!!", "11111111111");
                requestSharePermission();
                break;

            case R.id.qrcode_share_circleoffriends:
                shareType = 1;
                requestSharePermission();
                break;
            case R.id.qrcode_share_qq:
                shareType = 2;
                requestSharePermission();
                break;
            case R.id.qrcode_share_conserve:
                shareType = 0;
                requestSharePermission();
                break;
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing RecommendActivity to the front
            // instead of stacking a new one; recommendNum travels as the "recommendNum" extra.
            case R.id.qrcode_lay:
                Intent intent = new Intent(this, RecommendActivity.class);
                intent.putExtra("recommendNum", recommendNum);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_qrcode_main);
        ButterKnife.bind(this);

        // uid and userPhone are read before initViews and the daily check; requestRecommendAddress
        // and querySuccessRecommendNum later read userPhone as well.
        uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
        userPhone = UserInfoPrefs.getMobile(context);

        initViews();

        //已登录但未绑定手机号时，每天提示一次绑定
        if (!TextUtils.isEmpty(uid) && TextUtils.isEmpty(userPhone)) {
            if (shouldShowTip(getStartOfToday(), getEndOfToday(), "update_timestamp_bind")) {
                if (!bindDialog.isShowing()) {
                    bindDialog.show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back to the screen refetches the address and regenerates
        // the QR, the screenshot and the count.
        requestRecommendAddress();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes a render that is still queued so it does not run after the activity is
        // destroyed.
        if (generateRunnable != null) handler.removeCallbacks(generateRunnable);
        super.onDestroy();
    }

}
