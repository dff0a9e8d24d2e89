package com.drarorel;

/** 自动生成的类  */
public final class R {
	/**   定义了动画效果  */
	public static final class anim {
		/** 淡入淡出   */
		public static final int fade = 0x7f040000;
		/**  保持  */
		public static final int hold = 0x7f040001;
		public static final int hyperspace_in = 0x7f040002;
		public static final int hyperspace_out = 0x7f040003;
		/**徽标  */
		public static final int logo = 0x7f040004;
		public static final int my_alpha_action = 0x7f040005;
		public static final int my_scale_action = 0x7f040006;
		public static final int popup = 0x7f040007;
		/**   左边进入  */
		public static final int push_left_in = 0x7f040008;
		/**  离开左边  */
		public static final int push_left_out = 0x7f040009;
		/**  进入右边  */
		public static final int push_right_in = 0x7f04000a;
		/**  离开右边 */
		public static final int push_right_out = 0x7f04000b;
		/**  进入上方  */
		public static final int push_up_in = 0x7f04000c;
		/**  离开上方  */
		public static final int push_up_out = 0x7f04000d;
		/**  缩放旋转  */			
		public static final int scale_rotate = 0x7f04000e;
		/**  缩放平移  */		
		public static final int scale_translate = 0x7f04000f;
		/**  缩放平移旋转  */
		public static final int scale_translate_rotate = 0x7f040010;
		/**  向下退出  */
		public static final int slide_down_out = 0x7f040011;
		/**  向左滑动  */
		public static final int slide_left = 0x7f040012;
		/**  向右滑动  */
		public static final int slide_right = 0x7f040013;
		/**  向上滑动  */
		public static final int slide_up_in = 0x7f040014;
		/**  波浪缩放  */
		public static final int wave_scale = 0x7f040015;
		/**  缩放进入  */
		public static final int zoom_enter = 0x7f040016;
		/**  缩放离开  */
		public static final int zoom_exit = 0x7f040017;
	}
	/**  定义属性 */
	public static final class attr {
	}
	/**  定义颜色  */
	public static final class color {
		/**  白色  */
		public static final int white = 0x7f070000;
		/**  黑色 */
		public static final int black = 0x7f070001;
		/**  深蓝色  */
		public static final int d_blue = 0x7f070002;
		/**  蓝色  */
		public static final int blue = 0x7f070003;
		/**  亮蓝色  */
		public static final int l_blue = 0x7f070004;
		/**  更浅的灰色  */
		public static final int ll_grey = 0x7f070005;
		/**  亮灰色  */
		public static final int l_grey = 0x7f070006;
		/**  灰色  */
		public static final int grey = 0x7f070007;
		/**  深灰色  */
		public static final int d_grey = 0x7f070008;
		/**  黑透明度  */
		public static final int black_alpha = 0x7f070009;
		/**  蓝色透明度  */
		public static final int blue_alpha = 0x7f07000a;
		/**  深蓝色透明度  */
		public static final int d_blue_alpha = 0x7f07000b;
		/**  深灰色透明度  */
		public static final int d_grey_alpha = 0x7f07000c;
		/**  白色透明度  */
		public static final int white_alpha = 0x7f07000d;
		/**  黄色透明度  */
		public static final int yellow_alpha = 0x7f07000e;
		/**  深黄色 */
		public static final int d_yellow = 0x7f07000f;
		/**  列表项颜色 */
		public static final int list_item = 0x7f070010;
		/**  红色 */
		public static final int red = 0x7f070011;
	}
	/**  定义尺寸  */
	public static final class dimen {
		public static final int dictclassify_h=0x7f050000;
		public static final int mydict_h=0x7f050001;
		public static final int mydict_name_size=0x7f050002;
		public static final int mydict_icon_w=0x7f050003;
		public static final int mydict_icon_h=0x7f050004;
		public static final int mydict_title_margintop=0x7f050006;
		public static final int mydict_viewgroup_margtop=0x7f050005;
	}
	/**  定义可绘制对象 */
	public static final class drawable {
		public static final int about=0x7f020000;
		public static final int about1=0x7f020001;
		public static final int about2=0x7f020002;
		public static final int abouttop=0x7f020003;
		public static final int aboutus=0x7f020004;
		public static final int answer=0x7f020005;
		public static final int b_1=0x7f020006;
		public static final int b_2=0x7f020007;
		public static final int b_3=0x7f020008;
		public static final int b_4=0x7f020009;
		public static final int bottombackground=0x7f02000a;
		public static final int btn_dict_back=0x7f02000b;
		public static final int btn_dict_back_press=0x7f02000c;
		public static final int button1=0x7f02000d;
		public static final int button1_s=0x7f02000e;
		public static final int button2=0x7f02000f;
		public static final int button2_s=0x7f020010;
		public static final int button3=0x7f020011;
		public static final int button_backdict_press=0x7f020012;
		public static final int button_home=0x7f020013;
		public static final int button_home_press=0x7f020014;
		public static final int button_home_selected=0x7f020015;
		public static final int button_search=0x7f020016;
		public static final int button_search_press=0x7f020017;
		public static final int button_search_s=0x7f020018;
		public static final int button_shopcart_press=0x7f020019;
		public static final int carttitle=0x7f02001a;
		public static final int catelog=0x7f02001b;
		public static final int characteristic_dict=0x7f02001c;
		public static final int checkbox=0x7f02001d;
		public static final int checkbox_empty=0x7f02001e;
		public static final int checkbox_selector=0x7f02001f;
		public static final int chinese_dictionary=0x7f020020;
		public static final int chinesedict=0x7f020021;
		public static final int cnkicard=0x7f020022;
		public static final int d=0x7f020023;
		public static final int dianxin=0x7f020024;
		public static final int dict_detail=0x7f020025;
		public static final int dict_type=0x7f020026;
		public static final int doubledict=0x7f020027;
		public static final int explain=0x7f020028;
		public static final int feedback=0x7f020029;
		public static final int feedback1=0x7f02002a;
		public static final int feedback2=0x7f02002b;
		public static final int feedback2_=0x7f02002c;
		public static final int free_dict=0x7f02002d;
		public static final int fullscreenbtn=0x7f02002e;
		public static final int fullscreenbtn2=0x7f02002f;
		public static final int guide_dot_black=0x7f020030;
		public static final int guide_dot_white=0x7f020031;
		public static final int headbackground=0x7f020032;
		public static final int ic_launcher=0x7f020033;
		public static final int icon=0x7f020034;
		public static final int icon_1=0x7f020035;
		public static final int icon_2=0x7f020036;
		public static final int icon_3=0x7f020037;
		public static final int icon_4=0x7f020038;
		public static final int img1=0x7f020039;
		public static final int img_dicts_title_1=0x7f02003a;
		public static final int img_dicts_title_10=0x7f02003b;
		public static final int img_dicts_title_11=0x7f02003c;
		public static final int img_dicts_title_12=0x7f02003d;
		public static final int img_dicts_title_2=0x7f02003e;
		public static final int img_dicts_title_3=0x7f02003f;
		public static final int img_dicts_title_4=0x7f020040;
		public static final int img_dicts_title_5=0x7f020041;
		public static final int img_dicts_title_6=0x7f020042;
		public static final int img_dicts_title_7=0x7f020043;
		public static final int img_dicts_title_8=0x7f020044;
		public static final int img_dicts_title_9=0x7f020045;
		public static final int introduce=0x7f020046;
		public static final int liantong=0x7f020047;
		public static final int line=0x7f020048;
		public static final int login=0x7f020049;
		public static final int login_press=0x7f02004a;
		public static final int login_s=0x7f02004b;
		public static final int loginsuccess=0x7f02004c;
		public static final int loginsuccess_press=0x7f02004d;
		public static final int logintitle=0x7f02004e;
		public static final int money=0x7f02004f;
		public static final int moveinfo=0x7f020050;
		public static final int nb_bg=0x7f020051;
		public static final int nb_item_bg=0x7f020052;
		public static final int nb_item_bg2=0x7f020053;
		public static final int nb_item_bottom=0x7f020054;
		public static final int nb_item_right=0x7f020055;
		public static final int nb_item_top=0x7f020056;
		public static final int nb_line=0x7f020057;
		public static final int password=0x7f020058;
		public static final int payok=0x7f020059;
		public static final int phonebank=0x7f02005a;
		public static final int register=0x7f02005b;
		public static final int resetpassword=0x7f02005c;
		public static final int s_0=0x7f02005d;
		public static final int s_1=0x7f02005e;
		public static final int s_10=0x7f02005f;
		public static final int s_11=0x7f020060;
		public static final int s_2=0x7f020061;
		public static final int s_3=0x7f020062;
		public static final int s_4=0x7f020063;
		public static final int s_5=0x7f020064;
		public static final int s_6=0x7f020065;
		public static final int s_7=0x7f020066;
		public static final int s_8=0x7f020067;
		public static final int s_9=0x7f020068;
		public static final int search_bg=0x7f020069;
		public static final int search_img=0x7f02006a;
		public static final int search_img1=0x7f02006b;
		public static final int search_img2=0x7f02006c;
		public static final int search_in_dict=0x7f02006d;
		public static final int searchbtn=0x7f02006e;
		public static final int searchbtn_s=0x7f02006f;
		public static final int shopcart=0x7f020070;
		public static final int shopcart_s=0x7f020071;
		public static final int spectial=0x7f020072;
		public static final int start=0x7f020073;
		public static final int t_1=0x7f020074;
		public static final int t_2=0x7f020075;
		public static final int t_3=0x7f020076;
		public static final int t_4=0x7f020077;
		public static final int title_background=0x7f020078;
		public static final int title_dict=0x7f020079;
		public static final int title_history=0x7f02007a;
		public static final int title_home=0x7f02007b;
		public static final int title_home_detail=0x7f02007c;
		public static final int title_home_list=0x7f02007d;
		public static final int title_notebook=0x7f02007e;
		public static final int title_select=0x7f02007f;
		public static final int usertitle=0x7f020080;
		public static final int wapmoneyins=0x7f020081;
		public static final int words_demo=0x7f020082;
		public static final int yidong=0x7f020083;
		public static final int zhifubao=0x7f020084;
	}
	/**  定义ID值多个  */
	public static final class id {
		public static final int ImageViewSplash=0x7f090076;
		public static final int ListView=0x7f09006e;
		public static final int ListViewdictclassify=0x7f09001d;
		public static final int ListViewmydict=0x7f09005a;
		public static final int about1=0x7f090006;
		public static final int about2=0x7f090007;
		public static final int backdict=0x7f090009;
		public static final int backdict_shopcart=0x7f090073;
		public static final int backdict_userinfo=0x7f090079;
		public static final int backhome=0x7f09004a;
		public static final int backhome_shopcart=0x7f090074;
		public static final int btntest=0x7f090080;
		public static final int buttonLayout=0x7f090030;
		public static final int cancelbtn=0x7f090032;
		public static final int checkItem=0x7f090001;
		public static final int clear=0x7f09000e;
		public static final int cleardictclassify=0x7f090018;
		public static final int clearmydict=0x7f090055;
		public static final int commonLayout=0x7f09003a;
		public static final int contentItem=0x7f09007b;
		public static final int delbtn=0x7f090031;
		public static final int dictTitle=0x7f09003b;
		public static final int dictnameItem=0x7f09007c;
		public static final int down_pb=0x7f090003;
		public static final int edit_searchView=0x7f090068;
		public static final int edit_shopcart=0x7f090072;
		public static final int edit_word=0x7f09000d;
		public static final int edit_wordHome=0x7f090038;
		public static final int edit_worddictclassify=0x7f090017;
		public static final int edit_wordmydict=0x7f090054;
		public static final int editbtn=0x7f09002d;
		public static final int exit=0x7f090078;
		public static final int f_img1=0x7f090045;
		public static final int f_img2=0x7f090046;
		public static final int f_img3=0x7f090047;
		public static final int f_img4=0x7f090048;
		public static final int fb_edit1=0x7f090029;
		public static final int fb_edit2=0x7f09002b;
		public static final int fb_headLayout=0x7f090023;
		public static final int fb_submit=0x7f09002c;
		public static final int fb_text1=0x7f090027;
		public static final int fb_text2=0x7f090028;
		public static final int fb_text3=0x7f09002a;
		public static final int fb_top=0x7f090024;
		public static final int fb_webviewLayout=0x7f090026;
		public static final int firstTitle=0x7f09003e;
		public static final int fullbtn=0x7f090065;
		public static final int headLayout=0x7f090004;
		public static final int headLayoutHome=0x7f090033;
		public static final int headLayoutSearch=0x7f090061;
		public static final int headLayout_shopcart=0x7f090070;
		public static final int headLayoutdictclassify=0x7f090012;
		public static final int headLayoutdictsearch=0x7f090020;
		public static final int headLayoutmydict=0x7f09004f;
		public static final int hisLayoutSearchView=0x7f09006b;
		public static final int hisLayoutdictclassify=0x7f09001a;
		public static final int hisLayoutmydict=0x7f090057;
		public static final int hisTitle=0x7f09006c;
		public static final int hisTitledictclassify=0x7f09001b;
		public static final int hisTitlemydict=0x7f090058;
		public static final int home_top=0x7f090063;
		public static final int hometop_notedetail=0x7f09005f;
		public static final int hometopdictclassify=0x7f090014;
		public static final int hometopmydict=0x7f090051;
		public static final int hometopsearchview=0x7f090066;
		public static final int img1=0x7f09004c;
		public static final int introduce=0x7f09006d;
		public static final int introducedictclassify=0x7f09001c;
		public static final int introducemydict=0x7f090059;
		public static final int line=0x7f09004e;
		public static final int list_goods=0x7f09002e;
		public static final int list_goodsnotebook=0x7f09005d;
		public static final int list_test=0x7f090081;
		public static final int login=0x7f090034;
		public static final int loginTitle=0x7f090049;
		public static final int mydictlayout=0x7f09003f;
		public static final int mydictlayoutFromTrolly=0x7f090042;
		public static final int n_progress=0x7f09007f;
		public static final int n_text=0x7f09007e;
		public static final int n_title=0x7f09007d;
		public static final int searchImg=0x7f09000c;
		public static final int searchImgdictclassify=0x7f090016;
		public static final int searchImgmydict=0x7f090053;
		public static final int searchLayout=0x7f090064;
		public static final int searchLayoutHome=0x7f090037;
		public static final int searchLayoutView=0x7f090067;
		public static final int searchLayoutdict=0x7f09000b;
		public static final int searchLayoutdictclassify=0x7f090015;
		public static final int searchLayoutmydict=0x7f090052;
		public static final int searchbtn=0x7f090039;
		public static final int searchbtnDict=0x7f09000f;
		public static final int searchbtndict=0x7f09006a;
		public static final int searchbtndictclassify=0x7f090019;
		public static final int searchbtnmydict=0x7f090056;
		public static final int searchbtns=0x7f090069;
		public static final int setting_introduce=0x7f09006f;
		public static final int shopcart=0x7f09000a;
		public static final int shopcartTitle=0x7f090071;
		public static final int srcoll=0x7f090025;
		public static final int text=0x7f09004d;
		public static final int text1=0x7f09002f;
		public static final int titleItem=0x7f090000;
		public static final int title_dictsearch=0x7f090021;
		public static final int top=0x7f090005;
		public static final int topHome=0x7f090036;
		public static final int topImg=0x7f090062;
		public static final int topdetail=0x7f09005e;
		public static final int topdict=0x7f090008;
		public static final int topdictclassify=0x7f090013;
		public static final int topmydict=0x7f090050;
		public static final int tv=0x7f090002;
		public static final int userName=0x7f090035;
		public static final int userTitle=0x7f090077;
		public static final int viewGroupClassify=0x7f09003d;
		public static final int viewGroupMydict=0x7f090041;
		public static final int viewGroupMydictFromTrolly=0x7f090044;
		public static final int viewPagerClassify=0x7f09003c;
		public static final int viewPagerMydict=0x7f090040;
		public static final int viewPagerMydictFromTrolly=0x7f090043;
		public static final int webview=0x7f090011;
		public static final int webviewLayout=0x7f090010;
		public static final int webviewLayoutdictclassify=0x7f09001e;
		public static final int webviewLayoutmydict=0x7f09005b;
		public static final int webviewShopCart=0x7f090075;
		public static final int webview_dictsearch=0x7f090022;
		public static final int webviewdetail=0x7f090060;
		public static final int webviewdictclassify=0x7f09001f;
		public static final int webviewlogin=0x7f09004b;
		public static final int webviewmydict=0x7f09005c;
		public static final int webviewuserinfo=0x7f09007a;
	}
	/** 定义布局 */
	public static final class layout {
		public static final int history_item=0x7f030000;
		public static final int layout_loadapk=0x7f030001;
		public static final int layoutabout=0x7f030002;
		public static final int layoutabout_item=0x7f030003;
		public static final int layoutdict=0x7f030004;
		public static final int layoutdictclassify=0x7f030005;
		public static final int layoutdictsearch=0x7f030006;
		public static final int layoutfeedback=0x7f030007;
		public static final int layouthistory=0x7f030008;
		public static final int layouthome_item=0x7f030009;
		public static final int layouthomepage=0x7f03000a;
		public static final int layoutinsert_img_classify=0x7f03000b;
		public static final int layoutlogin=0x7f03000c;
		public static final int layoutmainact=0x7f03000d;
		public static final int layoutmydict=0x7f03000e;
		public static final int layoutmydictsearch=0x7f03000f;
		public static final int layoutnotebook=0x7f030010;
		public static final int layoutnotebookdetail=0x7f030011;
		public static final int layoutsearch=0x7f030012;
		public static final int layoutsearchview=0x7f030013;
		public static final int layoutsetting=0x7f030014;
		public static final int layoutshopcart=0x7f030015;
		public static final int layoutsplash=0x7f030016;
		public static final int layoutupdate=0x7f030017;
		public static final int layoutuserinfo=0x7f030018;
		public static final int note_item=0x7f030019;
		public static final int notification_version=0x7f03001a;
		public static final int tabviewdict=0x7f03001b;
		public static final int tabviewhistory=0x7f03001c;
		public static final int tabviewhome=0x7f03001d;
		public static final int tabviewmore=0x7f03001e;
		public static final int test=0x7f03001f;
	}
	/** 定义字符串 */
	public static final class string {
		public static final int hello=0x7f060000;
		public static final int app_name=0x7f060001;
		public static final int planet_prompt=0x7f060002;
		public static final int dict_list=0x7f060003;
		public static final int introduce=0x7f060004;
		public static final int ServerDomain=0x7f060005;
	}
	/** 复选框样式 */
	public static final class style {
		public static final int MyCheckBox = 0x7f080000;
	}
}
