/*
 * Stand-in for the image library's "where the image came from" (can't be had here).
 */
package com.lidroid.xutils.bitmap.callback;

/**
 * xUtils' own enum has DISK_CACHE and URI where this stub has FILE.
 */
public enum BitmapLoadFrom { MEMORY_CACHE, FILE }
