/*
 * Serializable holder for a received reply: a code, a message and raw bytes.
 */
package com.lorlalin.smarthome.net;

import java.io.Serializable;

public class ParaseReceiveData implements Serializable {

	private static final long serialVersionUID = 78724308729995559L;
	public int code ;
	public String msg ;
	public byte[] data;
	
}
