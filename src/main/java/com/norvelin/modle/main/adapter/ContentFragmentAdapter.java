/*
 * Gives a view pager a fixed list of fragments that the caller builds. getItem and getCount read
 * straight from that list, and each page title is the tag of the fragment at that position. The
 * nested Builder collects fragments in the order they are added and passes its list to a new
 * adapter through set().
 */
package com.norvelin.modle.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public ContentFragmentAdapter(FragmentManager fM, List<Fragment> fragments) {
        super(fM);
        this.fragments = fragments ;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the fragment's own tag, so a fragment with no tag gives a null title.
        return fragments.get(position).getTag();
    }


    public static class Builder{
        private final List<Fragment> fragments = new ArrayList<>();
        private FragmentManager fragmentManager ;

        public Builder(FragmentManager fM){
            fragmentManager = fM ;
        }

        public Builder add(Fragment fragment){
            fragments.add(fragment);
            return this ;
        }

        public ContentFragmentAdapter set(){
            // The adapter gets the builder's list itself, not a copy, so fragments added to the
            // builder later also become pages.
            return new ContentFragmentAdapter(fragmentManager, fragments);
        }
    }
}
