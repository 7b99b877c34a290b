/*
 * Plain holder of a type code with a source and target, printed as one line; type 1, source "a"
 * and target "b" print as "type 1 source a target b" followed by a newline.
 */
package com.lorlalin.smarthome.common;

public final class ConnectRecord {
    public int type;
    public String source;
    public String target;
    @Override
    public final String toString() {
        return new StringBuffer("type ")
                .append(this.type)
                .append(" source ")
                .append(this.source)
                .append(" target ")
                .append(this.target)
                .append("\n")
                .toString();
    }
}
