/*
 * Keeps a per-view value on the platform when the SDK is at least minSdkVersion, and in a view tag
 * under tagKey otherwise; subclasses supply the platform read, the platform write and the change
 * test. On older SDKs, setCompatValue compares the new value with getCompatValue and acts only on
 * a change: it makes sure the view has a compat accessibility delegate, stores the tag, and sends
 * an accessibility event with eventFlags.
 */
package app.compat.a11y;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;

import action.ClickAction;

import view.AccessibilityDelegateAdapter;
import app.compat.a11y.AccessibilityDelegateCompat;
import view.ViewCompat;

/**
 * A view value read from the platform on newer SDK levels and kept as a view tag on older ones.
 */
public abstract class ViewAccessibilityProperty
{
    /**
     * Read as a ByteBuffer by readShortValue and as a Class by getCompatValue, so its type must
     * suit the method called.
     */
    public Object holder;
    public int eventFlags;
    public int minSdkVersion;
    public int tagKey;

    public ViewAccessibilityProperty()
    {
        if (ClickAction.instance == null)
            ClickAction.instance = new ClickAction(1);
    }

    // Reads a short from the buffer, or 0 when the index is past the table size.
    public int readShortValue(int index)
    {
        // The byte offset is minSdkVersion plus index, with no scaling: with minSdkVersion 8 and
        // index 3, the short is read at offset 11.
        return index < eventFlags ? ((ByteBuffer) holder).getShort(minSdkVersion + index) : 0;
    }

    public abstract void setPlatformValue(Object value, View view);
    public abstract Object getPlatformValue(View view);

    public Object getCompatValue(View view)
    {
        if (Build.VERSION.SDK_INT >= minSdkVersion)
            return getPlatformValue(view);
        Object tag = view.getTag(tagKey);
        return ((Class) holder).isInstance(tag) ? tag : null;
    }

    public void setCompatValue(Object value, View view)
    {
        if (Build.VERSION.SDK_INT >= minSdkVersion)
        {
            setPlatformValue(value, view);
            return;
        }
        if (hasChanged(getCompatValue(view), value))
        {
            View.AccessibilityDelegate delegate = ViewCompat.getAccessibilityDelegate(view);
            AccessibilityDelegateCompat compat;
            // An adapter's wrapped compat is reused and a plain delegate is wrapped; with no
            // delegate, or an adapter holding null, a fresh compat is installed.
            if (delegate == null) {
                compat = null;
            } else if (delegate instanceof AccessibilityDelegateAdapter) {
                compat = ((AccessibilityDelegateAdapter) delegate).compat;
            } else {
                compat = new AccessibilityDelegateCompat(delegate);
            }
            ViewCompat.setAccessibilityDelegate(view, compat == null ? new AccessibilityDelegateCompat() : compat);
            view.setTag(tagKey, value);
            ViewCompat.notifyAccessibilityStateChanged(eventFlags, view);
        }
    }

    public abstract boolean hasChanged(Object oldValue, Object newValue);

    // Leaves the shared click action untouched.
    public ViewAccessibilityProperty(int i)
    {
    }
}
