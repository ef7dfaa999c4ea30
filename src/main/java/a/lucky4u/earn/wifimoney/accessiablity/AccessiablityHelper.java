/*
 * Starts the wallpaper library's automation from the application context and records which
 * entrance asked for it, and keeps per-entrance success flags in the "Wallpaper" preference table.
 * saveFeatureSuccess and interceptFeatureAccess build the same keys, so a flag written for an
 * entrance is exactly what later checks for that entrance read back.
 */
package a.lucky4u.earn.wifimoney.accessiablity;

import android.content.Context;

import com.help.safewallpaper.SafeWallpaperManager;
import com.rom.detector.core.RomChecker;
import com.rom.detector.core.RomType;
import com.eltetix.commerce.utils.PreferenceTable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AccessiablityHelper {
    public static final String TABLE = "Wallpaper";
    /**
     * Flag keys are this prefix plus a code: the banner entrance uses "permission_2", the unlock
     * entrance "permission_1".
     */
    private static final String PREFIX = "permission_";
    private static final String LOCK_SHOW = "2";
    private static final String BACK_START = "1";
    /**
     * Static and shared by every caller; each automate call overwrites it, and it holds MAIN_GUIDE
     * until the first call.
     */
    @Entrance
    private static int sLastRequestEntrance = Entrance.MAIN_GUIDE;
    
    public static void automate(Context context, @Entrance int entrance) {
        sLastRequestEntrance = entrance;
        SafeWallpaperManager.getInstance().startAutomation(context.getApplicationContext());
    }
    
    @Entrance
    public static int getLastRequestEntrance() {
        return sLastRequestEntrance;
    }
    
    // Success is only remembered on FuntouchOS.
    public static void saveFeatureSuccess(@Entrance int entrance) {
        // Only the banner and unlock entrances have flags; MAIN_GUIDE and APP_LOCK_DIALOG fall
        // through and write nothing. The ROM is matched by enum name, ignoring case.
        switch (entrance) {
            case Entrance.APP_LOCK_BANNER:
                if (RomType.FuntouchOS.name().equalsIgnoreCase(RomChecker.getRomType().name())) {
                    PreferenceTable.get(TABLE).putBoolean(PREFIX + LOCK_SHOW, true);
                }
                break;
            case Entrance.APP_LOCK_UNLOCK:
                if (RomType.FuntouchOS.name().equalsIgnoreCase(RomChecker.getRomType().name())) {
                    PreferenceTable.get(TABLE).putBoolean(PREFIX + BACK_START, true);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Returns the stored flag for the banner or unlock entrance, false when it was never saved,
     * and always false for the other two entrances.
     */
    public static boolean interceptFeatureAccess(@Entrance int entrance) {
        boolean intercepted = false;
        switch (entrance) {
            case Entrance.APP_LOCK_BANNER:
                intercepted = PreferenceTable.get(TABLE).getBoolean(PREFIX + LOCK_SHOW, false);
                break;
            case Entrance.APP_LOCK_UNLOCK:
                intercepted = PreferenceTable.get(TABLE).getBoolean(PREFIX + BACK_START, false);
                break;
            default:
                break;
        }
        return intercepted;
    }
    
    @Retention(RetentionPolicy.SOURCE)
    public @interface Entrance {
        int APP_LOCK_BANNER = 2;
        int APP_LOCK_DIALOG = 3;
        int APP_LOCK_UNLOCK = 4;
        int MAIN_GUIDE = 1;
    }
}
