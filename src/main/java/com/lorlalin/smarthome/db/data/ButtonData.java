/*
 * Maps one key row of buttonTable through ORMLite and is Serializable with a fixed
 * serialVersionUID. Rows are found by subIRId and index together, and CodeData rows point back to
 * the id. The remaining fields hold the key's name, type, icon (its own file or a gallery drawable
 * and skin), position and order.
 */
package com.lorlalin.smarthome.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;

import java.io.Serializable;

/**
 * One key of an infrared sub device, linked to it by subIRId. The id is picked by the app (last
 * id plus one), not by the database; the key's codes are CodeData rows with its id as buttonId.
 */
@DatabaseTable(tableName = "buttonTable", daoClass = ButtonDataDao.class)
public class ButtonData implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * id = true makes this the primary key with no generation. Each new row must be given a free
     * id before createOrUpdate, as RmMiActivity.saveLearned does with the last id plus one.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long subIRId;
    /**
     * The key's number within its sub device; RmMiActivity passes this together with subIRId to
     * checkButtonExist.
     */
    @DatabaseField
    private int index;
    @DatabaseField
    private String name;
    @DatabaseField
    private int type;
    /**
     * File name of the key's own icon under the device folder; empty when a gallery icon is used.
     */
    @DatabaseField
    private String background;
    /**
     * Used when background is empty: the gallery drawable's name, with gallerySkinId picking its
     * skin.
     */
    @DatabaseField
    private String galleryDrawableName;
    @DatabaseField
    private int gallerySkinId;
    /**
     * Like name, type and order, x and y stay 0 for a button made by RmMiActivity.saveLearned,
     * which sets only id, subIRId and index.
     */
    @DatabaseField
    private float x;
    @DatabaseField
    private float y;
    @DatabaseField
    private int order;

    public String getBackground() {
        return background;
    }

    public String getGalleryDrawableName() {
        return galleryDrawableName;
    }

    public int getGallerySkinId() {
        return gallerySkinId;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public long getSubIRId() {
        return subIRId;
    }

    public int getType() {
        return type;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setGalleryDrawableName(String galleryDrawableName) {
        this.galleryDrawableName = galleryDrawableName;
    }

    public void setGallerySkinId(int gallerySkinId) {
        this.gallerySkinId = gallerySkinId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSubIRId(long subIRId) {
        this.subIRId = subIRId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
