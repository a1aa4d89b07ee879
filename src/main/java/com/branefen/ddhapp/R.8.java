package com.branefen.ddhapp;

public final class R {

	public static final class string {
		public static final int updating = 2131361952;
		public static final int username_error = 2131361916;
		public static final int tv1 = 2131361922;
		public static final int tv2 = 2131361923;
		public static final int tv_login_up_ = 2131361924;
		public static final int tv_login_up = 2131361925;
		public static final int tv_validate_code = 2131361926;
		public static final int validate_code = 2131361927;
		public static final int version_for_updata = 2131361905;
		public static final int today_cost_value = 2131362284;
		public static final int today_cost_save1 = 2131362286;
		public static final int today_cost_save2 = 2131362287;
		public static final int today_cost_save3 = 2131362288;
		public static final int today_cost_money = 2131362289;
		public static final int today_cost_oil_1 = 2131362290;
		public static final int today_cost_oil_2 = 2131362291;
		public static final int today_cost_total_save = 2131362295;
		public static final int today_cost_rank = 2131362296;
		public static final int week_km = 2131362412;
		public static final int week_oil = 2131362413;
		public static final int week_save = 2131362414;
		public static final int week_during = 2131362415;
		public static final int vehicleNO = 2131362472;
		public static final int vehicleNOs = 2131362474;
		public static final int vehiclecard = 2131362476;
		public static final int tv_ready = 2131362258;
		public static final int toast_un_bind_success_msg = 2131362138;
		public static final int toast_un_bind_failure_msg = 2131362139;
		public static final int tv_buy_car = 2131362259;
		public static final int tv_else = 2131362260;
		public static final int tv_point = 2131362051;
		public static final int tv_point_error1 = 2131362047;
		public static final int tv_point_error3 = 2131362048;
		public static final int today_total_month = 2131362294;
		public static final int yuanl = 2131362019;
		public static final int today_total_save = 2131362285;
		public static final int today_oil = 2131362448;
		public static final int today_meleage = 2131362463;
		public static final int today_mileage = 2131362447;
		public static final int tv_point_desc = 2131362053;
		public static final int tv_point_dialog = 2131362054;
		public static final int tv_ponint_score = 2131362052;
		
		public static final int umeng_example_home_btn_plus = 2131362615;
		public static final int umeng_socialize_back = 2131362570;
		public static final int umeng_socialize_cancel_btn_str = 2131362618;
		public static final int umeng_socialize_comment = 2131362568;
		public static final int umeng_socialize_comment_detail = 2131362569;
		public static final int umeng_socialize_content_hint = 2131362617;
		public static final int umeng_socialize_friends = 2131362572;
		public static final int umeng_socialize_img_des = 2131362620;
		public static final int umeng_socialize_login = 2131362583;
		public static final int umeng_socialize_login_qq = 2131362582;
		public static final int umeng_socialize_msg_hor = 2131362578;
		public static final int umeng_socialize_msg_min = 2131362577;
		public static final int umeng_socialize_msg_sec = 2131362576;
		public static final int umeng_socialize_near_At = 2131362571;
		public static final int umeng_socialize_network_break_alert = 2131362567;
		public static final int umeng_socialize_send = 2131362573;
		public static final int umeng_socialize_send_btn_str = 2131362619;
		public static final int umeng_socialize_share = 2131362621;
		public static final int umeng_socialize_share_content = 2131362581;
		public static final int umeng_socialize_text_add_custom_platform = 2131362614;
		public static final int umeng_socialize_text_authorize = 2131362585;
		public static final int umeng_socialize_text_choose_account = 2131362584;
		public static final int umeng_socialize_text_comment_hint = 2131362589;
		public static final int umeng_socialize_text_douban_key = 2131362611;
		public static final int umeng_socialize_text_friend_list = 2131362590;
		public static final int umeng_socialize_text_loading_message = 2131362605;
		public static final int umeng_socialize_text_login_fail = 2131362588;
		public static final int umeng_socialize_text_qq_key = 2131362608;
		public static final int umeng_socialize_text_qq_zone_key = 2131362609;
		public static final int umeng_socialize_text_renren_key = 2131362610;
		public static final int umeng_socialize_text_sina_key = 2131362607;
		public static final int umeng_socialize_text_tencent_key = 2131362606;
		public static final int umeng_socialize_text_tencent_no_connection = 2131362592;
		public static final int umeng_socialize_text_tencent_no_install = 2131362595;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131362593;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131362594;
		public static final int umeng_socialize_text_ucenter = 2131362587;
		public static final int umeng_socialize_text_unauthorize = 2131362586;
		public static final int umeng_socialize_text_visitor = 2131362591;
		public static final int umeng_socialize_text_waitting = 2131362596;
		public static final int umeng_socialize_text_waitting_message = 2131362604;
		public static final int umeng_socialize_text_waitting_qq = 2131362601;
		public static final int umeng_socialize_text_waitting_qzone = 2131362602;
		public static final int umeng_socialize_text_waitting_redirect = 2131362603;
		public static final int umeng_socialize_text_waitting_share = 2131362616;
		public static final int umeng_socialize_text_waitting_weixin = 2131362597;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131362598;
		public static final int umeng_socialize_text_waitting_yixin = 2131362599;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131362600;
		public static final int umeng_socialize_text_weixin_circle_key = 2131362613;
		public static final int umeng_socialize_text_weixin_key = 2131362612;
		public static final int umeng_socialize_tip_blacklist = 2131362574;
		public static final int umeng_socialize_tip_loginfailed = 2131362575;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131362579;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131362580;

	}

	public static final class style {

		public static final int AppBaseTheme=0x7f0b0000;
		public static final int AppTheme=0x7f0b0001;
		public static final int Button_Text_Style1=0x7f0b0002;
		public static final int CustomDialog=0x7f0b0003;
		public static final int loading_dialog=0x7f0b0006;
		public static final int dialog=0x7f0b0007;
		public static final int MyDialogStyleTop=0x7f0b0009;
		public static final int Theme_AppStartLoad = 0x7f0b000a;
		public static final int MMListItem = 0x7f0b000b;
		public static final int MMListCatalog = 0x7f0b000c;
		public static final int MMFontTitleInList = 0x7f0b000d;
		public static final int Mine_Item_MainStyle=0x7f0b000e;
		public static final int Mine_Item_TextStyle=0x7f0b000f;
		public static final int Mine_Info_Content_Style=0x7f0b0010;
		public static final int Mine_Car_Content_Style=0x7f0b0011;
		public static final int Delete_Button_Size_Style=0x7f0b0012;
		public static final int Commit_Button_Size_Style=0x7f0b0013;
		public static final int CarBaby_TipsStyle=0x7f0b0014;
		public static final int CarBaby_TipsStyles=0x7f0b0015;
		public static final int Sex_View_Style=0x7f0b0016;
		public static final int Button_Text_Style=0x7f0b0017;
		public static final int Cost_Item_Top_Style=0x7f0b0018;
		public static final int Cost_Item_Bottom_Style=0x7f0b0019;
		public static final int Carbaby_Fun_List_Style=0x7f0b001a;
		public static final int Cost_Month_Item_Style=0x7f0b001b;
		public static final int customProgressBar=0x7f0b001c;
		public static final int TianJiaSheBeiLine=0x7f0b001d;
		public static final int TianJiaSheBeiText=0x7f0b001e;
		public static final int TianJiaSheBeiTextBD=0x7f0b001f;
		public static final int TianJiaSheBeiTextGn=0x7f0b0020;
		public static final int edogtx=0x7f0b0021;
		public static final int carTips=0x7f0b0022; //提示
		public static final int car_il_bind_page=0x7f0b0023;
		public static final int car_il_bind_main_title=0x7f0b0024; //标题
		public static final int CustomProgressDialog=0x7f0b0025;
		public static final int Dialog_Style=0x7f0b0026;
		public static final int trafficitem=0x7f0b0027;
		public static final int trafficitemnum=0x7f0b0028;
		public static final int trafficitemtime=0x7f0b0029;
		public static final int setoilpricestyle=0x7f0b002a;
		public static final int CostAnalyzeDialog1=0x7f0b002b;
		public static final int Loading_Dialog_Style=0x7f0b002c;
		public static final int myProgressBarStyleLarge=0x7f0b002d;
		public static final int CarMainGuidanceDialog=0x7f0b002e;
		public static final int shopOrderDetailComm=0x7f0b002f;
		public static final int TagGroup=0x7f0b0030;
		public static final int TagGroup_Small=0x7f0b0031;
		public static final int TagGroup_Large=0x7f0b0032;
		public static final int TagGroup_Beauty_Red=0x7f0b0033;
		public static final int TagGroup_Beauty_Red_Inverse=0x7f0b0034;
		public static final int mineNewtext=0x7f0b0035;
		public static final int carorderShare=0x7f0b0036;
		public static final int weekName=0x7f0b0037;
		public static final int Mine_Setting_Style=0x7f0b0038;
		
		public static final int PopupWindow_Animation_Bottom=0x7f0b0004;
		public static final int PopupWindow_Animation=0x7f0b0005;
		public static final int AnimTop2=0x7f0b0008;
		
		//友盟的style
		public static final int umeng_socialize_action_bar_itemlayout=0x7f0b0039;
		public static final int umeng_socialize_action_bar_item_im=0x7f0b003a;
		public static final int umeng_socialize_action_bar_item_tv=0x7f0b003b;
		public static final int umeng_socialize_popup_dialog=0x7f0b003d;
		public static final int umeng_socialize_popup_dialog_anim=0x7f0b003c;
		public static final int umeng_socialize_dialog_animations=0x7f0b003e;
		public static final int umeng_socialize_dialog_anim_fade=0x7f0b003f;
		public static final int umeng_socialize_shareboard_animation=0x7f0b0040;
		public static final int Theme_UMDialog=0x7f0b0041;
		public static final int Theme_UMDefault=0x7f0b0042;
		public static final int umeng_socialize_divider=0x7f0b0043;
		public static final int umeng_socialize_list_item=0x7f0b0044;
		public static final int umeng_socialize_edit_padding=0x7f0b0045;

	}

	/**
	 * attrs.xml
	 *
	 */
	public static final class styleable 
	{
		
		public static final int[] ZrcAbsListView = new int[]{16843003,16843004,16843005,16843006,16843008,16843009,16843051,16843313};
		public static final int ZrcAbsListView_android_cacheColorHint = 5;
		public static final int ZrcAbsListView_android_choiceMode = 6;
		public static final int ZrcAbsListView_android_drawSelectorOnTop = 1;
		public static final int ZrcAbsListView_android_listSelector = 0;
		public static final int ZrcAbsListView_android_scrollingCache = 3;
		public static final int ZrcAbsListView_android_smoothScrollbar = 7;
		public static final int ZrcAbsListView_android_stackFromBottom = 2;
		public static final int ZrcAbsListView_android_transcriptMode = 4;
		
		public static final int[] Themes = new int[]{2130772034};
		public static final int Themes_tagGroupStyle = 0;
		
		public static final int[] TagGroup = new int[]{2130772015,2130772016,2130772017,2130772018,2130772019,2130772020,2130772021,2130772022,2130772023,2130772024,2130772025,2130772026,2130772027,2130772028,2130772029,2130772030,2130772031,2130772032,2130772033};
		public static final int TagGroup_atg_backgroundColor = 4;
		public static final int TagGroup_atg_borderColor = 2;
		public static final int TagGroup_atg_borderStrokeWidth = 13;
		public static final int TagGroup_atg_checkedBackgroundColor = 11;
		public static final int TagGroup_atg_checkedBorderColor = 8;
		public static final int TagGroup_atg_checkedMarkerColor = 10;
		public static final int TagGroup_atg_checkedTextColor = 9;
		public static final int TagGroup_atg_dashBorderColor = 5;
		public static final int TagGroup_atg_horizontalPadding = 17;
		public static final int TagGroup_atg_horizontalSpacing = 15;
		public static final int TagGroup_atg_inputHint = 1;
		public static final int TagGroup_atg_inputHintColor = 6;
		public static final int TagGroup_atg_inputTextColor = 7;
		public static final int TagGroup_atg_isAppendMode = 0;
		public static final int TagGroup_atg_pressedBackgroundColor = 12;
		public static final int TagGroup_atg_textColor = 3;
		public static final int TagGroup_atg_textSize = 14;
		public static final int TagGroup_atg_verticalPadding = 18;
		public static final int TagGroup_atg_verticalSpacing = 16;
		
		public static final int[] RoundProgressBars = new int[]{2130771984,2130771985,2130771986,2130771987,2130771988,2130771989,2130771990,2130771991};
		public static final int RoundProgressBars_max = 5;
		public static final int RoundProgressBars_roundColor = 0;
		public static final int RoundProgressBars_roundProgressColor = 1;
		public static final int RoundProgressBars_roundWidth = 2;
		public static final int RoundProgressBars_style = 7;
		public static final int RoundProgressBars_textColor = 3;
		public static final int RoundProgressBars_textIsDisplayable = 6;
		public static final int RoundProgressBars_textSize = 4;
		
		public static final int[] RoundedImageView = new int[]{16843037,2130771974,2130771975,2130771976,2130771977,2130771978};
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_border_color = 3;
		public static final int RoundedImageView_border_width = 2;
		public static final int RoundedImageView_corner_radius = 1;
		public static final int RoundedImageView_mutate_background = 4;
		public static final int RoundedImageView_oval = 5;
		
		public static final int[] RoundProgressBar = new int[]{2130771995,2130771996,2130771997,2130771998,2130771999,2130772000,2130772001,2130772002,2130772003,2130772004,2130772005};
		public static final int RoundProgressBar_centreColor = 6;
		public static final int RoundProgressBar_maxs = 0;
		public static final int RoundProgressBar_progress = 1;
		public static final int RoundProgressBar_ringColor = 3;
		public static final int RoundProgressBar_ringProgressColor = 4;
		public static final int RoundProgressBar_ringWidth = 5;
		public static final int RoundProgressBar_startAngle = 2;
		public static final int RoundProgressBar_styles = 10;
		public static final int RoundProgressBar_textColors = 7;
		public static final int RoundProgressBar_textIsDisplayables = 9;
		public static final int RoundProgressBar_textSizes = 8;
		
		public static final int[] PtrFrameLayout = new int[]{2130772035,2130772036,2130772037,2130772038,2130772039,2130772040,2130772041,2130772042};
		public static final int PtrFrameLayout_ptr_content = 1;
		public static final int PtrFrameLayout_ptr_duration_to_close = 4;
		public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
		public static final int PtrFrameLayout_ptr_header = 0;
		public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
		public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
		public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
		public static final int PtrFrameLayout_ptr_resistance = 2;
		
		public static final int[] PtrClassicHeader = new int[]{2130772043};
		public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
		
		public static final int[] Gallery = new int[]{2130772045,2130772047,2130772048,2130772049};
		public static final int Gallery_alpha = 3;
		public static final int Gallery_animationDuration = 1;
		public static final int Gallery_gravity = 0;
		public static final int Gallery_spacing = 2;
		
		public static final int[] GestureLockView = new int[]{2130772006,2130772007,2130772008,2130772009,2130772010,2130772011,2130772012,2130772013,2130772014};
		public static final int GestureLockView_arrowGreenUp = 7;
		public static final int GestureLockView_arrowRedUp = 8;
		public static final int GestureLockView_aspect = 0;
		public static final int GestureLockView_btnNormal = 2;
		public static final int GestureLockView_btnTouched = 3;
		public static final int GestureLockView_circleGreen = 5;
		public static final int GestureLockView_circleNormal = 4;
		public static final int GestureLockView_circleRed = 6;
		public static final int GestureLockView_line = 1;
		
		public static final int[] FancyCoverFlow = new int[]{2130771968,2130771969,2130771970,2130771971,2130771972,2130771973};
		public static final int FancyCoverFlow_actionDistance = 5;
		public static final int FancyCoverFlow_maxRotation = 3;
		public static final int FancyCoverFlow_scaleDownGravity = 4;
		public static final int FancyCoverFlow_unselectedAlpha = 0;
		public static final int FancyCoverFlow_unselectedSaturation = 1;
		public static final int FancyCoverFlow_unselectedScale = 2;
		
		public static final int[] CircleImageView = new int[]{2130771979,2130771980};
		public static final int CircleImageView_border_colorc = 1;
		public static final int CircleImageView_border_widthc = 0;
		
		public static final int[] ComboSeekBar = new int[]{2130771992,2130771993,2130771994};
		public static final int ComboSeekBar_multiline = 0;
		public static final int ComboSeekBar_myColor = 1;
		public static final int ComboSeekBar_mytextSize = 2;
		
		public static final int[] AutofitTextView = new int[]{2130771981,2130771982,2130771983};
		public static final int AutofitTextView_minTextSize = 0;
		public static final int AutofitTextView_precision = 1;
		public static final int AutofitTextView_sizeToFit = 2;
		
		public static final int[] AbsSpinner = new int[]{2130772044};
		public static final int AbsSpinner_entries = 0;
		
		public static final int[] ListView = new int[]{16842930,16843049,16843050,16843310,16843311,16843458,16843459};
		public static final int ListView_android_entries = 0;
		public static final int ListView_android_divider = 1;
		public static final int ListView_android_dividerHeight = 2;
		public static final int ListView_android_headerDividersEnabled = 3;
		public static final int ListView_android_footerDividersEnabled = 4;
		public static final int ListView_android_overScrollHeader = 5;
		public static final int ListView_android_overScrollFooter = 6;
	}
}
