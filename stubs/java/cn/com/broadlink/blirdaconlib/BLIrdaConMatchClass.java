/*
 * Stand-in for the vendor SDK's cloud AC-code match (the SDK can't be had here): how many code
 * sets matched a learned code.
 */
package cn.com.broadlink.blirdaconlib;

public class BLIrdaConMatchClass {
    public int count;
}
