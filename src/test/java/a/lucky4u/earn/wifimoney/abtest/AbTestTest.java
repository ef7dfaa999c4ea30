package a.lucky4u.earn.wifimoney.abtest;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper;

import com.abtest.core.AbGroupManager;
import com.eltetix.statistics.StatisticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbTestTest {

    @Test
    public void theGroupIsUploadedOnceUntilItChanges() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("abtest", Context.MODE_PRIVATE).edit().putInt("group", 1).commit();
        AbGroupManager.init(app, new AbLocalProvider());

        AbTest.INSTANCE.uploadUserType();
        assertTrue(StatisticsManager.getInstance().getStatisticsInfo().endsWith("last=AB_USER{value=1}"));

        UMSdkHelper.onEvent("marker");
        AbTest.INSTANCE.uploadUserType();
        assertTrue(StatisticsManager.getInstance().getStatisticsInfo().endsWith("last=marker{}"));

        app.getSharedPreferences("abtest", Context.MODE_PRIVATE).edit().clear().putInt("group", 0).commit();
        AbGroupManager.init(app, new AbLocalProvider());
        AbTest.INSTANCE.uploadUserType();
        assertTrue(StatisticsManager.getInstance().getStatisticsInfo().endsWith("last=AB_USER{value=0}"));
    }
}
