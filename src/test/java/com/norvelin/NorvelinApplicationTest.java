/*
 * Checks that the Application built from the manifest is a NorvelinApplication whose onCreate has
 * run through: AppContext holds that very instance, and ImagePicker was given a GlideImageLoader.
 */
package com.norvelin;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lzy.imagepicker.ImagePicker;
import com.norvelin.baselib.AppContext;
import com.norvelin.baselib.widget.imageloader.GlideImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NorvelinApplicationTest {

    @Test
    public void manifestApplicationStartsWhole() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NorvelinApplication);
        // assertSame checks identity, so a second Application object would fail here even if it
        // were equal.
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getApplication());
        assertTrue(ImagePicker.getInstance().getImageLoader() instanceof GlideImageLoader);
    }
}
