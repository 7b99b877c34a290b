/*
 * Getters only: nothing in this class sets serverIp or serverPort.
 */
package com.lorlalin.smarthome.net;

/**
 * A server UDPAccesser sends a packet to: its address and port.
 */
public class ServerInfo {
	private String serverIp;
	private int serverPort;

	public String getServerIp() {
		return serverIp;
	}

	public int getServerPort() {
		return serverPort;
	}
}
