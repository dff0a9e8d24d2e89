/*
 * Shows up to 50 history words from DBManager in a list, opens ActSearch for a tapped word, and
 * lets the user delete checked records or all records. onResume reloads the list and rebuilds the
 * adapter each time. The edit button's label serves as the mode flag: "编辑" means browsing, and
 * "清空" means selection mode, with check boxes and the delete/cancel bar shown. Each deletion goes
 * through a confirmation dialog, which runs the SQL and then restarts this activity so the list is
 * read again.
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
import com.drarorel.adapter.HistoryListViewAdapter;
import com.drarorel.db.DBManager;
import com.drarorel.entity.WordInfo;
import com.drarorel.utils.SysApplication;

import java.util.List;

public class ActHistory extends Activity
{

  private DBManager dm = new DBManager(this);

  private HistoryListViewAdapter listViewAdapter;

  private ListView listView;

  /**
   * Holds null when there is no history, because getListItems turns an empty result into null.
   */
  private List<WordInfo> wordList;

  private Button edit, delete, cancel;

  private LinearLayout buttonLayout;

  private void setupView()
  {
    edit = (Button) findViewById(R.id.editbtn);
    edit.setOnClickListener(new editAll());

    delete = (Button) findViewById(R.id.delbtn);
    delete.setOnClickListener(new deleteEvent());

    cancel = (Button) findViewById(R.id.cancelbtn);
    cancel.setOnClickListener(new cancelEvent());

    buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
    // The delete/cancel bar stays hidden until editAll switches to selection mode.
    buttonLayout.setVisibility(LinearLayout.GONE);
    listView = (ListView) findViewById(R.id.list_goods);
  }

  private List<WordInfo> getListItems()
  {
    List<WordInfo> list = dm.findLastWordList("", 50);
    // Both a null and an empty result become null, so callers need only the one null check.
    if (list == null || list.size() <= 0)
    {
      return null;
    }
    return list;
  }

  /**
   * Passes the word to ActSearch under the "keyword" extra.
   */
  private void Search(String name)
  {
    Bundle bundle = new Bundle();
    bundle.putString("keyword", name);
    Intent intent = new Intent();
    intent.setClass(this, ActSearch.class);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  private AlertDialog buildDialog(Context context, final String sql, String title,
      String message)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Not cancelable, so it closes only through one of its buttons. The positive button runs the
    // SQL and starts a fresh ActHistory before finishing this one, which reloads the list and
    // returns the screen to browse mode.
    builder.setTitle(title).setMessage(message).setCancelable(false)
        .setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int id)
          {
            dm.delete(sql);
            Intent intent = new Intent(ActHistory.this, ActHistory.class);
            startActivity(intent);
            finish();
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
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Shown by deleteEvent when no row is checked; its button has no action and just closes it.
    builder.setMessage("请先选择要删除的记录。\n").setPositiveButton("确定", null);
    return builder.create();

  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.layouthistory);
    SysApplication.getinstance().addActivity(this);
    setupView();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    StatService.onResume(this);
    // The list is reloaded on every resume, so it reflects changes made while this screen was
    // away.
    wordList = getListItems();

    TextView tv = (TextView) findViewById(R.id.text1);

    if (wordList != null && wordList.size() > 0)
    {
      tv.setVisibility(TextView.GONE);
      listView.setVisibility(ListView.VISIBLE);
      edit.setVisibility(Button.VISIBLE);
      // Check boxes show only in edit mode, whose flag is the edit button's label.
      listViewAdapter = new HistoryListViewAdapter(this, wordList,
          "编辑".equals(edit.getText().toString()) ? View.GONE : View.VISIBLE);
      listView.setAdapter(listViewAdapter);

      listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
        {
          WordInfo word = (WordInfo) parent.getAdapter().getItem(position);
          // A word with a null name is searched as an empty keyword.
          String s = word.getWordName() == null ? "" : word.getWordName();
          Search(s);
        }
      });
    }
    else
    {
      // The text1 view stays visible here, because only the non-empty branch hides it.
      listView.setVisibility(ListView.GONE);
      edit.setVisibility(Button.GONE);
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    StatService.onPause(this);
  }

  public void onBackPressed()
  {
    super.onBackPressed();
    finish();
  }

  protected class editAll implements View.OnClickListener
  {

    @Override
    public void onClick(View v)
    {
      String editName = edit.getText().toString();
      // The first tap enters selection mode and relabels the button, so the next tap reaches the
      // clear-all branch.
      if ("编辑".equals(editName))
      {
        listViewAdapter = new HistoryListViewAdapter(ActHistory.this,
            wordList, View.VISIBLE);
        listView.setAdapter(listViewAdapter);
        edit.setText("清空");
        buttonLayout.setVisibility(LinearLayout.VISIBLE);
      }
      else
      {
        // 清空全部历史记录。
        System.out.println("333333333===");
        // The statement has no where clause, so every row of the word table is deleted.
        AlertDialog alert = buildDialog(ActHistory.this, "delete from word",
            "清空全部", "确定要清空全部记录？");
        alert.show();
      }
    }
  }

  protected class deleteEvent implements View.OnClickListener
  {

    @Override
    public void onClick(View v)
    {
      String idList = "";
      String nameList = "";
      // Collects the ids and names of checked rows as comma lists. For example, if rows 0 and 2
      // are checked with ids 5 and 9, idList becomes "5,9,".
      for (int i = 0; i < wordList.size(); i++)
      {
        idList += listViewAdapter.hasChecked(i) ? listViewAdapter.getItemId(i)
            + "," : "";
        nameList += listViewAdapter.hasChecked(i) ? listViewAdapter.getItem(i)
            .getWordName() + "," : "";
      }
      // An empty idList means no row was checked. Otherwise the trailing comma is cut, so "5,9,"
      // becomes "5,9" for the in clause.
      if (!"".equals(idList))
      {
        idList = idList.substring(0, idList.length() - 1);
        nameList = nameList.substring(0, nameList.length() - 1);
        String sql = "delete from word where _id in (" + idList + ")";
        AlertDialog alert = buildDialog(ActHistory.this, sql, "删除记录",
            "确定要删除以下记录：\n" + nameList + " ？");
        alert.show();
      }
      else
      {
        AlertDialog alert = buildDialog();
        alert.show();
      }
    }
  }

  protected class cancelEvent implements View.OnClickListener
  {

    @Override
    public void onClick(View v)
    {
      edit.setText("编辑");
      // Restores browse mode: the label goes back to "编辑", the check boxes are hidden, and the bar
      // is hidden.
      listViewAdapter = new HistoryListViewAdapter(ActHistory.this, wordList, View.GONE);
      listView.setAdapter(listViewAdapter);
      buttonLayout.setVisibility(LinearLayout.GONE);
    }
  }
}
