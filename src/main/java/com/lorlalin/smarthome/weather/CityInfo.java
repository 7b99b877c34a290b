/*
 * OrmLite maps this class to the table city. code is the primary key, so no two rows share a code.
 * Outside code can read only name and code.
 */
package com.lorlalin.smarthome.weather;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the city database: name, code and the full and short pinyin that the search matches.
 */
@DatabaseTable(tableName = "city")
public class CityInfo {

    @DatabaseField(id = true)
    private String code;
    @DatabaseField
    private String name;
    @DatabaseField
    private String fullpinyin;
    @DatabaseField
    private String shortpinyin;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
