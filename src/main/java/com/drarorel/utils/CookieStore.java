/*
 * Copies Set-Cookie response headers from an HttpURLConnection into the WebView cookie store for
 * each domain in Constant.DOMAINS, and tests whether a response carries any cookie.
 */
package com.drarorel.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.net.HttpURLConnection;

public class CookieStore {

	// 同步登陆返回的cookie
	public static void setCookie(Context context, HttpURLConnection httpConn) {
		// get Cookie
		CookieManager cookiemanager = CookieManager.getInstance();
		// Session cookies are cleared first, so a previous login session does not remain alongside
		// the new one.
		cookiemanager.removeSessionCookie();
		CookieSyncManager.createInstance(context);
		cookiemanager.setAcceptCookie(true);
		String[] domains = Constant.DOMAINS;
		// Header index 0 holds the status line, which has no key, so scanning starts at 1 and
		// stops at the first null key.
		for (int index = 1;; index++) {
			String fieldName = httpConn.getHeaderFieldKey(index);
			if (fieldName == null)
				break;
			if (fieldName.equalsIgnoreCase("set-cookie")) {
				for (int i = 0; i < domains.length; i++) {
					// Every Set-Cookie header is applied to every domain; two headers and one
					// domain give two setCookie calls.
					String cookievalue = httpConn.getHeaderField(index);
					cookiemanager.setCookie(domains[i], cookievalue);
				}
			}
		}
		// Writes the cookies to storage; this needs createInstance to have run above.
		CookieSyncManager.getInstance().sync(); // cookie同步
	}

	// 判断响应头中是否有返回的cookie
		public static boolean hasCookie(HttpURLConnection httpConn) {
			boolean hasCookie = false;
			for (int index = 1;; index++) {
				String fieldName = httpConn.getHeaderFieldKey(index);
				if (fieldName == null)
					break;
				if (fieldName.equalsIgnoreCase("set-cookie")) {
					// The loop does not stop at a match, but the result is true once any header
					// matches.
					hasCookie = true;
				}
			}
			return hasCookie;
		}
}
