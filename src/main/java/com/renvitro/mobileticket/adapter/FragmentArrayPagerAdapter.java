package com.renvitro.mobileticket.adapter;

/**
 * Pages map one-to-one onto the array kept as given. The page count is its length, so the array
 * must be non-null.
 */
public class FragmentArrayPagerAdapter extends androidx.fragment.app.h {

    private me.yokeyword.fragmentation.g[] fragments;


    public FragmentArrayPagerAdapter(androidx.fragment.app.f_2 fm, me.yokeyword.fragmentation.g[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public me.yokeyword.fragmentation.g d(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
