package com.drarorel.utils;

import android.content.Context;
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
				final String info = result < 0 ? "已加入记录本" : result > 0 ? "记录本中已有该词条" : "加入记录本失败";
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}, "notebook");
	}
}
