/*
 * Named integer result codes grouped by range: 0, then -1 to -7, -100 to -104, the router values
 * 200, 403 and 1000, and -1002 and below for the account and server codes. Each value is distinct,
 * so all of them can serve as case labels in a single switch.
 */
package com.lorlalin.smarthome.net;

public class ResultCode {
	/**
	 * SUCCESS is the only zero; every code here other than the three router values is negative.
	 */
	public final static int SUCCESS = 0;

	public final static int TIME_OUT = -100;

	public final static int NOT_EXIST = -101;

	public final static int NO_MEMORY = -102;

	public final static int NOT_INIT = -103;

	public final static int NETWORK_PAUSE = -104;

	public final static int AUTH_FAIL = -1;

	public final static int NOT_AUTH = -2;

	public final static int NOT_ACCESS = -3;

	public final static int NOT_SUPPORT = -4;

	public final static int DEVICE_FULL = -5;

	public final static int STRUCT_FAIL = -6;

	public final static int DEVICE_RESET = -7;

	public final static int ROUTER_AUTH_FAIL = 403;

	public final static int ROUTER_SUCCESS = 200;

	public final static int ROUTER_NETWORK_BAD = 1000;

	// 用户注册名已存在 
	public final static int ACCOUNT_REGISTED = -1003;
	
	// 密码/Token验证失败
	public final static int ACCOUNT_PWD_ERROR = -1006;
	
	// 账号不存在或账号被禁用 
	public final static int ACCOUNT_ERROR = -1008;
	
	// 验证码识别错误
	public final static int VERIFY_CODE_ERROR=-1002;
	
	// 原密码错误
	public final static int ORIGIN_PWD_ERROR=-1010;
	
	//  要操作的子家电不存在
	public final static int NOT_FOUNT=-2049;
	
	//  删除的房间存在设备
	public final static int ROOM_EXIST_DEV_NOT_DEL=-2016;
	
	//  用户名无权限
	public final static int NO_PERMISSION=-2007;
	
	//  用户账户不存在
	public final static int ACCOUNT_NOT_EXIST=-1035;
	
	//  用户名格式错误
	public final static int ACCOUNT_NAME_FORMAT_ERROR=-3002;
	
	//  网络错误
	public final static int NET_ERROR=-3004;
}
