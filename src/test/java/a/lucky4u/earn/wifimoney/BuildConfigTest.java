package a.lucky4u.earn.wifimoney;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own manifest and resources reach Robolectric, and agree with BuildConfig. */
@RunWith(RobolectricTestRunner.class)
public class BuildConfigTest {

    @Test
    public void manifestAndResourcesMatchBuildConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(BuildConfig.APPLICATION_ID, context.getPackageName());
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
        assertEquals("tv_content", context.getResources().getResourceEntryName(2131232090));
        assertEquals("tv_open_time", context.getResources().getResourceEntryName(2131232240));
        assertEquals("commerce_ic_close", context.getResources().getResourceEntryName(
                com.eltetix.commerce.core.ResourceIds.Drawables.commerce_ic_close));
    }
}
