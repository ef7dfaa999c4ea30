package com.eltetix.common.storage;

/** The common library's own preferences file. */
public final class CommonPrefs extends PreferencesHelper {

    private static final CommonPrefs INSTANCE = new CommonPrefs();

    private CommonPrefs() {
        super("common_prefs");
    }

    public static CommonPrefs getInstance() {
        return INSTANCE;
    }
}
