/*
 * Feeds a ViewPager with pages from an ordered list of fragment and title pairs, where the index
 * in the list is the page position. Adding or removing a pair notifies the pager. switchHome swaps
 * the fragment at position 0 between two home screens, and getItemPosition tells the pager to
 * throw the old home page away.
 */
package com.obtenex.suspension_trainer.utils;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obtenex.suspension_trainer.ui.screens.main.home.HomeFragment;
import com.obtenex.suspension_trainer.ui.screens.main.home_selector.HomeSelectorFragment;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragment;

import java.util.ArrayList;
import java.util.Collections;

public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    protected ArrayList<Pair<Fragment, String>> mFragmentsAndTitles = new ArrayList<>();
    /**
     * Home fragment last installed by switchHome; it is null before the first switch, and then
     * getItemPosition reports every page as unchanged.
     */
    private Fragment mFragment;
    private FragmentManager mFragmentManager;

    /**
     * SimpleFragmentPagerAdapter constructor.
     *
     * @param fm               FragmentManager that will be used to handle transactions.
     * @param fragmentsInfoDto Instances of fragments and titles that will be added to the pager.
     */
    @SafeVarargs
    public SimpleFragmentPagerAdapter(FragmentManager fm, Pair<Fragment, String>... fragmentsInfoDto) {
        super(fm);
        mFragmentManager = fm;
        Collections.addAll(mFragmentsAndTitles, fragmentsInfoDto);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentsAndTitles.add(new Pair<Fragment, String>(fragment, title));
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentsAndTitles.get(position).first;
    }

    @Override
    public int getCount() {
        return mFragmentsAndTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentsAndTitles.get(position).second;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns POSITION_NONE for a home page of the other kind than mFragment, so the pager
        // drops it and calls getItem again. For example, after switchHome(true) an existing
        // HomeSelectorFragment is dropped and the new HomeFragment is created in its place.
        if(object instanceof HomeSelectorFragment && mFragment instanceof HomeFragment || object instanceof
                HomeFragment && mFragment instanceof HomeSelectorFragment){
            return POSITION_NONE;

        }
        return POSITION_UNCHANGED;
    }


    public void removeFragment(int position) {
        mFragmentsAndTitles.remove(position);
        notifyDataSetChanged();
    }

    public void setSampleAudioListener(SettingsFragment.SampleAudioListener listener) {
        for(Pair<Fragment, String> pair: mFragmentsAndTitles){
            // Only the first SettingsFragment in the list receives the listener.
            if(pair.first instanceof SettingsFragment){
                ((SettingsFragment) pair.first).setSampleAudioListener(listener);
                break;
            }
        }

    }

    public void switchHome(boolean programHome) {
        // Assumes the home page sits at position 0; on an empty list, remove throws
        // IndexOutOfBoundsException.
        removeFragment(0);
        mFragment = programHome ? HomeFragment.newInstance() : HomeSelectorFragment.newInstance();
        // Reinserted at index 0 so the home page stays first, always with the title Workouts.
        mFragmentsAndTitles.add(0, new Pair<Fragment, String>(mFragment, "Workouts"));
        notifyDataSetChanged();

    }

}
