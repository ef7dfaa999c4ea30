/*
 * Declares one check that reports whether to intercept.
 */
package com.eltetix.commerce.intercept;

public interface Interceptor {

    boolean isIntercept();
}
