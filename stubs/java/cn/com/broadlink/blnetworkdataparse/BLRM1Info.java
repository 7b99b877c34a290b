/*
 * Stand-in for the vendor SDK's state of an older RM after authentication (the SDK can't be had
 * here): lock, temperature and name.
 */
package cn.com.broadlink.blnetworkdataparse;

public class BLRM1Info {
    public int deviceLock;
    public float temp;
    public byte[] deviceName;
}
