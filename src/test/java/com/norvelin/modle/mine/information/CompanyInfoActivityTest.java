/*
 * Checks the company information screen opened from the Mine page. A missing address is refused,
 * and the business licence and a group of regulation pictures are uploaded through the picture
 * picker. The saved record and the reopened screen must then reflect them. The pictures are real
 * JPEG files written to the cache directory; the picker never runs, and its result is handed back
 * to the screen with receiveResult. The assertions rely on the server numbering uploaded files in
 * order: the licence is file 1, and the two regulation pictures are files 2 and 3.
 */
package com.norvelin.modle.mine.information;

import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.norvelin.R;
import com.norvelin.modle.index.product.sxb.adapter.ImagePickerAdapter;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** A26 the company information with its single and batch image uploads, from the Mine page. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoActivityTest extends WithStandIn {

    /**
     * Kept across open calls, so login happens once per test and the second open reuses the same
     * main screen.
     */
    private MainActivity main;

    @Test
    public void theLicenceAndADocumentGroupAreUploadedAndKeptWithTheAddress() throws Exception {
        CompanyInfoActivity info = open();
        // Submitting before an address is filled must show the address toast and leave the screen
        // open.
        info.findViewById(2131230799).performClick();
        idleUntil(() -> "请填写公司地址".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());

        tap(info, R.id.llBusiness);
        pick(info, image("licence.jpg"));
        // The licence upload is done once the server holds file 1, which must be tagged
        // businessLicence.
        idleUntil(() -> server.files.file("1") != null);
        assertEquals("businessLicence", server.files.file("1").get("description"));

        RecyclerView regulations = (RecyclerView) info.findViewById(R.id.recyclerView1);
        // The first cell of the regulations list opens a dialog, and its album choice starts the
        // picker, which is answered with two pictures.
        regulations.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum).performClick();
        pick(info, image("a.jpg"), image("b.jpg"));
        // The batch upload counts as done once the adapter holds both images.
        idleUntil(() -> ((ImagePickerAdapter) regulations.getAdapter()).getImages().size() == 2);

        ((EditText) info.findViewById(R.id.etAddress)).setText("杭州市西湖区文三路1号");
        ((EditText) info.findViewById(R.id.etPhone)).setText("0571-88886666");
        // Pending main-thread work from the text changes runs before the submit click.
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(2131230799).performClick();
        idleUntil(info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The saved enterprise under key 1 keeps the licence id in relatedImages and the group in
        // regulationsFiles, in upload order.
        JSONObject kept = server.mine.enterprises.get("1");
        assertEquals(Arrays.asList("1"), kept.getJSONArray("relatedImages"));
        assertEquals(Arrays.asList("2", "3"), kept.getJSONArray("regulationsFiles"));

        // On reopening, the second regulation picture shows the server URL of file 3 instead of
        // the local path that was picked.
        CompanyInfoActivity again = open();
        idleUntil(() -> "杭州市西湖区文三路1号".equals(((TextView) again.findViewById(R.id.etAddress)).getText().toString()));
        ImagePickerAdapter shown = (ImagePickerAdapter) ((RecyclerView) again.findViewById(R.id.recyclerView1)).getAdapter();
        assertEquals(server.files.file("3").get("requestUrl"), shown.getImages().get(1).path);
    }

    /** The main screen, logged in on the Mine tab (once), then the Mine page's company row. */
    private CompanyInfoActivity open() throws Exception {
        // Only on the first call: the main screen is built, switched to Mine and logged in, and
        // the test waits until the Mine page shows the server's service phone.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.tabMine).performClick();
            Login.through(next());
            idleUntil(() -> server.mine.serviceTel.equals(((TextView) main.findViewById(R.id.tvServiceTel)).getText().toString()));
        }
        tap(main, R.id.rlCompanyInfo);
        // Robolectric records started activities without launching them, so the company row's
        // intent is used to build the screen here.
        CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class, next()).setup().get();
        // Returns only once the address field is shown.
        idleUntil(() -> info.findViewById(R.id.etAddress).isShown());
        return info;
    }

    /** The picture picker the screen opened answers with these pictures. */
    private static void pick(Activity screen, File... pictures) {
        // Takes the intent the screen started and requires it to target ImageGridActivity.
        Intent picker = next();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File picture : pictures) {
            ImageItem item = new ImageItem();
            item.path = picture.getAbsolutePath();
            items.add(item);
        }
        // The chosen items go back to the screen under extra_result_items, with the picker's own
        // intent as the request.
        shadowOf(screen).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
    }

    /**
     * Writes an 800×600 ARGB bitmap as a JPEG at quality 90 into the app cache; a repeated name
     * overwrites the file.
     */
    private static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Idling after the click runs its main-thread follow-ups, such as dialogs or activity starts,
     * before the next step.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Removes and returns the next intent started in the application, or null when there is none;
     * each call consumes one.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
