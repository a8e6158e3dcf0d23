/*
 * Opens the FAQ from the home tab, checks the text of two of its answers, then taps the second
 * answer to place a call: first with the phone permission refused, then with it granted. The
 * permission result is passed to the screen by hand, because under Robolectric the request is only
 * recorded and gets no answer on its own.
 */
package com.norvelin.modle.mine.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.testing.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest extends WithStandIn {

    @Test
    public void theHomeTabsFaqShowsItsAnswersAndCallsTheManagerOnceCallsAreAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llQuestion).performClick();
        // Lets the click's work on the main looper run before the started screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent faq = shadowOf(app).getNextStartedActivity();
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, faq).setup().get();
        TextView two = (TextView) question.findViewById(R.id.tvTwo);
        // The second answer is the two hint strings joined with nothing between them.
        assertEquals(app.getString(R.string.question_two_hint1) + app.getString(R.string.question_two_hint2), two.getText().toString());
        assertEquals(app.getString(R.string.question_three_hint1), ((TextView) question.findViewById(R.id.tvThree)).getText().toString());

        two.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(question).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Denying the call permission must bring up the toast. The permission request was itself
        // recorded as a started screen, which is checked next.
        question.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限被禁止，请开启权限", ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // Nothing else was started, so no call was placed while the permission was denied.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // With the permission granted, the same tap starts the call directly.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        two.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call dials the number the screen holds.
        assertEquals("tel:13800000001", call.getDataString());
    }
}
