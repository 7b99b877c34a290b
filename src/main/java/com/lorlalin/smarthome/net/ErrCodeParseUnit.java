/*
 * Maps integer result codes from device and account calls to localized message strings, falling
 * back to err_default for any code that is not listed.
 */
package com.lorlalin.smarthome.net;

import android.content.Context;

import com.lorlalin.smarthome.R;

/**
 * 错误码解析unit
 */
public class ErrCodeParseUnit {

	/**
	 * The result comes from a switch, so every code gets a string, e.g. parser(ctx, 5) gives the
	 * err_default text.
	 */
	public static String parser(Context context, int errCode){
		String errorDescription;
		switch (errCode) {
		case -101:
			errorDescription = context.getString(R.string.err_not_exist);
			break;
		case -102:
			errorDescription = context.getString(R.string.err_no_memory);
			break;
		case -103:
			errorDescription = context.getString(R.string.err_not_init);
			break;
		case -104:
			errorDescription = context.getString(R.string.err_not_network_pause);
			break;
		// LoginUnit retries on -7 and -103 before a code that is still failing is shown through
		// this parser.
		case -7:
			errorDescription = context.getString(R.string.device_reset);
			break;
		case -2:
			errorDescription = context.getString(R.string.err_not_auth);
			break;
		case -3:
			errorDescription = context.getString(R.string.err_not_access);
			break;
		case -4:
			errorDescription = context.getString(R.string.err_not_support);
			break;
		// Shown here as a network error, while CloudCodeCheckoutUnit reads the same value in a
		// cloud reply as a match-failure status.
		case -100:
			errorDescription = context.getString(R.string.err_on_network);
			break;
		case -1:
			errorDescription = context.getString(R.string.err_auth_fail);
			break;
		case -1006:
			errorDescription = context.getString(R.string.account_pwd_incorrect);
			break;
		case -1010:
			errorDescription = context.getString(R.string.str_old_password_incorrect);
			break;
		default:
			errorDescription = context.getString(R.string.err_default);
			break;
		}
		return errorDescription;
	}
}
