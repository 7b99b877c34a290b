/*
 * Named integer ids for notification text appearances and compat widget styles, with values that
 * rise in name order.
 */
package app.res.ids;

/** @noinspection unused*/ // R.style inner ids container
public abstract class StyleIds
{
    /**
     * These are compile-time constants, so referencing classes hold their own copy and must be
     * recompiled to see a changed value.
     */
    public static final int TextAppearance_Compat_Notification = 2131886545;
    public static final int TextAppearance_Compat_Notification_Info = 2131886546;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886548;
    public static final int TextAppearance_Compat_Notification_Time = 2131886551;
    public static final int TextAppearance_Compat_Notification_Title = 2131886553;
    public static final int Widget_Compat_NotificationActionContainer = 2131886915;
    public static final int Widget_Compat_NotificationActionText = 2131886916;
    public static final int Widget_Support_CoordinatorLayout = 2131887225;
}
