/*
 * Data access for CodeData rows, each linked to a button through buttonId. A button's codes are
 * read in ascending order column and can be deleted one by one by id. A list of codes is stored in
 * one transaction.
 */
package com.lorlalin.smarthome.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.db.data.CodeData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CodeDataDao extends BaseDaoImpl<CodeData, Long>{

	public CodeDataDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(), CodeData.class);

	}

	public CodeDataDao(ConnectionSource connectionSource,
                       Class<CodeData> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * Reads the button's codes through queryCodeByButtonId, then deletes each by id; with no codes
	 * nothing is deleted.
	 */
	public void deleteCodeByButtonId(long buttonId) throws SQLException {
		List<CodeData> list = new ArrayList<CodeData>();
		list.addAll(queryCodeByButtonId(buttonId));
		for(int i=0;i<list.size();i++){
			deleteById(list.get(i).getId());
		}
	}

	public void insertData(final List<CodeData> list) throws SQLException {
			TransactionManager.callInTransaction(connectionSource,
					new Callable<Void>() {
						@Override
						public Void call() throws Exception {
							for (int i = 0; i < list.size(); i++) {
								// createOrUpdate adds a row for a new id and overwrites a stored
								// one; an exception on any item rolls back the whole list.
								createOrUpdate(list.get(i));
							}
							return null;
						}
					});

	}

	public List<CodeData> queryCodeByButtonId(long buttonId) throws SQLException{
		QueryBuilder<CodeData,Long> btnQueryBuilder = queryBuilder();
		Where<CodeData, Long> where = btnQueryBuilder.where();
		where.eq("buttonId", buttonId);
		btnQueryBuilder.orderBy("order", true);
		return query(btnQueryBuilder.prepare());
	}
}
