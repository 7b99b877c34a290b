/*
 * Stand-in for the vendor SDK's login listener type (the SDK can't be had here). The account keeps a
 * list of them; nothing in the program calls a member on one, so it declares none.
 */
package cn.com.broadlink.base;

public interface BLAccountLoginListener {
}
