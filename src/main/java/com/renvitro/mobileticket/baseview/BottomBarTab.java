/*
 * Builds one tab of a bottom navigation bar: a 23dp icon above a small title, plus a hidden badge
 * offset toward the icon's upper right. The tab's look comes from tabPosition and from the JSON
 * cached under "json" in the "indexJson" preferences. With no theme in that JSON, setSelected and
 * setHaveMessage swap local drawables. With a theme, they load remote images through GlideUtils
 * and use the local drawables as placeholders. The "red_point" preference and the fields
 * redPointShown and remoteRedShown link setSelected and setHaveMessage for the message tab
 * (position 2). setTabPosition has to come before setSelected, because the icon set is chosen by
 * position.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.HomeTabData;
import com.renvitro.mobileticket.utils.GlideUtils;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

public class BottomBarTab extends FrameLayout {
    /**
     * Stays -1 until setTabPosition is called. Any value other than 0, 1 or 2, including -1, takes
     * the last branch in setSelected and gets the "mine" icons.
     */
    private int tabPosition = -1;
    private ImageView icon;
    private TextView titleView;
    private CharSequence title;
    private TextView messageBadge; //未读提示条

    /**
     * True only while the message tab (position 2) is selected. While it is true,
     * setHaveMessage(true) leaves the icon alone, so a selected message tab never turns red.
     */
    private boolean redPointShown;
    private boolean haveMessage;

    /**
     * True while the icon was last given the remote red image of the theme.
     */
    private boolean remoteRedShown;

    /**
     * Kept for the SharedPreferences, resource and Glide calls made long after construction.
     */
    private Context context;

    /**
     * Chains to the full constructor with no attributes and a default style of 0.
     */
    public BottomBarTab(Context context,@DrawableRes int icon, CharSequence title) {
        this(context,null,icon,title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int icon, CharSequence title){
        this(context,attrs,0,icon,title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int iconResId, CharSequence title) {
        super(context, attrs, defStyleAttr);

        initView(context,iconResId,title);
    }

    /**
     * Truncates instead of rounding. At density 2.625, 20dp gives 52.5, which becomes 52, while
     * dpToPx would give 53.
     */
    private int toPixelsByDp(Context context, float dipValue){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    private void initView(Context context, int iconResId, CharSequence title){

        this.context = context;

        this.title = title;
        //设置背景点击效果
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        // Gives the tab a borderless selectable background for touch feedback. The TypedArray is
        // recycled once its single drawable has been read.
        setBackgroundDrawable(ta.getDrawable(0));
        ta.recycle();

        // A vertical, centered LinearLayout stacks the icon over the title, and the FrameLayout
        // centers that stack inside the tab.
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        LayoutParams containerLp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        containerLp.gravity = Gravity.CENTER;
        container.setLayoutParams(containerLp);

        icon = new ImageView(context);
        // The icon is a fixed 23dp square, rounded by dpToPx. At density 3 that is 69.5, which
        // becomes 69px.
        LinearLayout.LayoutParams iconLp= new LinearLayout.LayoutParams(dpToPx(context,23),dpToPx(context,23));
        icon.setImageResource(iconResId);
        icon.setLayoutParams(iconLp);
        container.addView(icon);

        titleView = new TextView(context);
        titleView.setText(title);

        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Puts 3dp between the icon and the title, converted and then truncated to int.
        titleLp.topMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // setTextSize with one argument uses sp, so the title is 10sp.
        titleView.setTextSize(10);
        // Starts in the unselected color. setSelected switches between this color and the selected
        // or theme color.
        titleView.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        titleView.setLayoutParams(titleLp);

        container.addView(titleView);

        addView(container);

        // The badge height is fixed at 20dp and its minimum width is the same 20dp, so short text
        // still gives at least a square box. Longer text widens it by the 5dp side padding.
        int minWH = toPixelsByDp(context,20);
        int paddingH = toPixelsByDp(context,5);

        messageBadge = new TextView(context);
        messageBadge.setBackgroundResource(R.drawable.bg_msg_bubble);
        messageBadge.setMinWidth(minWH);
        messageBadge.setTextColor(Color.WHITE);
        messageBadge.setPadding(paddingH, 0, paddingH, 0);
        messageBadge.setGravity(Gravity.CENTER);
        LayoutParams badgeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, minWH);
        // With CENTER gravity in a FrameLayout, leftMargin moves the badge 17dp right and
        // bottomMargin moves it 14dp up from the center.
        badgeLp.gravity = Gravity.CENTER;
        badgeLp.leftMargin = toPixelsByDp(context,17);
        badgeLp.bottomMargin = toPixelsByDp(context,14);
        messageBadge.setLayoutParams(badgeLp);
        // GONE, so it takes no space and is not drawn until made visible.
        messageBadge.setVisibility(GONE);
        addView(messageBadge);
    }

    /**
     * Adds 0.5 before the int cast so the result rounds to nearest. At density 2.625, 23dp gives
     * 60.375 + 0.5, which becomes 60px.
     */
    public int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public CharSequence getTitle() {
        return title;
    }


    /**
     * Hands out the live ImageView. Images set through it are not tracked by remoteRedShown or
     * redPointShown.
     */
    public ImageView getmIcon() {
        return icon;
    }


    /**
     * context.getDrawable needs API 21. Without stored JSON or a theme, the red and normal local icons are
     * swapped. Normal is restored only when the icon currently shows the red drawable, compared by
     * ConstantState.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setHaveMessage(boolean haveMessage) {
        this.haveMessage = haveMessage;
        // Each call re-reads the cached JSON. An empty or missing entry skips Gson and counts as
        // "no theme".
        SharedPreferences sharedPreferences = context.getSharedPreferences("indexJson", Context.MODE_PRIVATE);
        String datas = sharedPreferences.getString("json", "");
        HomeTabData homeTabData = TextUtils.isEmpty(datas) ? null : new Gson().fromJson(datas, HomeTabData.class);
        // The local-drawable path runs when there is no parsed data, no data object, or a null or
        // empty theme.
        if (homeTabData == null || homeTabData.data == null || homeTabData.data.getTheme() == null || homeTabData.data.getTheme().equals("")) {
            // Turns the icon red only when the message tab is not selected.
            if (haveMessage && !redPointShown) {
                icon.setImageResource(R.drawable.btn_navigation_message_red);
            } else if (!haveMessage && icon.getDrawable().getCurrent().getConstantState().equals(context.getDrawable(R.drawable.btn_navigation_message_red).getConstantState())) {
                icon.setImageResource(R.drawable.btn_navigation_message_normal);
            }
        }else{
            // Marks that the remote image is showing, so that a later setHaveMessage(false) knows
            // to restore the icon.
            if (haveMessage && !redPointShown) {
                remoteRedShown = true;
                GlideUtils
                        .withContext(context)
                        .load("https://cdn.example/" + homeTabData.data.getTheme()+"/btn_navigation_message_normal_2@2x.png")
                        .into(icon);
            }else if (!haveMessage && remoteRedShown) {
                // Only an icon showing the remote red image goes back to normal. Only exceptions
                // thrown while the request is being built are logged here. The callback runs
                // later, outside this try.
                try {
                    // Fetches the theme's normal_2 image into a SimpleTarget, so nothing is drawn
                    // from this first request. The restore happens only when it finishes loading.
                    GlideUtils
                            .withContext(context)
                            .asDrawable()
                            .load("https://cdn.example/" + homeTabData.data.getTheme() + "/btn_navigation_message_normal_2@2x.png")

                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    // Clears the flag, shows the local normal icon at once, then
                                    // loads the theme's normal icon over it. If the first request
                                    // never succeeds, the flag stays true and the icon is not
                                    // restored.
                                    remoteRedShown = false;
                                    icon.setImageResource(R.drawable.btn_navigation_message_normal);
                                    GlideUtils
                                            .withContext(context)
                                            .load("https://cdn.example/" + homeTabData.data.getTheme() + "/btn_navigation_message_normal@2x.png")
                                            .into(icon);
                                }
                            });
                } catch (Exception e) {
                    // Logs the exception text at info level under the "ccm" tag instead of
                    // rethrowing.
                    Log.i("ccm", e.toString());
                }

            }
        }
    }

    /**
     * Three paths, checked in order: no cached JSON, then JSON with no theme, then JSON with a
     * theme. The first two set the same local drawables. The third loads remote theme icons with
     * local placeholders.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Reset on every call. Only the unselected message tab with red_point set turns it back
        // on, in the theme path.
        remoteRedShown = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("indexJson", Context.MODE_PRIVATE);
        String datas = sharedPreferences.getString("json", "");
        // Logs the raw cached JSON at error level under the "@@@@@" tag on every selection change.
        Log.e("@@@@@", datas);
        if (TextUtils.isEmpty(datas)){

            if (selected) {
                // Position-to-icon mapping used in every branch: 0 is homepage, 1 is orders, 2 is
                // message, and anything else is mine.
                if (tabPosition == 0) {
                    icon.setImageResource(R.drawable.btn_navigation_homepage_selected);
                }else if (tabPosition == 1){
                    icon.setImageResource(R.drawable.btn_navigation_orders_selected);
                }else if (tabPosition == 2 ){
                    // Selecting the message tab clears the stored red_point flag and sets
                    // redPointShown, so setHaveMessage(true) is ignored while it stays selected.
                    UserInfoPrefs.putValue(context, "red_point", "red_point",false );
                    icon.setImageResource(R.drawable.btn_navigation_message_selected);
                    redPointShown = true;

                }else{
                    icon.setImageResource(R.drawable.btn_navigation_mine_selected);
                }
                titleView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
                if (tabPosition == 0) {
                    icon.setImageResource(R.drawable.btn_navigation_homepage_normal);
                }else if (tabPosition == 1){
                    icon.setImageResource(R.drawable.btn_navigation_orders_normal);
                }else if (tabPosition == 2){
                    // The stored value comes back as Object and is unboxed to boolean. The default
                    // is false, so the normal icon is used when nothing is stored.
                    boolean isRed = (boolean)UserInfoPrefs.getValue(context,"red_point","red_point",false);
                    if ( isRed){
                        icon.setImageResource(R.drawable.btn_navigation_message_red);
                    }else{
                        icon.setImageResource(R.drawable.btn_navigation_message_normal);
                    }
                    // Leaving the message tab re-enables setHaveMessage(true).
                    redPointShown = false;
                }else{
                    icon.setImageResource(R.drawable.btn_navigation_mine_normal);
                }

            }

        }else{
            // Only non-empty JSON gets here. The result is dereferenced without a null check.
            HomeTabData homeTabData = new Gson().fromJson(datas, HomeTabData.class);
            // Same local-drawable handling as the empty-JSON branch above, used when the JSON has
            // no data or theme.
            if (homeTabData.data==null||homeTabData.data.getTheme() == null||homeTabData.data.getTheme().equals("")){
                if (selected) {
                    if (tabPosition == 0) {
                        icon.setImageResource(R.drawable.btn_navigation_homepage_selected);
                    }else if (tabPosition == 1){
                        icon.setImageResource(R.drawable.btn_navigation_orders_selected);
                    }else if (tabPosition == 2 ){
                        UserInfoPrefs.putValue(context, "red_point", "red_point",false );
                        icon.setImageResource(R.drawable.btn_navigation_message_selected);
                        redPointShown = true;

                    }else{
                        icon.setImageResource(R.drawable.btn_navigation_mine_selected);
                    }
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                } else {
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
                    if (tabPosition == 0) {
                        icon.setImageResource(R.drawable.btn_navigation_homepage_normal);
                    }else if (tabPosition == 1){
                        icon.setImageResource(R.drawable.btn_navigation_orders_normal);
                    }else if (tabPosition == 2){
                        boolean isRed = (boolean)UserInfoPrefs.getValue(context,"red_point","red_point",false);
                        if ( isRed){
                            icon.setImageResource(R.drawable.btn_navigation_message_red);
                        }else{
                            icon.setImageResource(R.drawable.btn_navigation_message_normal);
                        }
                        redPointShown = false;
                    }else{
                        icon.setImageResource(R.drawable.btn_navigation_mine_normal);
                    }

                }
            }else{

                if (selected) {
                    if (tabPosition == 0) {
                        // The remote URL is the CDN base plus the theme name and an icon file
                        // name. The local placeholder shows while the remote image loads.
                        GlideUtils
                                .withContext(context)
                                .load("https://cdn.example/" + homeTabData.data.getTheme()+"/btn_navigation_homepage_selected@2x.png")
                                .placeholder(R.drawable.btn_navigation_homepage_selected)
                                .into(icon);
                    }else if (tabPosition == 1){
                        GlideUtils
                                .withContext(context)
                                .load("https://cdn.example/" + homeTabData.data.getTheme()+"/btn_navigation_orders_selected@2x.png")
                                .placeholder(R.drawable.btn_navigation_orders_selected)
                                .into(icon);
                    }else if (tabPosition == 2 ){
                        UserInfoPrefs.putValue(context, "red_point", "red_point",false );
                        GlideUtils
                                .withContext(context)
                                .load("https://cdn.example/" + homeTabData.data.getTheme()+"/btn_navigation_message_selected@2x.png")
                                .placeholder(R.drawable.btn_navigation_message_selected)
                                .into(icon);
                        redPointShown = true;

                    }else{
                        GlideUtils
                                .withContext(context)
                                .load("https://cdn.example/" + homeTabData.data.getTheme()+"/btn_navigation_mine_selected@2x.png")
                                .placeholder(R.drawable.btn_navigation_mine_selected)
                                .into(icon);
                    }
                    // themeColour is passed to Color.parseColor, which accepts "#RRGGBB" or
                    // "#AARRGGBB" and throws IllegalArgumentException on any other format. A null
                    // or empty value falls back to colorPrimary.
                    if (homeTabData.data == null ||
                            homeTabData.data.getThemeColour() == null ||
                            homeTabData.data.getThemeColour().equals("")){
                        titleView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }else{
                        titleView.setTextColor(Color.parseColor(homeTabData.data.getThemeColour()));
                    }
                } else {
                    // The unselected title always uses the local tab_unselect color, even with a
                    // theme.
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
                    if (tabPosition == 0) {
                        GlideUtils
                                .withContext(context)
                                .load("https://cdn.example/" + homeTabData.data.getTheme()+"/btn_navigation_homepage_normal@2x.png")
                                .placeholder(R.drawable.btn_navigation_homepage_normal)
                                .into(icon);
                    }else if (tabPosition == 1){
                        GlideUtils
                                .withContext(context)
                                .load("https://cdn.example/" + homeTabData.data.getTheme()+"/btn_navigation_orders_normal@2x.png")
                                .placeholder(R.drawable.btn_navigation_orders_normal)
                                .into(icon);
                    }else if (tabPosition == 2){
                        boolean isRed = (boolean)UserInfoPrefs.getValue(context,"red_point","red_point",false);
                        if ( isRed){
                            // Set before the load starts, so setHaveMessage(false) can restore
                            // this icon later.
                            remoteRedShown = true;
                            GlideUtils
                                    .withContext(context)
                                    .load("https://cdn.example/" + homeTabData.data.getTheme()+"/btn_navigation_message_normal_2@2x.png")
                                    .placeholder(R.drawable.btn_navigation_message_red)
                                    .into(icon);

                        }else{
                            GlideUtils
                                    .withContext(context)
                                    .load("https://cdn.example/" + homeTabData.data.getTheme()+"/btn_navigation_message_normal@2x.png")
                                    .placeholder(R.drawable.btn_navigation_message_normal)
                                    .into(icon);
                        }
                        // Leaving the message tab re-enables setHaveMessage(true) in the theme
                        // path as well.
                        redPointShown = false;
                    }else{
                        GlideUtils
                                .withContext(context)
                                .load("https://cdn.example/" + homeTabData.data.getTheme()+"/btn_navigation_mine_normal@2x.png")
                                .placeholder(R.drawable.btn_navigation_mine_normal)
                                .into(icon);

                    }

                }
            }

        }

    }

    /**
     * Position 0 selects itself here, so the first tab starts highlighted. The other tabs keep
     * their constructor icon until setSelected is called.
     */
    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
        if (tabPosition == 0) {
            setSelected(true);
        }
    }
}
