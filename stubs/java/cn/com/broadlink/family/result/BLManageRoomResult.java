/*
 * Stand-in for the vendor SDK's room change reply (the SDK can't be had here): the family's
 * new version.
 */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLManageRoomResult extends BLBaseResult {
    private String familyVersion;

    public String getFamilyVersion() {
        return familyVersion;
    }

    public void setFamilyVersion(String familyVersion) {
        this.familyVersion = familyVersion;
    }
}
