/*
 * Holds the key "switch" and the boolean default false, and its private constructor leaves
 * INSTANCE as the only instance.
 */
package a.lucky4u.earn.wifimoney.constant;

public final class WallpaperConfig {

    private WallpaperConfig() {
    }

    public static final String SWITCH = "switch";

    public static final boolean DEF_ACTIVE = false;

    @SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
    public static final WallpaperConfig INSTANCE = new WallpaperConfig();
}
