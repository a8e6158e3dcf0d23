package com.norvelin.widget.glanceimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvelin.R;
import com.norvelin.testing.WithStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import standin.AppApi;

@RunWith(RobolectricTestRunner.class)
public class GlanceImageActivityTest extends WithStandIn {

    @Before
    public void setUp() throws Exception {
        // Each page's image request gets an answer, here a PNG content type with an empty body.
        server.app.on("GET a.png", call -> new AppApi.Raw("image/png", new byte[0]));
    }

    @Test
    public void opensAtTheGivenImageKeepsItsPagesAndATapCloses() {
        // The same URL twice gives two pages, so each page, whatever its position, must report
        // urls.get(0).
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.url() + "a.png", server.url() + "a.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlanceImageActivity.class)
                .putExtra("data", urls).putExtra("position", 1);
        ActivityController<GlanceImageActivity> controller = Robolectric.buildActivity(GlanceImageActivity.class, intent).setup();
        // Running the main looper lets the posted work of the first creation finish before the
        // activity is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // Pages the system re-creates (rotation, process death) keep their image.
        GlanceImageActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            assertEquals(urls.get(0), ((ImageFragement) page).getImageUrl());
        }

        assertEquals(View.GONE, activity.titleBar.getVisibility());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.imageCoverViewPage);
        assertEquals(2, pager.getAdapter().getCount());
        // Position 1 from the intent must survive the recreate.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof GestureImageView);
        pager.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
