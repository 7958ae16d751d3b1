/*
 * Stateless helpers for date strings, array membership and growth, string splitting and slicing,
 * lenient number parsing, hex conversion, fixed-length UTF-8 buffers and recursive directory
 * removal. Most of the parsers return 0 or null instead of throwing on empty or malformed input.
 * splitStrToStrArr2 combines splitStr and addToStrArr2, and bytes2Hex reads its digits from
 * strTable.
 */
package com.pelranor.common;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Tools {
    static public boolean gameRunning=false;
	private static final String logTag = Tools.class.getSimpleName() + " ";
	public static boolean isPrint = true;
	/**
	 * Uppercase hex digits, indexed by nibble value 0 to 15 in bytes2Hex.
	 */
	public static String[] strTable = { "0", "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "A", "B", "C", "D", "E", "F" };

	/**
	 * 返回当前日期时间
	 * */
	public static String getCurrentDateTimeStr() {
		Date d = new Date();
		// A new formatter on each call keeps threads from sharing one, since SimpleDateFormat
		// holds mutable state.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String s = sdf.format(d);
		return s;
	}

	/*
	 * 返回当前日期
	 */
	public static String getCurrentDateStr() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String s = sdf.format(d);
		return s;
	}
	
	/**
	 * 时间字段转换成时间类型
	 * @return 时间类型
	 */
	public static Date str2date(String dateStr) {
		return str2date(dateStr,"yyyy-MM-dd HH:mm:ss");
	}

	public static Date str2date(String dateStr,String strDateFormat) {
		// Null, empty and unparsable text all return null. The one-argument overload uses the same
		// pattern as date2str.
		if (dateStr == null)
			return null;
		if (dateStr.equals(""))
			return null;
		Date date=null;
		try {
			SimpleDateFormat sdf=new SimpleDateFormat(strDateFormat);
			date = sdf.parse(dateStr);
		} catch (Exception e) {
			date=null;
		}
		return date;
	}
	/**
	 * 时间字段的格式为:yyyy-MM-dd HH:mm:ss
	 * @param date
	 * @return 时间字符串
	 */
	public static String date2str(Date date) {
		if (date == null)
			return null;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * 检查int型是否在整数类型数组内
	 * 
	 * @param intArray
	 * @param tInt
	 * @return
	 */
	public static boolean intArrContain(int[] intArray, int tInt) {
		// A null array is treated as empty, so the result is false.
		for (int i = 0; intArray != null && i < intArray.length; i++) {
			if (intArray[i] == tInt)
				return true;
		}
		return false;
	}

	/**
	 * 检查字符串是否在字符串数组内
	 * 
	 * @param strArray
	 * @param tStr
	 * @return
	 */
	public static boolean strArrContain(String[] strArray, String tStr) {
		for (int i = 0; strArray != null && i < strArray.length; i++) {
			if (strArray[i].equals(tStr))
				return true;
		}
		return false;
	}

	/**
	 * 获取SD根目录绝对路径
	 * 
	 * @return
	 */
	public static String getSdRootPath() {
		return (Environment.getExternalStorageDirectory()).getAbsolutePath()
				+ "/";
	}

	/**
	 * 获得str2时间对象与当前时间的时间差
	 * 
	 * @param str2Date
	 * @param calendarType
	 *            Calendar类型，一般使用Calendar.HOUR_OF_DAY <br/>
	 *            或Calendar.SECOND等等
	 * @return
	 */
	public static float timeDiff(String str2Date, int calendarType) {
		if (str2Date == null || str2Date.equals(""))
			return 0;
		Date date = str2date(str2Date);
		if (date == null)
			return (float) 0;
		Date nowDate = new Date();
		int typeTime = 1;
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(nowDate);
		// The parsed time is subtracted from now and divided by the unit's milliseconds. For
		// example, a time 90 minutes ago with Calendar.HOUR gives 5400000 / 3600000 = 1.5. A
		// future time gives a negative value, and an unlisted field divides by 1, leaving
		// milliseconds.
		long tmpMTime = c2.getTimeInMillis() - c1.getTimeInMillis();
		switch (calendarType) {
		case Calendar.HOUR:
			typeTime = 3600000;
			break;
		case Calendar.HOUR_OF_DAY:
			typeTime = 3600000;
			break;
		case Calendar.MINUTE:
			typeTime = 60000;
			break;
		case Calendar.SECOND:
			typeTime = 1000;
			break;
		case Calendar.DAY_OF_YEAR:
			typeTime = 24 * 3600000;
			break;
		default:
			typeTime = 1;
			break;
		}
		return ((float) tmpMTime / (float) typeTime);
	}

	/**
	 * 据指定分割符分割字符串
	 * 
	 * @param str字符串
	 * @param spstr分割符
	 * @return
	 */
	public static String[] splitStr(String str, String spstr) {
		// split takes a regex, so "." and "|" are escaped, and any other separator is used as a
		// regex as given. One leading separator is dropped first, so "|a|b" with "|" gives ["a",
		// "b"] with no leading empty element.
		if (spstr == null)
			return new String[] { str };
		if (str.startsWith(spstr))
			str=str.substring(spstr.length());
		String[] strarr = null;
		if (spstr.equals("."))
			strarr = str.split("\\.");
		else if (spstr.equals("|"))
			strarr = str.split("\\|");
		else
			strarr = str.split(spstr);
		return strarr;
	}

	/**
	 * 添加字符串数组元素
	 * 
	 * @param src原字符串数组
	 * @param obj需添加的字符串
	 * @return 字符串数组
	 */
	public final static String[] addToStrArr(String[] src, String obj) {
		// Returns a new array one element longer with obj at the end, and src itself is left
		// unchanged.
		if (src == null)
			return new String[] { obj };
		String[] tmp = new String[src.length + 1];
		System.arraycopy(src, 0, tmp, 0, src.length);
		tmp[tmp.length - 1] = obj;
		return tmp;
	}

	/**
	 * 添加字符串数组元素
	 * 
	 * @param src原字符串数组
	 * @param obj需添加的字符串数组
	 * @return 字符串数组
	 */
	public final static String[][] addToStrArr2(String[][] src, String[] obj) {
		if (src == null)
			return new String[][] { obj };
		String[][] tmp = new String[src.length + 1][];
		System.arraycopy(src, 0, tmp, 0, src.length);
		tmp[tmp.length - 1] = obj;
		return tmp;
	}

	/**
	 * 字符串转换成二维数组。
	 * <br>例如字符串为:"A,B";<br>字符串.vs1 = "|";<br>字符串.vs2 = ",";<br>转换后为"A","B"二维数组。
	 * 
	 * @param str
	 * @param vs1
	 * @param vs2
	 * @return 字符串中的子字符串数组orNull
	 */
	public final static String[][] splitStrToStrArr2(String str, String vs1,
			String vs2) {
		if (str == null)
			return null;
		// For example, "A,B|C" with vs1 "|" and vs2 "," gives [["A","B"],["C"]]. Each row is
		// appended by copying the whole array.
		String[] skis = splitStr(str, vs1);
		String[][] rtn = null;
		if (skis != null) {
			for (int i = 0; i < skis.length; i++) {
					rtn = addToStrArr2(rtn, splitStr(skis[i], vs2));
			}
		}
		return rtn;
	}

	/**
	 * 取得两字符串中间的子字符串.
	 * 
	 * @param str
	 *            源字符串
	 * @param s1
	 *            起点字符串.如果为null表示从头开始
	 * @param s2
	 *            结束字符串.如果为null表示到源字符串结尾
	 * @return 字符串中间的子字符串orNull
	 */
	public final static String getSubString(String str, String s1, String s2) {
		// For example, "id=42;" with s1 "=" and s2 ";" gives "42". A missing s1 or s2 gives null,
		// and an s2 of null returns everything after s1.
		if (str == null || str.equals(""))
			return null;
		int p1;
		if (s1 != null)
			p1 = str.indexOf(s1);
		else
			p1 = 0;
		if (p1 > -1) {
			int p2;
			if (s2 == null)
				if (s1 != null)
					return (str.substring(p1 + s1.length()));
				else
					return str;
			// The search for s2 starts after s1, so an s2 that also occurs inside s1 is not matched there.
			p2 = str.indexOf(s2, s1 != null ? p1 + s1.length() : p1);
			if (p2 > -1) {
				if (s1 != null)
					return (str.substring(p1 + s1.length(), p2));
				else
					return (str.substring(0, p2));
			} else
				return null;

		} else
			return null;
	}

	/**
	 * 转换整型字符，将大于2147483647的十六进制数放入long，转换一下
	 * 
	 * @param str
	 * @return
	 */
	public final static int str2int(String str) {
		if (str == null || str.equals(""))
			return 0;
		int rtn = 0;
		try {
			// For example, "0xFFFFFFFF" overflows int, so it is parsed as the long 4294967295 and
			// cast to -1. "3.7" is truncated to 3, and any other failure leaves 0.
			if (str.startsWith("0x") || str.startsWith("0X")) {
				try {
					rtn = Integer.parseInt(str.substring(2), 16);
				} catch (Exception e) {
					rtn = (int) Long.parseLong(str.substring(2), 16);
				}
			} else
				rtn = str.indexOf(".") != -1 ? (int) Double.parseDouble(str)
						: Integer.parseInt(str);
		} catch (Exception e) {
		}
		return rtn;
	}

	/**
	 * 转换单精度浮点字符
	 */
	public final static float str2float(String floatstr) {
		if (floatstr == null || floatstr.equals(""))
			return 0;
		float rtn = 0;
		try {
			// Unparsable text yields 0, the same as null or empty input.
			rtn = Float.parseFloat(floatstr);
		} catch (Exception e) {

		}
		return rtn;
	}

	/**
	 * 字节码转换成十六进制（大写）
	 */
	public static String bytes2Hex(byte[] bts) {
		String des = "";

		for (int i = 0; i < bts.length; i++) {
			// Each byte is sign-extended to int, but masking after the shift keeps only the high
			// nibble. For example, 0xAB (-85) gives indexes 10 and 11, so "AB".
			des += strTable[bts[i] >>> 4 & 0xF];
			des += strTable[bts[i] & 0xF];
		}

		return des;

	}

	/**
	 * 16进制转换成字节码
	 * 
	 * @param _b
	 * @return
	 */
	public static byte[] hex2Bytes(String _b) {
		byte[] tmp = null;

		// An empty, blank or odd-length string returns null. Otherwise each pair of hex digits
		// becomes one byte.
		if (_b != null && _b.trim().length() != 0
				&& _b.trim().length() % 2 == 0) {
			tmp = new byte[_b.length() / 2];
			for (int i = 0; i < tmp.length; i++) {
				int pos = i * 2;
				tmp[i] = (byte) (Integer.parseInt(_b.substring(pos, pos + 2),
						16) & 0xFF);
			}
		}

		return tmp;

	}

	/**
	 * 将字符串按UTF-8编码截取或补零为固定长度的字节数组
	 */
	public static byte[] getFixLenStr(String orgStr, int length) {
		byte[] retBs = null;
		try {
			byte[] bytesStr = orgStr.getBytes("UTF-8");

			// A new byte array is zero-filled, so short input is padded with zeros: "ab" with
			// length 4 gives 61 62 00 00. Longer input is cut by byte count, not by character.
			retBs = new byte[length];
			int len = Math.min(bytesStr.length, length);
			if (len > 0) {
				System.arraycopy(bytesStr, 0, retBs, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			retBs = null;
		}
		return retBs;
	}

	public static boolean strIsNullOrEmpty(String str) {
		// The literal "null" in any case also counts as empty, so the "null" strings returned by
		// the SdkLogicBase defaults test true here.
		if(str == null || "".equals(str) || "null".equalsIgnoreCase(str))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public static void log2File(String data, String dataType) {
	}

	public static void deleteDir(String path) {
		File dir = new File(path);
		deleteDirWihtFile(dir);
	}
	public static void deleteDirWihtFile(File dir) {
		// Children are deleted first because File.delete removes only empty directories. A path
		// that is not a directory is ignored.
		if (dir == null || !dir.exists() || !dir.isDirectory())// 检查是否是一个目录
			return;
		for (File file : dir.listFiles()) {
			if (file.isFile())// 检查是否是文件
				file.delete();// 删除文件
			else if (file.isDirectory())// 检查是否是一个目录
				deleteDirWihtFile(file);// 递归删除
		}
		dir.delete();// 最后删除自身
	}
}
