/*
 * Stand-in for the vendor SDK's network-unit result (the SDK can't be had here): 0 for success,
 * else an error code.
 */
package cn.com.broadlink.blnetworkunit;

public class BaseResult {
    public int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
