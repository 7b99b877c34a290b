/*
 * Carries a volatile DatabaseHelper field and a static DatabaseHolder slot; nothing here assigns
 * either.
 */
package app.sharing;

import com.lorlalin.smarthome.db.dao.DatabaseHelper;

public final class DatabaseHolder {
    public volatile DatabaseHelper databaseHelper;
    public static DatabaseHolder instance;

}
