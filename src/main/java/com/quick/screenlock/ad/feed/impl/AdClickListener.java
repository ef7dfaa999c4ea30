package com.quick.screenlock.ad.feed.impl;

import com.eltetix.commerce.ad.wrapper.FeedAdWrapper;

/**
 * Told when the remove button of an ad row at the given adapter position is clicked.
 */
public interface AdClickListener {
    void onItemClick(int position, FeedAdWrapper ad);
}
