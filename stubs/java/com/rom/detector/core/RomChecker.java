/*
 * Stand-in for the ROM detector (com.rom.detector.core, not served by any registry): tells the
 * system flavour by the device maker.
 */
package com.rom.detector.core;

import android.os.Build;

public class RomChecker {

    public static RomType getRomType() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) ? RomType.FuntouchOS : RomType.OTHER;
    }
}
