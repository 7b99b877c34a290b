/*
 * A property with no platform storage: reads yield null, writes do nothing, and values count as
 * changed only when Objects.equals finds them different.
 */
package app.compat.a11y;

import android.view.View;

import java.util.Objects;

public final class AccessibilityDelegateCompatApi19 extends ViewAccessibilityProperty
{
    @Override
    public Object getPlatformValue(View view)
    {
        return null;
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
