/*
 * Static helpers shared across the app: reading assets, reshaping and saving bitmaps, writing and
 * deleting files, throttled toasts, clearing login preferences, and assembling hex command
 * strings. The command path runs from buildModeCommand into encodeBits, which concatenates the
 * frameHeader, oneBitSymbol, zeroBitSymbol and frameTrailer strings, so initSymbols must be called
 * before either of them. buildSetCommand instead picks fixed payloads; both command builders then
 * prepend a prefix and a byte count. showToast keeps one Toast in the toast and lastToastTime
 * fields, and getBitmapUtils keeps one lazily built instance in bitmapUtils.
 * packFlags/extractField and encodeIndexByte/decodeIndex are paired bit encoders, and every
 * non-final static field is process-wide mutable state.
 */
package com.lorlalin.smarthome.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.net.Other;

import app.sharing.PermissionUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class AppUtils {
	/**
	 * Single toast reused by showToast; together with lastToastTime it decides whether a call
	 * updates the visible toast or replaces it.
	 */
	public static Toast toast;
	/**
	 * Milliseconds at which toast was last created, not last updated, so a burst of calls still
	 * gets a fresh toast two seconds after the first one.
	 */
	public static long lastToastTime = 0;
	/** Folders under the app's storage, set once by BaseApplication.onCreate. */
	public static String dataDir;
	public static String storagePath;
	public static String deviceNameE;
	public static String imageDir;
	public static String deviceNameC;
	public static String deviceIconDir;
	public static String subDeviceIconDir;
	public static String sessionToken = "";
	public static String sessionSecret = "";
	public static String cachedValue = "";
	public static String pendingValue = "";
	public static String savedValue = "";
	public static String currentValue = "";
	public static String extraValue = "";

	/**
	 * Sizes the buffer from available() and reads it in one call, then decodes the bytes as UTF-8.
	 * Any exception, such as a missing asset, is printed and the empty string returned, so callers
	 * cannot tell a failure from an empty file.
	 */
	public static String readAssetText(BaseApplication app, String filename) {
		String result = "";
		try {
			InputStream stream = app.getAssets().open(filename);
			int len = stream.available();
			byte[] bytes = new byte[len];
			stream.read(bytes, 0, len);
			result = new String(bytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Draws an opaque rounded rectangle whose corner radius is half the width, then draws the
	 * source with SRC_IN so only source pixels inside that shape survive and the rest stay
	 * transparent. A 100×100 source gets radius 50 and so becomes a full circle; only a square
	 * source gives a true circle. ARGB_8888 is needed so the output can hold the transparent
	 * corners.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// Any opaque colour works here, because SRC_IN uses only the alpha of the shape already
		// drawn, not its colour.
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		final RectF rectF = new RectF(rect);
		float roundPx = bitmap.getWidth() / 2.0F;

		paint.setAntiAlias(true);// 设置画笔无锯齿
		canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

		paint.setColor(color);

		// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式

		canvas.drawBitmap(bitmap, rect, rect, paint); // 以Mode.SRC_IN模式合并bitmap和已经draw了的Circle

		return output;
	}

	/**
	 * Walks the tree depth-first and deletes each regular file it reaches. A null path, a path
	 * that does not exist, or a directory whose listing returns null ends the call without action.
	 */
	public static void deleteRecursively(File path) {
		if (path == null) return;
		if (path.exists()) {
			if (path.isFile()) {
				path.delete();
			} else if (path.isDirectory()) {
				File[] files = path.listFiles();
				if (files == null) {
					return;
				}
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}
		}
	}

	public static void showToast(Context context, int resId) {
		// The string is resolved before the null check in the String overload, so a null context
		// throws here rather than returning quietly.
		showToast(context, context.getString(resId));
	}

	public static void showToast(Context context, String text) {
		if (context == null) {
			return;
		}
		// The first call creates the toast and starts the two-second window.
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			lastToastTime = System.currentTimeMillis();
		} else {
			// Within 2000 ms of creation the existing toast only has its text replaced, so rapid
			// messages do not queue up. For example, calls at 0, 1500 and 2500 ms create, update,
			// then create anew.
			if ((System.currentTimeMillis() - lastToastTime) < 2000) {
				toast.setText(text);
			} else {
				toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
				lastToastTime = System.currentTimeMillis();
			}
		}
		toast.show();
	}
	
	// Decode a bitmap from file, downsampled to the requested size
	public static Bitmap decodeSampledBitmap(File res, int reqHeight, int reqWidth) {
		// Returns null for a missing file. When either requested size is zero or negative, options
		// stays null and the file is decoded at full size.
		if (!res.exists()) {
			return null;
		}
		BitmapFactory.Options options = null;
		if (reqHeight > 0 && reqWidth > 0) {
			options = new BitmapFactory.Options();
			// This first pass only reads the dimensions into outHeight/outWidth and allocates no
			// pixels. inJustDecodeBounds is cleared again below so that the second decodeFile
			// returns a real bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(res.getPath(), options);

			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;
			// Takes the smaller of the two rounded ratios so that neither side shrinks well below
			// its request. For example, a 3000×4000 (height×width) file asked for 1000×1000 gives
			// ratios 3 and 4, so inSampleSize is 3. An image within both limits keeps 1.
			if (height > reqHeight || width > reqWidth) {
				final int heightRatio = Math.round((float) height / (float) reqHeight);
				final int widthRatio = Math.round((float) width / (float) reqWidth);
				inSampleSize = heightRatio <= widthRatio ? heightRatio : widthRatio;
			}
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeFile(res.getPath(), options);
	}
	
	/**
	 * Scales each axis independently into a 160×160 ARGB_8888 bitmap, so the aspect ratio is not
	 * kept. For example, a 320×80 source is scaled by 0.5 horizontally and 2.0 vertically.
	 */
	public static Bitmap scaleTo160(Bitmap source) {
		int scaleSize = 160;
		Bitmap newBitmap = Bitmap.createBitmap(scaleSize, scaleSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		Matrix matrix = new Matrix();
		float matrix_scale_W = ((float) scaleSize / source.getWidth());
		float matrix_scale_H = ((float) scaleSize / source.getHeight());
		matrix.postScale(matrix_scale_W, matrix_scale_H);
		canvas.drawBitmap(source, matrix, null);
		return newBitmap;
	}
	
	public static BitmapUtils bitmapUtils;

	/**
	 * Built on the first call with that call's context; later calls return the same instance,
	 * whatever context they pass.
	 */
	public static BitmapUtils getBitmapUtils(Context context) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context);
		}
		return bitmapUtils;
	}
	
	public static String buildUrl(String uri){
		if (!uri.startsWith("/")) {
			uri = "/" + uri;
		}
		String headUrl = "https://";
		String appKey = BaseApplication.appKey;
		String secondHead = "appservice.ibroadlink.com";
		return headUrl + appKey + secondHead + uri;
	}
	
	public static String generateDeviceId() {
		// Joins a fixed prefix, the current epoch milliseconds and a random integer from 0 to 9999
		// with underscores. Two ids made in the same millisecond collide only if their random
		// parts also match.
		return "Acme_" + new Date().getTime() + "_" + (int)(Math.random()*10000);
	}
	
	/**
	 * 生成设置指令
	 * @param actionIndex 指令序号
	 */
	public static String buildSetCommand(int actionIndex) {
		// Indexes 0–6 select a fixed hex payload. Any other index leaves the payload empty, so the
		// result is just the prefix followed by a zero byte count.
		String arg = "";
		switch (actionIndex) {
		case 0:
			arg = "00012793150f123712371237121312371237123712371237123712121212131113121237133613121237133612371312123712131212123612361335123612361212133713000458000129931212133613361335131213361335133613361336133613111312121312121237121312121336131213121312131212131212123612361235123612371212143613000d05";
			break;
		case 1:
			arg = "0001259312121236123613361311133613361336123713361237121312121311131213361312133613121213121312121212131213121236133612371336133613121337120004e80001284a12000d05";
			break;
		case 2:
			arg = "0001249212131336123712371212123613361336133613361336131213121213121312361212133613361335133613121336121312131236123613361732133613121336120004580001299213121336133613361312133613361336133513361336131213121312160f1336111312121237121312121312131213121312123713361237123613361213123613000d05";
			break;
		case 3:
			arg = "00012593121113361336133614111434133611371336133613361213121213121312133612371237121312371311131113121312141112371236123615341336131213371200049b00012a4714000d05";
			break;
		case 4:
			arg = "00012892131213361335133514111434143515341534133514351312141013111411143513351311153414351311141113121311141114351335133513361336131214361200049c00012a4814000d05";
			break;
		case 5:
			arg = "0001269114111435143514351311153413361335133614341236141114111411141113351212151014111336131213111311141114111137133613361336143412121337120004e60001294814000d05";
			break;
		case 6:
			arg = "00012391141014351235143513121336133513361335123614351510141112131312133612371236133514111312131213121213121213361435133613361336131214351300049a00012a4813000d05";
			break;

		default:
			break;
		}
		
		// The payload uses two hex characters per byte, so length/2 is its byte count. That count
		// is converted by Other.tenTo16 and formatted by Other.sendToSize, then placed after the
		// fixed "2600" prefix.
		String hexLength = Other.tenTo16(arg.length()/2);
		hexLength = Other.sendToSize(hexLength, 2);
		arg = "2600" + hexLength + arg;
		return arg;
	}

	/**
	 * 生成设置指令
	 * @param actionIndex 指令序号
	 */
	public static  String buildModeCommand(int actionIndex) {
		// Each index maps to one encodeBits result, or two concatenated results for case 0, built
		// from a 16-character bit string and a repeat count. An index outside 0–48 leaves cmd
		// empty. Because encodeBits reads the shared symbol strings, initSymbols must have run
		// before this method.
		String arg = "";
		String cmd = "";
		switch (actionIndex) {
			case 0:
				cmd = AppUtils.encodeBits(2, "1010010000001000") + AppUtils.encodeBits(3, "0000010000000000");
				break;
			case 1:
				cmd = AppUtils.encodeBits(2, "0101010000000001");
				break;
			case 2:
				cmd = AppUtils.encodeBits(3, "0000100000000000");
				break;
			case 3:
				cmd = AppUtils.encodeBits(2, "0010110000000000");
				break;
			case 4:
				cmd = AppUtils.encodeBits(3, "0010110000000000");
				break;
			case 5:
				cmd = AppUtils.encodeBits(2, "0011110000010000");
				break;
			case 6:
				cmd = AppUtils.encodeBits(2, "0001110000010000");
				break;
			case 7:
				cmd = AppUtils.encodeBits(2, "0110010000000001");
				break;
			case 8:
				cmd = AppUtils.encodeBits(2, "0111010000000001");
				break;
			case 9:
				cmd = AppUtils.encodeBits(2, "0100000000000000");
				break;
			case 10:
				cmd = AppUtils.encodeBits(2, "0110100000000000");
				break;
			case 11:
				cmd = AppUtils.encodeBits(2, "0111000000000000");
				break;
			case 12:
				cmd = AppUtils.encodeBits(2, "0110000000000000");
				break;
			case 13:
				cmd = AppUtils.encodeBits(2, "0111100000000000");
				break;
			case 14:
				cmd = AppUtils.encodeBits(2, "0100100000000000");
				break;
			case 15:
				cmd = AppUtils.encodeBits(2, "0110110000000000");
				break;
			case 16:
				cmd = AppUtils.encodeBits(2, "0000000000000000");
				break;
			case 17:
				cmd = AppUtils.encodeBits(2, "0101000000000000");
				break;
			case 18:
				cmd = AppUtils.encodeBits(2, "1011010000000000");
				break;
			case 19:
				cmd = AppUtils.encodeBits(2, "0101100000000000");
				break;
			case 20:
				cmd = AppUtils.encodeBits(2, "0100110000000000");
				break;
			case 21:
				cmd = AppUtils.encodeBits(2, "1101010000000000");
				break;
			case 22:
				cmd = AppUtils.encodeBits(2, "1000100000000000");
				break;
			case 23:
				cmd = AppUtils.encodeBits(2, "1000110000000000");
				break;
			case 24:
				cmd = AppUtils.encodeBits(2, "1101110000010000");
				break;
			case 25:
				cmd = AppUtils.encodeBits(2, "1110010000010000");
				break;
			case 26:
				cmd = AppUtils.encodeBits(2, "1101100000010000");
				break;
			case 27:
				cmd = AppUtils.encodeBits(2, "1100010000010000");
				break;
			case 28:
				cmd = AppUtils.encodeBits(2, "1000000000000000");
				break;
			case 29:
				cmd = AppUtils.encodeBits(2, "1100100000010000");
				break;
			case 30:
				cmd = AppUtils.encodeBits(2, "1000010000000000");
				break;
			case 31:
				cmd = AppUtils.encodeBits(2, "0111110000000000");
				break;
			case 32:
				cmd = AppUtils.encodeBits(2, "0000110000010000");
				break;
			case 33:
				cmd = AppUtils.encodeBits(2, "0001000000000000");
				break;
			case 34:
				cmd = AppUtils.encodeBits(2, "0001010000000000");
				break;
			case 35:
				cmd = AppUtils.encodeBits(2, "0001100000000000");
				break;
			case 36:
				cmd = AppUtils.encodeBits(2, "0010000000000000");
				break;
			case 37:
				cmd = AppUtils.encodeBits(2, "0010010000000000");
				break;
			case 38:
				cmd = AppUtils.encodeBits(2, "0010100000000000");
				break;
			case 39:
				cmd = AppUtils.encodeBits(2, "0011000000000000");
				break;
			case 40:
				cmd = AppUtils.encodeBits(2, "0011010000000000");
				break;
			case 41:
				cmd = AppUtils.encodeBits(2, "0011100000000000");
				break;
			case 42:
				cmd = AppUtils.encodeBits(2, "1001010000000000");
				break;
			case 43:
				cmd = AppUtils.encodeBits(2, "0100010000000000");
				break;
			case 44:
				cmd = AppUtils.encodeBits(2, "1001100000000000");
				break;
			case 45:
				cmd = AppUtils.encodeBits(2, "1111010000010000");
				break;
			case 46:
				cmd = AppUtils.encodeBits(2, "1110100000010000");
				break;
			case 47:
				cmd = AppUtils.encodeBits(2, "1110110000010000");
				break;
			case 48:
				cmd = AppUtils.encodeBits(2, "1101000000010000");
				break;

			default:
				break;
		}

		// Same framing as buildSetCommand: the byte count of cmd (hex length/2) follows the "3800"
		// prefix.
		String hexLength = Other.tenTo16(cmd.length()/2);
		hexLength = Other.sendToSize(hexLength, 2);
		arg = "3800" + hexLength + cmd;
		return arg;
	}
	
	/**
	 * Hex fragments built by initSymbols and concatenated by encodeBits. They stay null until
	 * initSymbols runs.
	 */
	public static String frameHeader;
	public static String oneBitSymbol;
	public static String zeroBitSymbol;
	public static String frameTrailer;
	/**
	 * Each symbol is the concatenation of Other.tenTo16 results for fixed decimal inputs, and
	 * frameTrailer also has a literal "00" between its two parts. A repeat call rebuilds the same
	 * strings.
	 */
	public static void initSymbols() {
		String halfFrameDelay = Other.tenTo16(14);
		halfFrameDelay += Other.tenTo16(200);
		frameHeader = halfFrameDelay;

		halfFrameDelay = Other.tenTo16(15);
		halfFrameDelay += Other.tenTo16(52);
		oneBitSymbol = halfFrameDelay;

		halfFrameDelay = Other.tenTo16(13);
		halfFrameDelay += Other.tenTo16(92);
		zeroBitSymbol = halfFrameDelay;

		halfFrameDelay = Other.tenTo16(15);
		halfFrameDelay += "00";
		halfFrameDelay += Other.tenTo16(3275);
		frameTrailer = halfFrameDelay;
	}

	public static int statusCodeA = 0;
	public static int statusCodeB = 0;
	public static int statusCodeC = 0;
	
	// Only the first two request codes are checked
	public static boolean isKnownCode(int code) {
		// Reads only indexes 0 and 1, so storageRequestCodes must hold at least two entries or
		// this throws ArrayIndexOutOfBoundsException.
		int[] requestCodes = PermissionUtils.storageRequestCodes;
		for (int i = 0; i < 2; i++) {
			if(code == requestCodes[i]) {
				return true;
			}
		}
		return false;
	}

	public static void clearLoginPrefs(Context context) {
		// Maps each preferences file name to the single key cleared in that file.
		Map<String, String> prefMap = new HashMap<String, String>();
		prefMap.put("account_login", "login_result");
		prefMap.put("family_id_info", "default_family_id_info");
		prefMap.put("family_info", "default_family_info");
		for(Map.Entry<String, String> entry : prefMap.entrySet()) {
			SharedPreferences prefs = context.getSharedPreferences(entry.getKey(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// Storing null for a key removes it. commit writes synchronously, so every removal is
			// on disk before familyIdInfo is reset in memory below.
			editor.putString(entry.getValue(), null);
			editor.commit();
		}
		BaseApplication.familyIdInfo = null;
	}

	/**
	 * 生成红外数据指令
	 * @param repeatCount 重复次数
	 * @param arg 二进制位串
	 */
	public static String encodeBits(int repeatCount, String arg) {
		// Must follow initSymbols, because new StringBuffer(null) throws. One frame is the header
		// plus one symbol per character: '1' gives oneBitSymbol and any other character gives
		// zeroBitSymbol.
		StringBuffer sb = new StringBuffer(frameHeader);
		for (int i = 0; i < arg.length(); i++) {
			if (arg.charAt(i) == '1') {
				sb.append(oneBitSymbol);
				continue;
			}
			sb.append(zeroBitSymbol);
		}
		StringBuffer result = new StringBuffer("");
		// The whole frame is repeated repeatCount times and the trailer is appended once. For
		// example, count 2 with "10" gives header+one+zero+header+one+zero+trailer, while a count
		// of 0 gives the trailer alone.
		for (int i = 0; i < repeatCount; i++) {
			result.append(sb);
		}
		result.append(frameTrailer);
		return result.toString();
	}

	// Combines two values into one byte with bits 0x02, 0x20 and 0x80 set
	public static int packFlags(int low, int high) {
		// Shift binds tighter than OR, so (high|8) is shifted before the ORs. For low=1 and
		// high=3: 1|2=3, (3|8)<<2=44, 3|44=47, and 47|0x80=175 (0xAF).
		return low | 2 | (high | 8) << 2 | 0x80;
	}

	public static int encodeIndexByte(int value) {
		// Doubling moves the value up one bit so the 0x80 flag can be ORed on. The value 5 gives
		// 10|128 = 138, and decodeIndex recovers it for inputs from 0 to 31 only; for example, 40
		// gives 208, which decodes to 8.
		return value * 2 | 0x80;
	}

	// Hex of the value with its bytes reversed, placed after 24 zeros and cut to 32 characters
	public static String toLittleEndianHex(long value) {
		// Long.toHexString gives lowercase digits without leading zeros, so an odd length is first
		// padded with one "0". The loop then copies byte pairs from the end: 0x1234 becomes
		// "3412", and the result is 24 zeros, "3412", then "0000". A value needing more than four
		// bytes, including any negative value, keeps only its four lowest bytes after the cut.
		StringBuilder builder = new StringBuilder("000000000000000000000000");
		String hex = Long.toHexString(value);
		if (hex.length() % 2 != 0) {
			hex = "0".concat(hex);
		}
		int length = hex.length();
		int byteCount = length / 2;
		String reversed = "";
		String leading = length % 2 != 0 ? "0" + hex.substring(0, 1) : "";
		for (int i = 0; i < byteCount; i++) {
			reversed = reversed + hex.substring(length - 2, length);
			length -= 2;
		}
		return builder.append(reversed + leading).append("000000000000000000000000").toString().substring(0, 32);
	}
	
	/**
	 * Fixed byte sequences exposed as they are. final only stops reassignment: callers can still
	 * change elements, and every other user of the array would see that change.
	 */
	public static final byte[] wavePatternA = new byte[] { 0x26, 0x00, 0x4E, 0x00, 0x21, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x32,
			0x13, 0x13, 0x13, 0x32, 0x13, 0x13, 0x13, 0x32, 0x13, 0x13, 0x13, 0x32, 0x13, 0x32, 0x14, 0x00, 0x01, 0x29,
			0x21, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x32, 0x13, 0x13, 0x13, 0x32, 0x13, 0x13, 0x13, 0x32, 0x13, 0x13,
			0x13, 0x32, 0x13, 0x32, 0x14, 0x00, 0x01, 0x29, 0x21, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x32, 0x13, 0x13,
			0x13, 0x32, 0x13, 0x13, 0x13, 0x32, 0x13, 0x13, 0x13, 0x32, 0x13, 0x32, 0x14, 0x00, 0x08, 0x05 };
	
	public static final byte[] wavePatternB = new byte[] { 0x26, 0x00, 0x4E, 0x00, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D,
			0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x32, 0x14, 0x00, 0x01, 0x29,
			0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x1D,
			0x13, 0x25, 0x13, 0x32, 0x14, 0x00, 0x01, 0x29, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25,
			0x13, 0x13, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x32, 0x14, 0x00, 0x08, 0x05 };
	
	public static final byte[] wavePatternC = new byte[] { 0x26, 0x00, 0x4E, 0x00, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D,
			0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x25, 0x13, 0x13, 0x14, 0x00, 0x01, 0x29,
			0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25,
			0x13, 0x25, 0x13, 0x13, 0x14, 0x00, 0x01, 0x29, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25,
			0x13, 0x13, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x25, 0x13, 0x13, 0x14, 0x00, 0x08, 0x05 };
	
	public static final byte[] wavePatternD = new byte[] { 0x26, 0x00, 0x4E, 0x00, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D,
			0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x25, 0x13, 0x32, 0x13, 0x1D, 0x13, 0x1D, 0x14, 0x00, 0x01, 0x29,
			0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x25, 0x13, 0x32,
			0x13, 0x1D, 0x13, 0x1D, 0x14, 0x00, 0x01, 0x29, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25,
			0x13, 0x13, 0x13, 0x13, 0x13, 0x25, 0x13, 0x32, 0x13, 0x1D, 0x13, 0x1D, 0x14, 0x00, 0x08, 0x05 };
	
	public static final byte[] wavePatternE = new byte[] { 0x26, 0x00, 0x4E, 0x00, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D,
			0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x13, 0x13, 0x13, 0x13, 0x25, 0x14, 0x00, 0x01, 0x29,
			0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x13,
			0x13, 0x13, 0x13, 0x25, 0x14, 0x00, 0x01, 0x29, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25,
			0x13, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x13, 0x13, 0x13, 0x13, 0x25, 0x14, 0x00, 0x08, 0x05 };
	
	public static final byte[] wavePatternF = new byte[] { 0x26, 0x00, 0x4E, 0x00, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D,
			0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x1D, 0x13, 0x13, 0x13, 0x32, 0x14, 0x00, 0x01, 0x29,
			0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x1D,
			0x13, 0x13, 0x13, 0x32, 0x14, 0x00, 0x01, 0x29, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25,
			0x13, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x1D, 0x13, 0x13, 0x13, 0x32, 0x14, 0x00, 0x08, 0x05 };
	
	public static final byte[] wavePatternG = new byte[] { 0x26, 0x00, 0x4E, 0x00, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D,
			0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x14, 0x00, 0x01, 0x29,
			0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x25, 0x13, 0x13,
			0x13, 0x1D, 0x13, 0x25, 0x14, 0x00, 0x01, 0x29, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25,
			0x13, 0x13, 0x13, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x14, 0x00, 0x08, 0x05 };
	
	public static final byte[] wavePatternH = new byte[] { 0x26, 0x00, 0x4E, 0x00, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D,
			0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x32, 0x13, 0x25, 0x13, 0x1D, 0x14, 0x00, 0x01, 0x29,
			0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x32,
			0x13, 0x25, 0x13, 0x1D, 0x14, 0x00, 0x01, 0x29, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25,
			0x13, 0x13, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x32, 0x13, 0x25, 0x13, 0x1D, 0x14, 0x00, 0x08, 0x05 };
	
	public static final byte[] wavePatternI = new byte[] { 0x26, 0x00, 0x4E, 0x00, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D,
			0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x13, 0x13, 0x25, 0x13, 0x25, 0x14, 0x00, 0x01, 0x29,
			0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x13,
			0x13, 0x25, 0x13, 0x25, 0x14, 0x00, 0x01, 0x29, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25,
			0x13, 0x13, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x13, 0x13, 0x25, 0x13, 0x25, 0x14, 0x00, 0x08, 0x05 };
	
	public static final byte[] wavePatternJ = new byte[] { 0x26, 0x00, 0x4E, 0x00, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D,
			0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x14, 0x00, 0x01, 0x29,
			0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x25,
			0x13, 0x13, 0x13, 0x13, 0x14, 0x00, 0x01, 0x29, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25,
			0x13, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x14, 0x00, 0x08, 0x05 };
	
	public static final byte[] wavePatternK = new byte[] { 0x26, 0x00, 0x4E, 0x00, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D,
			0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x32, 0x13, 0x13, 0x13, 0x1D, 0x14, 0x00, 0x01, 0x29,
			0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25, 0x13, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x32,
			0x13, 0x13, 0x13, 0x1D, 0x14, 0x00, 0x01, 0x29, 0x21, 0x13, 0x13, 0x25, 0x13, 0x13, 0x13, 0x1D, 0x13, 0x25,
			0x13, 0x13, 0x13, 0x13, 0x13, 0x32, 0x13, 0x32, 0x13, 0x13, 0x13, 0x1D, 0x14, 0x00, 0x08, 0x05 };

	public static int extractField(int value) {
		// Reads bits 2–4. On a packFlags result whose low value is below 4, this returns high & 7;
		// for example, 175 >> 2 = 43, and 43 & 7 = 3.
		return (value >> 2) & 7;
	}

	public static int decodeIndex(int value) {
		// The mask with 63 drops the 0x80 flag before halving, so 138 gives 10 and then 5.
		return (value & 63) / 2;
	}

	public static final void saveBitmapPng(String filename, Bitmap mBitmap) {
		File f = null;
		FileOutputStream fOut = null;
		try {
			f = new File(filename);
			// createNewFile returns false for an existing file, so an existing file is never
			// overwritten; the thrown IOException is only printed. Parent directories are not
			// created here.
			if (!f.createNewFile()) {
				throw new IOException();
			}
			fOut = new FileOutputStream(f);
			// PNG is lossless, so the quality argument is ignored by the compressor.
			mBitmap.compress(Bitmap.CompressFormat.PNG, 0, fOut);
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将字节数组写入到指定文件
	 */
	public static void writeBytesToFile(byte[] bytes, File file) {
		// Null bytes return without touching the disk.
		if (bytes == null) {
			return;
		}
		InputStream is = null;
		OutputStream os = null;
		try {
			// Missing parent directories are created first. As in saveBitmapPng, an existing
			// target makes createNewFile return false, so that file is left untouched and the
			// trace is only printed.
			if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
				throw new IOException();
			}
			if (!file.createNewFile()) {
				throw new IOException();
			}
			is = new ByteArrayInputStream(bytes);
			os = new BufferedOutputStream(new FileOutputStream(file));
			byte[] buffer = new byte[1024];
			int len;
			// Copies in chunks of up to 1024 bytes until the in-memory stream reports -1. An empty
			// array creates an empty file.
			while ((len = is.read(buffer, 0, 1024)) != -1) {
				os.write(buffer, 0, len);
			}
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The output stream is closed first and then the input stream; each close failure is
			// printed separately, so one failure does not stop the other close.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
