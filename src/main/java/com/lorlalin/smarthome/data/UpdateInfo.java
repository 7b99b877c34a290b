package com.lorlalin.smarthome.data;

/**
 * The newest app version that the update check offers.
 */
public class UpdateInfo {

    /**
     * An int, so an offered version can be compared numerically; versionName and updates are text.
     */
    private int version;
    private String versionName;
    private String updates;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdates() {
        return updates;
    }

    public void setUpdates(String updates) {
        this.updates = updates;
    }
}
