/*
 * PopupWindow built from a content view and size; the public context, view and textView fields
 * stay null until callers set them.
 */
package app.model;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class CustomPopupWindow extends PopupWindow {
    public Context context;
    public View view;
    public TextView textView;

    public CustomPopupWindow(View view, int width, int height) {
        super(view, width, height);
    }
}
