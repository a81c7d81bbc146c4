/*
 * Page adapter for the paywall pager that shows only the pages in a mutable copy of the
 * fragment/title pairs given to its constructor. hideRegistration, showRegistration and
 * showPaywall edit that copy. The constructor's list, mFragmentsAndTitles, stays intact as the
 * full set used to restore pages.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall.fragment;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.register.RegisterFragment;
import com.obtenex.suspension_trainer.utils.SimpleFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class DiscoveryPagerAdapter extends SimpleFragmentPagerAdapter {

    /**
     * Pages currently shown; getItem and getCount read only this list.
     */
    private ArrayList<Pair<Fragment, String>> mDiscoveryList = new ArrayList<>();

    @SafeVarargs
    public DiscoveryPagerAdapter(FragmentManager supportFragmentManager, Pair<Fragment, String>... fragmentsAndTitles) {
        super(supportFragmentManager, fragmentsAndTitles);
        mDiscoveryList.addAll(mFragmentsAndTitles);
    }

    @Override
    public Fragment getItem(int position) {
        return mDiscoveryList.get(position).first;
    }

    @Override
    public int getCount() {
        return mDiscoveryList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-request every page on notifyDataSetChanged, so
        // removed entries actually disappear.
        return POSITION_NONE;
    }


    private void hideRegistration() {
        Iterator<Pair<Fragment, String>> fragmentIterator = mDiscoveryList.iterator();
        while (fragmentIterator.hasNext()) {
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop.
            if (fragmentIterator.next().first instanceof RegisterFragment) {
                fragmentIterator.remove();

            }
        }
        notifyDataSetChanged();
    }


    void showRegistration() {
        // Returns early if a RegisterFragment is already listed, so it is never added twice;
        // otherwise index 1 of the constructor's list is appended.
        for (Pair<Fragment, String> fragment : mDiscoveryList) {
            if (fragment.first instanceof RegisterFragment) {
                return;
            }
        }
        mDiscoveryList.add(mFragmentsAndTitles.get(1));
    }

    void showPaywall() {
        mDiscoveryList.clear();
        mDiscoveryList.addAll(mFragmentsAndTitles);
        hideRegistration();
    }

    void hideAll() {
        hideRegistration();
    }
}
