/*
 * Keeps one lazily built loader per ad id in a process-wide static map. Callers register a factory
 * once per id, and getLoader builds the loader on its first request and then returns that same
 * instance.
 */
package com.eltetix.commerce.adhelper.loaders;

import android.util.SparseArray;

import com.eltetix.commerce.adhelper.AdLogger;

public class AdLoaderRegistry {
    private static final SparseArray<LazyAdLoader<?>> loaders = new SparseArray<>();

    public static <T extends AdLoader2> void register(int adId, LazyAdLoader<T> loader) {
        AdLogger.getInstance().error("AdLoaderRegistry", String.format("AdLoaders register %d", adId));
        // A second registration for the same id throws IllegalStateException and leaves the first
        // factory in place.
        if (loaders.get(adId) != null) {
            throw new IllegalStateException(String.format("Duplicate Ad loader register for  %d", adId));
        } else {
            loaders.put(adId, loader);
        }
    }

    public static AdLoader2 getLoader(int adId) {
        LazyAdLoader<?> lazyAdLoader = loaders.get(adId);
        // Returns null for an unregistered id and when no loader could be built.
        return lazyAdLoader != null ? lazyAdLoader.getAdLoader(): null;
    }

    private static void logError(RuntimeException e) {
        AdLogger.getInstance().warn("AdLoaderRegistry", e.getMessage());
    }

    public static abstract class LazyAdLoader<T extends AdLoader2> {
        T mCacheLoader;

        protected LazyAdLoader() {}

        final T getAdLoader() {
            // A RuntimeException from the factory is logged as a warning and yields null; because
            // nothing is cached, the next call tries again.
            if (mCacheLoader == null) {
                try {
                    mCacheLoader = createAdLoader();
                } catch (RuntimeException e) {
                    logError(e);
                }
            }
            return mCacheLoader;
        }

        public abstract T createAdLoader();
    }
}
