/*
 * Abstract logging facade for ad code with one shared instance: getInstance creates a
 * LogcatAdLogger at Log.DEBUG on its first call and returns that same object afterwards.
 * Subclasses implement one method per level. The logcat implementation drops messages below its
 * threshold, prefixes tags with "ad_" through tagFor, and passes the first Throwable from the
 * varargs, if there is one, to android.util.Log.
 */
package com.eltetix.commerce.adhelper;

import android.util.Log;

public abstract class AdLogger {

    /**
     * Produces "ad_" plus at most 20 characters of the tag, so the result is never longer than 23.
     * For example, "SimpleAdKeyProvider" (19 characters) becomes "ad_SimpleAdKeyProvider" (22),
     * while a 25-character tag keeps only its first 20. A null preTag throws at length().
     */
    public static String tagFor(String preTag) {
        final String logPrefix = "ad_";
        int tagLength = preTag.length();
        StringBuilder tagSb = new StringBuilder(23);
        tagSb.append(logPrefix);
        if (tagLength >= MAX_TAG_LENGTH) {
            tagSb.append(preTag.substring(0, MAX_TAG_LENGTH));
        } else {
            tagSb.append(preTag);
        }
        return tagSb.toString();
    }

    /**
     * 23 minus the 3-character prefix, which leaves 20 characters for the caller's tag.
     */
    private static final int MAX_TAG_LENGTH = 23 - "ad_".length();

    /**
     * Assigned only inside getInstance, under the class lock.
     */
    private static AdLogger instance;

    /**
     * The level is accepted but not stored here; LogcatAdLogger keeps its own copy.
     */
    public AdLogger(int level) {

    }

    public abstract void verbose(String tag, String message, Throwable... t);

    public abstract void debug(String tag, String message, Throwable... t);

    public abstract void warn(String tag, String message, Throwable... t);

    public abstract void info(String tag, String message, Throwable... t);

    public abstract void error(String tag, String message, Throwable... t);

    /**
     * Synchronized so that concurrent first calls cannot create two loggers.
     */
    public static synchronized AdLogger getInstance() {
        if (instance == null) {
            // The default logger drops verbose messages and prints debug and above.
            instance = new LogcatAdLogger(Log.DEBUG);
        }
        return instance;
    }

    /**
     * Levels are compared with android.util.Log priorities, so a logger built with Log.WARN prints
     * only warn and error.
     */
    public static class LogcatAdLogger extends AdLogger {

        /**
         * Lowest priority that still gets printed.
         */
        private int level;

        public LogcatAdLogger(int level) {
            super(level);
            this.level = level;
        }

        @Override
        public void verbose(String tag, String message, Throwable... t) {
            if (level <= Log.VERBOSE) {
                // Only t[0] is passed on and any further throwables are ignored; a null varargs
                // array falls back to the message-only call. The other levels follow the same
                // rule.
                if (t != null && t.length >= 1)
                    Log.v(tagFor(tag), message, t[0]);
                else
                    Log.v(tagFor(tag), message);
            }

        }

        @Override
        public void debug(String tag, String message, Throwable... t) {
            if (level <= Log.DEBUG) {
                if (t != null && t.length >= 1)
                    Log.d(tagFor(tag), message, t[0]);
                else
                    Log.d(tagFor(tag), message);
            }

        }

        @Override
        public void info(String tag, String message, Throwable... t) {
            if (level <= Log.INFO) {
                if (t != null && t.length >= 1)
                    Log.i(tagFor(tag), message, t[0]);
                else
                    Log.i(tagFor(tag), message);
            }

        }

        @Override
        public void warn(String tag, String message, Throwable... t) {
            if (level <= Log.WARN) {
                if (t != null && t.length >= 1)
                    Log.w(tagFor(tag), message, t[0]);
                else
                    Log.w(tagFor(tag), message);
            }

        }

        @Override
        public void error(String tag, String message, Throwable... t) {
            if (level <= Log.ERROR) {
                if (t != null && t.length >= 1)
                    Log.e(tagFor(tag), message, t[0]);
                else
                    Log.e(tagFor(tag), message);
            }

        }
    }

}
