// Stand-in for FlowLayout (com.zhy:flowlayout-lib): a FlowLayout filled from a TagAdapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(new Runnable() {
            @Override
            public void run() {
                changeAdapter();
            }
        });
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            // The item view is added bare, while the library wraps each one in a TagView that
            // handles clicks and selection.
            addView(mTagAdapter.getView(this, i, mTagAdapter.getItem(i)));
        }
    }
}
