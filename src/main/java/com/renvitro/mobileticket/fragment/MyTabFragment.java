/*
 * Runs the account tab. It shows login state, coupon, bonus and point counts, one banner image and
 * a two-column grid of ads. Taps go to native screens, to web pages opened in MainActivity, or to
 * WeChat mini programs. Login is judged by a non-empty "ykx_uid" in the "ykxUserInfo" preferences.
 * onCreateView wires the views, the event bus and a theme receiver. onResume, onHiddenChanged and
 * the "my_fragment_refresh" event re-run refreshUserInfo and loadPurchasedCard. The banner falls
 * back from the purchased card to the card ad request to the cached ad. Taps that need login start
 * login for a result, and onActivityResult opens the page they asked for.
 */
package com.renvitro.mobileticket.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.AboutActivity;
import com.renvitro.mobileticket.activity.BindVerfiCommonActivity;
import com.renvitro.mobileticket.activity.BindingPhoneActivity;
import com.renvitro.mobileticket.activity.CommonPassengerActivity;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.activity.PersonalInformationActivity;
import com.renvitro.mobileticket.activity.SettingActivity;
import com.renvitro.mobileticket.activity.ShareQRcodeActivity;
import com.renvitro.mobileticket.adapter.AdInfoAdapter;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.appserver.resultBean.CouponNumData;
import com.renvitro.mobileticket.appserver.resultBean.EquityCardData;
import com.renvitro.mobileticket.appserver.resultBean.HomeTabData;
import com.renvitro.mobileticket.appserver.resultBean.IdentityUserInfo;
import com.renvitro.mobileticket.appserver.resultBean.LoginByVerficationCodeBean;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.taxi.util.MallMiniProgramLauncher;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.dialog.BindPhoneDialog;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.DebouncedItemClickListener;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTabFragment extends SupportFragment implements View.OnClickListener {
    private LinearLayout userInfoLayout;
    private TextView userNameText;
    private LinearLayout commonPassengerLayout;
    //防止多次点击跳转，只允许有一个跳转
    private long clickTime;
    /**
     * Time of the last accepted tap. Starting at 0 lets the first tap pass the 1000 ms gate in
     * onClick, since the current epoch millis minus 0 is far above 1000.
     */
    private long lastClickTime = 0;
    private LinearLayout commonQuestionLayout;
    private LinearLayout complaintSuggestLayout;
    private LinearLayout aboutLayout;
    private LinearLayout settingLayout;
    private LinearLayout qrcodeLayout;
    private LinearLayout couponTabLayout;
    private LinearLayout couponNumberLayout;
    private LinearLayout logoutLayout;
    private LinearLayout loginLayout;
    private TextView couponNumText;
    private TextView couponHintText;
    private TextView integralNumberText;
    private TextView cardBagNumberText;


    private LinearLayout businessLayout;
    private Context context;
    private LinearLayout cardBagLayout;
    private LinearLayout cardBagNumberLayout;
    private ImageView adImage;
    private LinearLayout adLayout;
    private LinearLayout integralLayout;
    private LinearLayout integralNumberLayout;
    /**
     * Read from "ConfigInfo_new" prefs in onCreateView. An empty string hides the bottom ad title
     * in refreshUserInfo and the empty-state layout in loadBottomAds.
     */
    private String recommendText;
    private LinearLayout bottomAdTitleLayout;
    private LinearLayout emptyLayout;
    private TextView bottomAdTitleText;
    /**
     * Backing list for the ad grid. loadBottomAds clears and refills it in place, and the item
     * click listeners read it by adapter position, so list and adapter must stay in step.
     */
    private List<AdInfoData.Data> adList = new ArrayList<>();
    /**
     * Replaced by a new adapter on each non-empty ad load. initViews creates the first one over
     * the still-empty list.
     */
    private AdInfoAdapter functionAdapter;
    @BindView(R.id.home_tab_function_lay)
    LinearLayout homeTabFunctionLay;
    @BindView(R.id.home_tab_function_tv)
    RecyclerView homeTabFunctionTv;
    /**
     * Created and registered once in onCreateView. The null check there prevents a second
     * registration, and onDestroy unregisters it.
     */
    private ThemeReceiver themeReceiver;
    @BindView(R.id.binding_layout)
    RelativeLayout mBindingLayout;

    public static final int REQUEST_CODE_BASE = 1000;
    /**
     * REQUEST_PASSENGER, REQUEST_SHARE_QRCODE, REQUEST_COUPON and REQUEST_INTEGRAL go to
     * startLoginForResult. onActivityResult maps each one back to the page the original tap asked
     * for.
     */
    public static final int REQUEST_PASSENGER = 111;
    public static final int REQUEST_CODE_SPARE = 115;
    public static final int REQUEST_SHARE_QRCODE = 116;
    public static final int REQUEST_COUPON = 117;
    public static final int REQUEST_INTEGRAL = 119;
    /**
     * Created in onCreateView before bindListeners attaches its cancel and confirm handlers. The
     * order matters because bindListeners dereferences it.
     */
    private BindPhoneDialog confirmDialog;
    /**
     * Set by noPage() and cleared when a new login for a result starts. While true, it blocks the
     * post-login navigation in onActivityResult.
     */
    private boolean noPageFlag = false;


    /**
     * Fetches coupon and bonus counts for a logged-in user. refreshUserInfo calls it only when a
     * uid is stored. On code "1" both counts are written, and the hint shows only when the coupon
     * count is 0 or below. For example, a count of 3 hides the hint and shows "3".
     */
    private void loadCouponCount() {
        ApiRequests.getCouponAndBonusCount(getActivity(), null)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, so the previously shown counts stay on
                        // screen.
                        Log.i("查询用户优惠劵", "Exception:" + e.toString());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Log.i("查询用户优惠劵", "onResponse:" + s);
                        if (s != null) {
                            CouponNumData cpInfo = new Gson().fromJson(s, CouponNumData.class);
                            // A code other than "1" leaves the counts and hint untouched.
                            if (cpInfo.getCode().equals("1")) {
                                if (cpInfo.data.getCouponCount() > 0) {
                                    couponHintText.setVisibility(View.GONE);
                                } else {
                                    couponHintText.setVisibility(View.VISIBLE);
                                }
                                couponNumText.setText(String.valueOf(cpInfo.data.getCouponCount()));
                                cardBagNumberText.setText(String.valueOf(cpInfo.data.getBonusCount()));
                            }
                        }
                    }
                });


    }


    /**
     * Clears noPageFlag first, so a "noPage" event left over from an earlier login cannot block
     * this one. It then tries one-key login through OneKeyLoginHelper. If that reports failure,
     * LoginActivity starts for a result with the same request code, so onActivityResult gets the
     * code either way. The success, fallback and cancel callbacks do nothing here.
     */
    private void startLoginForResult(int requestCode) {
        noPageFlag = false;
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        OneKeyLoginHelper.loginForResult(getActivity(), requestCode, intent,
                new OneKeyLoginHelper.OneKeyLoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                    }

                    @Override
                    public void onLoginFailed() {
                        // 跳转到登录界面
                        getActivity().overridePendingTransition(R.anim.login_open, R.anim.anim_no);

                        startActivityForResult(intent, requestCode);

                    }

                    @Override
                    public void onFallbackRequired() {

                    }

                    @Override
                    public void cancel() {

                    }
                });
    }
    /**
     * Opens MainActivity with the URL that getUrlForId maps from a view id. An id that getUrlForId
     * does not list passes an empty "HttpUrl".
     */
    private  void  openWebPage(int id) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("HttpUrl",getUrlForId(id));
        startActivity(intent);
    }

    /**
     * 权益卡广告查询
     */
    private void loadCardAd() {
        // Second step of the banner chain, reached when no purchased card is shown. The request
        // asks for ads with position "30". Only the first returned item is used.
        Map<String, String> map=new HashMap<String, String>();
        map.put("position","30");
        ApiRequests.getAdInfo(getActivity(),map).execute(new BaseStringCallback(getActivity(),"权益卡广告查询") {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure falls back to the last ad cached in prefs.
                showCachedAd();
            }

            @Override
            public void onResponse(String s, int i) {
                Log.i("权益卡广告查询",s);
                if (s!=null){
                    AdInfoData adInfo=new Gson().fromJson(s,AdInfoData.class);
                    if (adInfo.code.equals("1")){
                         if (adInfo.data.size()>0){
                             // The first ad is cached as JSON under "adinfo"/"myAd" before its
                             // image loads. This lets showCachedAd redisplay the same ad when a
                             // later request fails.
                             UserInfoPrefs.putValue(getActivity(),"adinfo","myAd",new Gson().toJson(adInfo.data.get(0)));
                             // Glide loads the picture with rounded corners of radius 20. The
                             // banner stays in its earlier state until the image is ready.
                             com.renvitro.mobileticket.utils.GlideUtils.withContext(context)
                                     .asDrawable()
                                     .load(adInfo.data.get(0).getPic())
                                     .transform(new RoundedCorners(20))
                                     .into(new SimpleTarget<Drawable>() {
                                         @Override
                                         public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                             adLayout.setVisibility(View.VISIBLE);
                                             adImage.setImageDrawable(resource);
                                             // A click target is set only when the ad has a
                                             // non-empty URL, and it also passes the ad type as
                                             // "H5Type". Otherwise the listener is cleared, so a
                                             // handler from an earlier banner, such as the
                                             // purchased card, does not stay active.
                                             if (adInfo.data.get(0).getUrl()!=null&&!adInfo.data.get(0).getUrl().equals("")) {
                                                 adLayout.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         Intent intent = new Intent(getActivity(), MainActivity.class);
                                                         intent.putExtra("HttpUrl",adInfo.data.get(0).getUrl());
                                                         intent.putExtra("H5Type",adInfo.data.get(0).getType());
                                                         startActivity(intent);
                                                     }
                                                 });
                                             }else{
                                                 adLayout.setOnClickListener(null);
                                             }
                                         }
                                     });
                         }else{
                            // An empty ad list hides the banner and blanks the cache. A later
                            // fallback to showCachedAd then hides it too, instead of showing a
                            // stale ad.
                            adLayout.setVisibility(View.GONE);
                            UserInfoPrefs.putValue(getActivity(),"adinfo","myAd","");
                         }
                    }else {
                       showCachedAd();
                    }
                }else{
                    showCachedAd();
                }

            }
        });
    }

    /**
     * 底部瀑布流广告查询
     */
    private void loadBottomAds() {
        // Loads the bottom grid ads using position "57". Only a response with code "1" changes the
        // grid. Errors go to BaseStringCallback's default handling.
        Map<String,String> map=new HashMap<>();
        map.put("position","57");
        ApiRequests.getAdInfo(context,map).execute(new BaseStringCallback(context,"底部瀑布流广告") {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String s, int i) {
                if (s!=null){
                    Log.i("底部瀑布流广告",s);
                    AdInfoData adInfoData=new Gson().fromJson(s,AdInfoData.class);
                    if (adInfoData.code.equals("1")){
                        // The list is cleared even when the new data is empty, so the grid never
                        // keeps ads that the server no longer returns.
                        if (adList!=null)
                        adList.clear();
                        if (adInfoData.data.size()>0){
                            emptyLayout.setVisibility(View.GONE);
                            homeTabFunctionLay.setVisibility(View.VISIBLE);
                            adList.addAll(adInfoData.data);
                            // A fresh adapter is built and set on each non-empty load. Its click
                            // handling matches the one set in initViews.
                            functionAdapter=new AdInfoAdapter(adList);
                            functionAdapter.openLoadAnimation();
                            functionAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
                                @Override
                                public void onThrottledItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                                    if (!TextUtils.isEmpty(adList.get(position).getUrl())) {
                                        // Type "3" opens a WeChat mini program, using relevanceId
                                        // as its id and the URL as its page path. Any other type
                                        // opens the URL in MainActivity with "H5Type" and the
                                        // "isADTag" flag.
                                        if (adList.get(position).getType().equals("3")) {
                                            launchMiniProgram(adList.get(position).getRelevanceId(), adList.get(position).getUrl()
                                            );
                                        } else {
                                            Intent intent = new Intent(context, MainActivity.class);
                                            intent.putExtra("HttpUrl", adList.get(position).getUrl());
                                            intent.putExtra("H5Type", adList.get(position).getType());
                                            intent.putExtra("isADTag","true");
                                            startActivity(intent);


                                        }
                                    }
                                }
                            });
                            homeTabFunctionTv.setAdapter(functionAdapter);
                        }else{
                            // With no ads, the empty-state layout shows only when a recommend text
                            // exists. This matches the rule refreshUserInfo uses for the title.
                            if (recommendText.equals("")){
                                emptyLayout.setVisibility(View.GONE);
                            }else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            homeTabFunctionLay.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Last step of the banner chain. It shows the ad that loadCardAd cached last, or hides the
     * banner when the cache is empty. Unlike loadCardAd, it loads the picture without rounded
     * corners, and its click passes only "HttpUrl".
     */
    private void showCachedAd() {
        //没有可用的权益卡广告，获取缓存广告
        String adInfo= (String) UserInfoPrefs.getValue(getActivity(),"adinfo","myAd","");
        if (!StringUtils2.isEmptyObject(adInfo)) {
            final AdInfoData.Data adData = new Gson().fromJson(adInfo,AdInfoData.Data.class);
            com.renvitro.mobileticket.utils.GlideUtils.withContext(context)
                    .asDrawable()
                    .load(adData.getPic())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            adLayout.setVisibility(View.VISIBLE);
                            adImage.setImageDrawable(resource);
                            // An empty cached URL clears the click handler, just as in loadCardAd.
                            if (adData.getUrl()!=null&&!adData.getUrl().equals("")) {
                                adLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                        intent.putExtra("HttpUrl",adData.getUrl());
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                adLayout.setOnClickListener(null);
                            }
                        }
                    });
        }else{
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 已购权益卡查询
     */
    private void loadPurchasedCard() {
        // First step of the banner chain, called on create, on resume and when the tab is shown
        // again. A purchased card with data replaces the banner with its thumbnail. Any other
        // outcome calls loadCardAd: an error, a code other than "1", or empty data.
        ApiRequests.getPurchaseBonus(getActivity(), null)
                .execute(new BaseStringCallback(getActivity(), "已购权益卡查询") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadCardAd();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        final EquityCardData equity = new Gson().fromJson(s, EquityCardData.class);
                        Log.i("已购权益卡查询", s);
                        if (equity.getCode().equals("1")) {
                            // Data that is null or equal to "" counts as no purchased card.
                            if (equity.getData() == null || equity.getData().equals("")) {
                                loadCardAd();
                            } else {
                                com.renvitro.mobileticket.utils.GlideUtils.withContext(context)
                                        .asDrawable()
                                        .load(equity.getData().getThumbnailPicture())
                                        .transform(new RoundedCorners(20))
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                adLayout.setVisibility(View.VISIBLE);
                                                adImage.setImageDrawable(resource);
                                                // A click handler is always attached here. It
                                                // replaces any earlier banner handler and opens the
                                                // card page with this card's bonusMainId appended.
                                                adLayout.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                                        intent.putExtra("HttpUrl", "https://bus.travel-app.example/#/cardIndex?bonusMainId=" + equity.getData().getBonusMainId());
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                        });
                            }
                        } else {
                            loadCardAd();
                        }
                    }
                });
    }

    /**
     * Colours the business area from the home JSON cached in "indexJson"/"json". An empty cache
     * returns at once and leaves the current background. Runs on create and again whenever
     * ThemeReceiver gets the refresh broadcast.
     */
    private void applyHomeBackground() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("indexJson",Context.MODE_PRIVATE);
        String dataStr = sharedPreferences.getString("json","");
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }
        HomeTabData homeTabData = new Gson().fromJson(dataStr,HomeTabData.class);
        if (homeTabData.data!=null&&homeTabData.data.getLoginBackground() != null && !homeTabData.data.getLoginBackground().equals("")) {
            // The stored value goes straight to Color.parseColor, so it must be in a form that
            // method accepts, such as #RRGGBB or #AARRGGBB. A missing or empty value falls back to
            // the color_4d564c resource.
            businessLayout.setBackgroundColor(Color.parseColor(homeTabData.data.getLoginBackground()));
        } else {
            businessLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.color_4d564c));
        }
    }

    /**
     * Fetches the user's points, but only when a uid is stored. Otherwise it returns without a
     * request. On code 1 with a non-null integrals object, the usable amount is shown. Failures
     * are only logged.
     */
    private void loadIntegral() {
        String currentToken = (String)UserInfoPrefs.getValue(getContext(),"ykxUserInfo",
                "ykx_uid","");
        if (TextUtils.isEmpty(currentToken)){
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("", "");
        ApiRequests.postUserInfo(getContext(), map).execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("UserInfoWithChannel", "Exception===>" + e.getMessage());
            }

            @Override
            public void onResponse(String s, int id) {
                Log.i("UserInfoWithChannel", "response===>" + s);
                IdentityUserInfo info = new Gson().fromJson(s, IdentityUserInfo.class);
                if (info != null) {
                    if (info.getCode() == 1 && info.getData().getIntegrals() != null) {
                        // Concatenating with "" turns the amount into text for setText.
                        integralNumberText.setText("" + info.getData().getIntegrals().getUseAmount());
                    }
                }
            }
        });
    }

    /**
     * Redraws the header for the current login state, then the bottom ad section. Logged out: the
     * name row shows the login/register prompt, the binding prompt hides and the logout layout
     * shows. Logged in: the nickname shows, the binding prompt appears only when the stored mobile
     * is empty, and counts and points are reloaded. loadBottomAds runs in both states.
     */
    private void refreshUserInfo() {
        LoginByVerficationCodeBean.UserInfo userInfo = UserInfoPrefs.getUserInfo(getActivity());
        String currentToken = (String)UserInfoPrefs.getValue(getActivity(),"ykxUserInfo",
                "ykx_uid","");
        if (TextUtils.isEmpty(currentToken)) {
            userNameText.setText("登录/注册");
           mBindingLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);
        }
        else{
            userNameText.setText(userInfo.getNickName());
            if (userInfo.getMobile().equals("")){
                mBindingLayout.setVisibility(View.VISIBLE);
            }else{
               mBindingLayout.setVisibility(View.GONE);
            }
            loginLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.GONE);
            loadCouponCount();
            loadIntegral();
        }

        // The title follows recommendText, which onCreateView must already have read. Callers run
        // after onCreateView, either from onResume or later.
        if (recommendText.equals("")){
            bottomAdTitleLayout.setVisibility(View.GONE);
        }else{
            bottomAdTitleLayout.setVisibility(View.VISIBLE);
            bottomAdTitleText.setText(recommendText);
        }
        loadBottomAds();
    }

    //绑定监听器
    private void bindListeners() {
        userInfoLayout.setOnClickListener(this);
        commonPassengerLayout.setOnClickListener(this);
        commonQuestionLayout.setOnClickListener(this);
        complaintSuggestLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        qrcodeLayout.setOnClickListener(this);
        couponTabLayout.setOnClickListener(this);
        couponNumberLayout.setOnClickListener(this);
        cardBagLayout.setOnClickListener(this);
        cardBagNumberLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        integralNumberLayout.setOnClickListener(this);
        confirmDialog.setOnCancelClickListener(new BindPhoneDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                if (confirmDialog.isShowing()){
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.setOnConfirmClickListener(new BindPhoneDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // The dialog is dismissed before BindVerfiCommonActivity starts.
                if (confirmDialog.isShowing()){
                    confirmDialog.dismiss();
                }
                Intent intent = new Intent(context,BindVerfiCommonActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Must run after ButterKnife.bind, because homeTabFunctionTv is a ButterKnife-bound field that
     * this method uses.
     */
    private void initViews(View view) {
        userInfoLayout = view.findViewById(R.id.login_layout);
        userNameText = view.findViewById(R.id.user_name);
        commonPassengerLayout = view.findViewById(R.id.common_use_passenger);
        commonQuestionLayout = view.findViewById(R.id.common_question);
        complaintSuggestLayout = view.findViewById(R.id.complaint_suggest);
        aboutLayout = view.findViewById(R.id.about_me);
        settingLayout = view.findViewById(R.id.setting);
        qrcodeLayout = view.findViewById(R.id.qrcode_lay);
        couponTabLayout = view.findViewById(R.id.coupon_tab_lay);
        couponNumberLayout = view.findViewById(R.id.coupon_tab_lay_number);
        cardBagLayout = view.findViewById(R.id.ll_my_card_bag);
        cardBagNumberLayout = view.findViewById(R.id.ll_my_card_bag_number);
        couponNumText = view.findViewById(R.id.coupon_num_text);
        cardBagNumberText = view.findViewById(R.id.tv_my_card_bag_number);
        businessLayout = view.findViewById(R.id.bussiness_all_layout);
        adImage = view.findViewById(R.id.iv_ad);
        loginLayout = view.findViewById(R.id.ll_login);
        logoutLayout = view.findViewById(R.id.ll_logout);
        integralNumberText = view.findViewById(R.id.tv_integral_number);
        couponHintText = view.findViewById(R.id.tv_go_coupon);
        adLayout = view.findViewById(R.id.ll_ad);
        integralLayout = view.findViewById(R.id.ll_my_integral);
        integralNumberLayout = view.findViewById(R.id.ll_my_integral_number);
        bottomAdTitleLayout = view.findViewById(R.id.ll_bottom_ad_title);
        emptyLayout = view.findViewById(R.id.ll_empty);
        bottomAdTitleText = view.findViewById(R.id.tv_bottom_ad_title);
        homeTabFunctionTv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Nested scrolling is turned off, so the grid moves with the enclosing scroll container
        // instead of scrolling on its own.
        homeTabFunctionTv.setNestedScrollingEnabled(false);
        // An adapter is attached over the empty list here, so the grid has one before any ads
        // load. loadBottomAds later replaces it.
        functionAdapter = new AdInfoAdapter(adList);
        functionAdapter.openLoadAnimation();
        functionAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onThrottledItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (!TextUtils.isEmpty(adList.get(position).getUrl())) {
                    if (adList.get(position).getType().equals("3")) {
                        launchMiniProgram(adList.get(position).getRelevanceId(), adList.get(position).getUrl()
                        );
                    } else {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("HttpUrl", adList.get(position).getUrl());
                        intent.putExtra("H5Type", adList.get(position).getType());
                        intent.putExtra("isADTag","true");
                       startActivity(intent);

                    }
                }
            }
        });
        homeTabFunctionTv.setAdapter(functionAdapter);

    }

    /**
     * Attaches an empty argument bundle. The fragment reads no arguments.
     */
    public static MyTabFragment newInstance() {
        Bundle args = new Bundle();
        MyTabFragment fragment = new MyTabFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Both noPage and onEvent receive every String posted on the app event bus, and each acts only
     * on its own value. Here "noPage" sets the flag that suppresses the follow-up page in
     * onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noPage(String s){
        if (s.equals("noPage")){
            noPageFlag= true;
        }
    }



    /**
     * resultCode is not checked. The follow-up page opens only if a uid is now stored, so a login
     * the user backed out of does nothing. A "noPage" event received since that login started
     * suppresses the follow-up here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a logged-out tap on the coupon row starts login with REQUEST_COUPON. Once login
        // stores a uid and returns here, the REQUEST_COUPON case opens the coupon web page through
        // openWebPage.
        switch (requestCode){
            case REQUEST_PASSENGER:
                if (!TextUtils.isEmpty((String)UserInfoPrefs.getValue(getActivity(),
                        "ykxUserInfo", "ykx_uid",""))){
                    if (!noPageFlag)
                    startActivity(new Intent(getActivity(), CommonPassengerActivity.class));
                }
                break;
            case REQUEST_SHARE_QRCODE:
                if (!TextUtils.isEmpty((String)UserInfoPrefs.getValue(getActivity(),
                        "ykxUserInfo", "ykx_uid",""))) {
                    if (!noPageFlag) {
                        startActivity(new Intent(context, ShareQRcodeActivity.class));
                    }
                }
                break;
            case REQUEST_COUPON:
                if (!TextUtils.isEmpty((String)UserInfoPrefs.getValue(getActivity(),
                        "ykxUserInfo", "ykx_uid",""))) {
                    if (!noPageFlag) {
                        openWebPage(R.id.coupon_tab_lay);
                    }
                }
                break;
            case REQUEST_INTEGRAL:
                if (!TextUtils.isEmpty((String)UserInfoPrefs.getValue(getActivity(),
                        "ykxUserInfo", "ykx_uid",""))) {
                    if (!noPageFlag) {
                        openWebPage(R.id.ll_my_integral);
                    }
                }
                break;
            default:break;
        }
    }

    @Override
    public void onClick(View v) {
        // Example: accepted taps at 5000 ms block a tap at 5600 ms, since 600 is not over 1000.
        // lastClickTime moves only on accepted taps, so a tap at 6001 ms passes because 1001 is
        // over 1000.
        clickTime = Calendar.getInstance().getTimeInMillis();
        if (clickTime - lastClickTime > 1000) {
            lastClickTime = clickTime;
            switch (v.getId()){
                // Logged in, this opens personal info. Logged out, it starts login with bind_type
                // "bind_my" and no request code, so no follow-up page opens after login.
                case R.id.login_layout:
                    if (!TextUtils.isEmpty((String)UserInfoPrefs.getValue(getActivity(),
                            "ykxUserInfo", "ykx_uid",""))){
                        startActivity(new Intent(getActivity(),PersonalInformationActivity.class));
                    }else{
                        Intent intent = new Intent(getActivity(), LoginActivity.class).putExtra("bind_type", "bind_my");
                        OneKeyLoginHelper.login(getActivity(), intent,
                                new OneKeyLoginHelper.OneKeyLoginCallback() {
                                    @Override
                                    public void onLoginSuccess() {
                                    }

                                    @Override
                                    public void onLoginFailed() {
                                        // 跳转到登录界面
                                        getActivity().overridePendingTransition(R.anim.login_open, R.anim.anim_no);


                                        startActivity(intent);

                                    }

                                    @Override
                                    public void onFallbackRequired() {
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                    }
                    break;

                // Rows that need login either open their page directly or start login with a
                // request code that onActivityResult maps back to the same page.
                case R.id.common_use_passenger:
                    if (!TextUtils.isEmpty((String)UserInfoPrefs.getValue(getActivity(),
                            "ykxUserInfo", "ykx_uid",""))){
                        startActivity(new Intent(getActivity(), CommonPassengerActivity.class));
                    }else{
                        startLoginForResult(REQUEST_PASSENGER);
                    }
                    break;
                case R.id.common_question:
                   openWebPage(R.id.common_question);
                break;
                case R.id.complaint_suggest:
                   openWebPage(R.id.complaint_suggest);
                break;
                case R.id.setting:
                    // Settings and About open for any user, with no login check.
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.about_me:
                    intent = new Intent(getActivity(), AboutActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.qrcode_lay:
                    if (TextUtils.isEmpty((String)UserInfoPrefs.getValue(getActivity(),
                            "ykxUserInfo", "ykx_uid",""))) {
                        startLoginForResult(REQUEST_SHARE_QRCODE);
                    }else{
                        startActivity(new Intent(context, ShareQRcodeActivity.class));
                    }
                    break;
                // Both the coupon label and the count row lead to the same page and request code.
                case R.id.coupon_tab_lay:
                case R.id.coupon_tab_lay_number:
                    if (TextUtils.isEmpty((String)UserInfoPrefs.getValue(getActivity(),
                            "ykxUserInfo", "ykx_uid",""))) {
                        startLoginForResult(REQUEST_COUPON);
                    }else{
                        openWebPage(R.id.coupon_tab_lay);
                    }
                    break;
                // The card bag page opens for any user, with no login check.
                case R.id.ll_my_card_bag_number:
                case R.id.ll_my_card_bag:
                        openWebPage(R.id.ll_my_card_bag);

                    break;
                case R.id.ll_my_integral:
                case R.id.ll_my_integral_number:
                    if (TextUtils.isEmpty((String)UserInfoPrefs.getValue(getActivity(),
                            "ykxUserInfo", "ykx_uid",""))) {
                        startLoginForResult(REQUEST_INTEGRAL);
                    }else{
                        openWebPage(R.id.ll_my_integral);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. ButterKnife.bind must run before initViews. confirmDialog must exist
        // before bindListeners. recommendText is read here, before onResume first calls
        // refreshUserInfo. Event-bus registration is guarded so a recreated view does not register
        // twice.
        View rootView = inflater.inflate(R.layout.fragment_tab_my, container, false);
        ButterKnife.bind(this, rootView);

        initViews(rootView);
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }
        // Assigned after initViews. The grid listeners read context only when an item is tapped,
        // so it is set by then.
        context=getContext();
        confirmDialog=new BindPhoneDialog(getActivity());
        bindListeners();

        applyHomeBackground();

        loadPurchasedCard();
        recommendText= (String) UserInfoPrefs.getValue(context,"ConfigInfo_new","userRecommendText","");
        if (themeReceiver == null) {
        themeReceiver=new ThemeReceiver();
        // The receiver listens for the action made from the package name plus ".refreshTheme". It
        // stays registered on the activity until onDestroy.
        getActivity().registerReceiver(themeReceiver,new IntentFilter(getActivity().getPackageName()+".refreshTheme"));
        }

        return rootView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().unregister(this);
        }
        getActivity().unregisterReceiver(themeReceiver);

    }

    /**
     * "my_fragment_refresh" redraws only the header and grid. Unlike onResume and onHiddenChanged,
     * it does not reload the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("my_fragment_refresh")) {
            refreshUserInfo();
        }
    }

    /**
     * When the tab comes back into view, the header, grid and banner are reloaded. Hiding does
     * nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        } else {
            refreshUserInfo();
            loadPurchasedCard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name passed here matches the one in onResume, so the analytics start and end
        // calls pair up.
        MobclickAgent.onPageEnd("MyTabFragment onResume");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        // Every resume refreshes the account data and banner, so changes made on other screens,
        // such as logging in, show on return.
        super.onResume();
            refreshUserInfo();
            loadPurchasedCard();
        MobclickAgent.onPageStart("MyTabFragment onResume");
        MobclickAgent.onResume(getActivity());
    }

    /**
     * Bound by ButterKnife to the binding prompt, which refreshUserInfo shows only when the stored
     * mobile is empty. This path has no debounce.
     */
    @OnClick(R.id.binding_layout)
    void startBindingActivity(){
        startActivity(new Intent(context,BindingPhoneActivity.class));
    }

    //通过AppID启动小程序的具体页面
    public void launchMiniProgram(String appId,String appPath) {
        MallMiniProgramLauncher mMallMiniProgramLauncher = new MallMiniProgramLauncher();
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId; // 小程序原始ID
        req.path = appPath;                  //拉起小程序页面的可带参路径
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        if(mMallMiniProgramLauncher.isWxInstalled(getActivity())) {
            api.sendReq(req);
        }
    }


    /**
     * An inner class, so it can call the fragment's applyHomeBackground. It checks the action
     * again against the same package-based name used when registering.
     */
    class ThemeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(getActivity().getPackageName()+".refreshTheme")) {
                applyHomeBackground();
            }
        }
    }
    /**
     * Maps the five tap targets that open web pages to their URLs. Any other id returns an empty
     * string.
     */
    private String getUrlForId(int id) {
      String url ="";
        switch (id) {
            case R.id.coupon_tab_lay:
                url="https://bus.travel-app.example/#/coupon/myCoupon";
                break;
            case R.id.ll_my_integral:
                url="https://inlet.travel-app.example/integral_mobile/";
                break;
            case R.id.ll_my_card_bag:
                url="https://bus.travel-app.example/#/cardIndex";
                break;
            case R.id.common_question:
                url="https://bus.travel-app.example/#/problem";
                break;
            case R.id.complaint_suggest:
                url="https://bus.travel-app.example/#/suggestions";
                break;
        }
        return url;
    }
}
