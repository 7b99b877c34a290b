/*
 * Holds the fields of a message header as hex-digit strings, each defaulting to zeros, and joins
 * them in a fixed order into one hex string.
 */
package com.lorlalin.smarthome.net;

/**
 * 消息头
 * 
 */
public class NetHead {
	/*----------消息头----------*/
	public static final String DEFAULT_MAGIC = "0000000000000000";

	/**
	 * The width of each default gives that field's hex length, e.g. 8 digits for a 32-bit IP and
	 * 12 for a 6-byte MAC.
	 */
	public static final String DEFAULT_CLIENT = "00000000000000000000000000000000";
	public static final String DEFAULT_IP = "00000000";
	public static final String DEFAULT_PORT = "0000";
	public static final String DEFAULT_PORT_UN_USERRD = "0000";
	public static final String DEFAULT_CHECKSUM = "0000";
	public static final String DEFAULT_STATUS = "0000";
	public static final String DEFAULT_DEVICE_TYPE = "0000";
	public static final String DEFAULT_MSG_TYPE = "0000";
	public static final String DEFAULT_SUB_DEVICE = "0000";
	public static final String DEFAULT_MAC = "000000000000";

	/**
	 * 用来标记发送数据包的真实性
	 */
	public String magic = DEFAULT_MAGIC;
	/**
	 * client信息
	 */
	public String client = DEFAULT_CLIENT;
	/**
	 * ip地址，使用32个bit， *例如192.168.1.2表示成0xC0A80102
	 */
	public String localIp = DEFAULT_IP;
	/**
	 * 客户端自定义协议使用端口(如果没有配置端口为0)
	 */
	public String localPort = DEFAULT_PORT;
	/**
	 * 客户端非用户自定义协议使用端口(如果没有配置端口为0)
	 */
	public String portUnUser = DEFAULT_PORT_UN_USERRD;
	/**
	 * 校验码
	 */
	public String checksum = DEFAULT_CHECKSUM;
	/**
	 * 状态域
	 */
	public String status = DEFAULT_STATUS;
	/**
	 * 设备类型
	 */
	public String device_type = DEFAULT_DEVICE_TYPE;
	/**
	 * 消息类型
	 */
	public String msg_type = DEFAULT_MSG_TYPE;
	/**
	 * SUB DEVICE ID
	 */
	public String sub_device = DEFAULT_SUB_DEVICE;
	/**
	 * MAC ADDRESS
	 */
	public String mac = DEFAULT_MAC;

	/**
	 * 获取消息头的16进制数据
	 */
	public String getNetHeadString() {
		// Fields are joined without separators, padding or width checks, so a value of the wrong
		// length shifts every later field; with the defaults the result is 16+32+8+28+12 = 96 hex
		// digits, or 48 bytes.
		return magic + client + localIp + localPort + portUnUser + checksum
				+ status + device_type+msg_type+sub_device+mac;
	}
}
