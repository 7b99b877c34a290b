/*
 * OrmLite helper for the SQLite file cities.db at schema version 1. onCreate runs only when no
 * such file exists, and it creates the city table from CityInfo. A failure there is printed and
 * otherwise ignored, leaving no table. onUpgrade does nothing, so raising the version number
 * changes no schema.
 */
package com.lorlalin.smarthome.weather;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Opens the city database, the file CityDBCopyUnit copies into the databases folder; when there is
 * none, an empty city table is made.
 */
public class CityDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public CityDatabaseHelper(Context context) {
        super(context, "cities.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, CityInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
