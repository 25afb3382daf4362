/*
 * Turns numbers and numeric strings into values or text rounded to two decimals. The DecimalFormat
 * helpers use the "###,##0.00" pattern with thousands grouping. The BigDecimal helpers use HALF_UP
 * and no grouping, and some add a unit suffix. Empty string input gives "--" or goes to
 * StringUtils.replaceDefaultString.
 */
package com.valrevan.ebao.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {
	
	/**
	 * 四舍五入保留两位小数
	 * @param number 数字
	 * @return float 数字
	 */
	public static float float2(float number){
		// Formats with grouping and HALF_UP, then removes the commas so the text parses back. For
		// example, 1234.5f gives "1,234.50" and returns 1234.5.
		DecimalFormat df = new DecimalFormat("###,##0.00");
		df.setRoundingMode(RoundingMode.HALF_UP);
		String ret = "0.00";
		try{
			ret= df.format(number);
		}catch (Exception e){
			e.printStackTrace();
		}
		// 去掉千分位分隔符后再解析
		return Float.parseFloat(ret.replace(",", ""));
	}
	
	//数字转字符串，四舍五入保留两位小数
	/**
	 * @param number 数字
	 * @return String 字符串数字
     */
	public static String double2(double number){
		DecimalFormat df = new DecimalFormat("###,##0.00");
		df.setRoundingMode(RoundingMode.HALF_UP);
		String ret = "0.00";
		try{
			ret= df.format(number);
		}catch (Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * @param source 数字字符串
	 * @return 保留两位小数后的数字字符串
     */
	public static String double2(String source){
		String ret;
		// Null or empty input is passed to StringUtils.replaceDefaultString unchanged, without any
		// formatting.
		if(TextUtils.isEmpty(source)){
			ret =StringUtils.replaceDefaultString(source);
		}else{
			double number = 0;
			try {
				// Text that does not parse leaves number at 0, so "abc" formats as "0.00".
				number =Double.parseDouble(source);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// No rounding mode is set here, so DecimalFormat's default HALF_EVEN applies, unlike
			// the other helpers; 2.345 can round down. Output keeps grouping commas, for example
			// "12,345.60".
			DecimalFormat df = new DecimalFormat("###,##0.00");
			String format = "0.00";
			try {
				format =df.format(number);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ret =StringUtils.replaceDefaultString(format);
		}
		return ret;
	}
	
	/**
	 * 保留2位小数
	 * @param money 金额字符串
	 * @return 格式化后的字符串，空时为"--"
	 */
	public static String doubleFormat2(String money){
		String ret;
		if(TextUtils.isEmpty(money)){
			ret ="--";
		}else{
			// Text that is not numeric makes the BigDecimal constructor throw
			// NumberFormatException, which is not caught. "2.345" becomes "2.35", and "3" becomes
			// "3.00".
			BigDecimal bg = new BigDecimal(money);
			ret =StringUtils.replaceDefaultString(bg.setScale(2, RoundingMode.HALF_UP).toString());
		}
		return ret;
	}
	
	/**
	 * 保留2位小数+元字符
	 * @param money 金额字符串
	 * @return 格式化后的字符串，空时为"--"
	 */
	public static String doubleFormatWithYuan(String money){
		String ret;
		if(TextUtils.isEmpty(money)){
			ret ="--";
		}else{
			BigDecimal bg = new BigDecimal(money);
			ret =StringUtils.replaceDefaultString(bg.setScale(2, RoundingMode.HALF_UP).toString()+"元");
		}
		return ret;
	}
	
	/**
	 * 保留2位小数+元字符+年字符
	 * @param money 金额字符串
	 * @return 格式化后的字符串，空时为"--"
	 */
	public static String doubleFormatWithYuanYear(String money){
		String ret;
		if(TextUtils.isEmpty(money)){
			ret ="--";
		}else{
			BigDecimal bg = new BigDecimal(money);
			ret =StringUtils.replaceDefaultString(bg.setScale(2, RoundingMode.HALF_UP).toString()+"元/年");
		}
		return ret;
	}

	/**
	 * 四舍五入保留两位小数
	 * @param money 数字
	 * @return 数字
	 */
	public static float cost_doubleFormat2(float money){
		// Float.toString gives the float's short decimal text, so the rounding applies to those
		// digits: 0.125f becomes "0.125", then 0.13.
		BigDecimal bg = new BigDecimal(Float.toString(money));
		return Float.parseFloat(bg.setScale(2, RoundingMode.HALF_UP).toString());
	}

	/**
	 * 字符串转数字
	 * @param number 字符串数字
	 * @return 数字
	 */
	public static float parseFloat(String number){
		float ret=0;
		try {
			// Null or non-numeric text returns 0, with the exception printed.
			ret=Float.parseFloat(number);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
