package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import com.drarorel.utils.Conf;

/**
 * Stand-in for the analytics SDK's StatService (the SDK itself can't be had here): it only logs the
 * page and event calls the screens make, under Conf.TAG.
 */
public class StatService {

	public static void onResume(Context context) {
		Log.d(Conf.TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(Conf.TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(Conf.TAG, "onEvent " + eventId + " " + label);
	}
}
