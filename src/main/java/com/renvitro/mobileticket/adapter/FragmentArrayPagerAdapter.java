/*
 * Serves a fixed array of fragments to a pager by position, with the page count taken from the
 * array length. The array is held by reference, not copied.
 */
package com.renvitro.mobileticket.adapter;

public class FragmentArrayPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private me.yokeyword.fragmentation.SupportFragment[] fragments;


    public FragmentArrayPagerAdapter(androidx.fragment.app.FragmentManager fm, me.yokeyword.fragmentation.SupportFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public me.yokeyword.fragmentation.SupportFragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
