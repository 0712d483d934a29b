/*
 * Static helpers for an Android client: Chinese-character detection, hiding the soft keyboard,
 * dp-to-pixel conversion, cleaning hyphen-joined region strings, local IP lookup, and a
 * running-service check. Most methods turn province/city/county index triples into names by
 * reading the ProvincesUtils arrays province, city and county. The formatNumToAddress variants add
 * one to each index before the lookup, and formatNum shifts the other way. Triples passed between
 * these methods must therefore agree on that offset, and on the swap of city into county for the
 * four special province values.
 */
package com.eltetia.cloud.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eltetia.cloud.base.BaseApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Common {
	/**
	 * 判断输入的内容是否包含中文
	 */
	public static boolean isContainChinese(String str){
		// The range U+4E00 to U+9FA5 is the CJK Unified Ideographs block; find() succeeds on the
		// first match anywhere in the string, so mixed input such as "abc中" returns true.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		if(m.find()){
			return true;
		}
		return false;
	}

	
	/**
	 * 隐藏键盘
	 * @param v
	 */
	public static void hintSoftInput(View v) {
		// The InputMethodManager comes from the application-wide context, and the window token
		// ties the hide request to whichever window currently holds v.
		InputMethodManager im = (InputMethodManager) BaseApplication.getInstance().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	/**
	 * 像素转换 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5f before truncation rounds non-negative results to the nearest pixel, e.g. 3dp
		// at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dpValue * scale + 0.5f);
	}
	
	
	/**
	 * 解析地址信息 格式：省-市-区
	 */
	public static String formatCityString(String str) {
		// 分割变成字符串
		String[] student = str.split("-");
		// The placeholder survives only when the first segment is "不限". Scanning stops at the
		// first "不限", so "河北-不限-x" yields "河北" and the later segment is dropped.
		String str2 = "请选择";
		for (int i = 0; i < student.length; i++) {
			String nameString = student[i];
			if (i == 0) {
				if (nameString.equals("不限")) {
					break;
				}
				str2 = nameString;
			} else {
				if (nameString.equals("不限")) {
					break;
				}
				str2 += "-" + nameString;
			}

		}
		return str2;

	}
	
	/**
	 * 解析地址信息 格式：省-市-区
	 */
	public static String formatCityString2(String str) {
		// 分割变成字符串
		String[] student = str.split("-");
		// Same scan as formatCityString, but the result falls back to "全国" when the first segment
		// is "不限".
		String str2 = "全国";
		for (int i = 0; i < student.length; i++) {
			String nameString = student[i];
			if (i == 0) {
				if (nameString.equals("不限")) {
					break;
				}
				str2 = nameString;
			} else {
				if (nameString.equals("不限")) {
					break;
				}
				str2 += "-" + nameString;
			}

		}
		return str2;

	}
	
	/**
	 * 解析学校信息 吉林省-长春市-人教出版
	 */
	public static String formatSchoolString(String str) {
		// 分割变成字符串
		String[] student = str.split("-");
		// Each segment is re-joined unchanged, so the result equals the input minus trailing
		// hyphens (split discards trailing empty strings). The "学校" fallback appears only when
		// split yields no elements, as for the input "-".
		String str2 = "学校";
		for (int i = 0; i < student.length; i++) {
			String nameString = student[i];
			if (i == 0) {
				str2 = nameString;
			} else {
				str2 += "-" + nameString;
			}

		}
		return str2;

	}
	
	/**
	 * 获取本机 IP
	 */
	public static String getLocalIpAddress(Context context) {

		// With Wi-Fi enabled, the address comes from the connection info. Otherwise the method
		// returns the first non-loopback address of any interface, with no address-family filter,
		// so it may be IPv6. It returns null when none is found or when listing interfaces throws.
		WifiManager wifiManager = (WifiManager) context.getSystemService(
				Context.WIFI_SERVICE);
		// 判断wifi是否开启
		if (!wifiManager.isWifiEnabled()) {
			// 未开启wifi时取网络接口中第一个非回环地址
			try {
				Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
				while (interfaces.hasMoreElements()) {
					Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
					while (addresses.hasMoreElements()) {
						InetAddress address = addresses.nextElement();
						if (!address.isLoopbackAddress()) {
							return address.getHostAddress().toString();
						}
					}
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
			return null;
		}
		int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
		return intToIp(ipAddress);
	}
	
	/**
	 * The int holds the first octet in its low byte, so 0x0101A8C0 becomes 192.168.1.1. Masking
	 * after each shift removes sign extension for octets of 128 and above.
	 */
	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}
	
	/**
	 * 转变省市区 石家庄市-石家庄市-桥东区
	 */
	public static String formatNumToAddress(int pro, int city,
			int country) {

		// Inputs are zero-based; after the shift, -1 becomes 0, and the > 0 checks below treat 0
		// as not chosen, which shortens the result.
		pro = pro +1;
		city = city +1;
		country = country+1;
		//-----快速判断:如果省份为北京、上海、天津和重庆，则市第一个为选择项，判定市等于1需强制转为区级判断
		if(pro ==1 || pro ==24 || pro ==26 || pro ==31){
			if(city==1){
				city =country;
				country = -1;
			}
		}
		if (pro > 0) {
			String proStr = ProvincesUtils.province[pro];
			if (city > 0) {
				String cityStr = ProvincesUtils.city[pro][city];
				if (country > 0) {
					try {
						String countryStr = ProvincesUtils.county[pro][city][country] ;
						return proStr+"-"+cityStr+"-"+countryStr;
					} catch (IndexOutOfBoundsException e) {
						return proStr + "-" + cityStr;
					}
				} else {
					return proStr + "-" + cityStr;
				}
			} else {
				return proStr;
			}
		} else {
			return "请选择";
		}
	}
	/**
	 *  省-市-区
	 */
	public static String formatNumToAddress2(int pro, int city,
			int country) {
		pro = pro +1;
		city = city +1;
		country = country+1;
		//-----快速判断:如果省份为北京、上海、天津和重庆，则市第一个为选择项，判定市等于1需强制转为区级判断
		if(pro ==1 || pro ==24 || pro ==26 || pro ==31){
			if(city==1){
				city =country;
				country = -1;
			}
		}
		// Unlike formatNumToAddress, the checks use > -1, so an input of -1 (shifted to 0) is
		// still looked up at table index 0. Only the cleared county (-1) or inputs below -1
		// shorten the result.
		if (pro > -1) {
			String proStr = ProvincesUtils.province[pro];
			if (city > -1) {
				String cityStr = ProvincesUtils.city[pro][city];
				if (country > -1) {
					try {
						String countryStr = ProvincesUtils.county[pro][city][country] ;
						return proStr+"-"+cityStr+"-"+countryStr;
					} catch (IndexOutOfBoundsException e) {
						return proStr + "-" + cityStr;
					}
				} else {
					return proStr + "-" + cityStr;
				}
			} else {
				return proStr;
			}
		} else {
			return "请选择";
		}
	}
	
	// 省-市-区 或 (如果当地没有省-市)
	public static String formatNumToAddress3(int pro, int city,
			int country) {
		pro = pro +1;
		city = city +1;
		country = country+1;
		//-----快速判断:如果省份为北京、上海、天津和重庆，则市第一个为选择项，判定市等于1需强制转为区级判断
		if(pro ==1 || pro ==24 || pro ==26 || pro ==31){
			if(city==1){
				city =country;
				country = -1;
			}
		}
		if (pro > -1) {
			String proStr = ProvincesUtils.province[pro];
			if (city > -1) {
				String cityStr = ProvincesUtils.city[pro][city];
				if (country > -1) {
					try {
						String countryStr = ProvincesUtils.county[pro][city][country];
						// The province name is kept only for the four special values; for every
						// other province the result starts at the city.
						if(pro ==1 || pro ==24 || pro ==26 || pro ==31){
							return proStr+"-"+cityStr+"-"+countryStr;
						}else{
							return cityStr+"-"+countryStr;
						}
					} catch (IndexOutOfBoundsException e) {
						// The fallback returns the city alone, even for the special provinces.
						return cityStr;
					}
				} else {
					if(pro ==1 || pro ==24 || pro ==26 || pro ==31){
						return proStr+"-"+cityStr;
					}else{
						return cityStr;
					}
				}
			} else {
				return proStr;
			}
		} else {
			return "请选择";
		}
	}

	/**
	 * 转变省市区 石家庄市-石家庄市-桥东区
	 */
	public static String formatNumToAddress(String modifyCity) {
		// Expects comma-separated zero-based indexes "p,c,d". A value holding any CJK character is
		// taken as already formatted and returned unchanged. Fewer than three parts, or
		// non-numeric parts, throw from the indexing or from parseInt.
		if (modifyCity == null) {
			return "请选择";
		} else if (!modifyCity.contains(",")) {
			return "请选择";
		} else {
			if (isContainChinese(modifyCity)) //有中文
			{
				return modifyCity;
			} else {
				String[] citys = modifyCity.split(",");
				int pro = Integer.parseInt(citys[0]);
				int city = Integer.parseInt(citys[1]);
				int country = Integer.parseInt(citys[2]);

				pro = pro + 1;
				city = city + 1;
				country = country + 1;
				//-----快速判断:如果省份为北京、上海、天津和重庆，则市第一个为选择项，判定市等于1需强制转为区级判断
				if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
					if (city == 1) {
						city = country;
						country = -1;
					}
				}
				// Each level is bounds-checked against its table length, so out-of-range indexes
				// shorten the result instead of throwing, unlike the int overloads.
				if (pro <= 0 || pro>=ProvincesUtils.province.length) {
					return "请选择";
				}
				String proStr = ProvincesUtils.province[pro];
				if (city <= 0 || city>=ProvincesUtils.city[pro].length) {
					return proStr;
				}
				String cityStr = ProvincesUtils.city[pro][city];
				if (country <= 0 || country>=ProvincesUtils.county[pro][city].length) {
					return proStr + "-" + cityStr;
				}
					String countryStr = ProvincesUtils.county[pro][city][country];
					return proStr + "-" + cityStr + "-" + countryStr;

			}

		}
	}

	/**
	 * 判断服务是否在运行 true 在运行
	 */
	public static boolean isServiceRunning(Context context, String ServiceName) {
		// The literal goes first in the equals call so that a null name does not throw before the
		// null check.
		if (("").equals(ServiceName) || ServiceName == null)
			return false;
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services are examined, and a match needs the full class name.
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equals(ServiceName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 转变城市 石家庄市
	 */
	public static String formatNumToCIty(int pro, int city,
										  int country) {
		pro = pro +1;
		city = city +1;
		country = country+1;
		//-----快速判断:如果省份为北京、上海、天津和重庆，则市第一个为选择项，判定市等于1需强制转为区级判断
		if(pro ==1 || pro ==24 || pro ==26 || pro ==31){
			if(city==1){
				city =country;
				country = -1;
			}
		}
		if (pro > -1) {
			String proStr = ProvincesUtils.province[pro];
			// The province name stays as the result only when the shifted city is negative;
			// otherwise the city-table entry replaces it.
			String cityStr = proStr;
			if (city > -1) {
			     cityStr = ProvincesUtils.city[pro][city];
				if (country > -1) {
					try {
						String countryStr = ProvincesUtils.county[pro][city][country] ;
					} catch (IndexOutOfBoundsException e) {
					}
				}
			}   
			return cityStr;
		} else {
			return "请选择";
		}
	}
	
	public static int[] formatNum(int pro, int city,
			int country) {
		// Converts positions that start at 1 back to zero-based indexes, clamping 0 to 0. Example:
		// (1,5,0) becomes (0,4,-1), then (0,4,0); province 0 is special, so the result is (0,0,4),
		// which formatNumToAddress maps back to the same city.
		pro -=1;
		city -=1;
		country -=1;
		if(pro==-1){
			pro=0;
		}
		if(city==-1){
			city=0;
		}
		if(country==-1){
			country=0;
		}
		// These are the special province values of the formatNumToAddress methods minus one, so
		// the city moves into county exactly where those methods move it back.
		if(pro==0||pro==23||pro==25||pro==30){
			country = city;
			city =0;
		}
		int []p = new int[3];
		p[0] = pro;
		p[1] = city;
		p[2] = country;
		return p;
	}


	
	
}
