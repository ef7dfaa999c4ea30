package a.lucky4u.earn.wifimoney.accessiablity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a.lucky4u.earn.wifimoney.accessiablity.AccessiablityHelper.Entrance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AccessiablityHelperTest {

    @Test
    public void aGrantedFeatureIsRememberedOnFuntouchOsOnly() {
        AccessiablityHelper.automate(RuntimeEnvironment.getApplication(), Entrance.APP_LOCK_UNLOCK);
        assertEquals(Entrance.APP_LOCK_UNLOCK, AccessiablityHelper.getLastRequestEntrance());

        ShadowBuild.setManufacturer("Xiaomi");
        AccessiablityHelper.saveFeatureSuccess(Entrance.APP_LOCK_BANNER);
        assertFalse(AccessiablityHelper.interceptFeatureAccess(Entrance.APP_LOCK_BANNER));

        ShadowBuild.setManufacturer("vivo");
        AccessiablityHelper.saveFeatureSuccess(Entrance.APP_LOCK_BANNER);
        assertTrue(AccessiablityHelper.interceptFeatureAccess(Entrance.APP_LOCK_BANNER));
        assertFalse(AccessiablityHelper.interceptFeatureAccess(Entrance.APP_LOCK_UNLOCK));
        AccessiablityHelper.saveFeatureSuccess(Entrance.APP_LOCK_UNLOCK);
        assertTrue(AccessiablityHelper.interceptFeatureAccess(Entrance.APP_LOCK_UNLOCK));
        AccessiablityHelper.saveFeatureSuccess(Entrance.MAIN_GUIDE);
        assertFalse(AccessiablityHelper.interceptFeatureAccess(Entrance.MAIN_GUIDE));
    }
}
