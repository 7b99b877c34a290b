/*
 * A property that reads the view's own accessibility delegate from the platform, ignores platform
 * writes, and treats two values as changed only when Objects.equals finds them different.
 */
package app.compat.a11y;

import android.view.View;

import java.util.Objects;

public final class AccessibilityDelegateCompatApi24 extends ViewAccessibilityProperty
{
    @Override
    public Object getPlatformValue(View view)
    {
        return view.getAccessibilityDelegate();
    }

    @Override
    public void setPlatformValue(Object value, View view)
    {
    }

    @Override
    public boolean hasChanged(Object oldValue, Object newValue)
    {
        return !Objects.equals(oldValue, newValue);
    }
}
