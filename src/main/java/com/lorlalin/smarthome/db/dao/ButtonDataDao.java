/*
 * Data access for ButtonData rows, each tied to a sub device through subIRId and placed within it
 * by an index column. Queries filter by subIRId, optionally by index, and may sort by the order or
 * index column. Deleting a button removes its row, then its CodeData rows through CodeDataDao,
 * then its background image file under AppUtils.deviceNameE and the device name. Batch inserts run
 * in one transaction, so a failure leaves none of the list stored.
 */
package com.lorlalin.smarthome.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ButtonDataDao extends BaseDaoImpl<ButtonData, Long>{

	public ButtonDataDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(), ButtonData.class);
	}
	public ButtonDataDao(ConnectionSource connectionSource,
                         Class<ButtonData> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * Returns every button of the sub device in no set order; the result is empty when none match.
	 */
	public List<ButtonData> queryButtonBySubId(long subId) throws SQLException {
		QueryBuilder<ButtonData,Long> btnQueryBuilder = queryBuilder();
		Where<ButtonData, Long> where = btnQueryBuilder.where();
		where.eq("subIRId", subId);
		return query(btnQueryBuilder.prepare());
	}

	/**
	 * Returns the first button whose subIRId and index both match, or null when none does; the
	 * results are copied into a new list before the check.
	 */
	public ButtonData queryButtonBySubId(long DeviceId,long ButtonIndex) throws SQLException {
		QueryBuilder<ButtonData,Long> btnQueryBuilder = queryBuilder();
		Where<ButtonData, Long> where = btnQueryBuilder.where();
		where.eq("subIRId",DeviceId)
				.and()
				.eq("index",ButtonIndex);
		List<ButtonData> buttonDatas=new ArrayList<ButtonData>();
		buttonDatas.addAll(query(btnQueryBuilder.prepare()));
		if (buttonDatas.isEmpty()){
			return null;
		}else{
			return buttonDatas.get(0);
		}		
	}

	/**
	 * Same match as the two-key queryButtonBySubId but with an int index, and it also returns null
	 * if the query result is null.
	 */
	public ButtonData checkButtonExist(long DeviceId,int buttonIndex) throws SQLException{
		QueryBuilder<ButtonData,Long> btnQueryBuilder = queryBuilder();
		Where<ButtonData, Long> where = btnQueryBuilder.where();
		where.eq("subIRId",DeviceId)
				.and()
				.eq("index",buttonIndex);
		List<ButtonData> buttons = query(btnQueryBuilder.prepare());
		if (buttons!=null&&!buttons.isEmpty()){
			return buttons.get(0);
		}else{
			return null;
		}

	}
	/**
	 * Deletes the button row by id, then its codes, then its image; the steps are not in a
	 * transaction, so an exception midway keeps the earlier deletes.
	 */
	public void deleteButtonById(String deviceName,ButtonData button) throws SQLException {
		deleteById(button.getId());
		CodeDataDao codeDao = new CodeDataDao(connectionSource, CodeData.class);
		codeDao.deleteCodeByButtonId(button.getId());
		// Only a non-null, non-empty background name leads to a file delete.
		if (button.getBackground()!=null&&button.getBackground().length()>0){
			// The path joins AppUtils.deviceNameE, the device name and the background value with
			// the platform file separator.
			File oldImgFile=new File(AppUtils.deviceNameE+File.separator+deviceName+File.separator+button.getBackground());
			AppUtils.deleteRecursively(oldImgFile);
		}
	}

	/**
	 * Removes every button of this sub device the same way deleteButtonById does, reusing one
	 * CodeDataDao for the whole loop.
	 */
	public void deleteButtonBysubId(String deviceName,long subId) throws SQLException {
		List<ButtonData> buttonList=new ArrayList<ButtonData>();
		buttonList.addAll(queryButtonBySubId(subId));
		CodeDataDao codeDao = new CodeDataDao(connectionSource, CodeData.class);
		for(int i=0;i<buttonList.size();i++){
			deleteById(buttonList.get(i).getId());
			codeDao.deleteCodeByButtonId(buttonList.get(i).getId());
			if(buttonList.get(i).getBackground()!=null&&buttonList.get(i).getBackground().length()>0){
				File oldImgFile=new File(AppUtils.deviceNameE+File.separator+deviceName+File.separator+buttonList.get(i).getBackground());
				AppUtils.deleteRecursively(oldImgFile);
			}
		}
	}

	public void insertData(final List<ButtonData> list) throws SQLException {
		TransactionManager.callInTransaction(connectionSource,
				new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						for (int i = 0; i < list.size(); i++) {
							// createOrUpdate inserts new ids and updates stored ones, so saving
							// the same list twice does not duplicate rows.
							createOrUpdate(list.get(i));
						}
						return null;
					}
				});
	}

	/**
	 * Selects the sub device's buttons with index at or above the given value, so index 5 returns
	 * indexes 5, 6 and up.
	 */
	public List<ButtonData> queryButtonByAcCustom(long subId,int index) throws SQLException {
		QueryBuilder<ButtonData,Long> btnQueryBuilder = queryBuilder();
		Where<ButtonData, Long> where = btnQueryBuilder.where();
		where.eq("subIRId", subId)
				.and()
				.ge("index", index);
		return query(btnQueryBuilder.prepare());
	}

	public List<ButtonData> queryCoustomButtonBySubId(long subId) throws SQLException {
		QueryBuilder<ButtonData,Long> btnQueryBuilder = queryBuilder();
		Where<ButtonData, Long> where = btnQueryBuilder.where();
		where.eq("subIRId", subId);
		// Sorts ascending by the order column.
		btnQueryBuilder.orderBy("order",true);
		return query(btnQueryBuilder.prepare());
	}

	public List<ButtonData> queryCoustomButtonBySubIdOrderByIndex(long subId) throws SQLException {
		QueryBuilder<ButtonData,Long> btnQueryBuilder = queryBuilder();
		Where<ButtonData, Long> where = btnQueryBuilder.where();
		where.eq("subIRId", subId);
		// Sorts ascending by the index column instead of order.
		btnQueryBuilder.orderBy("index",true);
		return query(btnQueryBuilder.prepare());
	}

	/**
	 * Like queryButtonByAcCustom but strictly greater, so index 5 returns 6 and up.
	 */
	public List<ButtonData> queryTvCustomButton(long subId,int index) throws SQLException {
		QueryBuilder<ButtonData,Long> btnQueryBuilder = queryBuilder();
		Where<ButtonData, Long> where = btnQueryBuilder.where();
		where.eq("subIRId", subId)
				.and()
				.gt("index", index);
		return query(btnQueryBuilder.prepare());
	}
}
