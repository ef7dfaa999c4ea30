package org.freeman.coffee.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {

    /** The app writes a key with one helper and reads it with another (e.g. TODAY_IS_WITHDRAW). */
    @Test
    public void everyPreferenceHelperReadsWhatAnotherWrote() {
        CoffeeUtils.init(RuntimeEnvironment.getApplication());
        SpUtils.put("TODAY_IS_WITHDRAW", true);
        assertTrue(PrefUtils.get("TODAY_IS_WITHDRAW", false));
        PreferencesUtil.put("LAST_TIME_ENTER_APP", 5L);
        assertEquals(5L, (long) PreferenceUtils.getValue("LAST_TIME_ENTER_APP", 0L));
        assertEquals(5L, SPUtils.getLong("LAST_TIME_ENTER_APP"));
        PreferenceUtils.putString("JSON_LOTTERY_SIGN_IN", "[1]");
        CacheUtils.putString("JSON_LOTTERY_SIGN_IN", "");
        assertEquals("", SPUtils.get("JSON_LOTTERY_SIGN_IN", "unset"));
        SPUtils.put("UID", null);
        assertEquals("", SPUtils.getString("UID"));
    }
}
