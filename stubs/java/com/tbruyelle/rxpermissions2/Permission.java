/*
 * Stand-in for RxPermissions (com.github.tbruyelle, not served by Maven Central): the answer for
 * one runtime permission.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
