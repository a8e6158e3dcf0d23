package com.norvelin.modle.index.product.wdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.norvelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** A34: the loan wallet lends only once its agreement is checked. */
@RunWith(RobolectricTestRunner.class)
public class WddWalletActivityTest {

    @Test
    public void lendingWaitsForTheAgreement() {
        WddWalletActivity wallet = Robolectric.buildActivity(WddWalletActivity.class).setup().get();
        View lend = wallet.findViewById(R.id.btLend);
        assertFalse(lend.isEnabled());
        wallet.findViewById(R.id.cb).performClick();
        assertTrue(lend.isEnabled());
        lend.performClick();
        // The toast appears only after the looper runs, so it is idled before the text is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证身份和银行卡信息后放款", ShadowToast.getTextOfLatestToast());
        wallet.findViewById(R.id.cb).performClick();
        assertFalse(lend.isEnabled());
    }
}
