/*
 * Lists notebook entries stored in the database and opens ActNotebookDetail with the entry id when
 * one is tapped. It also has an edit mode, where checked entries can be deleted or all entries
 * cleared. The current mode is held only in the edit button's label. The first press rebuilds the
 * adapter with checkboxes visible and shows the delete/cancel bar; a second press asks to clear
 * everything. listShow reloads from the database on every onResume and after each confirmed
 * delete, and each time it returns the screen to normal mode.
 */
package com.drarorel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.drarorel.R;
import com.drarorel.adapter.NoteBookListViewAdapter;
import com.drarorel.db.DBManager;
import com.drarorel.entity.NoteBook;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

import java.util.List;

public class ActNotebook extends Activity 
{

	private Button edit;
	private ListView listView;
	private Button delete;
	private LinearLayout buttonLayout;
	private Button cancel;
	private List<NoteBook> wordList;
	private NoteBookListViewAdapter listViewAdapter;
	private DBManager dm = new DBManager(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layoutnotebook);
		SysApplication.getinstance().addActivity(this);
		init();
	}
	
	private void init()
	{
		edit = (Button) findViewById(R.id.editbtn);
		edit.setOnClickListener(new editAll());
		
		delete = (Button) findViewById(R.id.delbtn);
		delete.setOnClickListener(new deleteEvent());
		
		cancel = (Button) findViewById(R.id.cancelbtn);
		cancel.setOnClickListener(new cancelEvent());
		
		buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
		buttonLayout.setVisibility(View.GONE);
		
		listView = (ListView) findViewById(R.id.list_goodsnotebook);
	}
	
	private List<NoteBook> getListItems()
	{
		// Passed to findNoteBookList so the newest ids come first.
		String where = "order by _id desc";
		List<NoteBook> list = dm.findNoteBookList(where);
		// An empty result becomes null; listShow tests for both null and empty.
		if(list != null && list.size() > 0){
			return list;
		}else{
			return null;
		}
	}
	
	protected class cancelEvent implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			edit.setText("编辑");
			// Third argument is View.GONE in normal mode and View.VISIBLE in edit mode.
			listViewAdapter = new NoteBookListViewAdapter(ActNotebook.this, wordList, View.GONE);
			listView.setAdapter(listViewAdapter);
			
			buttonLayout.setVisibility(View.GONE);
		}
	}
	
	protected class deleteEvent implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			StatService.onEvent(ActNotebook.this, "删除本地记录本", "delete_note");
			String idList = "";
			String nameList = "";
			// Collects comma-separated ids and names of the checked rows. For example, rows 0 and
			// 2 checked with ids 7 and 3 give "7,3," and then "7,3" after the last comma is cut
			// off.
			for(int i = 0; i < wordList.size(); i++)
			{
				idList += listViewAdapter.hasChecked(i) ? (listViewAdapter.getItemId(i) + ",") : "";
				nameList += listViewAdapter.hasChecked(i) ? (listViewAdapter.getItem(i).getWord() + ",") : "";
			}
			
			if(!"".equals(idList))
			{
				idList = idList.substring(0, idList.length() - 1);
				nameList = nameList.substring(0, nameList.length() - 1);
				
				// The SQL runs only if the user confirms the dialog.
				String sql = "delete from notebook where _id in ("+ idList +")";
				AlertDialog alert = buildDialog(ActNotebook.this, sql, "删除记录", "确定要删除以下记录：\n" + nameList + " ？");
				alert.show();
			}
			else
			{
				AlertDialog alert = buildDialog();
				alert.show();
			}
		}
	}
	
	private AlertDialog buildDialog(Context context, final String sql, String title, String message)
	{
		// The dialog is built on getParent(), the activity that hosts this screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title).setMessage(message).setCancelable(false)
		.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dm.delete(sql);
				// After deleting, listShow reloads the list and leaves edit mode.
				listShow();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.cancel();
			}
		});
		return builder.create();
	}
	
	private AlertDialog buildDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setMessage("请先选择要删除的记录。\n")
		.setPositiveButton("确定", null);
		return builder.create();
	}
	
	protected class editAll implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			String editName = edit.getText().toString();
			// "编辑" on the button means normal mode; any other label means edit mode.
			if("编辑".equals(editName))
			{
				listViewAdapter = new NoteBookListViewAdapter(ActNotebook.this, wordList, View.VISIBLE);
				listView.setAdapter(listViewAdapter);
				
				edit.setText("清空");
				buttonLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				// With no WHERE clause, every notebook row is removed on confirmation.
				AlertDialog alert = buildDialog(ActNotebook.this, "delete from notebook", "清空全部", "确定要清空全部记录？");
				alert.show();
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back does not finish this screen; it switches the host to the first tab.
		Constant.tabhost.setCurrentTab(0);
	}
	

	@Override
	public void onResume()
	{
		super.onResume();
		listShow();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		StatService.onPause(this);
	}

	TextView tv;
	private void listShow()
	{
		wordList = getListItems();
		tv = (TextView) findViewById(R.id.text1);
		if(wordList != null && wordList.size() > 0)
		{
			tv.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			edit.setVisibility(View.VISIBLE);
			
			listViewAdapter = new NoteBookListViewAdapter(ActNotebook.this, wordList, View.GONE);
			listView.setAdapter(listViewAdapter);
			
			listView.setOnItemClickListener(new ListView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
					// The tapped item comes from the adapter, and its id is sent to the detail
					// screen as "nbid".
					NoteBook note = (NoteBook) adapterView.getAdapter().getItem(index);
					if (note != null) 
					{
						try {
							int nbid = note.getId();
							Bundle bundle = new Bundle();
							bundle.putInt("nbid", nbid);
							Intent intent = new Intent(ActNotebook.this, ActNotebookDetail.class);
							intent.putExtras(bundle);
							startActivity(intent);
						} catch (Exception e) {
							System.out.println("error   ==   turn to notebookDetail");
						}
					}
				}
			});
		}else{
			listView.setVisibility(View.GONE);
			edit.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
		}
		
		// Always leaves normal mode, whether or not the list is empty.
		edit.setText("编辑");
		buttonLayout.setVisibility(View.GONE);
	}
	
}
