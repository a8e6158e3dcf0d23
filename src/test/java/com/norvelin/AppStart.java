package com.norvelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvelin.baselib.util.DataCache;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The start (README): runs the app as Android would, against the server stand-in started in this
 * process. The stand-in's address goes into the app's cache as "RootUrl" (as SettingActivity
 * keeps it), the manifest's launcher activity starts (or the activity named by -Dstart=), and the
 * app goes its own way: every activity it starts is started in turn. Each screen shown is saved
 * as target/screens/NN-Name.png and its activity and visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** How long a screen has to stay quiet before it is taken as shown. */
    private static final int SETTLE_MILLIS = 1500;

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            run(server, System.getProperty("start"));
        } finally {
            server.stop();
        }
    }

    /**
     * Points the app at the server, starts the launcher (or the named activity) and follows the
     * activities the app starts until it rests; returns the activities shown, in order.
     */
    public static List<Activity> run(StandInServer server, String activityName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        DataCache.get(app).put("RootUrl", server.url());
        ServerUrls.agreementUrl = server.url() + "agreement.html";
        Intent intent = activityName == null
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activityName);
        List<Activity> shown = new ArrayList<>();
        Activity top = launch(intent);
        int quiet = 0;
        while (top != null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null || (top.isFinishing() && quiet > 0)) {
                show(top, shown);
                top = next == null ? null : launch(next);
                quiet = 0;
            } else if ((quiet += 20) >= SETTLE_MILLIS) {
                show(top, shown);
                top = null;
            }
        }
        return shown;
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Saves the screen as a PNG and prints its activity and visible texts, once per activity. */
    private static void show(Activity activity, List<Activity> shown) throws IOException {
        if (shown.contains(activity)) {
            return;
        }
        shown.add(activity);
        View screen = activity.getWindow().getDecorView();
        File file = new File("target/screens", String.format("%02d-%s.png", shown.size(), activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        if (screen.getWidth() > 0 && screen.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // A first frame starts the pictures' fade-ins; the one drawn after them is saved.
            screen.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("== " + activity.getClass().getName() + " -> " + file.getPath());
        System.out.println("   " + String.join(" | ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
