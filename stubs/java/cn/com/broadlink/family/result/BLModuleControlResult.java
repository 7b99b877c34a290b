/*
 * Stand-in for the vendor SDK's module change reply (the SDK can't be had here): the family's
 * new version.
 */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLModuleControlResult extends BLBaseResult {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
