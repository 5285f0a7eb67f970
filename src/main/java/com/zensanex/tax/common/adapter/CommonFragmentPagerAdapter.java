/*
 * Serves a fixed list of AppBaseFragment pages to a view pager through FragmentPagerAdapter. The
 * pager asks getCount for the page count and getItem for each page, and both read the list passed
 * to the constructor. Only the reference is stored, so later changes the caller makes to that list
 * show through.
 */
package com.zensanex.tax.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zensanex.tax.approot.AppBaseFragment;

import java.util.ArrayList;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<AppBaseFragment> fragments;

    public CommonFragmentPagerAdapter(FragmentManager fm, ArrayList<AppBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * Returns the page typed as AppBaseFragment; a position outside 0..size-1 throws from
     * ArrayList.get.
     */
    public AppBaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
