/*
 * Stand-in for the maker's key store (can't be had here): gives the DES key the app encrypts its
 * stored login and family data with. The key is a fixed one of the stand-in's own (8 ASCII bytes).
 */
package com.norvidor.serveren;

public class KeyManager {
    public String getDESKey() {
        return "St4ndIn8";
    }
}
