/*
 * Connects UserDetailsActivity to its layout. The constructor looks up each required view, casts
 * it to the field's type and assigns it to the activity's package-private fields. It also hooks
 * five clickable views to the activity's onClick, with every click passing through a
 * DebouncingOnClickListener first. Those five views are kept in fields so that unbind, after
 * clearing the activity's fields, can remove their listeners; a binding can be unbound only once.
 */
package com.renvitro.mobileticket.netcar.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.ImageView.ImageView_Round;

public class UserDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null to detect a second call.
     */
    private UserDetailsActivity target;

    /**
     * Held only so unbind can detach the click listeners; views without click handling are not
     * kept.
     */
    private View imageIconView;
    private View sexView;
    private View birthdayView;
    private View backView;
    private View addView;

    @UiThread
    public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
        // Searches from the decor view, so views anywhere in the activity's window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming this field and method, if the id is absent from the
        // layout, and castView throws if the view is not an ImageView_Round, so a layout mismatch
        // surfaces at bind time rather than as a null later.
        view = Utils.findRequiredView(source, R.id.UserInfo_Image_Icon, "field 'image_icon' and method 'onClick'");
        target.image_icon = Utils.castView(view, R.id.UserInfo_Image_Icon, "field 'image_icon'", ImageView_Round.class);
        imageIconView = view;
        // The debouncing listener drops a further click that arrives before the previous one has
        // been handled on the main thread, so two clicks delivered together cannot both reach
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handling are looked up and cast in one step.
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_Name, "field 'edit_name'", EditText.class);
        target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_NickName, "field 'edit_nickname'", EditText.class);
        target.edit_phone = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_Phone, "field 'edit_phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.UserInfo_Edit_Sex, "field 'edit_sex' and method 'onClick'");
        target.edit_sex = Utils.castView(view, R.id.UserInfo_Edit_Sex, "field 'edit_sex'", TextView.class);
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.UserInfo_Edit_Birthday, "field 'edit_birthday' and method 'onClick'");
        target.edit_birthday = Utils.castView(view, R.id.UserInfo_Edit_Birthday, "field 'edit_birthday'", TextView.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edit_email = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_Email, "field 'edit_email'", EditText.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolback' and method 'onClick'");
        target.toolback = Utils.castView(view, R.id.toolbar_back, "field 'toolback'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tooltitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tooltitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_add, "field 'tooladd' and method 'onClick'");
        target.tooladd = Utils.castView(view, R.id.toolbar_add, "field 'tooladd'", TextView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imtrust1 = Utils.findRequiredViewAsType(source, R.id.credit_trust1, "field 'imtrust1'", ImageView.class);
        target.imtrust2 = Utils.findRequiredViewAsType(source, R.id.credit_trust2, "field 'imtrust2'", ImageView.class);
        target.imtrust3 = Utils.findRequiredViewAsType(source, R.id.credit_trust3, "field 'imtrust3'", ImageView.class);
        target.imtrust4 = Utils.findRequiredViewAsType(source, R.id.credit_trust4, "field 'imtrust4'", ImageView.class);
        target.imtrust5 = Utils.findRequiredViewAsType(source, R.id.credit_trust5, "field 'imtrust5'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_icon = null;
        target.edit_name = null;
        target.edit_nickname = null;
        target.edit_phone = null;
        target.edit_sex = null;
        target.edit_birthday = null;
        target.edit_email = null;
        target.toolback = null;
        target.tooltitle = null;
        target.tooladd = null;
        target.imtrust1 = null;
        target.imtrust2 = null;
        target.imtrust3 = null;
        target.imtrust4 = null;
        target.imtrust5 = null;

        // Removing each listener drops the anonymous listener's reference to the activity, so the
        // views no longer keep it reachable.
        imageIconView.setOnClickListener(null);
        imageIconView = null;
        sexView.setOnClickListener(null);
        sexView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        backView.setOnClickListener(null);
        backView = null;
        addView.setOnClickListener(null);
        addView = null;
    }
}
