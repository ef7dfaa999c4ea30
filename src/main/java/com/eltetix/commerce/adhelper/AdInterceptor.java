/*
 * Single-method callback interface whose implementations return a boolean decision.
 */
package com.eltetix.commerce.adhelper;

public interface AdInterceptor {
    boolean interceptor();
}
