/*
 * Logs in, opens the success page with the "sign" extra and waits until its title matches the
 * server's "sign" present. It then shares five times, picking cells 0 to 4 of the share dialog's
 * grid in turn. Each round must show the "分享成功" toast and close the dialog, so the next click has
 * to open a fresh one.
 */
package com.norvelin.modle.index.product.loans;

import static com.norvelin.testing.Screens.text;
import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.norvelin.R;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A19: the success page after signing, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class ApplySuccessTest extends WithStandIn {

    @Before
    public void setUp() throws Exception {
        Login.through(null);
    }

    @Test
    public void theSuccessPageShowsTheServersPresentAndSharesItToEachPlatform() throws Exception {
        // Granted before the activity is built, so the page finds both storage permissions already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplySuccessActivity success = Robolectric.buildActivity(ApplySuccessActivity.class,
                new Intent().putExtra("sign", true)).setup().get();
        idleUntil(() -> text(success, R.id.tvTitle).equals(server.index.presents.get("sign").title));

        for (int platform = 0; platform < 5; platform++) {
            // Clearing toasts each round makes the check below see only this round's toast;
            // otherwise a round with no toast would pass on the previous one.
            ShadowToast.reset();
            success.findViewById(R.id.btSubmit).performClick();
            // Running the main looper lets the click's work finish before the latest dialog is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            GridView grid = (GridView) dialog.findViewById(R.id.share_gridview);
            // The index serves as child, position and id alike, so cell n of the grid is clicked
            // as item n.
            grid.performItemClick(grid.getChildAt(platform), platform, platform);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
        }
    }
}
