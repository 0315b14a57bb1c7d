/*
 * Checks whether a string is a well-formed 15- or 18-character resident ID number. isIDCard trims
 * the input and requires digits, allowing a final X on 18-character input. It then looks up the
 * first two digits in provinceCodes and range-checks the birth year, month and day, confirming the
 * date with isValidDate. For 18-character input it also compares the last character with
 * checkCodes, indexed by the weighted digit sum modulo 11. All state is static and read-only after
 * class loading.
 */
package com.cq.zfcxjw.ss.utils;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 15位和18位身份证号码的工具类
 */
public class IdCardUtil
{

	/**
	 * 省、直辖市代码表：
	 */
	private static final Map<Integer, String> provinceCodes = new HashMap<Integer, String>();
	/**
	 * Only the keys matter: isIDCard tests membership with containsKey and never reads the values.
	 */
	static
	{
		provinceCodes.put(11, "");
		provinceCodes.put(12, "");
		provinceCodes.put(13, "");
		provinceCodes.put(14, "");
		provinceCodes.put(15, "");
		provinceCodes.put(21, "");
		provinceCodes.put(22, "");
		provinceCodes.put(23, "");
		provinceCodes.put(31, "");
		provinceCodes.put(32, "");
		provinceCodes.put(33, "");
		provinceCodes.put(34, "");
		provinceCodes.put(35, "");
		provinceCodes.put(36, "");
		provinceCodes.put(37, "");
		provinceCodes.put(41, "");
		provinceCodes.put(42, "");
		provinceCodes.put(43, "");
		provinceCodes.put(44, "");
		provinceCodes.put(45, "");
		provinceCodes.put(46, "");
		provinceCodes.put(50, "");
		provinceCodes.put(51, "");
		provinceCodes.put(52, "");
		provinceCodes.put(53, "");
		provinceCodes.put(54, "");
		provinceCodes.put(61, "");
		provinceCodes.put(62, "");
		provinceCodes.put(63, "");
		provinceCodes.put(64, "");
		provinceCodes.put(71, "");
		provinceCodes.put(81, "");
		provinceCodes.put(82, "");
		provinceCodes.put(91, "");
	}

	/**
	 * 每位加权因子
	 */
	private static final int weights[] = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	/**
	 * 第18位校验码
	 */
	private static final char checkCodes[] = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/**
	 * 验证年、月(从0开始)、日是否构成有效日期
	 */
	private static boolean isValidDate(int year, int month, int day)
	{
		// Calendar is lenient by default, so an impossible day rolls over; month 1 (February) with
		// day 30 in a non-leap year becomes day 2 of month 2, and the month read back no longer
		// matches.
		Calendar c = Calendar.getInstance();
		c.set(year, month, day);
		if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == month
				&& c.get(Calendar.DAY_OF_MONTH) == day)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean isIDCard(String id)
	{
		if (null == id || TextUtils.isEmpty(id))
			return false;
		id = id.trim();
		if (id.length() != 15 && id.length() != 18)
		{
			return false;
		}

		int weightedSum = 0;// 加权和
		// Upper-casing lets a lowercase x pass both the digit loop and the final check-code
		// comparison.
		char[] charArray = id.toUpperCase().toCharArray();
		for (int i = 0; i < charArray.length; i++)
		{
			// An X is accepted only at index 17 of 18-character input; breaking here skips nothing
			// the sum needs, since the last position is never summed.
			if (i == EIGHTEEN_ID_CARD - 1 && charArray[i] == 'X')
			{
				break;
			}
			if (charArray[i] < '0' || charArray[i] > '9')
			{
				return false;
			}
			// The last character is left out of the sum. For 18-character input it is the check
			// code, and indices 0 to 16 use the 17 entries of weights; for 15-character input the
			// sum is computed but never used.
			if (i < charArray.length - 1)
			{
				weightedSum += (charArray[i] - '0') * weights[i];
			}
		}
		// 地区验证，省份前两位
		String provinceCode = id.substring(0, 2);
		// Integer.valueOf cannot throw here because the loop already rejected every non-digit; a
		// prefix such as "05" parses to 5, which is not a key.
		if (!provinceCodes.containsKey(Integer.valueOf(provinceCode)))
		{
			return false;
		}
		// 出生年份验证
		int year = 0;
		if (id.length() == 15)
		{
			year = Integer.parseInt("19" + id.substring(6, 8)); // 15位号码只含19xx年出生
		}
		else
		{
			year = Integer.parseInt(id.substring(6, 10));
		}
		// Rejects birth years after the current calendar year; 15-character numbers always yield
		// 19xx, so the lower bound only affects 18-character input.
		if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR))
		{
			return false;
		}
		// 月份和日期的验证
		int month = 0, date = 0;
		if (id.length() == 15)
		{
			month = Integer.parseInt(id.substring(8, 10));
		}
		else
		{
			month = Integer.parseInt(id.substring(10, 12));
		}
		if (month < 1 || month > 12)
		{
			return false;
		}
		if (id.length() == 15)
		{
			date = Integer.parseInt(id.substring(10, 12));
		}
		else
		{
			date = Integer.parseInt(id.substring(12, 14));
		}
		if (date < 1 || date > 31)
		{
			return false;
		}

		// The 1-based month is shifted to Calendar's 0-based month so the rollover check can catch
		// days such as 31 in a 30-day month.
		if (!isValidDate(year, month - 1, date))
		{
			return false;
		}

		// 15位身份证 后面不需要验证校验码
		if (id.length() == 15)
		{
			return true;
		}

		// 如果是18位身份证
		if (charArray[charArray.length - 1] == checkCodes[weightedSum % 11])
		{
			return true;
		}

		return false;
	}

	/**
	 * 获取当前年份的后两位
	 */
	private static int getTwoDigitYear()
	{
		// Keeps the last two digits of the four-digit year string by dropping its first two
		// characters.
		Calendar cal = new GregorianCalendar();
		String fullyear = String.valueOf(cal.get(Calendar.YEAR));
		return Integer.parseInt(fullyear.substring(2));
	}

	/**
	 * 15位身份号码
	 */
	public static final int FIFTEEN_ID_CARD = 15;

	/**
	 * 18位身份号码
	 */
	public static final int EIGHTEEN_ID_CARD = 18;
}
