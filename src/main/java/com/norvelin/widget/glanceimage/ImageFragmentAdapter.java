/*
 * Supplies one ImageFragement per URL to a ViewPager by position, with the list size as the page
 * count.
 */
package com.norvelin.widget.glanceimage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 图片展示的Adapter
 */

public class ImageFragmentAdapter extends FragmentStatePagerAdapter {
    List<String> imageUrls;

    /**
     * 需要增加的数据源
     */
    public ImageFragmentAdapter(FragmentManager fm, List<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int position) {
        //首先得到采用片段的Fragment
        return ImageFragement.newInstance(imageUrls.get(position));
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged drop and rebuild every page instead of keeping
     * existing fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        //super refresh fragment,because data was changed
        return POSITION_NONE;
    }
}
