/*
 * Stand-in for the vendor SDK's RM code (the SDK can't be had here): the code bytes and, for a
 * learned code, its type (0 infrared, 315 or 433 for radio codes).
 */
package cn.com.broadlink.blnetworkdataparse;

public class BLRM2Irda {
    public int type;
    public byte[] irda;
}
