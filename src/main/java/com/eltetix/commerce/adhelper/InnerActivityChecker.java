/*
 * Callback that classifies an activity, given by its ComponentName, as inner or not.
 */
package com.eltetix.commerce.adhelper;

import android.content.ComponentName;

public interface InnerActivityChecker {

    public boolean isInnerActivity(ComponentName componentName);
}
