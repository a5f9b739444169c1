/*
 * Static helpers that hide, show or query the soft keyboard through the system InputMethodManager.
 */
package com.zaaach.citypicker.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtils {
    public static void hideSoftInput(EditText mEditText, Context mContext) {
        // Hides the keyboard attached to the window that holds mEditText; flag 0 sets no extra
        // hide conditions.
        InputMethodManager imm =(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
     }

     public static void showSoftInput(EditText mEditText, Context mContext) {
         InputMethodManager imm =(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
         // SHOW_FORCED asks that the keyboard stay open until it is hidden explicitly.
         imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
         imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
     }

    /**
     * ||-- 当前键盘是否活动
     */
    public static boolean isSoftInputActive(Activity mActivity) {
        // A window with no decor view yet counts as inactive. Otherwise the result needs the
        // manager to be active and some view in the window to hold focus.
        if (mActivity.getWindow().peekDecorView() == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive() && mActivity.getWindow().getCurrentFocus() != null;
    }
}
