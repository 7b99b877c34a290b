/*
 * Stand-in for the vendor SDK's family id (the SDK can't be had here): id, name and version.
 */
package cn.com.broadlink.family.params;

public class BLFamilyIdInfo {
    private String familyId;
    private String familyName;
    private String familyVersion;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyVersion() {
        return familyVersion;
    }

    public void setFamilyVersion(String familyVersion) {
        this.familyVersion = familyVersion;
    }
}
