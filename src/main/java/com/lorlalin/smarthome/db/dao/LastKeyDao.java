/*
 * Plain ORMLite DAO for LastKey rows with Long ids that adds no queries; one constructor takes the
 * connection source from a DatabaseHelper, the other takes it directly.
 */
package com.lorlalin.smarthome.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.db.data.LastKey;

import java.sql.SQLException;

public class LastKeyDao extends BaseDaoImpl<LastKey, Long>{

	public LastKeyDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(), LastKey.class);
	}
	
	public LastKeyDao(ConnectionSource connectionSource,
                      Class<LastKey> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
}
