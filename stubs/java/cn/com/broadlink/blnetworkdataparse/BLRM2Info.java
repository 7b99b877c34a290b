/*
 * Stand-in for the vendor SDK's RM state (the SDK can't be had here): lock, temperature and name.
 */
package cn.com.broadlink.blnetworkdataparse;

public class BLRM2Info {
    public int deviceLock;
    public float temp;
    public byte[] deviceName;
}
