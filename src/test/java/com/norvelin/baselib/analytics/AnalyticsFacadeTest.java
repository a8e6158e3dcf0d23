/*
 * Checks that the main screen's resume and pause, its fragment pages and the floating button's
 * click reach the Umeng analyser. setUp places a NotingAnalyser in SingletonRegistry under
 * UmengAnalyser.class before any screen is built. That analyser writes each call as a short line
 * of text and then passes the call on. tearDown clears the registry so no later test inherits it.
 */
package com.norvelin.baselib.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norvelin.R;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.testing.WithStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A36 every screen's resume and pause and the screens' events reach Umeng's MobclickAgent. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsFacadeTest extends WithStandIn {

    /** The Umeng analyser the facade finds in its registry, noting each call it hands on. */
    public static class NotingAnalyser extends UmengAnalyser {
        /**
         * Entries read like "resume MainActivity" or "start IndexFragment", in the order the calls
         * arrived.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onActivityResume(Context context) {
            // The simple class name keeps entries independent of the package, so a test can match
            // "resume MainActivity" as plain text.
            calls.add("resume " + context.getClass().getSimpleName());
            super.onActivityResume(context);
        }

        @Override
        public void onActivityPause(Context context) {
            calls.add("pause " + context.getClass().getSimpleName());
            super.onActivityPause(context);
        }

        @Override
        public void onFragmentPageStart(String pageName) {
            calls.add("start " + pageName);
            super.onFragmentPageStart(pageName);
        }

        @Override
        public void onFragmentPageEnd(String pageName) {
            calls.add("end " + pageName);
            super.onFragmentPageEnd(pageName);
        }

        @Override
        public void onEvent(Context context, String eventId) {
            calls.add("event " + eventId);
            super.onEvent(context, eventId);
        }
    }

    private final NotingAnalyser analyser = new NotingAnalyser();

    @Before
    public void setUp() throws Exception {
        SingletonRegistry.instances.put(UmengAnalyser.class, analyser);
    }

    @After
    public void tearDown() {
        // The registry's map is reached through the class and so is static; without clearing it,
        // the noting analyser would stay in place for every later test in the same JVM.
        SingletonRegistry.instances.clear();
    }

    @Test
    public void theMainScreenItsPagesAndTheFloatingActivityAreCounted() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(analyser.calls.contains("resume MainActivity"));
        // containsAll ignores order, so the two fragments may start in either order.
        assertTrue(analyser.calls.containsAll(java.util.Arrays.asList("start IndexFragment", "start MineFragment")));
        controller.get().findViewById(R.id.ivFloating).performClick();
        // The floating button's event must be the very last call recorded, so nothing else reaches
        // the analyser after the click.
        assertEquals("event activity_floating", analyser.calls.get(analyser.calls.size() - 1));

        controller.pause();
        assertTrue(analyser.calls.containsAll(java.util.Arrays.asList("pause MainActivity", "end IndexFragment")));
    }
}
