/*
 * rootPath is read only once, when the class loads, from the external storage directory.
 */
package storage;

import android.os.Environment;

/**
 * Where the app keeps the pictures it takes or picks.
 */
public final class StorageUtils {
    public static String rootPath = Environment.getExternalStorageDirectory().getPath();
}
