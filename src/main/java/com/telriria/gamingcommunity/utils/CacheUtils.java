/*
 * The store keeps each JSON string in a private SharedPreferences file under a key the caller
 * chooses, and turns it back into an object with the app's shared Gson. The folder functions walk
 * the internal and external cache directories recursively. One adds up file lengths and formats
 * the total for display, and the other deletes everything the directories hold.
 */
package com.telriria.gamingcommunity.utils;

import android.content.Context;

import com.telriria.gamingcommunity.core.api.ApiClient;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders, and a persistent key to JSON store for data shown
 * before the network answers.
 */
public class CacheUtils {

    private static final String PREFS = "data_cache";

    /**
     * apply writes to disk in the background, but the in-memory copy changes at once, so a
     * following get in the same process sees the new value.
     */
    public static void put(Context context, String key, String json) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, json).apply();
    }

    /**
     * The stored JSON read as the given type, or null when nothing is stored under the key.
     */
    public static Object get(Context context, String key, Type type) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        // The caller casts the result to the class that type describes.
        return json == null ? null : ApiClient.getGson().fromJson(json, type);
    }

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir may be null when external storage is missing, and folderSize counts
        // null as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Sums file lengths depth-first. A missing file or null counts as 0, and a directory that
     * cannot be listed adds nothing.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // listFiles answers null for a plain file or an unreadable directory, and that ends the
        // recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // A child directory is emptied first because delete removes only empty directories.
            // The two cache directories themselves stay.
            child.delete();
        }
    }

    /**
     * For example, 512 bytes is 0.5 KB, which gives "0K". 1536 bytes gives "1.5KB". 1048576 bytes
     * is 1024 KB, which gives "1.0MB". Locale.US keeps the decimal point a dot.
     */
    static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }
}
