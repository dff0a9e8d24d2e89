/*
 * Gives a WebView's scripts a "notebook" object that saves a word entry through DBManager and
 * shows the outcome as a toast posted through the given handler, and decides whether a URL is
 * handed to an outside app instead.
 */
package com.drarorel.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import com.drarorel.db.DBManager;
import com.drarorel.entity.NoteBook;

/**
 * 网页与程序的交互
 */
public class Common {

	// 页面调用 window.notebook.addNotebook(...) 把词条加入记录本，结果在界面线程提示
	public static void interactWebAndJS(WebView webView, final Handler handler, final Context context) {
		webView.addJavascriptInterface(new Object() {
			public void addNotebook(String word, String summary, String content, String dictname,
					String numbercount) {
				NoteBook notebook = new NoteBook();
				notebook.setWord(word);
				notebook.setSummary(summary);
				notebook.setContent(content);
				notebook.setDictname(dictname);
				notebook.setNumberCount(numbercount);
				int result = new DBManager(context).insertNotebook(notebook);
				// A negative insert result reads as added, a positive one as already present, and
				// zero as failed.
				final String info = result < 0 ? "已加入记录本" : result > 0 ? "记录本中已有该词条" : "加入记录本失败";
				// The toast is posted so it runs on the handler's thread rather than the thread
				// that made the script call.
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}, "notebook");
	}

	// 站外链接交给外部浏览器，不在带接口的WebView里打开；返回true表示已交出
	public static boolean openOutside(Context context, String url) {
		// Only WEBURL itself or paths under WEBURL + "/" stay in the WebView; WEBURL + "x" goes
		// outside.
		if (url != null && (url.equals(Constant.WEBURL) || url.startsWith(Constant.WEBURL + "/"))) {
			return false;
		}
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
		}
		// Returns true even when no activity could open the URL, so the WebView still leaves it
		// unloaded.
		return true;
	}
}
