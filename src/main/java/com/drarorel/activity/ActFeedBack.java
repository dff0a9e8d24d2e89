/*
 * Sends user feedback: the suggestion and contact text are posted as the UTF-8 form fields
 * "suggest" and "connect" to FeedBack.aspx under Constant.WEBURL. Each submit press starts its own
 * background thread running postData. The reply body on status 200, the status line on any other
 * status, or a fixed failure message is shown through toast, which hands the text back to the UI
 * thread.
 */
package com.drarorel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.drarorel.R;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 反馈意见界面; FeedBack.aspx
 * 
 **/
public class ActFeedBack extends Activity {

	EditText mEditTextSuggest;
	EditText mEditTextConnect;
	Button mButtonCommit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layoutfeedback);
		SysApplication.getinstance().addActivity(this);
		setupView();
	}

	private void setupView() {
		mEditTextSuggest = (EditText) findViewById(R.id.fb_edit1);
		mEditTextConnect = (EditText) findViewById(R.id.fb_edit2);
		mButtonCommit = (Button) findViewById(R.id.fb_submit);
		mButtonCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request runs off the UI thread; its answer is toasted back on it.
				new Thread() {
					public void run() {
						postData();
					}
				}.start();
				Log.i("info", "提交请求");
			}
		});
	}

	private void postData() {
		String destUrl = Constant.WEBURL + "/FeedBack.aspx";
		// Constant.AntENCRYPT is appended straight onto the page address.
		HttpEntityEnclosingRequestBase httpRequest = new HttpPost(destUrl
				+ Constant.AntENCRYPT);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("suggest", mEditTextSuggest.getText()
				.toString()));
		params.add(new BasicNameValuePair("connect", mEditTextConnect.getText()
				.toString()));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);

			// Only status 200 counts as success, and the response body is shown word for word as
			// the toast.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				toast(strResult);
			} else {
				toast("响应错误" + httpResponse.getStatusLine().toString());
			}
		} catch (Exception e) {
			System.out.println("error occurs");
			toast("提交失败，请检查网络后重试");
		}

	}

	/**
	 * postData runs on a background thread, so the Toast is posted to the UI thread.
	 */
	private void toast(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(ActFeedBack.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
	
	@Override
	protected void onResume() {
	super.onResume();
	StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
	super.onPause();
	StatService.onPause(this);
	}
}
