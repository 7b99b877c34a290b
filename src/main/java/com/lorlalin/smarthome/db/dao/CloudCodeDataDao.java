/*
 * Data access for CloudCodeData rows, keyed by a Long id and linked to a sub device by subIRId. It
 * can empty the whole table, delete the rows of one subIRId, or fetch the first row for one
 * subIRId.
 */
package com.lorlalin.smarthome.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.db.data.CloudCodeData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class CloudCodeDataDao extends BaseDaoImpl<CloudCodeData, Long>{

	public CloudCodeDataDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(), CloudCodeData.class);
	}

	public CloudCodeDataDao(ConnectionSource connectionSource,
                            Class<CloudCodeData> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public void clearTable() throws SQLException{
		// Loads every row and deletes them one at a time inside a single transaction, so on an
		// exception none of the deletes are kept.
		TransactionManager.callInTransaction(connectionSource,
				new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						List<CloudCodeData> list = queryForAll();
						Iterator<CloudCodeData> iterator = list.iterator();
						while (iterator.hasNext()) {
							delete(iterator.next());
						}
						return null;
					}
				});
	}

	public int deleteCloudCodeBySubIrId(long subIrId) throws SQLException {
		DeleteBuilder<CloudCodeData, Long> dellBuilder = deleteBuilder();
		Where<CloudCodeData, Long> dellWhere = dellBuilder.where();
		dellWhere.eq("subIRId", subIrId);
		// Returns the number of rows removed, zero when no row has this subIRId.
		return delete(dellBuilder.prepare());
	}

	/**
	 * The argument is matched against subIRId; the first match is returned, or null when none
	 * exists.
	 */
	public CloudCodeData queryCloudCodeByTemId(long tenplatId) throws SQLException {
		QueryBuilder<CloudCodeData, Long> builder = queryBuilder();
		Where<CloudCodeData, Long> where = builder.where();
		where.eq("subIRId", tenplatId);
		List<CloudCodeData> list = new ArrayList<>();
		list.addAll(query(builder.prepare()));
		return list.isEmpty() ? null : list.get(0);
	}
}
