/*
 * Holds one public static string constant, named as a tag.
 */
package com.drarorel.utils;

public class  Conf {

	public static final String TAG = "Baidu Mobstat" ;

}
