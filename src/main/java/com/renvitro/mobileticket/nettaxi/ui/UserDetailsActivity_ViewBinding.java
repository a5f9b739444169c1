/*
 * Binds the user details screen's views to the activity's fields. Clicks on the avatar, the sex
 * row and the birthday row all go to the activity's single onClick handler. Each view is looked up
 * by id under a root view and cast to the field's type. unbind clears every bound field and
 * detaches the three click listeners. It may run only once per binding; a second call throws.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.ImageView.ImageView_Round;

public class UserDetailsActivity_ViewBinding implements Unbinder {
    private UserDetailsActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these three views; the typed fields
     * on the target are cleared separately.
     */
    private View imageIconView;
    private View rowSexView;
    private View rowBirthdayView;

    @UiThread
    public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view has to
        // be set before binding or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
        this.target = target;

        View view;
        //顶部标题栏,toolbar
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.bar_title_toolbar, "field 'toolbar'", Toolbar.class);
        //要修改的头像
        view = Utils.findRequiredView(source, R.id.UserInfo_Image_Icon, "field 'image_icon' and method 'onClick'");
        // The same view is stored as a typed field on the target and kept untyped here; castView
        // throws if the layout element is not an ImageView_Round.
        target.image_icon = Utils.castView(view, R.id.UserInfo_Image_Icon, "field 'image_icon'", ImageView_Round.class);
        imageIconView = view;
        // The debouncing listener drops rapid repeat clicks, and the clicked view is passed on so
        // the shared onClick can tell the three rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        //姓名
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_Name, "field 'edit_name'", EditText.class);
        //昵称
        target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_NickName, "field 'edit_nickname'", EditText.class);
        //电话
        target.edit_phone = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_Phone, "field 'edit_phone'", EditText.class);
        //性别
        target.edit_sex = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_Sex, "field 'edit_sex'", TextView.class);
        //性别选择按钮
        view = Utils.findRequiredView(source, R.id.UserInfo_Row_Sex, "field 'row_sex' and method 'onClick'");
        target.row_sex = Utils.castView(view, R.id.UserInfo_Row_Sex, "field 'row_sex'", TableRow.class);
        rowSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        //生日
        target.edit_birthday = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_Birthday, "field 'edit_birthday'", TextView.class);
        //选择生日按钮
        view = Utils.findRequiredView(source, R.id.UserInfo_Row_Birthday, "field 'row_birthday' and method 'onClick'");
        target.row_birthday = Utils.castView(view, R.id.UserInfo_Row_Birthday, "field 'row_birthday'", TableRow.class);
        rowBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        //初始化诚信度的rabr控件
        target.ratingBar_honesty = Utils.findRequiredViewAsType(source, R.id.UserInfo_rbar_HonestyLevel, "field 'ratingBar_honesty'", RatingBar.class);
        //邮箱
        target.edit_email = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_Email, "field 'edit_email'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDetailsActivity target = this.target;
        // Guards against a second unbind, which throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later or nested unbind call hits the guard above.
        this.target = null;

        target.toolbar = null;
        target.image_icon = null;
        target.edit_name = null;
        target.edit_nickname = null;
        target.edit_phone = null;
        target.edit_sex = null;
        target.row_sex = null;
        target.edit_birthday = null;
        target.row_birthday = null;
        target.ratingBar_honesty = null;
        target.edit_email = null;

        // Removing the listeners drops the anonymous classes, which hold the activity, from the
        // views.
        imageIconView.setOnClickListener(null);
        imageIconView = null;
        rowSexView.setOnClickListener(null);
        rowSexView = null;
        rowBirthdayView.setOnClickListener(null);
        rowBirthdayView = null;
    }
}
