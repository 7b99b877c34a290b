/*
 * Builds menu dialogs and runs the runtime permission flow. A caller checks hasPermissions and
 * otherwise calls requestPermissions, which shows a rationale and then the system prompt. The
 * activity must forward the system's result to handlePermissionResult. That method sorts the
 * permissions into granted and denied and reports both sides to a DataCallback receiver. Only when
 * nothing was denied does it invoke the receiver's annotated methods by reflection.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorlalin.smarthome.R;

import annotation.OnPermissionGranted;
import callback.DataCallback;

import app.model.IntPair;
import app.model.PositionClickListener;
import app.model.SimpleIndexListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Menu dialogs over IntPair items (first = icon drawable, second = title string), the update
 * dialog, and the runtime permission flow: requestPermissions asks with request code 1101, and
 * handlePermissionResult runs the receiver's method annotated OnPermissionGranted with that code
 * once every permission is granted.
 */
public final class DialogHelper {
    /**
     * requestPermissions asks under this code. handlePermissionResult runs only the methods whose
     * annotation value equals the code it is given.
     */
    public static final int REQUEST_CODE = 1101;

    private DialogHelper() {
    }

    /**
     * Builds (without showing) a menu; the chosen position goes to listener.onClick.
     */
    public static Dialog createListDialog(Context context, List<IntPair> items, SimpleIndexListener listener) {
        ArrayAdapter<IntPair> adapter = new ArrayAdapter<IntPair>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the platform row's TextView. Its text becomes the string resource id in
                // second, and first becomes a left drawable, where 0 means no drawable.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).second);
                view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).first, 0, 0, 0);
                return view;
            }
        };
        // The dialog is only created, so the caller decides when to show it. Tapping a row closes
        // the dialog and passes the row index.
        return new AlertDialog.Builder(context).setAdapter(adapter, (d, which) -> listener.onClick(which)).create();
    }

    /**
     * Same menu as createListDialog, under another name.
     */
    public static Dialog createMenuDialog(Context context, List<IntPair> items, SimpleIndexListener listener) {
        return createListDialog(context, items, listener);
    }

    /**
     * Titled dialog with a confirm (position 0) and a cancel (position 1) button. The type is
     * passed on by the update check; its meaning is not known, so it changes nothing here.
     */
    public static Dialog showDialog(Context context, String title, CharSequence content, String confirm,
            String cancel, int type, PositionClickListener listener) {
        // Unlike the list builders, this one shows the dialog before returning it.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(confirm, (d, w) -> listener.onClick(0))
                .setNegativeButton(cancel, (d, w) -> listener.onClick(1))
                .show();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not yet granted. With no permissions given, the loop
            // is skipped and the result is true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the rationale; confirming asks the system for the permissions.
     */
    public static void requestPermissions(Activity activity, String rationale, String... permissions) {
        // Cancelling only closes the rationale, so no system request is made.
        new AlertDialog.Builder(activity).setMessage(rationale)
                .setPositiveButton(R.string.determine,
                        (d, w) -> ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Once every permission of the request is granted, runs the receiver's methods marked with the
     * request code.
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults,
            Object receiver) {
        // With no results, nothing is reported and no method runs.
        if (grantResults.length == 0) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        // permissions and grantResults are paired by index. For example, results {GRANTED, DENIED}
        // for {CAMERA, STORAGE} give granted [CAMERA] and denied [STORAGE].
        for (int i = 0; i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // A DataCallback receiver hears about each non-empty side, even on a partial grant, before
        // the annotated methods are considered.
        if (receiver instanceof DataCallback) {
            if (!granted.isEmpty()) {
                ((DataCallback) receiver).onPermissionsGranted(granted);
            }
            if (!denied.isEmpty()) {
                ((DataCallback) receiver).onPermissionsDenied(denied);
            }
        }
        // A single denial is enough to skip every annotated method.
        if (!denied.isEmpty()) {
            return;
        }
        // getDeclaredMethods sees only methods declared on the receiver's own class, not inherited
        // ones. Every method whose annotation value matches requestCode runs, in no fixed order.
        // invoke passes no arguments.
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            OnPermissionGranted marked = method.getAnnotation(OnPermissionGranted.class);
            if (marked != null && marked.value() == requestCode) {
                try {
                    // Allows private annotated methods to be called.
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (ReflectiveOperationException e) {
                    // A method that throws, or that cannot be accessed, is rethrown as an
                    // unchecked IllegalStateException that wraps the cause.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
