/*
 * Fixed keyword list for gallery icons, with lookups that turn a keyword into a key of the form
 * gallery1_<keyword>, plus a reflective lookup of a drawable id by field name. Keys are produced
 * only for listed keywords, found by exact, case-sensitive match; any other name gives null.
 */
package app.model;

import com.lorlalin.smarthome.R;

import java.lang.reflect.Field;

/**
 * Keyword names of the gallery icons.
 */
public final class GalleryNames {

    public static final int COUNT;
    public static GalleryNames instance = null;
    public static final String[] keywords;
    public static String[] cachedNames;

    static {
        // Order matters: getGalleryKeyAt indexes this array, so index 0 gives gallery1_home, and
        // inserting a keyword shifts every later index.
        keywords = new String[]{
                "home", "previous", "next", "collect", "mute", "broadcast", "return", "lock", "delete", "set",
                "timing", "location", "power", "ok", "plus", "minus", "switching", "selection", "time_out", "menu",
                "right", "left", "down", "up",
                "zero", "one", "two", "three", "four", "five", "six", "seven",
                "eight", "nine", "game", "3d", "channel", "on_screen_display", "proportion", "information", "illumination", "ventilate",
                "health", "cooling", "heating", "sleeping", "wind_velocity", "mode", "manual", "cleanup", "about", "automatic",
                "saving", "strong", "temperature", "dehumidification", "bluetooth", "praise", "calendar", "anion", "weather", "flash",
                "calculator", "socket", "search", "cycling", "stock", "exchange_rate", "fm", "label", "mail", "share_it",
                "hashtag", "music", "share", "asterisk", "video", "rewind", "fast_forward", "diamond", "sound", "stop",
                "theme", "mall", "random", "replay"
        };
        cachedNames = null;
        COUNT = keywords.length;
    }

    public static boolean isKnown(String name) {
        // Linear scan with equals; a null name matches no entry and returns false.
        String[] names = keywords;
        int i = 0;
        while (i < COUNT) {
            if (!names[i].equals(name)) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    public static String toGalleryKeyOrNull(String name) {
        if (!isKnown(name)) {
            return null;
        }
        // The number is fixed at 1, so "mute" becomes "gallery1_mute".
        return String.format("gallery%d_%s", 1, name);
    }

    /**
     * Reads the int constant with the given field name; 0 if it cannot be read.
     */
    public static int getResourceId(String name) {
        try {
            // Reads a public static int field of R.drawable by reflection; a missing field or any
            // other exception gives 0, which callers must treat as no resource.
            Field field = R.drawable.class.getField(name);
            return field.getInt(field.getName());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gallery key for the keyword at the index, or null past the end.
     */
    public static String getGalleryKeyAt(int index) {
        // A negative index passes this check and throws ArrayIndexOutOfBoundsException on the
        // array read.
        if (index >= COUNT) {
            return null;
        }
        return String.format("gallery%d_%s", 1, keywords[index]);
    }

    public static String toGalleryKey(String name) {
        if (!isKnown(name)) {
            return null;
        }
        return String.format("gallery%d_%s", 1, name);
    }
}
