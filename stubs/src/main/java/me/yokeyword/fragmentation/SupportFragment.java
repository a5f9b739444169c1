// Stand-in for Fragmentation (me.yokeyword:fragmentation): a Fragment that calls onLazyInitView once, when first shown.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) lazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) lazyInit();
    }

    private void lazyInit() {
        if (lazyInitDone || isHidden() || !getUserVisibleHint()) return;
        lazyInitDone = true;
        onLazyInitView(savedState);
    }

    /**
     * Only the lazy first-show call is imitated; the library fragment also offers
     * onSupportVisible, onSupportInvisible and start/pop navigation.
     */
    public void onLazyInitView(Bundle savedInstanceState) {
    }
}
