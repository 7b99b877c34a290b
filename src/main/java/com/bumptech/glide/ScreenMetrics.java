package com.bumptech.glide;

/**
 * Values that screens share once one of them has measured them.
 */
public final class ScreenMetrics {

    /** Status bar height in pixels, null until a content view has been laid out. */
    public static Number statusBarHeight;
}
