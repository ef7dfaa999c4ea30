/*
 * Uploads the user's A/B group as the AB_USER statistics property, remembering the last group sent
 * in CommonPrefs so an unchanged group is not sent again.
 */
package a.lucky4u.earn.wifimoney.abtest;

import a.lucky4u.earn.wifimoney.statistic.StatisticSdkHelper;

import com.abtest.core.AbGroupManager;
import com.eltetix.common.storage.CommonPrefs;

public final class AbTest {
    public static final AbTest INSTANCE = new AbTest();
    private static final String USER_AB_TYPE = "old_ab_user";
    
    private AbTest() {
        super();
    }
    
    /**
     * 上传用户分组
     */
    public final void uploadUserType() {
        // The -1 default makes the first call upload unless the group itself is -1; storing the
        // group after the upload suppresses repeats.
        if (CommonPrefs.getInstance().getInt(USER_AB_TYPE, -1) != AbGroupManager.getGroup()) {
            StatisticSdkHelper.uploadProperty("AB_USER", String.valueOf(AbGroupManager.getGroup()));
            CommonPrefs.getInstance().putInt(USER_AB_TYPE, AbGroupManager.getGroup());
        }
    }
}
