/*
 * Full-screen image browser. It reads an image URL list and a start index from the launching
 * intent or from saved state, pages through them with one fragment per URL, and keeps a circle
 * indicator in step with the pager. onSaveInstanceState writes under the same keys that
 * readArguments reads, so a re-created activity gets the same list and start index.
 */
package com.norvelin.widget.glanceimage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.widget.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 大图浏览Activity
 */
public class GlanceImageActivity extends BaseActivity {


    @BindView(R.id.imageCoverViewPage)
    ViewPager imageCoverViewPage;
    //委托设计模式,在adapter中接着处理
    ImageFragmentAdapter adapter;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    private ArrayList<String> imageUrls;
    private int position;//网络图片地址以及显示的位置

    @Override
    public void init(Bundle savedInstanceState) {
        hideTitleBar();
        // Must run before the adapter is built, since the adapter takes the imageUrls read here.
        readArguments(savedInstanceState);
        adapter = new ImageFragmentAdapter(getSupportFragmentManager(), imageUrls);
        imageCoverViewPage.setAdapter(adapter);
        indicator.setViewPager(imageCoverViewPage);
        final float density = getResources().getDisplayMetrics().density;
        indicator.setBackgroundColor(0);
        //必须
        imageCoverViewPage.setCurrentItem(position);
        indicator.setCurrentItem(position);
        // Keeps up to 10 pages on each side alive, so swiping back among nearby images does not
        // rebuild their fragments.
        imageCoverViewPage.setOffscreenPageLimit(10);
    }

    @Override
    public int getLayout() {
        return R.layout.view_glance_image;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        outState.putSerializable("data", imageUrls);
    }

    @SuppressWarnings("unchecked")
    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("data");
            // Defaults to the first image when the intent carries no position.
            position = getIntent().getIntExtra("position", 0);
        } else {
            imageUrls = (ArrayList<String>) savedInstanceState.getSerializable("data");
            position = savedInstanceState.getInt("position");
        }
    }
}
