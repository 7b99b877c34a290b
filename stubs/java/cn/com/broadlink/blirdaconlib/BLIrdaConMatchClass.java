/*
 * Stand-in for the vendor SDK's cloud AC-code match (the SDK can't be had here): how many code
 * sets matched a learned code, and their ids, by which they are downloaded.
 */
package cn.com.broadlink.blirdaconlib;

public class BLIrdaConMatchClass {
    public int count;
    public int[] ids = new int[0];
}
