/*
 * Follows the invitation code from the Mine tab to its QR screen and then to the poster. ZXing
 * decodes the drawn images to check that they carry the invite URL held in the Mine data. Native
 * graphics mode gives the bitmaps real pixels that the reader can decode. The share dialog is
 * driven through choose, which finds the dialog's grid with the recursive find and taps an item by
 * its label. The copy and poster items are chosen on the QR screen's dialog, and the save item on
 * the poster's dialog.
 */
package com.norvelin.modle.mine.qrcode;

import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norvelin.R;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.main.bean.MineResponse;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** A29 the invitation code: its QR code, copying it, and the poster saved to the pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrcodeActivityTest extends WithStandIn {

    @Test
    public void theCodesQrIsCopiedAndDrawnOnThePosterWhichIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMine).performClick();
        Login.through(shadowOf(app).getNextStartedActivity());
        // The service phone showing the server's value means the Mine data has loaded, so the
        // invite item passes the loaded MineResponse in its intent.
        idleUntil(() -> server.mine.serviceTel.equals(((TextView) main.findViewById(R.id.tvServiceTel)).getText().toString()));
        main.findViewById(R.id.rlInvitationCode).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The QR screen is built from this same intent, so mine is the data it shows.
        MineResponse mine = (MineResponse) intent.getSerializableExtra("MineResponse");
        QrcodeActivity qrcode = Robolectric.buildActivity(QrcodeActivity.class, intent).setup().get();
        assertEquals("我的邀请码：NV000001", ((TextView) qrcode.findViewById(R.id.tvInviteCode)).getText().toString());
        ImageView qr = (ImageView) qrcode.findViewById(R.id.ivQr);
        // The QR image is set after setup returns, so the test waits for it.
        idleUntil(() -> qr.getDrawable() != null);
        assertEquals(mine.getInviteRegisterUrl(), read(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        // Storage permissions are granted up front, so saving the poster is not stopped by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first ImageView found in the title bar opens the share dialog.
        find(qrcode.titleBar, ImageView.class).performClick();
        choose("复制");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copied text is the invite line followed directly by the URL, with nothing between
        // them.
        assertEquals("邀请您注册我的邀请码：NV000001" + mine.getInviteRegisterUrl(),
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        choose("生成海报");

        Intent posterIntent = shadowOf(app).getNextStartedActivity();
        CreatePosterActivity poster = Robolectric.buildActivity(CreatePosterActivity.class, posterIntent).setup().get();
        ImageView ivPoster = (ImageView) poster.findViewById(R.id.ivPoster);
        idleUntil(() -> ivPoster.getDrawable() != null);
        Bitmap drawn = ((BitmapDrawable) ivPoster.getDrawable()).getBitmap();
        // The poster bitmap is drawn 750 pixels wide, and the crop below uses that scale.
        assertEquals(750, drawn.getWidth());
        // The code stands in the poster's light band at its foot, a fifth of its width, readable.
        assertEquals(mine.getInviteRegisterUrl(), read(Bitmap.createBitmap(drawn, 150, 900, 150, 150)));
        choose("相册");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Saving wrote exactly one file into the public pictures folder.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
    }

    /** Taps the item of the share dialog shown last. */
    private static void choose(String name) {
        // Searches the latest dialog's whole view tree, so the grid can sit at any depth.
        GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < grid.getCount(); i++) {
            // Builds each item's view from the adapter with no view to reuse, only to read its
            // label.
            View item = grid.getAdapter().getView(i, null, grid);
            if (name.equals(find(item, TextView.class).getText().toString())) {
                // The tap passes the position as both the position and the id.
                grid.performItemClick(item, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no item in the grid bore the label.
        throw new AssertionError("no share item " + name);
    }

    private static String read(Bitmap bitmap) throws Exception {
        // Copies the pixels row by row with the bitmap's width as the stride, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code, which fits both the QR view
        // and the crop taken from the poster.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(),
                bitmap.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth first: the view itself wins before any child, and the first match in child order
        // is returned; the result is null when the tree holds no match.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // A view that is not a ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
