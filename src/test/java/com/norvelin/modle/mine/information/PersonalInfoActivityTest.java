/*
 * Checks the contact information screen opened from the Mine page. With the region empty,
 * submitting is refused with a toast. Once a region is picked in its dialog, a relation chosen
 * from a list and the text fields filled, submitting saves the record and closes the screen. The
 * server then stores the district and a relation code, and a reopened screen shows them again.
 */
package com.norvelin.modle.mine.information;

import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A25 the contact information, from the Mine page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest extends WithStandIn {

    /**
     * Built once per test and reused by the second open, so login happens only once.
     */
    private MainActivity main;

    @Test
    public void contactInformationIsRefusedIncompleteAndKeptWhenComplete() throws Exception {
        PersonalInfoActivity info = open();
        // The phone field fills in with the logged-in phone, while the region starts empty, so the
        // first submit fails on the region.
        idleUntil(() -> Login.PHONE.equals(text(info, R.id.etPhone)));
        assertEquals("", text(info, R.id.tvSsq));
        tap(info, R.id.btnSubmit);
        idleUntil(() -> "请填写所在地区".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());

        tap(info, R.id.tvSsq);
        // The region dialog's confirm button is found by its text in the decor view; accepting the
        // preselected choice shows all three levels joined.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市北京市东城区", text(info, R.id.tvSsq));
        tap(info, R.id.tvOtherRelation);
        // The relation list's item at index 1 is saved as the code friend and shown with its
        // display text again on reopening.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(info, R.id.etAddress, "建国路88号");
        type(info, R.id.etCompanyName, "杭州明远贸易有限公司");
        type(info, R.id.etOtherName, "王芳");
        type(info, R.id.etOtherPhone, "13900000001");
        tap(info, R.id.btnSubmit);
        idleUntil(info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The saved agent under key 1 keeps only the district level in area.
        JSONObject kept = server.mine.agents.get("1");
        assertEquals("东城区", kept.getString("area"));
        assertEquals("friend", kept.getString("linkManRelation"));

        PersonalInfoActivity again = open();
        idleUntil(() -> "朋友".equals(text(again, R.id.tvOtherRelation)));
        assertEquals("北京市北京市东城区", text(again, R.id.tvSsq));
        assertEquals("王芳", text(again, R.id.etOtherName));
    }

    /** The main screen, logged in on the Mine tab (once), then the Mine page's contact row. */
    private PersonalInfoActivity open() throws Exception {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.tabMine).performClick();
            Login.through(next());
            idleUntil(() -> server.mine.serviceTel.equals(text(main, R.id.tvServiceTel)));
        }
        tap(main, R.id.rlPersonInfo);
        // Robolectric only records the row's start, so the screen is built from that intent.
        return Robolectric.buildActivity(PersonalInfoActivity.class, next()).setup().get();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events and no idling afterwards.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first for the first TextView whose text equals the given one, checking the
     * view itself before its children; returns null when none matches.
     */
    private static View button(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Removes and returns the next started intent, or null if none is queued.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
