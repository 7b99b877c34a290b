/*
 * Stand-in for the vendor SDK's whole family (the SDK can't be had here): the family and its
 * rooms, devices and modules.
 */
package cn.com.broadlink.family.params;

import java.util.ArrayList;
import java.util.List;

public class BLFamilyAllInfo {
    private BLFamilyInfo familyInfo;
    private List<BLFamilyRoomInfo> roomInfos = new ArrayList<>();
    private List<BLFamilyDeviceInfo> deviceInfos = new ArrayList<>();
    private List<BLFamilyModuleInfo> moduleInfos = new ArrayList<>();

    public BLFamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public void setFamilyInfo(BLFamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }

    public List<BLFamilyRoomInfo> getRoomInfos() {
        return roomInfos;
    }

    public void setRoomInfos(List<BLFamilyRoomInfo> roomInfos) {
        this.roomInfos = roomInfos;
    }

    public List<BLFamilyDeviceInfo> getDeviceInfos() {
        return deviceInfos;
    }

    public void setDeviceInfos(List<BLFamilyDeviceInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    public List<BLFamilyModuleInfo> getModuleInfos() {
        return moduleInfos;
    }

    public void setModuleInfos(List<BLFamilyModuleInfo> moduleInfos) {
        this.moduleInfos = moduleInfos;
    }
}
