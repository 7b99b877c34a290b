/*
 * Stand-in for the vendor SDK's per-call settings (the SDK can't be had here): the app puts
 * timeout values in it by name; the simulated devices answer at once, so nothing reads them.
 */
package cn.com.broadlink.base;

import java.util.HashMap;

public class BLConfigParam extends HashMap<String, String> {
}
