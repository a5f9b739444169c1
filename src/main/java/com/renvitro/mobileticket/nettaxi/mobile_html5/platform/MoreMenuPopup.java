/*
 * Builds a drop-down menu of the platform's configured "more" menu items and loads the chosen
 * item's URL into the activity's web view. openEditor() creates and shows the popup and then fills
 * it: populateMenu() adds one radio button per item, with an optional icon, and dividers between
 * items. bindCheckListener() maps the checked button back to a URL through the button id. The
 * popupWindow field is shared by the listeners and is cleared after a selection; a touch on the
 * menu's root view also dismisses it.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.by.utils.EmptyCheck;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.data_cache.SystemConfigDataHandler;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.MobilePlatformXMLUtil;
import com.renvitro.mobileticket.utils.DensityUtils;

import java.util.List;

@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class MoreMenuPopup implements DialogCallback {
    private MainActivity activity;
    private View anchor;
    private PopupWindow popupWindow;

    public MoreMenuPopup(MainActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    private void populateMenu(View moreMenuView) {
        RadioGroup moreMenuRadioGroup = moreMenuView.findViewById(R.id.more_menu_radio_group);
        List<MobilePlatformXMLUtil.MenuItem2> moreMenuItems = SystemConfigDataHandler.getPlatformConfig().getMenuGroup().getMoreMenuItems();
        // An empty or missing list leaves the radio group empty, but the check listener is still
        // bound below.
        if (!EmptyCheck.isEmpty(moreMenuItems)) {
            int i = 0;
            for (MobilePlatformXMLUtil.MenuItem2 moreMenuItem : moreMenuItems) {
                // The icon is optional; when loadMenuIcon returns null the button shows text only.
                Bitmap icon = SystemConfigDataHandler.loadMenuIcon(moreMenuItem.getMenuCode(), MobilePlatformXMLUtil.MenuIconUseType.DISPLAY.get(), activity);
                BitmapDrawable bd = null;
                if (icon != null) {
                    bd = new BitmapDrawable(activity.getResources(), icon);
                    // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds
                    // variant, draws the drawable with whatever bounds it already has.
                    bd.setBounds(0, 0, icon.getWidth(), icon.getHeight());
                }

                RadioButton menuItem = (RadioButton) activity.getLayoutInflater().inflate(R.layout.more_dialog_menu_item_radio, null);
                // The button id is the item's hashCode. The same value arrives as checkedId in the
                // check listener and is passed to getMenuUrl.
                menuItem.setId(moreMenuItem.hashCode());
                menuItem.setText("  " + moreMenuItem.getMenuName());
                menuItem.setTextSize(14F);
                if (bd != null)
                    menuItem.setCompoundDrawables(bd, null, null, null);

                RadioGroup.LayoutParams radioBtnParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                // Every item after the first gets a 5dp top gap.
                if (i > 0)
                    radioBtnParams.topMargin = DensityUtils.dp2px(activity, 5);
                menuItem.setLayoutParams(radioBtnParams);

                moreMenuRadioGroup.addView(menuItem);

                // Dividers go between items only. For 3 items, dividers follow the 1st and 2nd, so
                // the group holds 5 children.
                if (i < moreMenuItems.size() - 1) {
                    Button lineButton = (Button) activity.getLayoutInflater().inflate(R.layout.line_btn_demo, null);
                    android.widget.RadioGroup.LayoutParams lineBtnParams = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT, 2);
                    lineBtnParams.topMargin = DensityUtils.dp2px(activity, 5);
                    lineButton.setLayoutParams(lineBtnParams);
                    moreMenuRadioGroup.addView(lineButton);
                }

                i++;
            }
        }

        bindCheckListener(moreMenuRadioGroup);
    }

    private void bindCheckListener(RadioGroup moreMenuRadioGroup) {
        moreMenuRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                WebViewProvider wv = activity;
                // Selecting an item both navigates and closes the menu. popupWindow is assigned in
                // openEditor before any button can be checked.
                String url = SystemConfigDataHandler.getPlatformConfig().getMenuGroup().getMenuUrl(checkedId);
                wv.getWebView().loadUrl(null);
                wv.getWebView().loadUrl(url);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }

    private void bindTouchDismiss(View moreMenuView) {
        moreMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                // Returning false leaves the touch unconsumed, so the view's normal touch handling
                // still runs after the dismissal.
                return false;
            }
        });
    }

    @Override
    public void openEditor() {
        LayoutInflater addInflater = LayoutInflater.from(activity);
        View moreMenuView = addInflater.inflate(R.layout.more_menu_dialog, null);

        // Fixed width of 130dp; the height wraps the items.
        int moreMenuWidth = DensityUtils.dp2px(activity, 130);
        popupWindow = new PopupWindow(moreMenuView, moreMenuWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 弹出位置偏移量
        int yoffset = DensityUtils.dp2px(activity, 55);
        // Offsets apply with bottom gravity: x is the anchor width plus 20dp, and y is 55dp plus 5
        // extra pixels, not dp.
        int xoffset = anchor.getWidth() + DensityUtils.dp2px(activity, 20);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, xoffset, yoffset + 5);

        // Items and the touch listener are attached after showing, to the same inflated view the
        // popup displays.
        populateMenu(moreMenuView);
        bindTouchDismiss(moreMenuView);
    }

    @Override
    public void refresh() {
    }
}
