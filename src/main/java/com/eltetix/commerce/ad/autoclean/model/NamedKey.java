/*
 * Holds one string key given at construction.
 */
package com.eltetix.commerce.ad.autoclean.model;

public class NamedKey {
    private String key;

    public NamedKey(String key) {

        this.key = key;
    }
}
