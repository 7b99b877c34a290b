/*
 * Stand-in for the vendor SDK's network-unit reply (the SDK can't be had here): the result code
 * and the bytes the device answered.
 */
package cn.com.broadlink.blnetworkunit;

public class SendDataResultInfo extends BaseResult {
    public byte[] data;
}
