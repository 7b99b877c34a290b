/*
 * Stand-in for the vendor SDK's RM timer step (the SDK can't be had here): a code sent after a
 * delay in milliseconds.
 */
package cn.com.broadlink.blnetworkdataparse;

public class BLRM2IrdaTask {
    public int delay;
    public BLRM2Irda irda;
}
