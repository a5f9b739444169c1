/*
 * Builds, styles and shows dialogs and wheel pickers. Plain dialogs go through a chain of private
 * overloads that fills in defaults and ends in showDialogWithAnims, which configures a DialogBase
 * and shows it. DialogBase keeps its size, gravity and animation in its own layoutParams, pushes
 * them to the window on each setter, and copies the non-zero ones onto the real window attributes
 * when the dialog appears. The address and tag pickers share one look (text sizes, colours, bottom
 * slide animation), optionally preselect from the caller's current values, and report the pick
 * through a listener or by writing into a TextView and arrays. TitleMsgDialog inflates a
 * two-button layout bound with ButterKnife and forwards button taps to a DialogInterface listener.
 */
package com.renvitro.mobileticket.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miaoshare.base.widget.wheelpicker.entity.City;
import com.miaoshare.base.widget.wheelpicker.entity.County;
import com.miaoshare.base.widget.wheelpicker.entity.Province;
import com.miaoshare.base.widget.wheelpicker.picker.AddressPicker;
import com.miaoshare.base.widget.wheelpicker.picker.OptionPicker;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.entity.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {


    private static Dialog showStyledDialog(Context context, int dialogStyle, View view, float widthPercents, float
            heightPercents, boolean cancelOnTouchOutside, boolean cancelAble) {
        // A window animation of 0 leaves DialogBase's animation untouched, and the dialog is
        // centred.
        return showDialogWithAnims(context, dialogStyle, view, widthPercents, heightPercents,
                cancelOnTouchOutside, cancelAble, 0, Gravity.CENTER);
    }

    private static Dialog showDialogWithAnims(Context context, int dialogStyle, View view, float widthPercents, float
            heightPercents, boolean cancelOnTouchOutside, boolean cancelAble, int windowAnims, int gravity) {
        // Each setter writes into the dialog's layoutParams and reapplies them to the window;
        // show() then fires the OnShowListener set up in DialogBase.
        Dialog dialog = new DialogBase(context, dialogStyle)
                .width(widthPercents)
                .height(heightPercents)
                .gravity(gravity)
                .windowAnimations(windowAnims)
                .cancelable(cancelAble)
                .cancelOnTouchOutside(cancelOnTouchOutside)
                .content(view);
        dialog.show();
        return dialog;
    }


    /**
     * Shows the view at 80% of screen width with wrap-content height, cancelable by back and by
     * touching outside.
     */
    public static Dialog showDialog(Context context, View view) {
        return showDialogOutside(context, view, true);
    }

    private static Dialog showDialogOutside(Context context, View view, boolean cancelOnOutside) {
        return showCustomDialog80(context, view, cancelOnOutside, true);
    }

    private static Dialog showCustomDialog(Context context, View view, float widthPercents, float heightPercents,
                                           boolean cancelOnTouchOutside, boolean cancelAble) {
        return showStyledDialog(context, R.style.dialog_custom, view, widthPercents, heightPercents,
                cancelOnTouchOutside, cancelAble);
    }

    private static Dialog showCustomDialogWidth(Context context, View view, float widthPercents,
                                                boolean cancelOnTouchOutside, boolean cancelAble) {
        // A height of 0 becomes WRAP_CONTENT in DialogBase.height.
        return showCustomDialog(context, view, widthPercents, 0,
                cancelOnTouchOutside, cancelAble);
    }

    private static Dialog showCustomDialog80(Context context, View view, boolean cancelOnOutside, boolean cancelAble) {
        return showCustomDialogWidth(context, view, 0.8f, cancelOnOutside, cancelAble);
    }


    /**
     * 两级（省 市）
     */
    public static void showDoublePicker(Activity mContext, final String[] names,
                                        List<Province> provinceList, AddressPicker.OnDoublePickListener listener) {
        // A null list returns without showing anything; any exception during setup or show is
        // caught and printed, so the caller gets no picker and no error.
        if (provinceList == null) return;
        try {
            AddressPicker picker = new AddressPicker(mContext, provinceList);
            // Hides the county column, leaving province and city.
            picker.setHideCounty(true);
            picker.setAutoDismiss(true);
            //===
            picker.setTopTextSize(16);//字号
            picker.setTextSize(16);//字号
            picker.setTopLineVisible(false);
            picker.setLineSpace(50);//线距
            picker.setLineColor(Color.parseColor("#CACACA"));//线颜色
            picker.setButtonTextColor(Color.parseColor("#999999"));//字颜色
            picker.setTopBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));//顶部颜色
            picker.setLabelTextColor(Color.parseColor("#000000"), Color.parseColor("#CACACA"));//左右标签颜色
            picker.setAnimationStyle(R.style.dialog_bottom_in_bottom_out);
            // Preselection needs at least two names with a non-empty first one; otherwise the
            // picker opens at its own default.
            if (names != null && names.length >= 2) {
                if (!TextUtils.isEmpty(names[0])) {
                    picker.setSelectedProvinceCity(names[0], names[1]);
                }
            }

            picker.setOnDoublePickListener(listener);
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 三级（省 市 区/县)
     */
    public static void showTriplePicker(Activity mContext, final String[] names,
                                        List<Province> provinceList, AddressPicker.OnTriplePickListener listener) {
        if (provinceList == null) {
            return;
        }
        try {
            AddressPicker picker = new AddressPicker(mContext, provinceList);
            // Unlike the other address pickers, this one calls setHideProvince(true); preselection
            // needs three names with a non-empty second one.
            picker.setHideProvince(true);
            picker.setAutoDismiss(true);
            //===
            picker.setTopTextSize(16);//字号
            picker.setTextSize(16);//字号
            picker.setTopLineVisible(false);
            picker.setLineSpace(50);//线距
            picker.setLineColor(Color.parseColor("#CACACA"));//线颜色
            picker.setButtonTextColor(Color.parseColor("#999999"));//字颜色
            picker.setTopBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));//顶部颜色
            picker.setLabelTextColor(Color.parseColor("#000000"), Color.parseColor("#CACACA"));//左右标签颜色
            picker.setAnimationStyle(R.style.dialog_bottom_in_bottom_out);
            if (names != null && names.length >= 3) {
                if (!TextUtils.isEmpty(names[1])) {
                    picker.setSelectedArea(names[0], names[1], names[2]);
                }
            }

            picker.setOnTriplePickListener(listener);
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TitleMsgDialog showTitleMsgDialog(Context context, String msg, String btnCancel,
                                                    String btnOk, DialogInterface.OnClickListener listener) {
        // The message is passed in the title position and the message is null, so the text shows
        // in the title view and the message view is hidden.
        return createTitleMsgDialog(context, msg, null, btnCancel, btnOk, listener);
    }

    /**
     * 选择标签
     */
    public static OptionPicker showTagPicker(Activity mContext, final TextView tvTag, List<? extends TagInfo> tagList) {
        // Copies into a raw list; when the input is null or empty a single TagInfo("", "") is
        // added so the picker always has one row.
        final List tagListTemp = new ArrayList<>();
        if (tagList != null) {
            tagListTemp.addAll(tagList);
        }
        if (tagListTemp.isEmpty()) tagListTemp.add(new TagInfo("", ""));
        List<String> tagInfo = new ArrayList<>();
        // Names are added in the same order as tagListTemp, so a picked position indexes both
        // lists.
        for (TagInfo item : (List<TagInfo>) tagListTemp) {
            tagInfo.add(item.getName());
        }
        OptionPicker picker = new OptionPicker(mContext, tagInfo);
        //===
        picker.setTopTextSize(16);//字号
        picker.setTextSize(16);//字号
        picker.setTopLineVisible(false);
        picker.setLineSpace(50);//线距
        picker.setAutoDismiss(true);
        picker.setLineColor(Color.parseColor("#CACACA"));//线颜色
        picker.setButtonTextColor(Color.parseColor("#999999"));//字颜色
        picker.setTopBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));//顶部颜色
        picker.setLabelTextColor(Color.parseColor("#000000"), Color.parseColor("#CACACA"));//左右标签颜色
        picker.setAnimationStyle(R.style.dialog_bottom_in_bottom_out);
        // The TextView's current trimmed text chooses the start row; text not in the list makes
        // indexOf return -1, which is passed on as is.
        String langCur = tvTag.getText().toString().trim();
        if (TextUtils.isEmpty(langCur)) {
            picker.setSelectedIndex(0);
        } else {
            int indexLang = tagInfo.indexOf(langCur);
            picker.setSelectedIndex(indexLang);
        }
        picker.setCycleDisable(true);
        picker.setTextPadding(15);
        picker.addOnOptionPickListener(new OptionPicker.OnOptionPickListener() {

            @Override
            public void onOptionPicked(int position, String option) {
                // Shows the picked name and stores the matching TagInfo value as the view's tag,
                // e.g. picking row 2 stores the value of tagListTemp.get(2).
                tvTag.setText(option);
                tvTag.setTag(((TagInfo) tagListTemp.get(position)).getValue());
            }
        });
        picker.show();
        return picker;
    }

    /**
     * 选择标签，选中结果交给 listener
     */
    public static OptionPicker showTagPickerWithListener(Activity mContext, String tagCur,
                                                List<? extends TagInfo> tagList, OptionPicker.OnOptionPickListener listener) {
        // Same list building as showTagPicker; the start row comes from tagCur and the pick goes
        // to the caller's listener.
        final List tagListTemp = new ArrayList<>();
        if (tagList != null) {
            tagListTemp.addAll(tagList);
        }
        if (tagListTemp.isEmpty()) tagListTemp.add(new TagInfo("", ""));
        List<String> tagInfo = new ArrayList<>();
        for (TagInfo item : (List<TagInfo>) tagListTemp) {
            tagInfo.add(item.getName());
        }
        OptionPicker picker = new OptionPicker(mContext, tagInfo);
        //===
        picker.setTopTextSize(16);//字号
        picker.setTextSize(16);//字号
        picker.setTopLineVisible(false);
        picker.setLineSpace(50);//线距
        picker.setAutoDismiss(true);
        picker.setLineColor(Color.parseColor("#CACACA"));//线颜色
        picker.setButtonTextColor(Color.parseColor("#999999"));//字颜色
        picker.setTopBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));//顶部颜色
        picker.setLabelTextColor(Color.parseColor("#000000"), Color.parseColor("#CACACA"));//左右标签颜色
        picker.setAnimationStyle(R.style.dialog_bottom_in_bottom_out);
        if (TextUtils.isEmpty(tagCur)) {
            picker.setSelectedIndex(0);
        } else {
            int indexLang = tagInfo.indexOf(tagCur);
            picker.setSelectedIndex(indexLang);
        }
        picker.setCycleDisable(true);
        picker.setTextPadding(15);
        picker.addOnOptionPickListener(listener);
        picker.show();
        return picker;
    }

    public static TitleMsgDialog createTitleMsgDialog(Context context, CharSequence title, CharSequence msg, String
            btnCancel,
                                                      String btnOk, DialogInterface.OnClickListener listener) {
        // The constructor inflates and binds the views, so setData can fill them before show.
        TitleMsgDialog dialog = new TitleMsgDialog(context);
        dialog.setData(title, msg, btnCancel, btnOk, listener).show();
        return dialog;
    }

    /**
     * Two-button message dialog; the view fields are filled by ButterKnife and are package-visible
     * so the generated binding can assign them.
     */
    public static class TitleMsgDialog extends DialogBase {
        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.msg)
        TextView tvMsg;
        @BindView(R.id.btn_cancel)
        TextView tvCancel;
        @BindView(R.id.btn_ok)
        TextView tvOk;

        TitleMsgDialog(@NonNull Context context) {
            super(context);
            // Binding must come before the click listeners are set below, or tvCancel and tvOk
            // would still be null.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_title_msg_2button, null);
            ButterKnife.bind(this, view);
            content(view);
            View.OnClickListener clickAction = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener any button just dismisses; with a listener nothing is
                    // dismissed automatically, and the id check sends 0 for cancel and 1 for any
                    // other button.
                    if (clickListener == null) {
                        dismiss();
                    } else {
                        // 0：取消按钮，1：确定按钮
                        clickListener.onClick(TitleMsgDialog.this,
                                v.getId() == R.id.btn_cancel ? 0 : 1);
                    }
                }
            };
            tvCancel.setOnClickListener(clickAction);
            tvOk.setOnClickListener(clickAction);
        }

        /**
         * Set by setData and read at click time, so it can be replaced after the dialog is built.
         */
        DialogInterface.OnClickListener clickListener;

        public TitleMsgDialog msgColor(@ColorInt int color) {
            tvMsg.setTextColor(color);
            return this;
        }

        public TitleMsgDialog msgGravity(int gravity) {
            tvMsg.setGravity(gravity);
            return this;
        }

        public TitleMsgDialog msgTextSize(int textSp) {
            tvMsg.setTextSize(textSp);
            return this;
        }

        public TitleMsgDialog setData(CharSequence title, CharSequence msg, String btnCancel,
                                      String btnOk, DialogInterface.OnClickListener listener) {
            // An empty title hides its view; nothing here makes it visible again if setData is
            // later called with text.
            if (TextUtils.isEmpty(title))
                tvTitle.setVisibility(View.GONE);
            else tvTitle.setText(title);

            if (TextUtils.isEmpty(msg))
                tvMsg.setVisibility(View.GONE);
            else tvMsg.setText(msg);

            // An empty cancel label hides that button.
            if (TextUtils.isEmpty(btnCancel))
                tvCancel.setVisibility(View.GONE);
            else tvCancel.setText(btnCancel);
            // An empty OK label keeps the layout's own text and the button stays visible.
            if (!TextUtils.isEmpty(btnOk)) {
                tvOk.setText(btnOk);
            }
            this.clickListener = listener;
            return this;
        }

        public TitleMsgDialog titleColor(@ColorInt int color) {
            tvTitle.setTextColor(color);
            return this;
        }
    }

    /**
     * 三级（省 市 区/县)
     */
    public static void showTriplePickerChecked(Activity mContext, final String[] names,
                                               List<Province> provinceList, AddressPicker.OnTriplePickListener listener) {
        // A null list returns at once; names is read without a null check.
        if (provinceList == null) return;
        try {
            AddressPicker picker = new AddressPicker(mContext, provinceList);
            picker.setAutoDismiss(true);
            //===
            picker.setTopTextSize(16);//字号
            picker.setTextSize(16);//字号
            picker.setTopLineVisible(false);
            picker.setLineSpace(50);//线距
            picker.setLineColor(Color.parseColor("#CACACA"));//线颜色
            picker.setButtonTextColor(Color.parseColor("#999999"));//字颜色
            picker.setTopBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));//顶部颜色
            picker.setLabelTextColor(Color.parseColor("#000000"), Color.parseColor("#CACACA"));//左右标签颜色
            picker.setAnimationStyle(R.style.dialog_bottom_in_bottom_out);
            // Preselection needs three names with a non-empty first one.
            if (names.length >= 3) {
                if (!TextUtils.isEmpty(names[0])) {
                    picker.setSelectedArea(names[0], names[1], names[2]);
                }
            }
            picker.setOnTriplePickListener(listener);
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 三级地区选择，选中后更新 addrCur 与 selectID，并显示到 tvAddr
     *
     * @param addrCur  当前地区名称（省、市、区/县）
     * @param selectID 被选中地区的编号
     */
    public static void showAreaPicker(Activity mContext, final String[] addrCur, final String[] selectID, List<Province>
            provinceList, final TextView tvAddr) {
        // A null list returns at once; addrCur and selectID must be non-null and, for the pick,
        // hold at least three slots.
        if (provinceList == null) {
            return;
        }
        try {
            AddressPicker picker = new AddressPicker(mContext, provinceList);
            picker.setAutoDismiss(true);
            //===
            picker.setTopTextSize(16);//字号
            picker.setTextSize(16);//字号
            picker.setTopLineVisible(false);
            picker.setLineSpace(50);//线距
            picker.setLineColor(Color.parseColor("#CACACA"));//线颜色
            picker.setButtonTextColor(Color.parseColor("#999999"));//字颜色
            picker.setTopBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));//顶部颜色
            picker.setLabelTextColor(Color.parseColor("#000000"), Color.parseColor("#CACACA"));//左右标签颜色
            picker.setAnimationStyle(R.style.dialog_bottom_in_bottom_out);

            // Preselects from the caller's current names when the first one is non-empty.
            if (addrCur.length >= 3) {
                if (!TextUtils.isEmpty(addrCur[0])) {
                    picker.setSelectedArea(addrCur[0], addrCur[1], addrCur[2]);
                }
            }
            picker.setOnTriplePickListener(new AddressPicker.OnTriplePickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Writes the ids and names into the caller's arrays in place, then shows them
                    // as "province - city - county"; this runs after the try block has ended, so
                    // an exception here is not caught.
                    selectID[0] = province.getAreaId();
                    selectID[1] = city.getAreaId();
                    selectID[2] = county.getAreaId();
                    addrCur[0] = province.getAreaName();
                    addrCur[1] = city.getAreaName();
                    addrCur[2] = county.getAreaName();
                    tvAddr.setText(String.format("%1$s - %2$s - %3$s", addrCur[0], addrCur[1], addrCur[2]));
                }
            });
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PopupWindow with chainable setters that return the caller's subclass type through an
     * unchecked cast; by default it closes on outside touch and takes focus.
     */
    public static class DialogPopup extends PopupWindow {
        protected Context context;

        public DialogPopup(Context context) {
            super(context);
            this.context = context;
            touchOutside(true).focusable(true);
        }

        public <T extends DialogPopup> T touchOutside(boolean touchable) {
            setOutsideTouchable(touchable);
            return (T) this;
        }

        public <T extends DialogPopup> T popupContent(View contentView) {
            setContentView(contentView);
            // Each content change also resets the size to wrap the content.
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            return (T) this;
        }

        public <T extends DialogPopup> T focusable(boolean focusable) {
            setFocusable(focusable);
            return (T) this;
        }

    }

    /**
     * Drop-down popup whose content view is set by the subclass.
     */
    public static class Popup extends PopupWindow {
        protected Context context;

        /**
         * Size and touch flags are set once here; popupContent below only swaps the view.
         */
        public Popup(@NonNull Context context) {
            super(context);
            this.context = context;
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
        }

        public void popupContent(View view) {
            setContentView(view);
        }
    }

    /**
     * Dialog with chainable setters; its window settings are held in layoutParams and applied both
     * at each call and again on show.
     */
    public static class DialogBase extends Dialog {
        public DialogBase(@NonNull Context context) {
            this(context, R.style.dialog_custom);
        }

        public DialogBase(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            // The layoutParams field initializer runs right after super returns, so it exists
            // before these defaults: cancelable, cancel on outside touch, 80% width and
            // wrap-content height.
            cancelable(true).cancelOnTouchOutside(true).width(0.8f).height(0);

            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Copies only the fields that are non-zero onto the window's current
                    // attributes; WRAP_CONTENT (-2) counts as set, while gravity 0 keeps the
                    // window's own.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    if (layoutParams.width != 0) {
                        lp.width = layoutParams.width;
                    }
                    if (layoutParams.height != 0) {
                        lp.height = layoutParams.height;
                    }
                    if (layoutParams.gravity != 0) {
                        lp.gravity = layoutParams.gravity;
                    }
                    if (layoutParams.windowAnimations != 0) {
                        lp.windowAnimations = layoutParams.windowAnimations;
                    }

                    // From here on layoutParams is the window's own attribute object, so later
                    // setters change the live attributes.
                    layoutParams = lp;

                    getWindow().setAttributes(layoutParams);
                }
            });
        }

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        /**
         * 0 means WRAP_CONTENT; a value in (0, 1] is a share of screen width, e.g. 0.8 on 1080 px
         * gives 864; above 1 it is pixels, truncated; -1 gives -1 (MATCH_PARENT); other negatives
         * leave the width unchanged.
         */
        public <T extends DialogBase> T width(float widthPercentsOrPixels) {
            if (widthPercentsOrPixels == 0) {
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else if (widthPercentsOrPixels > 0) {
                if (widthPercentsOrPixels > 1) {
                    layoutParams.width = (int) widthPercentsOrPixels;
                } else {
                    layoutParams.width = (int) (DensityUtils.getScreenWidth(getContext()) * widthPercentsOrPixels);
                }
            } else if (widthPercentsOrPixels == -1f) {
                layoutParams.width = (int) widthPercentsOrPixels;
            }
            getWindow().setAttributes(layoutParams);
            return (T) this;
        }

        /**
         * Same rules as width, against screen height.
         */
        public <T extends DialogBase> T height(float heightPercentsOrPixels) {
            if (heightPercentsOrPixels == 0) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else if (heightPercentsOrPixels > 0) {
                if (heightPercentsOrPixels > 1) {
                    layoutParams.height = (int) heightPercentsOrPixels;
                } else {
                    layoutParams.height = (int) (DensityUtils.getScreenHeight(getContext()) * heightPercentsOrPixels);
                }
            } else if (heightPercentsOrPixels == -1f) {
                layoutParams.height = (int) heightPercentsOrPixels;
            }
            getWindow().setAttributes(layoutParams);
            return (T) this;
        }

        public <T extends DialogBase> T gravity(int gravity) {
            // A negative gravity is ignored, but the attributes are still reapplied.
            if (gravity >= 0) {
                layoutParams.gravity = gravity;
            }
            getWindow().setAttributes(layoutParams);
            return (T) this;
        }

        public <T extends DialogBase> T content(View contentView) {
            setContentView(contentView);
            return (T) this;
        }

        public <T extends DialogBase> T contentLayout(@LayoutRes int layout) {
            setContentView(layout);
            return (T) this;
        }

        public <T extends DialogBase> T cancelOnTouchOutside(boolean cancel) {
            setCanceledOnTouchOutside(cancel);
            return (T) this;
        }

        public <T extends DialogBase> T cancelable(boolean cancelable) {
            setCancelable(cancelable);
            return (T) this;
        }

        /**
         * A null view is ignored; otherwise this replaces the view's click listener with one that
         * dismisses the dialog.
         */
        public <T extends DialogBase> T clickToDismiss(View view) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            return (T) this;
        }

        public <T extends DialogBase> T windowAnimations(@StyleRes int windowAnimationTheme) {
            // 0 is ignored, so the current animation is kept.
            if (windowAnimationTheme != 0) {
                layoutParams.windowAnimations = windowAnimationTheme;
            }
            getWindow().setAttributes(layoutParams);
            return (T) this;
        }


    }
}
