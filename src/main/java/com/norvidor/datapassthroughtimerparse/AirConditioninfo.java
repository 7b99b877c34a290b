/*
 * Serializable holder of air-conditioner mode, temperature, error code, fan speed and sensor flag,
 * kept as public ints that callers read and write directly.
 */
package com.norvidor.datapassthroughtimerparse;

import java.io.Serializable;

public class AirConditioninfo implements Serializable {

	private static final long serialVersionUID = 78724308729995559L;

	public int airConditionMode ; //制冷，制热，抽湿，通风
	public int tempeture ;
	public int errorCode  ;// 错误信息
	public int windSpeed  ;//风速
	public int tempSensor ;//0-有，1-无
	
}
