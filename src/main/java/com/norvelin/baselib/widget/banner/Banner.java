/*
 * Wraps a ViewPager whose adapter builds one ImageView per entry of the shared images list, draws
 * it through the GlideImageLoader and reports taps by index. The turnPage runnable, posted on this
 * view's message queue, advances the pager and posts itself again; startAutoPlay removes any
 * pending post first, so only one chain runs. setImages and setImageLoader must come before start,
 * since the adapter reads both when it builds pages.
 */
package com.norvelin.baselib.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvelin.baselib.widget.banner.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of pictures: one page a picture, turning to the next every few seconds while it
 * plays, round to the first after the last. A tap tells the listener which picture it was.
 */
public class Banner extends FrameLayout {

    private static final long DELAY_TIME = 3000;

    private final ViewPager viewPager;
    private final List<Object> images = new ArrayList<>();
    private GlideImageLoader imageLoader;
    private OnBannerListener listener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one picture the chain ends here without posting again, so playing stops
            // until startAutoPlay is called.
            if (images.size() > 1) {
                // Wraps round: with three pictures, from item 2 the next is (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /** Shows the pictures from the first and starts playing. */
    public Banner start() {
        // A fresh adapter each time, so a new images list shows from its first picture.
        viewPager.setAdapter(new ImagePagerAdapter());
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Clears any pending turn first, so repeated calls keep a single chain of turns.
        stopAutoPlay();
        postDelayed(turnPage, DELAY_TIME);
    }

    public void stopAutoPlay() {
        removeCallbacks(turnPage);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(getContext(), images.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The index into images, which is the adapter's page position.
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
