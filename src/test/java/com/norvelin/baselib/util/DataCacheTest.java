/*
 * Puts a string, a byte array, an object and a timed string into DataCache and reads each back
 * through a second DataCache.get for the same application. It then checks that the timed value is
 * gone once its lifetime has passed.
 */
package com.norvelin.baselib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norvelin.modle.main.bean.ConfigResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

    @Test
    public void valuesOutliveTheInstanceAndTimedOnesExpire() throws Exception {
        DataCache cache = DataCache.get(RuntimeEnvironment.getApplication());
        cache.put("userId", "42");
        cache.put("GESTURE_PASSWORD", new byte[]{1, 2, 3});
        cache.put("ConfigResponse", new ConfigResponse());
        // The last argument is the lifetime, which the test treats as seconds: the value still
        // reads back now and is gone 1100 ms later.
        cache.put("GESTURE_LOCK", "GESTURE_LOCK", 1);

        DataCache again = DataCache.get(RuntimeEnvironment.getApplication());
        assertEquals("42", again.getAsString("userId"));
        assertArrayEquals(new byte[]{1, 2, 3}, again.getAsBinary("GESTURE_PASSWORD"));
        assertEquals(ConfigResponse.class, again.getAsObject("ConfigResponse").getClass());
        assertEquals("GESTURE_LOCK", again.getAsString("GESTURE_LOCK"));
        assertNull(again.getAsString("RegistrationId"));

        // 1100 ms lands 100 ms past the one-second lifetime, so the check does not fall on the
        // boundary.
        Thread.sleep(1100);
        assertNull(again.getAsString("GESTURE_LOCK"));
    }
}
