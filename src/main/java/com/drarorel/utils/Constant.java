/*
 * Shared static state: launch flags, the site's base URL and query suffixes, tab widgets, the
 * domain list used for cookie syncing, and a device-id helper.
 */
package com.drarorel.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TabHost;
import android.widget.TabWidget;

public class Constant {

	public static boolean isFirstLauncher = true;
	public static boolean isFirst = true;
	/**
	 * DOMAINS is built from this value when the class initializes, so reassigning WEBURL later
	 * does not change DOMAINS.
	 */
	public static String WEBURL = "http://wap.dict-service.example/Android";
	public static String STARTLOAD = "startloadnewdict";
	public static String NOTIACTHOME = "loadend";
	public static String ENCRYPT = "&encrypt=YOUR_ENCRYPT_KEY";
	public static String AntENCRYPT = "?encrypt=YOUR_ENCRYPT_KEY";

	public static TabHost tabhost;
	public static TabWidget tabwidget;

	// 需要同步登录cookie的地址
	public static String[] DOMAINS = {//
				WEBURL + "/UserLogin.aspx?deviceid=" };

	/**
	 * Appending to an empty string turns a null device id into the text "null" instead of
	 * returning null.
	 */
	public static String getPhoneId(Context context) {
		TelephonyManager mTelephonyMgr;
		// 取得TelephonyManager系统服务
		mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String szImei = "";
		szImei += mTelephonyMgr.getDeviceId();
		return szImei;
	}
}
