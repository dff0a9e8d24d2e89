/*
 * An activity whose onCreate only calls the superclass and sets no layout.
 */
package com.drarorel.activity;

import android.app.Activity;
import android.os.Bundle;

public class ActClassifySelect extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
