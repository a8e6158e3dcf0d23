/*
 * Walks through the MvpActivity demo screen. Tapping its message view first ends in an error text
 * and starts LoginActivity, and after a login the same tap shows the returned data. With camera
 * and storage permissions granted, the second control starts an ACTION_PICK album intent. The test
 * answers that intent with a JPEG file URI, then waits for the server to store file "1" and for
 * the picture to appear in iv2. Native graphics mode lets the JPEG be encoded and decoded for
 * real.
 */
package com.norvelin.mvp.test;

import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** A35 the mvp demo screen: its request, and a picture from the album uploaded and shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MvpActivityTest extends WithStandIn {

    @Test
    public void theRequestAsksForLoginThenAnswersAndAnAlbumPictureIsUploadedAndShown() throws Exception {
        MvpActivity mvp = Robolectric.buildActivity(MvpActivity.class).setup().get();
        TextView message = (TextView) mvp.findViewById(R.id.tv_msg);
        tap(mvp, R.id.tv_msg);
        // The first tap comes before any login, so the screen shows an error text and starts
        // login.
        idleUntil(() -> message.getText().toString().startsWith("错误信息"));
        Intent login = shadowOf(mvp).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Completes the login the screen asked for, using the intent the app started.
        Login.through(login);
        tap(mvp, R.id.tv_msg);
        // The answer text appears only after the login.
        idleUntil(() -> message.getText().toString().contains("NV000001"));
        assertTrue(message.getText().toString().startsWith("返回数据:"));

        // Granted up front so no permission request stands between the tap and the album intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(mvp, R.id.tv_test1);
        Intent album = shadowOf(mvp).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picture = new File(mvp.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the album intent as if the user had chosen this file.
        shadowOf(mvp).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload has finished once the server holds a file with id "1".
        idleUntil(() -> server.files.file("1") != null);
        idleUntil(() -> ((ImageView) mvp.findViewById(R.id.iv2)).getDrawable() != null);
        assertTrue(Files.size(picture.toPath()) > 0);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
