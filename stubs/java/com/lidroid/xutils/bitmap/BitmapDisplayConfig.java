/*
 * Stand-in for the image library's display settings (can't be had here): handed to the load
 * callback; this stand-in has no settings to carry.
 */
package com.lidroid.xutils.bitmap;

/**
 * Empty in this stub, while xUtils' own class holds display settings such as the loading and
 * failure drawables and the maximum bitmap size.
 */
public class BitmapDisplayConfig {
}
