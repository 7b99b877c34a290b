/*
 * Static helpers for permissions, content URIs and file writes. getPermissionsForGroup maps a
 * group name to a fixed array of permission strings and is how PermissionRequest.of expands
 * groups. isRequestCode and isSpecialRequestCode test an int against the code tables below.
 * getFilePathFromUri resolves a content URI to a file path, and writeStreamToFile copies a stream
 * into a file, creating the file and its parent folders first. The static initializer sets baseUrl
 * and accountId to empty strings and builds cache with argument 4; accessToken starts null.
 */
package app.sharing;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import support.ObjectPool;

public abstract class PermissionUtils {

    public static String accessToken;
    public static String accountId;
    public static String baseUrl;
    public static final ObjectPool cache;

    static {
        PermissionUtils.baseUrl = "";
        PermissionUtils.accountId = "";
        cache = new ObjectPool(4);
    }

    /**
     * Reads the _data column of the first matching row, returning null when the query gives no
     * cursor or no rows. query and selection go to the resolver as the where clause and its
     * arguments.
     */
    public static String getFilePathFromUri(Context context, Uri uri, String query, String[] selection) {
        String filePath = null;
        Cursor cursor = null;
        String[] column = new String[]{"_data"};
        try {
            cursor = context.getContentResolver().query(uri, column, query, selection, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow("_data");
                    filePath = cursor.getString(columnIndex);
                }
            }
        } catch (IllegalArgumentException e) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no _data
            // column, and the URI path is used instead. Example: /root/sdcard/a.jpg becomes
            // /sdcard/a.jpg; replace removes every /root occurrence, not only the leading one.
            String rootPath = File.separator + "root";
            if (uri.getPath().startsWith(rootPath)) {
                filePath = uri.getPath().replace(rootPath, "");
            } else {
                filePath = uri.getPath();
            }
        }  finally {
            // The cursor is closed on every path, the fallback included.
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * getPermissionsForGroup returns these arrays themselves, so a caller writing into a returned
     * array changes the table for every later caller.
     */
    public static final String[] mediaPermissions =
            new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    public static final String[] bluetoothPermissions =
            new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE};

    public static final String[] calendarPermissions =
            new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final String[] cameraPermissions =
            new String[]{Manifest.permission.CAMERA};

    public static final String[] contactsPermissions =
            new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.GET_ACCOUNTS};
    public static final String[] locationPermissions =
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] microphonePermissions =
            new String[]{Manifest.permission.RECORD_AUDIO};
    public static final String[] phonePermissions =
            new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE,
                    Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                    Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS};
    public static final String[] sensorPermissions =
            new String[]{Manifest.permission.BODY_SENSORS};
    public static final String[] smsPermissions =
            new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS};
    public static final String[] storagePermissions =
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * The table isRequestCode scans; all six entries are checked.
     */
    public static final int[] errorCodes = new int[]{20119, 20100, 42940,
            42819, 44957, 25990};

    public static final int[] specialCodes = new int[]{44957, 25990};

    /**
     * The table isSpecialRequestCode scans.
     */
    public static final int[] phoneRequestCodes = new int[]{20119, 25990};
    public static final int[] storageRequestCodes =
            new int[]{20119, 25990};


    /**
     * Returns the matching array for a known group name. Example: STORAGE gives READ_MEDIA_IMAGES
     * and READ_MEDIA_VIDEO on API 33 (TIRAMISU) and later, and the two external-storage
     * permissions below it. Any other string, such as a single permission name, comes back in a
     * one-element array, so callers can mix groups and permissions.
     */
    public static String[] getPermissionsForGroup(String permissionGroup) {
        switch (permissionGroup) {
            case "android.permission-group.CALENDAR":
                return calendarPermissions;
            case "android.permission-group.CAMERA":
                return cameraPermissions;
            case "android.permission-group.CONTACTS":
                return contactsPermissions;
            case "android.permission-group.LOCATION":
                return locationPermissions;
            case "android.permission-group.MICROPHONE":
                return microphonePermissions;
            case "android.permission-group.PHONE":
                return phonePermissions;
            case "android.permission-group.SMS":
                return smsPermissions;
            case "custom.permission-group.BLE":
                return bluetoothPermissions;
            case "android.permission-group.STORAGE":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return mediaPermissions;
                }
                return storagePermissions;
            case "android.permission-group.SENSORS":
                return sensorPermissions;
            default:
                return new String[]{permissionGroup};
        }
    }

    /**
     * The loop bound of 2 equals the length of phoneRequestCodes, so the result is true only for
     * 20119 or 25990.
     */
    public static boolean isSpecialRequestCode(int requestCode) {
        int[] requestCodes = phoneRequestCodes;
        for (int i = 0; i < 2; i++) {
            int code = requestCodes[i];
            if (requestCode == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at the first match in errorCodes and false after a full scan without one.
     */
    public static boolean isRequestCode(int requestCode) {
        boolean found = false;
        for (int i = 0; i < errorCodes.length; i++) {
            int code = errorCodes[i];
            if (requestCode == code) {
                return true;
            }
        }
        return found;
    }

    /**
     * Copies inputStream into file, overwriting old content because append is false. The copy runs
     * only if file is non-null and ends up an existing regular file: an existing path must be a
     * file; otherwise the parent must exist as a directory or be created, and createNewFile must
     * succeed. If the copy is skipped the stream stays open; once it is attempted, both streams
     * are closed here.
     */
    public static void writeStreamToFile(File file, InputStream inputStream) {
        boolean append = false;

        boolean exists;
        if (file != null) {
            if (file.exists()) {
                exists = file.isFile();
            } else {
                File parentFile = file.getParentFile();
                if (parentFile != null && (parentFile.exists() ? parentFile.isDirectory() : parentFile.mkdirs())) {
                    try {
                        exists = file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        exists = false;
                    }
                } else {
                    exists = false;
                }
            }
        } else {
            exists = false;
        }
        if (exists && inputStream != null) {
            BufferedOutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(file, append));
                // Reads 8 KB at a time until read returns -1; each write uses count, so a short
                // final read writes only its own bytes.
                byte[] buffer = new byte[8 * 1024];
                for (;;) {
                    int count = inputStream.read(buffer, 0, buffer.length);
                    if (count == -1) break;
                    outputStream.write(buffer, 0, count);
                }
            } catch (IOException e) {
                // I/O failures are only printed; the method has no return value to report them.
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
