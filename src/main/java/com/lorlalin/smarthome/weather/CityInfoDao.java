/*
 * ORMLite DAO for CityInfo rows keyed by String, reading the city table through a
 * CityDatabaseHelper's connection source. Each query builds a QueryBuilder, adds its filter and an
 * ascending sort, and runs it. The result is a list, empty when nothing matches.
 */
package com.lorlalin.smarthome.weather;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CityInfoDao extends BaseDaoImpl<CityInfo, String> {

	public CityInfoDao(CityDatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(), CityInfo.class);
	}
	
	public CityInfoDao(ConnectionSource connectionSource,
			Class<CityInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	
	/**
     * 查询所有城市
     */
    public List<CityInfo> queryAllCitys() throws SQLException{
        QueryBuilder<CityInfo, String> queryBuilder = this.queryBuilder();
        queryBuilder.orderBy("name", true);
        PreparedQuery<CityInfo> preparedQuery = queryBuilder.prepare();
        List<CityInfo> cityList = this.query(preparedQuery);
        return cityList;
    }
    
    /**
     * 按城市代码前缀查询城市
     */
    public List<CityInfo> queryAllCitysByCityCode() throws SQLException{
        QueryBuilder<CityInfo, String> queryBuilder = this.queryBuilder();
        Where<CityInfo, String> where = queryBuilder.where();
        where.like("code", "1013401%");
        queryBuilder.orderBy("code", true);
        PreparedQuery<CityInfo> preparedQuery = queryBuilder.prepare();
        List<CityInfo> cityList = this.query(preparedQuery);
        return cityList;
    }
    
	/**
     * 模糊查询
     */
    public List<CityInfo> queryCitiesLike(String queryStr){
        List<CityInfo> cities = new ArrayList<CityInfo>();
        QueryBuilder<CityInfo, String> queryBuilder = this.queryBuilder();
        try {
            // The input is wrapped in % on both sides and matched against name, full pinyin and
            // short pinyin joined with OR, so a row qualifies if any one of those columns contains
            // it; a % or _ inside queryStr also acts as a LIKE wildcard.
            queryBuilder.where().like("name", "%" + queryStr + "%")
                .or().like("fullpinyin", "%" + queryStr + "%")
                .or().like("shortpinyin", "%" + queryStr + "%");
            queryBuilder.orderBy("name", true);
            cities = this.query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * 根据城市名称来查询城市的code
     */
    public List<CityInfo> queryCityInfo(String cityname) throws SQLException{
        QueryBuilder<CityInfo, String> queryBuilder = this.queryBuilder();
        // Exact match on name; several rows can share a name, and GPSUnit uses only the first.
        queryBuilder.where().eq("name", cityname);
        return queryBuilder.query();
    }
}
