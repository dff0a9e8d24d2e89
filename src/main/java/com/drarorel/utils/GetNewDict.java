/*
 * Scrapes a dictionary listing page and returns entries for dictionaries whose names are not
 * already in the given list. The page is fetched with CommonFunction.httpget, and the part between
 * two marker divs is split on closing anchor tags. Each piece yields a link, a heading name and a
 * gjsId value. The method returns the results rather than storing them.
 */
package com.drarorel.utils;

import android.content.Context;

import com.drarorel.db.DBManager;
import com.drarorel.entity.MyDict;

import java.util.ArrayList;
import java.util.List;

public class GetNewDict {

	Context context;
	DBManager db;

	public GetNewDict(Context context) {
		this.context = context;
		db = new DBManager(context);
	}

	// 从页面中解析出尚未在已有列表中的新词典
	public List<MyDict> putNewDictToDB(List<MyDict> allDictlist, String allDictUrl) {
		List<String> listName = new ArrayList<String>();
		List<MyDict> list = new ArrayList<MyDict>();
		// If the page is null, an empty list is returned.
		String page = CommonFunction.httpget(allDictUrl);
		for (int i = 0; i < allDictlist.size(); i++) {
			String name = allDictlist.get(i).getName();
			listName.add(name);
		}
		if (page != null) {
			int start = page.indexOf("<div class=\"center\">");
			int end = page.indexOf("<div class=\"freebutton\">");
			// Both marker positions must be greater than zero, otherwise the list is returned
			// empty.
			if(start >0 && end >0){
			String dictlists = page.substring(start, end);
			String[] dicts = dictlists.split("</a>");
			// The last split piece is whatever follows the final closing anchor, so it is skipped.
			for (int i = 0; i < dicts.length - 1; i++) {
				MyDict dict = new MyDict();
				// 词典链接
				int linkStart = dicts[i].indexOf("<a href=");
				int linkEnd = dicts[i].indexOf(" class=\"cblock freecblock\"");
				int nameStart = dicts[i].indexOf("<h2>");
				int nameEnd = dicts[i].indexOf("</h2>");
				// 不是辞典条目的链接跳过
				if (linkStart < 0 || linkEnd < linkStart || nameStart < 0 || nameEnd < nameStart) {
					continue;
				}
				String dicturl = dicts[i].substring(linkStart, linkEnd);
				// For example, "<a href='detailDict.aspx?gjsId=7'" becomes WEBURL +
				// "/dictCatalogList.aspx?gjsId=7" once the quotes are removed on the next line.
				String dicturl1 = dicturl.replace("<a href='detailDict.aspx", Constant.WEBURL + "/dictCatalogList.aspx");
				String dicturl2 = dicturl1.replace("'", "");
				dict.setUrl(dicturl2);
		        //获取词典名字
				String dictname = dicts[i].substring(nameStart, nameEnd);
				// The substring starts at the opening heading tag, so the tag is stripped here.
				String dictname1 = dictname.replace("<h2>", "");
				dict.setName(dictname1);
				//获取词典检索窗口
				int idStart = dicturl2.lastIndexOf("gjsId=");
				String dictsearchwinth = dicturl2.substring(idStart);
				String dictsearchwinth1 = dictsearchwinth.replace("gjsId=", "");
				dict.setSearchwithin(dictsearchwinth1);
				dict.setType(1);
				// Only names already in allDictlist are filtered, so the same name appearing twice
				// on the page is added twice.
				if (!listName.contains(dict.getName())) {
					list.add(dict);
				}
			}
		}
		return list;
		}else{
			return list;
			}
	}
	
}
