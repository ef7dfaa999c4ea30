package com.eltetix.commerce.ad.clean;

/**
 * The clean-confirm screen as declared in the manifest (all of it is in CleanConfirmActivity).
 */
public class CleanActivity extends CleanConfirmActivity {
}
