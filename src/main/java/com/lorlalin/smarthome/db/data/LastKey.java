package com.lorlalin.smarthome.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorlalin.smarthome.db.dao.LastKeyDao;

/**
 * Defines all of the configuration data for the last buttons
 * <BR>
 */
@DatabaseTable(tableName = "last_key_table", daoClass = LastKeyDao.class)
public class LastKey {
    /**
     * The key is the sub IR id, so each one keeps a single last button. Saving again for the same
     * id updates that row.
     */
    @DatabaseField(id = true)
    private long subIrId;
    @DatabaseField
    private int buttonIndex;

    public int getButtonIndex() {
        return buttonIndex;
    }

    public long getSubIrId() {
        return subIrId;
    }

    /**
     * Update the buttonIndex for the last Key
     *
     * @param buttonIndex - the button index
     */
    public void setButtonIndex(int buttonIndex) {
        this.buttonIndex = buttonIndex;
    }

    public void setSubIrId(long subIrId) {
        this.subIrId = subIrId;
    }
}
