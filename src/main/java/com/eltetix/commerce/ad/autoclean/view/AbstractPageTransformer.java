package com.eltetix.commerce.ad.autoclean.view;

import android.support.v4.view.ViewPager;

/**
 * Transform ViewPager.
 */
public abstract class AbstractPageTransformer implements ViewPager.PageTransformer {

}
