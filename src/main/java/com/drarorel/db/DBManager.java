/*
 * Reads and writes the rows of the word, favoritebutton, mydict and notebook tables, mapping them
 * to entity objects. Each method opens a connection from DBHelper, stores it in the shared db
 * field, runs its statements and normally closes it before returning, so no connection is kept
 * between calls. Most query and delete methods append a caller-supplied SQL fragment after a fixed
 * "select * from table " or "delete from table " prefix. Callers pass a where or order clause that
 * way, or an empty string to cover all rows.
 */
package com.drarorel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarorel.entity.FavoriteButton;
import com.drarorel.entity.MyDict;
import com.drarorel.entity.NoteBook;
import com.drarorel.entity.WordInfo;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	
	private DBHelper helper;
	/**
	 * Holds the connection of the call in progress; every method reassigns it and then closes it.
	 */
	SQLiteDatabase db;
	public DBManager(Context context){
		helper = new DBHelper(context);
	}
	
	/**
	 * function description:删除操作
	 * @param sql sql语句
	 */
	public void delete(String sql){
		// Unlike the other delete methods, this one takes a complete statement, not a fragment.
		db = helper.getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}
	
	
	/**
	 * function description:插入查询词条
	 * @param info WordInfo
	 */
	public void insertWord(WordInfo info){
		String sql = "insert into word(name,notebook,filename) values(?,?,?)";
		db = helper.getWritableDatabase();
		// The name column is declared not null, so a missing name is stored as an empty string.
		String wordname = (info.getWordName()==null)?"":info.getWordName();
		int notebook = info.getNotebook();
		String filename = (info.getFileName()==null)?"":info.getFileName();
		db.execSQL(sql,new Object[]{wordname,notebook,filename});
		db.close();
	}
	
	public List<WordInfo> findLastWordList(String sql,int limit){
		db = helper.getReadableDatabase();
		List<WordInfo> wordlist = null;
		// The fragment comes before "order by", so it must be a where clause. For example, limit
		// 10 returns the ten rows with the highest _id, newest first.
		Cursor cursor = db.rawQuery("select * from word " + sql + " order by _id desc limit 0,?", new String[]{String.valueOf(limit)});
		// Returns null instead of an empty list when nothing matches, so callers must check for
		// null.
		if(null != cursor && cursor.getCount()>0){
			wordlist = new ArrayList<WordInfo>();
			while (cursor.moveToNext()) {
				WordInfo word = new WordInfo();
				// Only _id and name are copied; notebook and filename stay unset on the entity.
				word.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				word.setWordName(cursor.getString(cursor.getColumnIndex("name")));
				wordlist.add(word);
			}
		}
		cursor.close();
		db.close();
		return wordlist;
	}
	
	/**
	 * function description:查询词条
	 * @param sql sql语句
	 * @return 词条List
	 */
	public List<WordInfo> findAllWordList(String sql){
		db = helper.getReadableDatabase();
		List<WordInfo> wordlist = null;
		Cursor cursor = db.rawQuery("select * from word "+sql, null);
		if(null != cursor && cursor.getCount()>0){
			wordlist = new ArrayList<WordInfo>();
			while (cursor.moveToNext()) {
				WordInfo word = new WordInfo();
				word.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				word.setWordName(cursor.getString(cursor.getColumnIndex("name")));
				wordlist.add(word);
			}
		}
		cursor.close();
		db.close();
		return wordlist;
	}
	
	/**
	 * function description:删除单词操作
	 * @param sql 删除语句
	 */
	public void deleteWord(String sql){
		db = helper.getWritableDatabase();
		// An empty fragment deletes every word row.
		db.execSQL("delete from word  "+sql);
		db.close();
	}
	
	/**
	 * function description:按条件查询词条的数量
	 * @param sql 查询条件
	 * @return 词条数量
	 */
	public long getCount(String sql){
		long result = 0;
		db = helper.getWritableDatabase();
		// count(*) always yields exactly one row, so result is only left at 0 if the query returns
		// no row at all.
		Cursor cursor = db.rawQuery("select count(*) from word "+sql, null);
		if(cursor.moveToNext()){
			result = cursor.getLong(0);
		}
		cursor.close();
		db.close();
		return result;
	}
	
	public void updateButton(int inId, int selectId){
		db = helper.getWritableDatabase();
		// Clears selectId from whatever row holds it, then gives it to inId, so afterwards only
		// that row has it. Example: selectId 3 is held by row 5, and updateButton(8, 3) sets row 5
		// to -1 and row 8 to 3.
		String sql = "update favoritebutton set selectid = -1 where selectid="+selectId;
		db.execSQL(sql);
		sql = "update favoritebutton set selectid="+selectId+" where _id="+inId;
		db.execSQL(sql);
		db.close();
	}
	
	public FavoriteButton getButton(int id){
		db = helper.getReadableDatabase();
		FavoriteButton fb = new FavoriteButton();
		// If no row has this _id, the returned entity keeps its default field values. Column 0 is
		// _id in the table's column order.
		Cursor cursor = db.rawQuery("select * from favoritebutton where _id="+id, null);
		if(cursor.moveToNext()){
			fb.setId(cursor.getInt(0));
			fb.setName(cursor.getString(cursor.getColumnIndex("name")));
			fb.setSelectId(cursor.getInt(cursor.getColumnIndex("selectid")));
			fb.setImgid(cursor.getInt(cursor.getColumnIndex("imgid")));
		}
		cursor.close();
		db.close();
		return fb;
	}
	
	public int getSelectId(int id){
		db = helper.getReadableDatabase();
		// Stays -1 when no button has the given _id.
		int select=-1;
		Cursor cursor = db.rawQuery("select selectid from favoritebutton where _id="+id, null);
		if(cursor.moveToNext()){
			select = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return select;
	}
	
	public int getMaxButtonId(){
		db = helper.getReadableDatabase();
		int maxid = -1;
		// Takes the largest selectid, not the largest _id; the seeded table gives 12.
		Cursor cursor = db.rawQuery("select max(selectid) from favoritebutton", null);
		if(cursor.moveToNext()){
			maxid = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return maxid;
	}
	
	public void insertButton(FavoriteButton fb){
		String sql = "insert into favoritebutton(name,imgid,selectid) values(?,?,?)";
		db = helper.getWritableDatabase();
		String name = (fb.getName() == null)?"":fb.getName();
		int imgid = fb.getImgid();
		// selectid is stored as given; unlike updateButton, this does not clear the value from
		// other rows.
		int selectid = fb.getSelectId();
		db.execSQL(sql,new Object[]{name,imgid,selectid});
		db.close();
	}
	
	public List<FavoriteButton> getButtonList(String sql){
		db = helper.getReadableDatabase();
		List<FavoriteButton> list = null;
		Cursor cursor = db.rawQuery("select * from favoritebutton "+sql, null);
		// Returns null when nothing matches.
		if(null != cursor && cursor.getCount()>0){
			list = new ArrayList<FavoriteButton>();
			while(cursor.moveToNext()){
				FavoriteButton fb = new FavoriteButton();
				fb.setId(cursor.getInt(0));
				fb.setImgid(cursor.getInt(cursor.getColumnIndex("imgid")));
				fb.setName(cursor.getString(cursor.getColumnIndex("name")));
				fb.setSelectId(cursor.getInt(cursor.getColumnIndex("selectid")));
				list.add(fb);
			}
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * function description:得到专科辞典列表
	 * @param sql 查询条件
	 * @return 返回专科辞典列表
	 */
	public List<MyDict> getMyDictList(String sql){
		// An empty result gives an empty list, not null as in the word and notebook lists.
		List<MyDict> list = new ArrayList<MyDict>();
		db = helper.getReadableDatabase();
		Cursor cur = db.rawQuery("select * from mydict "+sql, null);
		while (cur.moveToNext()) {
			MyDict md = new MyDict();
			// Columns are read by position, in the order declared in DBHelper: _id, name, url,
			// searchwinth, type.
			md.setId(cur.getInt(0));
			md.setName(cur.getString(1));
			md.setUrl(cur.getString(2));
			md.setSearchwithin(cur.getString(3));
			md.setType(cur.getInt(4));
			list.add(md);
		}
		cur.close();
		db.close();
		return list;
	}
	
	/**
	 * function description:插入专科辞典
	 * @param dict mydict对象
	 */
	public void insertMydict(MyDict dict){
		// Any exception is swallowed: the caller gets no signal, and the close inside the try is
		// skipped.
		try {
			
			db = helper.getWritableDatabase();
			String sql = "insert into mydict(name,url,searchwinth,type) values(?,?,?,?)";
			String name = (dict.getName()==null)?"":dict.getName();
			String url = (dict.getUrl()==null)?"":dict.getUrl();
			int type = dict.getType();
			String searchwithin = (dict.getSearchwithin() == null)?"":dict.getSearchwithin();
			db.execSQL(sql, new Object[]{name,url,searchwithin,type});
			db.close();
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * function description:删除专科辞典
	 * @param sql 删除条件
	 */
	public void deleteMyDict(String sql){
		db = helper.getWritableDatabase();
		db.execSQL("delete from mydict "+sql);
		db.close();
	}
	
	/**
	 * function description:笔记本插入
	 * @param notebook noteBook对象
	 * @return 已存在相同记录时返回其主键，新插入时返回-1，出错时返回0
	 */
	public int insertNotebook(NoteBook notebook){
		try {
			db = helper.getWritableDatabase();
			String sql = "insert into notebook(word,summary,content,dictname,numbercount) values(?,?,?,?,?)";
			String word = (notebook.getWord()==null)?"":notebook.getWord();
			String summary = (notebook.getSummary()==null)?"":notebook.getSummary();
			String content = (notebook.getContent()==null)?"":notebook.getContent();
			String dictname = (notebook.getDictname()==null)?"":notebook.getDictname();
			// Null fields become empty strings, so the duplicate check below treats a null and an
			// empty value as the same.
			String numbercount = (notebook.getNumberCount()==null)?"":notebook.getNumberCount();
			int id = -1;
			// Looks for an existing note with the same word, content and dictname; summary and
			// numbercount are not part of the match.
			Cursor cursor = db.rawQuery("select _id from notebook where word = ? and content = ? and dictname = ?", new String[]{word,content,dictname});
			// If several rows match, the _id of the last row read is returned.
			while (cursor.moveToNext()) {
				id = cursor.getInt(0);
			}
			cursor.close();
			// The new row is inserted only when no match was found; the -1 returned then does not
			// carry the new _id.
			if(id < 0){
				db.execSQL(sql, new Object[]{word,summary,content,dictname,numbercount});
			}
			return id;
		} catch (Exception e) {
			return 0;
		} finally {
			// Runs on both the return and the exception path, so the connection is closed in every
			// case.
			db.close();
		}
	}
	
	/**
	 * function description:笔记本列表
	 * @param sql 查询语句
	 * @return 笔记本列表
	 */
	public List<NoteBook> findNoteBookList(String sql){
		List<NoteBook> list = null;
		db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from notebook "+sql, null);
		if(null != cursor && cursor.getCount()>0){
			list = new ArrayList<NoteBook>();
			while (cursor.moveToNext()) {
				NoteBook nb = new NoteBook();
				// Read by position in notebook's declared column order: _id, word, summary,
				// content, dictname, numbercount.
				nb.setId(cursor.getInt(0));
				nb.setWord(cursor.getString(1));
				nb.setSummary(cursor.getString(2));
				nb.setContent(cursor.getString(3));
				nb.setDictname(cursor.getString(4));
				nb.setNumberCount(cursor.getString(5));
				list.add(nb);
			}
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Takes a complete query that must return columns in notebook's order. If several rows come
	 * back the last one wins, and if none come back an empty NoteBook is returned.
	 */
	public NoteBook getNoteBook(String sql){
		NoteBook noteBook = new NoteBook();
		db = helper.getReadableDatabase();
		Cursor cur = db.rawQuery(sql, null);
		while (cur.moveToNext()) {
			noteBook.setId(cur.getInt(0));
			noteBook.setWord(cur.getString(1));
			noteBook.setSummary(cur.getString(2));
			noteBook.setContent(cur.getString(3));
			noteBook.setDictname(cur.getString(4));
			noteBook.setNumberCount(cur.getString(5));
		}
		cur.close();
		db.close();
		return noteBook;
	}
	
}
