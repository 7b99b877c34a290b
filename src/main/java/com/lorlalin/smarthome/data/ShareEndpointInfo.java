/*
 * ORMLite-mapped row recording a share of an endpoint, with an owner user id, a user id, a share
 * time kept as a string and a foreign reference to BLEndpointInfo; database access goes through
 * ShareEndpointInfoDao.
 */
package com.lorlalin.smarthome.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorlalin.smarthome.data.dao.ShareEndpointInfoDao;

@DatabaseTable(tableName = "ShareEndpointInfo", daoClass = ShareEndpointInfoDao.class)
public class ShareEndpointInfo {
    /**
     * Only the referenced endpoint's id is stored, in column endpointId; foreignAutoRefresh makes
     * ORMLite load the full BLEndpointInfo whenever this row is read.
     */
    @DatabaseField(foreign = true, columnName = "endpointId", foreignAutoRefresh = true)
    private BLEndpointInfo endpointInfo;

    /**
     * generatedId means the database assigns this value when the row is inserted.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String ownerUserId;
    @DatabaseField
    private String shareTime;
    @DatabaseField
    private String userId;

    public BLEndpointInfo getEndpointInfo() {
        return this.endpointInfo;
    }

    public long getId() {
        return this.id;
    }

    public String getOwnerUserId() {
        return this.ownerUserId;
    }

    public String getShareTime() {
        return this.shareTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setEndpointInfo(BLEndpointInfo endpointInfo) {
        this.endpointInfo = endpointInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
