/*
 * Pairs a buffer with a byte count kept apart from the array's own length; nothing here checks
 * they agree.
 */
package com.lorlalin.smarthome.net;

/**
 * A UDP packet built by UDPAccesser: its bytes and how many of them are sent.
 */
public class SocketSendData {
	private byte[] sendDta;
	private int length;

	public byte[] getSendDta() {
		return sendDta;
	}

	public void setSendDta(byte[] sendDta) {
		this.sendDta = sendDta;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
