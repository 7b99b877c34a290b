/*
 * Links one device to one module as a row of familyModuleDeviceInfo. It keeps only the did and the
 * moduleId, so finding a module's devices means querying this table by moduleId. Listing a device
 * under two modules creates two rows that share a did.
 */
package com.lorlalin.smarthome.db.data;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One device of a family module (a module channel). A device may sit in several modules, so
 * rows get a generated id.
 */
@DatabaseTable(tableName = "familyModuleDeviceInfo")
public class FamilyModuleDeviceInfo {

    /**
     * generatedId means the database assigns the value on create; it reads 0 before the row is
     * stored.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String did;

    @DatabaseField
    private String moduleId;

    /**
     * No-argument constructor that ORMLite needs to build objects from rows.
     */
    public FamilyModuleDeviceInfo() {
    }

    /**
     * The SDK entry supplies only the did; the caller passes the id of the module it belongs to.
     */
    public FamilyModuleDeviceInfo(BLFamilyModuleInfo.ModuleDeviceInfo info, String moduleId) {
        this.did = info.getDid();
        this.moduleId = moduleId;
    }

    public String getDid() {
        return did;
    }

    public int getId() {
        return id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
