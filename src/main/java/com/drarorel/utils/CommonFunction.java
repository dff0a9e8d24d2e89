/*
 * Groups static helpers: a blocking HTTP GET that yields the page body or null, a Base64 encoder
 * for search words, and an HTML wrapper for notebook entries whose link calls the page's share
 * interface.
 */
package com.drarorel.utils;

import android.util.Base64;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 公用方法
 */
public class CommonFunction {

	// 取得页面内容，请求失败时返回null
	public static String httpget(String url) {
		try {
			HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(url));
			// Any status other than 200 falls through to the null return, the same result as a
			// thrown exception.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			System.out.println("httpget error: " + url);
		}
		return null;
	}

	// 搜索词按UTF-8做BASE64编码，不换行
	public static String getBASE64(String s) {
		try {
			// NO_WRAP keeps the encoded word on one line so it can go into a URL without line
			// breaks.
			return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	// 记录本详情页：条目内容加一个调用share接口的分享链接
	public static String getHtmlTemplate(String content) {
		// The link's onclick returns false, so the "#" href is not followed after
		// clickOnAndroid(0) runs.
		return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width\"/></head><body>"
				+ content
				+ "<p><a href=\"#\" onclick=\"window.share.clickOnAndroid(0);return false;\">分享</a></p>"
				+ "</body></html>";
	}
}
