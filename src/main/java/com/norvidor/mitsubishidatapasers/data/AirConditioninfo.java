/*
 * Public int fields for air-conditioner state that MitsubishiDataPasers encodes into bytes and
 * fills from parsed bytes.
 */
package com.norvidor.mitsubishidatapasers.data;

import java.io.Serializable;

public class AirConditioninfo implements Serializable {

	private final long serialVersionUID = 78724308729995559L;
	public int airConditionMode;  //制冷，制热，抽湿，通风
	public int tempeture;
	public int errorCode;  // 错误信息
	public int windSpeed;  //风速
	public int tempSensor;  //0-有，1-无	
	public int tempOut;	
	public int humi;
}
