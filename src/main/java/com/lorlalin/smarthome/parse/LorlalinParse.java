/*
 * Loads the OEMLorlalin native library once, when this class is first initialized.
 */
package com.lorlalin.smarthome.parse;

public class LorlalinParse {
    public static LorlalinParse instance;

    static {
        System.loadLibrary("OEMLorlalin");
    }
}
