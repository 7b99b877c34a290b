/*
 * Public int fields for an air purifier's state. AirPurifierStatue encodes an instance together
 * with a type code, and paraseAirPurifier returns one built from received bytes.
 */
package com.norvidor.mitsubishidatapasers.data;

import java.io.Serializable;

public class AirPurifierInfo implements Serializable {

	private static final long serialVersionUID = 78724308729995559L;
	 
    public int pm25;
    public int airLevel;
    public int warningInfo;
    public int windSpee;
    public int smellStrength;
    public int filterTime;
    public int onEnable;
    public int offEnable;
    public int deviceMode;
    public int deviceType;  // 0：v205 ux、 1：df63  v205edu
    public int deviceModel;
	
}
