/*
 * Stand-in for the ROM detector (com.rom.detector.core, not served by any registry): tells the
 * system flavour by the device maker.
 */
package com.rom.detector.core;

import android.os.Build;

import java.util.Locale;

public class RomChecker {

    public static RomType getRomType() {
        switch (Build.MANUFACTURER.toLowerCase(Locale.ROOT)) {
            case "xiaomi":
                return RomType.MIUI;
            case "huawei":
            case "honor":
                return RomType.EMUI;
            case "vivo":
                return RomType.FuntouchOS;
            case "oppo":
                return RomType.ColorOS;
            case "meizu":
                return RomType.Flyme;
            default:
                return RomType.OTHER;
        }
    }
}
