/*
 * A plain ListView, with an adapter contract where the adapter reports for each view type whether
 * its rows are pinned.
 */
package com.renvitro.mobileticket.verticalcalendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {
    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface PinnedSectionAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }
}
