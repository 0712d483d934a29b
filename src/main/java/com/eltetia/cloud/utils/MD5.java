/*
 * Gives the lowercase 32-char hex MD5 of the UTF-8 bytes; null, empty input or any exception
 * returns the input unchanged.
 */
package com.eltetia.cloud.utils;

import java.security.MessageDigest;

public class MD5 {
	/**
	 * md5加密
	 * md5
	 * @param str
	 * @return
	 */
	public static String Md5(String str){
		if (str != null && !str.equals("")) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				char HEX[]={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
				byte[] b = md.digest(str.getBytes("UTF8"));
				StringBuffer sb=new StringBuffer();
				for(int i=0;i<b.length;i++){
					// For example, 0xA3 (163) gives 'a' (163/16=10), then '3'.
					sb.append(HEX[(b[i]&0xFF)/16]);
					sb.append(HEX[(b[i]&0xFF)%16]);
				}
				str=sb.toString();
			} catch (Exception ex) { }
		}
		return str;
	}

}
