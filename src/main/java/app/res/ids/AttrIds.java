/*
 * Named integer ids for attributes, listed in name order with values that rise along it.
 */
package app.res.ids;

/**
 * Abstract so it cannot be instantiated directly; it only groups constants.
 */
public abstract class AttrIds
{
    /**
     * Each value is a compile-time constant, so classes that use it copy the number in; a change
     * here takes effect elsewhere only once those classes are recompiled.
     */
    public static final int alpha = 2130968626;
    public static final int coordinatorLayoutStyle = 2130968891;
    public static final int font = 2130969073;
    public static final int fontProviderAuthority = 2130969075;
    public static final int fontProviderCerts = 2130969076;
    public static final int fontProviderFetchStrategy = 2130969077;
    public static final int fontProviderFetchTimeout = 2130969078;
    public static final int fontProviderPackage = 2130969079;
    public static final int fontProviderQuery = 2130969080;
    public static final int fontStyle = 2130969082;
    public static final int fontVariationSettings = 2130969083;
    public static final int fontWeight = 2130969084;
    public static final int keylines = 2130969177;
    public static final int layout_anchor = 2130969193;
    public static final int layout_anchorGravity = 2130969194;
    public static final int layout_behavior = 2130969195;
    public static final int layout_dodgeInsetEdges = 2130969240;
    public static final int layout_insetEdge = 2130969249;
    public static final int layout_keyline = 2130969250;
    public static final int statusBarBackground = 2130969593;
    public static final int ttcIndex = 2130969789;
}
