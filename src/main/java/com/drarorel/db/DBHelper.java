/*
 * Creates and versions the local SQLite database: on first open it builds four tables (word,
 * notebook, mydict and favoritebutton) and seeds favoritebutton and mydict from the parallel
 * arrays below. SQLiteOpenHelper calls onCreate when the database file does not exist yet and
 * onUpgrade when VERSION is higher than the stored version. DBManager gets all its connections
 * through this helper.
 */
package com.drarorel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drarorel.R;
import com.drarorel.utils.Constant;

public class DBHelper extends SQLiteOpenHelper{
	
	/**
	 * Changing this file name makes the helper create and seed a new, separate database.
	 */
	private static final String DBNAME = "newcnkidict.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static final int VERSION = 1;
	
	/**
	 * Paired by index with imgs, 12 entries each; onCreate reads imgs[i] for every index of this
	 * array, so imgs must be at least as long.
	 */
	private String[] buttonTexts = {"我的辞典","普通翻译","汉语解释","百科全书",
								    "人物传记","专科辞典","学术翻译",
								    "手册","图录图赏","医药图谱",
								    "表谱","语录"};
	
	private int[] imgs = {R.drawable.s_0,R.drawable.s_1,R.drawable.s_2,R.drawable.s_3,
						  R.drawable.s_4,R.drawable.s_5,R.drawable.s_6,R.drawable.s_7,
						  R.drawable.s_8,R.drawable.s_9,R.drawable.s_10,R.drawable.s_11};
	// 专科辞典ID数组
	private String[] myDictLink_search_Within = { "R200911086", "R200909125",
			"R200712033", "R200712030", "R200712025", "R200712009",
			"R200611085", "R200607353", "R200607218", "R200606001",
			"R200605096", "R200605077", "R200605055" };
	
	/**
	 * The mydict seed loop runs over this array, reading mydictname[i] and
	 * myDictLink_search_Within[i] at the same index, so those arrays need at least as many entries
	 * (13 here). Each URL carries the same gjsId as the matching entry of
	 * myDictLink_search_Within.
	 */
	private String[] dictUrl = {
			Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200911086&isnoFree=yes", 
								Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200909125&isnoFree=yes", 
								Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200712033&isnoFree=yes", 
								Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200712030&isnoFree=yes", 
								Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200712025&isnoFree=yes", 
								Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200712009&isnoFree=yes", 
								Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200611085&isnoFree=yes", 
								Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200607353&isnoFree=yes", 
								Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200607218&isnoFree=yes", 
								Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200606001&isnoFree=yes", 
								Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200605096&isnoFree=yes",
								Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200605077&isnoFree=yes",
								Constant.WEBURL+"/dictCatalogList.aspx?ProType=android&gjsId=R200605055&isnoFree=yes"};
	
	/**
	 * Display names, in the same order as dictUrl.
	 */
	private String[] mydictname = {"中年养生保健指南","中国名园",
				"新华汉语词典","新编学生英汉词典",
				"中华成语大词典","新编字典",
				"现代汉英词典","小康家庭保健诊疗手册",
				"中国帝王后妃大辞典","中国名食百科",
				"二十世纪中国大事全书","大学历史词典",
				"中国名言佳句大辞典"};
	
	private Context context;
	public DBHelper(Context context) {
		super(context, DBNAME, null, VERSION);
		this.context = context;
	}	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only this statement lacks "if not exists", so it needs the word table to be absent;
		// onUpgrade drops that table before calling onCreate.
		String sql = "create table word(_id integer primary key autoincrement,name text not null,notebook integer,filename text)";
		String sql1 = "create table if not exists notebook(_id integer primary key autoincrement,word text,summary text,content text,dictname text,numbercount text)";
		String sql2 = "create table if not exists mydict(_id integer primary key autoincrement,name text,url text,searchwinth text,type integer)";
		String sql3 = "create table if not exists favoritebutton(_id integer primary key autoincrement,imgid integer,selectid integer,name text)";
		db.execSQL(sql);
		db.execSQL(sql1);
		db.execSQL(sql2);
		db.execSQL(sql3);
		String fb_sql = "";
		// Each seeded button gets selectid i+1, so buttons hold 1 to 12 in array order, and imgid
		// stores the drawable resource id. The values are concatenated straight into the SQL text.
		for(int i=0;i<buttonTexts.length;i++){
			fb_sql = "insert into favoritebutton(name,imgid,selectid)" +
					" values('"+buttonTexts[i]+"',"+imgs[i]+","+(i+1)+")";
			db.execSQL(fb_sql);
		}
		// Every seeded dictionary row gets type 0.
		for (int i=0;i<dictUrl.length;i++){
			fb_sql = "insert into mydict(name,url,searchwinth,type) values('"+mydictname[i]+"','"+dictUrl[i]+"','"+myDictLink_search_Within[i]+"',0)";
			db.execSQL(fb_sql);
		}
		Log.i("info","DBHelper is create");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the word table is dropped. The other tables survive because of "if not exists", and
		// onCreate then runs both seed loops again on them.
		db.execSQL("drop table if exists word");
		this.onCreate(db);
	}
}
