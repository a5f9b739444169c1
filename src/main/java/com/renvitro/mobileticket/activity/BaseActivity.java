/*
 * Every layout a subclass sets passes through setContentView(View), which nests it inside
 * base_activity before handing it to the superclass. The ids that setTitleBar, setPageState and
 * the reload button use therefore exist only after that call. Two progress dialogs are created on
 * first use, reused afterwards, and dismissed in onDestroy before the superclass tears down.
 */
package com.renvitro.mobileticket.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's screens. The layout a subclass sets is shown under a title bar (hidden until
 * setTitleBar(true, ...), and left out when the layout has its own back_btn or title_text), with a
 * state page over it for no network, load errors and server faults, whose button calls reload().
 */
public class BaseActivity extends SupportActivity {

    /**
     * NORMAL hides the state page; each other value picks the message the page shows.
     */
    public enum PageState {
        NORMAL, NONETWORK, ERROR, SYSTEM
    }

    public interface ReloadInterface {
        void reload();
    }

    /**
     * Adds no methods, so an OnReloadListener can be passed straight to setReloadInterface.
     */
    public interface OnReloadListener extends ReloadInterface {
    }

    /**
     * Set in onCreate to this instance, for subclasses and their inner classes to use.
     */
    protected BaseActivity activity;
    /**
     * Null until setReloadInterface is called; while it is null the reload button does nothing.
     */
    private ReloadInterface reloadInterface;
    private Dialog progressDialog;
    private Dialog chooseProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's own layout_ attributes are dropped; the wrapper
        // below gives the page MATCH_PARENT in both directions.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        View base = LayoutInflater.from(this).inflate(R.layout.base_activity, null);
        FrameLayout content = base.findViewById(R.id.base_content);
        // Index 0 puts the page first in base_content, so any later children there are drawn over
        // it.
        content.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This search covers only the subclass's page. A page with its own back_btn or title_text
        // loses the shared bar, and setTitleBar then reaches the page's own title_text.
        if (view.findViewById(R.id.back_btn) != null || view.findViewById(R.id.title_text) != null) {
            ((ViewGroup) base).removeView(base.findViewById(R.id.base_title_bar));
        } else {
            // Reached only when the page has no back_btn, so this finds the shared bar's button.
            base.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        base.findViewById(R.id.base_state_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadInterface != null) {
                    reloadInterface.reload();
                }
            }
        });
        // Listeners are attached before the tree is installed, so the back and reload buttons work
        // from the first frame.
        super.setContentView(base);
    }

    public void setTitleBar(boolean show, String title) {
        // Null when setContentView removed the shared bar; then only the title text is changed.
        View bar = findViewById(R.id.base_title_bar);
        if (bar != null) {
            bar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        TextView titleText = findViewById(R.id.title_text);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setReloadInterface(ReloadInterface reloadInterface) {
        this.reloadInterface = reloadInterface;
    }

    public void setPageState(PageState state) {
        View page = findViewById(R.id.base_state_page);
        // Null before setContentView has run, in which case the call is a no-op.
        if (page == null) {
            return;
        }
        if (state == PageState.NORMAL) {
            page.setVisibility(View.GONE);
            return;
        }
        TextView text = findViewById(R.id.base_state_text);
        if (state == PageState.NONETWORK) {
            text.setText(R.string.start_state_no_network);
        } else if (state == PageState.ERROR) {
            text.setText(R.string.start_state_error);
        } else {
            text.setText(R.string.start_state_system);
        }
        page.setVisibility(View.VISIBLE);
    }

    public void showProgressDialog(boolean isCancelable) {
        if (progressDialog == null) {
            progressDialog = createProgressDialog();
        }
        // Applied again on every call, so the latest caller decides whether a touch outside closes
        // the dialog.
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        // A dialog already on screen is left alone, and none is shown while the activity is
        // finishing, when its window may already be gone.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** The wait shown while schedules load; unlike showProgressDialog, back does not close it. */
    public void showChooseProgressDialog(boolean isCancelable) {
        if (chooseProgressDialog == null) {
            chooseProgressDialog = createProgressDialog();
            chooseProgressDialog.setCancelable(false);
            chooseProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for back consumes the key before the dialog sees it; other
                    // keys fall through to the dialog.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        // isCancelable only governs touches outside the dialog; back stays blocked either way.
        chooseProgressDialog.setCanceledOnTouchOutside(isCancelable);
        if (!chooseProgressDialog.isShowing() && !isFinishing()) {
            chooseProgressDialog.show();
        }
    }

    public void dismissChooseProgressDialog() {
        if (chooseProgressDialog != null && chooseProgressDialog.isShowing()) {
            chooseProgressDialog.dismiss();
        }
    }

    private Dialog createProgressDialog() {
        Dialog dialog = new Dialog(this, R.style.progress_dialog);
        dialog.setContentView(R.layout.progress_dialog_new);
        // A transparent window background removes the default dialog frame, so only the progress
        // layout shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy, so a showing dialog does not outlive
        // its window.
        dismissProgressDialog();
        dismissChooseProgressDialog();
        super.onDestroy();
    }
}
