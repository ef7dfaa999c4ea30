/*
 * Empty generic base whose only content is its parameter and result type arguments.
 */
package com.eltetix.commerce.ad.autoclean.app;

public abstract class AppAsyncTask<Params, Result> {
}
