/*
 * Supplies fixed A/B settings to the abtest library: a begin timestamp equal to
 * BuildConfig.BUILD_TIME, a duration of 15 and a count of 2.
 */
package a.lucky4u.earn.wifimoney.abtest;

import com.abtest.core.AbConfigProvider;

public class AbLocalProvider extends AbConfigProvider {

    @Override
    public long getBeginDate() {
        return 1611906912197L;
    }

    @Override
    public int getAbDuration() {
        return 15;
    }

    @Override
    public int getAbCount() {
        return 2;
    }
}
