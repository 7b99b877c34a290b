/*
 * Stores the latest weather values and the chosen location in the private SharedPreferences file
 * named "weather", one key per value. Getters return null, or -1 for AQI, when a key was never
 * written. The location is saved as Gson JSON and read back into a MatchCountryProvinceInfo. When
 * that value is missing or unreadable, getLocation falls back to a built-in Beijing default, so it
 * never returns null.
 */
package com.lorlalin.smarthome.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.lorlalin.smarthome.data.CountryInfo;
import com.lorlalin.smarthome.data.MatchCountryProvinceInfo;
import com.lorlalin.smarthome.data.ProvincesInfo;

public class WeatherSettingUnit {
	private SharedPreferences mSharedPreference;
	/**
	 * Preference keys; each is read by one getter and written by the matching put method, so
	 * renaming a key orphans values already stored under the old name.
	 */
	private static final String WEATHER = "WEATHER";
	private static final String TEMP = "TEMP";
	private static final String HUMIDIFY = "HUMIDIFY";
	private static final String QUALITY = "QUALITY";
	private static final String AQI = "AQI";
	private static final String POINT = "POINT";
	private static final String CITY_CODE = "CITY_CODE";
	private static final String CITY_NAME = "CITY_NAME";
	private static final String LOCATION = "LOCATION";
	public WeatherSettingUnit(Context mContext){
		mSharedPreference= mContext.getSharedPreferences("weather", Context.MODE_PRIVATE);
	}
	
    /**
     * Builds a fresh object on each call, so callers may modify it. The data.CityInfo name is
     * spelled out because an unqualified CityInfo resolves to the weather package's own class.
     */
    private MatchCountryProvinceInfo getDefaultLocation() {
        MatchCountryProvinceInfo result = new MatchCountryProvinceInfo();
        CountryInfo countryInfo = new CountryInfo();
        countryInfo.setCode("1");
        countryInfo.setCountry("中国大陆");
        countryInfo.setPinyin("ZHONGGUODALU");
        result.setCountryInfo(countryInfo);
        ProvincesInfo provicesInfo = new ProvincesInfo();
        provicesInfo.setProvince("北京");
        provicesInfo.setCode("11");
        result.setProvincesInfo(provicesInfo);
        com.lorlalin.smarthome.data.CityInfo cityInfo = new com.lorlalin.smarthome.data.CityInfo();
        cityInfo.setCity("北京");
        cityInfo.setCode("10");
        result.setCityInfo(cityInfo);
        return result;
    }
	
	public long getAqi() {
		// AQI is stored as a long, unlike every other value here, which is a string.
		return mSharedPreference.getLong(AQI, -1);
	}

	public String getCityCode() {
		return mSharedPreference.getString(CITY_CODE, null);
	}
	
	public String getCityName() {
		return mSharedPreference.getString(CITY_NAME, null);
	}

	public String getHumidify() {
		return mSharedPreference.getString(HUMIDIFY, null);
	}

	public MatchCountryProvinceInfo getLocation() {
        MatchCountryProvinceInfo result = null;
         try {
         	String strData = mSharedPreference.getString(LOCATION, null);
            if(strData != null)
            {
            	Gson gson = new Gson();
                // Any exception while parsing, such as malformed JSON, is printed and leaves
                // result null, which then selects the default.
                result = gson.fromJson(strData, MatchCountryProvinceInfo.class);
            }
         }catch (Exception e) {
             e.printStackTrace();
         }
         
         if(result == null) {
            result = getDefaultLocation();
         }
         return result;
     }

	public String getPoint() {
		return mSharedPreference.getString(POINT, null);
	}

	public String getQuality() {
		return mSharedPreference.getString(QUALITY, null);
	}

	public String getTemp() {
		return mSharedPreference.getString(TEMP, null);
	}

	public String getWeather() {
		return mSharedPreference.getString(WEATHER, null);
	}

	public void putAqi(long aqi) {
		// Each put uses its own editor and commit, which is a synchronous write whose boolean
		// result is ignored; saving several values means several separate writes, not one atomic
		// update.
		Editor editor = mSharedPreference.edit();
		editor.putLong(AQI, aqi);
		editor.commit();
	}

	public void putCityCode(String cityCode) {
		Editor editor = mSharedPreference.edit();
		editor.putString(CITY_CODE, cityCode);
		editor.commit();
	}
	
	public void putCityName(String cityName) {
		Editor editor = mSharedPreference.edit();
		editor.putString(CITY_NAME, cityName);
		editor.commit();
	}

	public void putHumidify(String humidify) {
		Editor editor = mSharedPreference.edit();
		editor.putString(HUMIDIFY, humidify);
		editor.commit();
	}

	public void putLocation(MatchCountryProvinceInfo result) {
		Gson gson = new Gson();
        // Gson turns a null argument into the text "null", which getLocation parses back to null
        // and then replaces with the default location.
        String data=gson.toJson(result);
		Editor editor = mSharedPreference.edit();
		editor.putString(LOCATION, data);
		editor.commit();
	}
	
	public void putPoint(String point) {
		Editor editor = mSharedPreference.edit();
		editor.putString(POINT, point);
		editor.commit();
	}
	
	public void putQuality(String quality) {
		Editor editor = mSharedPreference.edit();
		editor.putString(QUALITY, quality);
		editor.commit();
	}

	public void putTemp(String temp) {
		Editor editor = mSharedPreference.edit();
		editor.putString(TEMP, temp);
		editor.commit();
	}

	public void putWeather(String weather) {
		Editor editor = mSharedPreference.edit();
		editor.putString(WEATHER, weather);
		editor.commit();
	}
}
