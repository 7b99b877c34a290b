/*
 * Holds plain int constants for air-conditioner modes, numbered 0 to 4, and air-quality grades,
 * numbered 1 (best) to 4 (bad), plus a base index of 100.
 */
package com.lorlalin.smarthome.data;

/**
 * 空调模式
 */
public class AcModeType {

	/** 制热 **/
	public static final int MODE_HOT = 0;
	/** 制冷 **/
	public static final int MODE_COOL = 1;
	/** 除湿 **/
	public static final int MODE_ARE = 2;
	/** 通风 **/
	public static final int MODE_AERATION = 3;
	/** 自动 **/
	public static final int MODE_AUTO = 4;

	/** 空气质量最优 **/
	public static final int AIR_BEST = 1;
	/** 空气质量优 **/
	public static final int AIR_GOOD = 2;
	/** 空气质量一般 **/
	public static final int AIR_NORMAL = 3;
	/** 空气质量差 **/
	public static final int AIR_BAD = 4;

	public static final int AC_CUSTOM_BASE_INDEX = 100;

}
