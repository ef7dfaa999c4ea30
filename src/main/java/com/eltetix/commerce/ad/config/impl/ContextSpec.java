/*
 * Ad config that passes its id up to BaseAdConfig and adds no fields.
 */
package com.eltetix.commerce.ad.config.impl;

import android.content.Context;

import com.eltetix.commerce.ad.config.base.BaseAdConfig;

public class ContextSpec extends BaseAdConfig {

    public ContextSpec(Context context, String id) {
        super(id);
    }

}
