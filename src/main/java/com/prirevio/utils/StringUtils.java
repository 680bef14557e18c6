/*
 * Treats only null and the zero-length string as empty, so a string of spaces counts as content.
 */
package com.prirevio.utils;

/**
 * 字符串判断工具类
 * */
public class StringUtils
{
	public static boolean isEmpty(String value)
	{
		return value == null || "".equals(value);
	}
}
