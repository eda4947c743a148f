/*
 * Holds one process-wide SharedPreferences instance. init opens it once, the static getters read
 * from it, and edit hands out an Editor that wraps a fresh SharedPreferences.Editor. Callers must
 * call init before edit. Reads made before init return the given default instead of failing.
 * Writes from an Editor's chained puts reach the store only on apply or commit.
 */
package com.dalritix.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference store: the default preferences file ("<packageName>_preferences", which the lock
 * screen service and others also open through PreferenceManager for the same keys), read through
 * static typed getters by key and written through an Editor. Getters fall back to the default
 * before init; edit() needs init.
 */
public final class SSP {
    /**
     * Joined to the package name with an underscore, so for a package a.b the file is
     * a.b_preferences.
     */
    private static final String FILE_NAME = "preferences";

    /**
     * volatile so the double-checked init publishes the opened instance to other threads; the
     * shown code assigns it only in init and never sets it back to null.
     */
    private static volatile SharedPreferences pref;

    private SSP() {
    }

    /**
     * Idempotent: only the first call that finds pref null opens the file, and the Context passed
     * by any later call is ignored.
     */
    public static void init(Context context) {
        if (pref == null) {
            synchronized (SSP.class) {
                // Checked again under the lock because another thread may have opened the file
                // between the outer check and taking the monitor.
                if (pref == null) {
                    pref = context.getSharedPreferences(context.getPackageName() + "_" + FILE_NAME, Context.MODE_PRIVATE);
                }
            }
        }
    }

    public static boolean isInitialized() {
        return pref != null;
    }

    /**
     * Each call wraps a new SharedPreferences.Editor, so puts made on two Editor objects are not
     * batched into one write.
     */
    public static Editor edit() {
        if (pref == null) throw new IllegalStateException("SSP.init has not been called");
        return new Editor(pref);
    }

    /**
     * Behaves exactly like edit(), including the IllegalStateException before init.
     */
    public static Editor openEdit() {
        return edit();
    }

    /**
     * Like the other getters, this returns defaultValue when pref is null or the key is missing; a
     * key stored under another type makes SharedPreferences throw ClassCastException.
     */
    public static String getString(String key, String defaultValue) {
        return pref == null ? defaultValue : pref.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return pref == null ? defaultValue : pref.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return pref == null ? defaultValue : pref.getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return pref == null ? defaultValue : pref.getFloat(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return pref == null ? defaultValue : pref.getBoolean(key, defaultValue);
    }

    /**
     * Wraps one SharedPreferences.Editor. Puts accumulate until apply or commit; remove and clear
     * apply at once.
     */
    public static final class Editor {
        /**
         * Built once per Editor, so all puts and removes on this object go into the same pending
         * batch.
         */
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences pref) {
            this.editor = pref.edit();
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Editor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public Editor putFloat(String key, float value) {
            editor.putFloat(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        /**
         * The put overloads are chosen by Java overload resolution: a literal 5 goes to putInt and
         * 5L to putLong, and reading it back needs the matching typed getter.
         */
        public Editor put(String key, String value) {
            return putString(key, value);
        }

        public Editor put(String key, int value) {
            return putInt(key, value);
        }

        public Editor put(String key, long value) {
            return putLong(key, value);
        }

        public Editor put(String key, float value) {
            return putFloat(key, value);
        }

        public Editor put(String key, boolean value) {
            return putBoolean(key, value);
        }

        /**
         * With zero keys it still calls apply, and that apply also writes any puts queued earlier
         * on this Editor.
         */
        public Editor remove(String... keys) {
            for (String key : keys) editor.remove(key);
            editor.apply();
            return this;
        }

        /**
         * SharedPreferences runs clear before the puts of the same batch whatever the call order,
         * so puts queued earlier on this Editor survive the clear.
         */
        public void clear() {
            editor.clear().apply();
        }

        /**
         * Writes synchronously and returns false if storing failed.
         */
        public boolean commit() {
            return editor.commit();
        }

        /**
         * Updates memory at once and writes to disk in the background, with no result to check.
         */
        public void apply() {
            editor.apply();
        }
    }
}
