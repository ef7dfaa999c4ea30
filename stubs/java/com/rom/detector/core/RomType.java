/*
 * Stand-in for the ROM detector (com.rom.detector.core, not served by any registry): the system
 * flavours that the callers tell apart.
 */
package com.rom.detector.core;

public enum RomType {
    FuntouchOS, OTHER
}
