/*
 * Single-method callback: implementers receive onTick, which takes no arguments and returns
 * nothing.
 */
package com.eltetix.commerce.ad.loader2;

public interface AdTickListener {

    void onTick();

}
