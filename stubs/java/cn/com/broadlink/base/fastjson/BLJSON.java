/*
 * Stand-in for the vendor SDK's bundled JSON helper (the SDK can't be had here): the real fastjson
 * library does the work, so its static parse and write methods serve under this name.
 */
package cn.com.broadlink.base.fastjson;

import com.alibaba.fastjson.JSON;

public abstract class BLJSON extends JSON {
}
