/*
 * Serializable data holder for one weather result. It carries air quality, a timestamp, current
 * conditions with nested weather and wind, a list of daily entries each holding day and night
 * string arrays, and a two-dimensional area table. All values except time and week are kept as
 * strings, so readers must parse numbers from text.
 */
package com.lorlalin.smarthome.weather;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeatherInfo implements Serializable{
	/**
	 * Each class carries its own explicit serialVersionUID; changing one makes previously
	 * serialized objects of that class fail to deserialize.
	 */
	private static final long serialVersionUID = 5944015150884242006L;
	public PM pm25;
	public long time;
	public RealTime realtime;
	/**
	 * Starts as an empty list rather than null.
	 */
	public List <Weather>weather = new ArrayList<Weather>();
	public String[][] area;
	
	
	public static class PM implements Serializable{
		private static final long serialVersionUID = 6944015150884242006L;
		public String aqi;
		public String pm25;
		public String quality;
	}
	
	public static class Weather implements Serializable {
		private static final long serialVersionUID = 7944015150884242006L;
		public String date;
		public Info info;
		public static class Info implements Serializable{
			private static final long serialVersionUID = 8944015150884242006L;
			public String[] day;
			public String[] night;
		}
	}
	
	public static class RealTime implements Serializable {
		private static final long serialVersionUID = 8944015150884243006L;
		public String city_code;
		public String city_name;
		public String dataUptime;
		public String date;
		public String time;
		public int week;
		public String moon;
		public RealWeather weather;
		public Wind wind;
		public String pressure;
		public String feelslike_c;
		
		
		public static class RealWeather implements Serializable{
			private static final long serialVersionUID = 8944015150884245006L;
			public String temperature;
			public String humidity;
			public String info;
			public String img;
		}
		
		public static class Wind implements Serializable{
			private static final long serialVersionUID = 8944015150884244006L;
			public String direct;
			public String power;
			public String windspeed;
		}
	}
	
}
