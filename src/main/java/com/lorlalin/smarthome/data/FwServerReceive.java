/*
 * Plain serializable holder for a server reply: an integer code plus a list of entries, each
 * pairing a path string with a version string.
 */
package com.lorlalin.smarthome.data;

import java.io.Serializable;
import java.util.List;

public class FwServerReceive implements Serializable {
    private static final long serialVersionUID = 1L;
    public int code;
    public List<ContentList> list;
    public static class ContentList implements Serializable  {
        private static final long serialVersionUID = 2L;

        public String path;
        public String version;
    }
}
