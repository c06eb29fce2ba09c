/*
 * Writes go through put, which picks an editor method by the value's runtime type and falls back
 * to Base64 text of the serialized object. get reads the raw map entry and turns back into an
 * object any string that begins with the serialization prefix. The typed getters read straight
 * from the file with fixed defaults and never deserialize; the remaining helpers only forward to
 * put or get. Every call opens the same private file by name.
 */
package com.app.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's one preference store. Strings, booleans, ints, longs and floats are kept as such;
 * other objects are kept whole by Java serialization. Storing null removes the key.
 */
public class SpUtils {
    private static final String FILE_NAME = "sp_data";
    /** Base64 of Java serialization's stream header: marks a stored object. */
    private static final String OBJECT_PREFIX = "rO0AB";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // Null clears the key, so a later get returns null and the typed getters return their
        // defaults.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, Double and Short included, must be Serializable or this cast throws
            // ClassCastException. Its encoded text is what getString would then return.
            editor.putString(key, serialize((Serializable) value));
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after put already sees the value.
        editor.apply();
    }

    /**
     * The stored value, with stored objects read back whole; null when the key is absent.
     */
    public static Object get(Context context, String key) {
        Object value = preferences(context).getAll().get(key);
        // Only strings can hold a serialized object; ints, booleans and the other stored types are
        // returned as they are.
        if (value instanceof String && ((String) value).startsWith(OBJECT_PREFIX)) {
            try (ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode((String) value, Base64.NO_WRAP)))) {
                return in.readObject();
            } catch (Exception e) {
                // A string that fails to decode or deserialize, for example after its class
                // changed, is logged and read as null.
                LogUtils.log(e);
                return null;
            }
        }
        return value;
    }

    public static Object getObject(Context context, String key) {
        return get(context, key);
    }

    public static void saveObject(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }

    public static String getString(Context context, String key) {
        // An absent key reads as the empty string here, not null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBooleanOrDefault(context, key, false);
    }

    public static boolean getBooleanOrDefault(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key) {
        // Absent keys read as 0; a key stored as another type makes SharedPreferences throw
        // ClassCastException.
        return preferences(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        return preferences(context).getLong(key, 0L);
    }

    private static String serialize(Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot store " + value, e);
        }
        // NO_WRAP keeps the text on one line, matching the flag get decodes with.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
