/*
 * Blocks copying, cutting and, from API 23, sharing of text in an edit field, in two layers. The
 * selection action mode callback strips those items from the menu, and onTextContextMenuItem
 * refuses the same ids if they arrive by any other route.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

import com.renvitro.mobileticket.R;

public class NoCopyCutShareEditText extends AppCompatEditText {


    public NoCopyCutShareEditText(Context context) {
        this(context, null);
    }

    public NoCopyCutShareEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public NoCopyCutShareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installActionModeCallback();
    }

    private void installActionModeCallback() {
        super.setCustomSelectionActionModeCallback(new NoCopyActionModeCallback());
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The short-circuit order matters: super runs only for allowed ids, so a blocked id
        // returns false and nothing is copied, cut or shared. Below API 23 the share id is not
        // checked.
        return (id != android.R.id.copy && id != android.R.id.cut)
                && (Build.VERSION.SDK_INT < 23 || id != android.R.id.shareText)
                && super.onTextContextMenuItem(id);
    }


    private static class NoCopyActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            menu.removeItem(android.R.id.copy);
            menu.removeItem(android.R.id.cut);
            if (Build.VERSION.SDK_INT >= 23) {
                menu.removeItem(android.R.id.shareText);
            }
            // Returning true lets the action mode start with the reduced menu; returning false
            // would cancel it.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Returning false leaves every remaining item to the text view's default handling.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
