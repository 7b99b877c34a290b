/*
 * Holds one family module as a row of the ORMLite table familyModuleInfo, keyed by moduleId. A row
 * is filled either through the eleven-argument constructor and the setters, or in one step from
 * the family library's BLFamilyModuleInfo. ORMLite uses the no-argument constructor plus the
 * annotated fields when it reads rows back. toString gives a one-line dump of every field for
 * logging.
 */
package com.lorlalin.smarthome.db.data;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name must match the table already in the database; changing it here makes ORMLite look
 * for a different table, so rows written before are no longer found.
 */
@DatabaseTable(tableName = "familyModuleInfo")
public class FamilyModuleInfo implements Serializable {

    /**
     * moduleId is the primary key, so it must be non-null and unique; update and createOrUpdate
     * locate the row by it, and changing it with setModuleId makes the object refer to a different
     * row.
     */
    @DatabaseField(id = true)
    private String moduleId;

    @DatabaseField
    private String familyId;

    @DatabaseField
    private String roomId;

    @DatabaseField
    private String moduleName;

    @DatabaseField
    private String moduleIconPath;

    @DatabaseField
    private int followDev;

    @DatabaseField
    private int moduleOrder;

    @DatabaseField
    private int moduleFlag;

    @DatabaseField
    private int moduleType;

    @DatabaseField
    private String scenesType;

    @DatabaseField
    private String extend;

    /**
     * ORMLite needs this constructor: it creates an empty instance and then assigns each annotated
     * field from the row's columns, so removing it breaks every query on this table.
     */
    public FamilyModuleInfo() {
    }

    public FamilyModuleInfo(String moduleId, String familyId, String roomId, String moduleName,
                            String moduleIconPath, int followDev, int moduleOrder, int moduleFlag,
                            int moduleType, String scenesType, String extend) {
        this.moduleId = moduleId;
        this.familyId = familyId;
        this.roomId = roomId;
        this.moduleName = moduleName;
        this.moduleIconPath = moduleIconPath;
        this.followDev = followDev;
        this.moduleOrder = moduleOrder;
        this.moduleFlag = moduleFlag;
        this.moduleType = moduleType;
        this.scenesType = scenesType;
        this.extend = extend;
    }

    /**
     * Copies the SDK object field by field, and several names differ: getName feeds moduleName,
     * getIconPath feeds moduleIconPath, getOrder feeds moduleOrder, getFlag feeds moduleFlag and
     * getScenceType feeds scenesType. A null info throws NullPointerException at the first getter,
     * and any field added on either side has to be mapped here by hand.
     */
    public FamilyModuleInfo(BLFamilyModuleInfo info) {
        this.moduleId = info.getModuleId();
        this.familyId = info.getFamilyId();
        this.roomId = info.getRoomId();
        this.moduleName = info.getName();
        this.moduleIconPath = info.getIconPath();
        this.followDev = info.getFollowDev();
        this.moduleOrder = info.getOrder();
        this.moduleFlag = info.getFlag();
        this.moduleType = info.getModuleType();
        this.scenesType = info.getScenceType();
        this.extend = info.getExtend();
    }

    public String getExtend() {
        return extend;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getFollowDev() {
        return followDev;
    }

    public int getModuleFlag() {
        return moduleFlag;
    }

    public String getModuleIconPath() {
        return moduleIconPath;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleOrder() {
        return moduleOrder;
    }

    public int getModuleType() {
        return moduleType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getScenesType() {
        return scenesType;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFollowDev(int followDev) {
        this.followDev = followDev;
    }

    public void setModuleFlag(int moduleFlag) {
        this.moduleFlag = moduleFlag;
    }

    public void setModuleIconPath(String moduleIconPath) {
        this.moduleIconPath = moduleIconPath;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleOrder(int moduleOrder) {
        this.moduleOrder = moduleOrder;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setScenesType(String scenesType) {
        this.scenesType = scenesType;
    }

    @Override
    public String toString() {
        // Produces text such as { moduleId: m1, familyId: f1, roomId: null, ... extend: null },
        // where null String fields print as the word null.
        StringBuilder textInfo = new StringBuilder();

        textInfo.append("{ ");
        textInfo.append("moduleId: ").append(moduleId).append(", ");
        textInfo.append("familyId: ").append(familyId).append(", ");
        textInfo.append("roomId: ").append(roomId).append(", ");
        textInfo.append("moduleName: ").append(moduleName).append(", ");
        textInfo.append("moduleIconPath: ").append(moduleIconPath).append(", ");
        textInfo.append("followDev: ").append(followDev).append(", ");
        textInfo.append("moduleOrder: ").append(moduleOrder).append(", ");
        textInfo.append("moduleFalg: ").append(moduleFlag).append(", ");
        textInfo.append("moduleType: ").append(moduleType).append(", ");
        textInfo.append("scenesType: ").append(scenesType).append(", ");
        textInfo.append("extend: ").append(extend);
        textInfo.append(" }");

        return textInfo.toString();
    }
}
