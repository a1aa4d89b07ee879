package com.branefen.ddhapp;

public final class R {

  
    public static final class menu {
        public static final int main=0x7f0d0000;
    }
	public static final class raw {
		public static final int beep=0x7f050000;
		public static final int china_city_name=0x7f050001;
		public static final int close_car=0x7f050002;
		public static final int fire=0x7f050003;
		public static final int open_car=0x7f050004;
	}
	public static final class string {

		public static final int AWB_Auto=0x7f0a0051;
		public static final int AWB_Cloudy=0x7f0a0053;
		public static final int AWB_Daylight=0x7f0a0052;
		public static final int AWB_Fluorescent_D=0x7f0a0056;
		public static final int AWB_Fluorescent_N=0x7f0a0055;
		public static final int AWB_Fluorescent_W=0x7f0a0054;
		public static final int AWB_Incandescent=0x7f0a0057;
		public static final int Delete_All_Images=0x7f0a0058;
		public static final int Delete_All_Videos=0x7f0a0059;
		public static final int Delete_Current_File=0x7f0a0065;
		public static final int FW_Version=0x7f0a004f;
		public static final int Flicker_50=0x7f0a005e;
		public static final int Flicker_60=0x7f0a005f;
		public static final int SyncDevice=0x7f0a0062;
		public static final int Timesettings=0x7f0a0061;


		public static final int _edog_lubobao=0x7f0a0251;
		public static final int _edog_photo_warrn=0x7f0a024e;
		public static final int _edog_warrn_deng=0x7f0a024d;
		public static final int _edog_warrn_luduan=0x7f0a0250;
		public static final int _edog_warrn_weigui=0x7f0a024f;



		public static final int action_settings=0x7f0a02dc;
		public static final int already_money=0x7f0a00dc;
		public static final int app_Version=0x7f0a004e;
		public static final int app_name=0x7f0a0000;
		public static final int assist_txt=0x7f0a01c8;
		public static final int avg_speed=0x7f0a02a0;


		public static final int bind_id=0x7f0a0229;


		public static final int btn_exit=0x7f0a01db;
	
		public static final int btn_login=0x7f0a0075;
	
		public static final int btn_opinion=0x7f0a01e2;
		public static final int btn_save=0x7f0a0093;
	
		public static final int btn_send=0x7f0a01e8;
		public static final int cancel=0x7f0a0305;
		public static final int carNumber=0x7f0a02a6;
		public static final int car_bady_all_cost_txt=0x7f0a016d;
		public static final int car_bady_back_txt=0x7f0a00cc;
		public static final int car_bady_bind_car_title_txt=0x7f0a0197;
		public static final int car_bady_bind_devices_tip_txt=0x7f0a00bb;
		public static final int car_bady_bind_devices_title_txt=0x7f0a0196;
		public static final int car_bady_bind_success_txt=0x7f0a00c9;
		public static final int car_bady_bind_wait_txt=0x7f0a00bc;
		public static final int car_bady_brand=0x7f0a0166;
		public static final int car_bady_btn_bind_txt=0x7f0a00c0;
		public static final int car_bady_btn_check_txt=0x7f0a018c;
		public static final int car_bady_btn_clean_txt=0x7f0a0199;
		public static final int car_bady_btn_good_txt=0x7f0a018b;
		public static final int car_bady_btn_look_score=0x7f0a018d;
		public static final int car_bady_btn_next_txt=0x7f0a00bf;
		public static final int car_bady_btn_report_expert=0x7f0a019a;
		public static final int car_bady_btn_risk_txt=0x7f0a0188;
		public static final int car_bady_btn_start_txt=0x7f0a00cb;
		public static final int car_bady_btn_subhealthy_txt=0x7f0a018a;
		public static final int car_bady_btn_warn_txt=0x7f0a0189;
		public static final int car_bady_buy_time_hint_txt=0x7f0a00c8;
		public static final int car_bady_car_brand_hint_txt=0x7f0a00c2;
		public static final int car_bady_car_category_hint_txt=0x7f0a00c6;
		public static final int car_bady_car_enframe_input_error=0x7f0a01a8;
		public static final int car_bady_car_frame_input_error=0x7f0a01a4;
		public static final int car_bady_car_km_hint_txt=0x7f0a00c3;
		public static final int car_bady_car_number_format_error=0x7f0a01a3;
		public static final int car_bady_car_number_hint_txt=0x7f0a00c4;
		public static final int car_bady_car_number_input_error=0x7f0a01a2;
		public static final int car_bady_car_series=0x7f0a0167;
		public static final int car_bady_check_result_txt=0x7f0a019b;
		public static final int car_bady_check_result_txt1=0x7f0a019c;
		public static final int car_bady_checked_failed=0x7f0a01b0;
		public static final int car_bady_common_failed_hint=0x7f0a01a5;
		public static final int car_bady_common_update_failed=0x7f0a01a6;
		public static final int car_bady_common_update_success=0x7f0a01a7;
		public static final int car_bady_day=0x7f0a00d1;
		public static final int car_bady_default_score_txt=0x7f0a0177;
		public static final int car_bady_default_tip_txt=0x7f0a0178;
		public static final int car_bady_drive_info_end_km_txt=0x7f0a00d4;
		public static final int car_bady_drive_info_method_label_txt=0x7f0a01b6;
		public static final int car_bady_drive_info_safe_label_txt=0x7f0a01b4;
		public static final int car_bady_drive_info_safe_txt=0x7f0a01b5;
		public static final int car_bady_drive_info_score_label_txt=0x7f0a01b3;
		public static final int car_bady_drive_info_score_tip_txt=0x7f0a01b1;
		public static final int car_bady_drive_info_speed_txt=0x7f0a00d5;
		public static final int car_bady_drive_info_start_km_txt=0x7f0a00d3;
		public static final int car_bady_drive_notes_info_title_txt=0x7f0a0195;
		public static final int car_bady_drive_notes_title_txt=0x7f0a0194;
		public static final int car_bady_drive_score_no_record_txt=0x7f0a0193;
		public static final int car_bady_drive_score_title_txt=0x7f0a0191;
		public static final int car_bady_engine_number_hint_txt=0x7f0a00c5;
		public static final int car_bady_fault_msg_car_system_label_txt=0x7f0a01aa;
		public static final int car_bady_fault_msg_category_label_txt=0x7f0a01ac;
		public static final int car_bady_fault_msg_describle_label_txt=0x7f0a01ad;
		public static final int car_bady_fault_msg_fault_code_label_txt=0x7f0a01ab;
		public static final int car_bady_fault_msg_suggest_label_txt=0x7f0a01ae;
		public static final int car_bady_fault_msg_title_txt=0x7f0a01a9;
		public static final int car_bady_first_stat_driver_txt=0x7f0a0179;
		public static final int car_bady_five_stat_driver_txt=0x7f0a017d;
		public static final int car_bady_four_stat_driver_txt=0x7f0a017c;
		public static final int car_bady_guide_app_large_txt=0x7f0a0125;
		public static final int car_bady_guide_app_small_txt=0x7f0a0126;
		public static final int car_bady_guide_buy_and_contact_large_txt=0x7f0a0127;
		public static final int car_bady_guide_buy_and_contact_small_txt=0x7f0a0128;
		public static final int car_bady_guide_car_category_large_txt=0x7f0a0129;
		public static final int car_bady_guide_car_category_small_txt=0x7f0a012b;
		public static final int car_bady_guide_no_used_car_category=0x7f0a012a;
		public static final int car_bady_guide_product_large_txt=0x7f0a0123;
		public static final int car_bady_guide_product_small_txt=0x7f0a0124;
		public static final int car_bady_guide_title_txt=0x7f0a0122;
		public static final int car_bady_hypo_txt=0x7f0a017e;
		public static final int car_bady_identifying_code_hint_txt=0x7f0a00be;
		public static final int car_bady_index_cost_txt=0x7f0a0168;
		public static final int car_bady_index_guide_txt=0x7f0a0172;
		public static final int car_bady_index_location_txt=0x7f0a016e;
		public static final int car_bady_index_warn_txt=0x7f0a0170;
		public static final int car_bady_km_input_error=0x7f0a01a1;
		public static final int car_bady_km_txt=0x7f0a017f;
		public static final int car_bady_km_txts=0x7f0a0180;
		public static final int car_bady_know_txt=0x7f0a00c1;
		public static final int car_bady_location_invite_firends_title_txt=0x7f0a012c;
		public static final int car_bady_location_msg_tip_txt=0x7f0a0132;
		public static final int car_bady_location_msg_txt=0x7f0a0131;
		public static final int car_bady_location_remaining_time_txt=0x7f0a0130;
		public static final int car_bady_location_share_captcha_txt=0x7f0a0135;
		public static final int car_bady_location_share_num_txt=0x7f0a0133;
		public static final int car_bady_location_share_time_txt=0x7f0a0134;
		public static final int car_bady_location_verify_label_txt=0x7f0a012d;
		public static final int car_bady_location_verify_time_default_txt=0x7f0a012f;
		public static final int car_bady_location_verify_time_label_txt=0x7f0a012e;
		public static final int car_bady_look_tip_txt=0x7f0a018e;
		public static final int car_bady_mileage_txt=0x7f0a0181;
		public static final int car_bady_month=0x7f0a00d0;
		public static final int car_bady_month_cost=0x7f0a016b;
		public static final int car_bady_month_cost_txt=0x7f0a016c;
		public static final int car_bady_no_bind_tip_txt=0x7f0a00ca;
		public static final int car_bady_no_drive_score=0x7f0a0192;
		public static final int car_bady_no_today_cost=0x7f0a00d2;
		public static final int car_bady_not_bind_car_bady=0x7f0a00b8;
		public static final int car_bady_oil_hint_txt=0x7f0a00c7;
		public static final int car_bady_oil_title_txt=0x7f0a0198;
		public static final int car_bady_overSpeed_txt=0x7f0a0187;
		public static final int car_bady_rb_car_info_txt=0x7f0a0173;
		public static final int car_bady_rb_drive_score_txt=0x7f0a0174;
		public static final int car_bady_rb_drive_score_txt2=0x7f0a0175;
		public static final int car_bady_rb_share_location_txt=0x7f0a016f;
		public static final int car_bady_result_1_txt=0x7f0a019d;
		public static final int car_bady_result_2_txt=0x7f0a019e;
		public static final int car_bady_result_3_txt=0x7f0a019f;
		public static final int car_bady_result_4_txt=0x7f0a01a0;
		public static final int car_bady_rushslow_txt=0x7f0a0185;
		public static final int car_bady_rushturn_txt=0x7f0a0186;
		public static final int car_bady_rushup_txt=0x7f0a0184;
		public static final int car_bady_score_txt=0x7f0a0176;
		public static final int car_bady_second_stat_driver_txt=0x7f0a017a;
		public static final int car_bady_serial_number_hint_txt=0x7f0a00bd;
		public static final int car_bady_setting=0x7f0a0171;
		public static final int car_bady_setting_btn_save_txt=0x7f0a0116;
		public static final int car_bady_setting_btn_un_bind_txt=0x7f0a010a;
		public static final int car_bady_setting_buy_car_date_label_txt=0x7f0a010f;
		public static final int car_bady_setting_car_brand_label_txt=0x7f0a0113;
		public static final int car_bady_setting_car_brand_next_txt=0x7f0a0115;
		public static final int car_bady_setting_car_brand_pre_txt=0x7f0a0114;
		public static final int car_bady_setting_car_category_label_txt=0x7f0a0112;
		public static final int car_bady_setting_car_manager_txt=0x7f0a0109;
		public static final int car_bady_setting_car_plateName_hint=0x7f0a0121;
		public static final int car_bady_setting_engine_num_label_txt=0x7f0a0110;
		public static final int car_bady_setting_frame_label_txt=0x7f0a010c;
		public static final int car_bady_setting_item_1_hint_txt=0x7f0a011c;
		public static final int car_bady_setting_item_2_hint_txt=0x7f0a011d;
		public static final int car_bady_setting_item_3_hint_txt=0x7f0a011e;
		public static final int car_bady_setting_item_5_hint_txt=0x7f0a011f;
		public static final int car_bady_setting_item_6_hint_txt=0x7f0a0120;
		public static final int car_bady_setting_km_label_txt=0x7f0a010d;
		public static final int car_bady_setting_locus=0x7f0a0111;
		public static final int car_bady_setting_menu_item_1=0x7f0a0117;
		public static final int car_bady_setting_menu_item_2=0x7f0a0118;
		public static final int car_bady_setting_menu_item_3=0x7f0a0119;
		public static final int car_bady_setting_menu_item_4=0x7f0a011a;
		public static final int car_bady_setting_menu_item_5=0x7f0a011b;
		public static final int car_bady_setting_oil_label_txt=0x7f0a010e;
		public static final int car_bady_setting_sn_label_txt=0x7f0a010b;
		public static final int car_bady_setting_title_txt=0x7f0a0107;
		public static final int car_bady_setting_title_txts=0x7f0a0108;
		public static final int car_bady_third_stat_driver_txt=0x7f0a017b;
		public static final int car_bady_time_txt=0x7f0a0182;
		public static final int car_bady_title_guide_txt=0x7f0a00cd;
		public static final int car_bady_today_cost_txt=0x7f0a0169;
		public static final int car_bady_v_txt=0x7f0a0183;
		public static final int car_bady_vehicle_condition_result_txt=0x7f0a0190;
		public static final int car_bady_vehicle_condition_title_txt=0x7f0a018f;
		public static final int car_bady_week_cost_txt=0x7f0a016a;
		public static final int car_location=0x7f0a00d7;
		public static final int car_location_error=0x7f0a00d6;
		public static final int car_location_helpcontext=0x7f0a00d9;
		public static final int car_location_helptext=0x7f0a00d8;

		


		public static final int car_service_title=0x7f0a0291;
		public static final int car_type=0x7f0a01d9;

		public static final int carbaby_no_check=0x7f0a029e;

		public static final int city_location=0x7f0a0275;
		public static final int city_swicth=0x7f0a0274;

		public static final int com_facebook_loading=0x7f0a033e;

		public static final int copyright=0x7f0a0204;


		public static final int cost_oil_analyze_change_speed_detail=0x7f0a00f9;
		public static final int cost_oil_analyze_change_speed_size=0x7f0a00e8;
		public static final int cost_oil_analyze_detail_title=0x7f0a00ed;
		public static final int cost_oil_analyze_detail_title_detail=0x7f0a00fb;
		public static final int cost_oil_analyze_dialog_click_tv=0x7f0a00f7;
		public static final int cost_oil_analyze_error_size=0x7f0a00ea;
		public static final int cost_oil_analyze_error_size_detail=0x7f0a00fa;
		public static final int cost_oil_analyze_migeage=0x7f0a00e5;
		public static final int cost_oil_analyze_oil_wear=0x7f0a00e6;
		public static final int cost_oil_analyze_speed_detail=0x7f0a00f8;
		public static final int cost_oil_analyze_speed_hour=0x7f0a00eb;
		public static final int cost_oil_analyze_spend=0x7f0a00e4;
		public static final int cost_oil_analyze_spend_1=0x7f0a00e9;
		public static final int cost_oil_analyze_title=0x7f0a00ec;
		public static final int cost_oil_annlyze_chart_title1=0x7f0a00e7;
		public static final int cost_oil_spend_all_mileage=0x7f0a00ee;
		public static final int cost_oil_spend_all_time=0x7f0a00ef;
		public static final int cost_oil_spend_all_wear=0x7f0a00f0;
		public static final int cost_oil_spend_avg_wear=0x7f0a00f1;
		public static final int cost_oil_spend_month=0x7f0a00f3;
		public static final int cost_oil_spend_month_titl=0x7f0a00f6;
		public static final int cost_oil_spend_time=0x7f0a00f4;
		public static final int cost_oil_spend_week=0x7f0a00f2;
		public static final int cost_oil_spend_week_titl=0x7f0a00f5;
		public static final int cs_bing=0x7f0a0292;
		public static final int cs_bing_tip=0x7f0a0293;
		public static final int cs_car_knowledge_detail_tip=0x7f0a029a;
		public static final int cs_car_knowledge_tip=0x7f0a0294;
		public static final int cs_help=0x7f0a0298;
		public static final int cs_insurance=0x7f0a0297;
		public static final int cs_more=0x7f0a0295;
		public static final int cs_phone=0x7f0a0299;
		public static final int cs_safe=0x7f0a0296;
	
		public static final int cube_ptr_pull_down=0x7f0a0068;
		public static final int cube_ptr_pull_down_to_refresh=0x7f0a0069;
		public static final int cube_ptr_release_to_refresh=0x7f0a006a;
		public static final int cube_ptr_refreshing=0x7f0a006b;
		public static final int cube_ptr_refresh_complete=0x7f0a006c;
		public static final int cube_ptr_last_update=0x7f0a006d;
		public static final int cube_ptr_seconds_ago=0x7f0a006e;
		public static final int cube_ptr_minutes_ago=0x7f0a006f;
		public static final int cube_ptr_hours_ago=0x7f0a0070;

		public static final int dailog_light_msg=0x7f0a0140;
		public static final int dailog_light_negativeButtonText=0x7f0a013f;
		public static final int dailog_light_positiveButtonText=0x7f0a013e;
		public static final int dailog_unbind_msg=0x7f0a0141;

		public static final int default_city=0x7f0a0276;

		public static final int dialog_DHCP_error=0x7f0a0060;




		public static final int dialog_car_location_msg=0x7f0a0164;
		public static final int dialog_exception_button_msg=0x7f0a0163;
		public static final int dialog_exception_msg=0x7f0a0162;
		public static final int dialog_exception_title_msg=0x7f0a0161;
		public static final int dialog_no_connection_message=0x7f0a0023;
		public static final int dialog_no_connection_title=0x7f0a0022;
		public static final int dialog_qrcode_msg=0x7f0a0165;

		public static final int dialog_requset_data_msg=0x7f0a0160;
		public static final int dialog_share_cancel_msg=0x7f0a015e;
		public static final int dialog_share_create_poi_msg=0x7f0a015d;
		public static final int dialog_share_join_msg=0x7f0a015f;
		public static final int didi_sex=0x7f0a02f7;
		public static final int done=0x7f0a01e7;
		public static final int drive_during=0x7f0a00dd;
		public static final int driver_text_explan=0x7f0a01b2;
		public static final int drivetime=0x7f0a02a1;
		public static final int elsea=0x7f0a01d7;
		public static final int engineNumber=0x7f0a02a7;
		public static final int engineNumbers=0x7f0a02a9;
		public static final int enginecard=0x7f0a02ab;
		public static final int error_brand_error_msg=0x7f0a0146;
		public static final int error_brand_msg=0x7f0a0144;
		public static final int error_car_pai_zhao_hint=0x7f0a0145;
		public static final int error_category_msg=0x7f0a0149;
		public static final int error_identifying_code_msg=0x7f0a0143;
		public static final int error_key=0x7f0a025f;
		public static final int error_key_too_long=0x7f0a0037;
		public static final int error_key_too_short=0x7f0a0036;
		public static final int error_km_must_integer_msg=0x7f0a0148;
		public static final int error_km_msg=0x7f0a0147;

		public static final int error_network=0x7f0a025e;
		public static final int error_no_key=0x7f0a0035;
		public static final int error_no_ssid=0x7f0a0033;
		public static final int error_oil_msg=0x7f0a014a;
		public static final int error_other=0x7f0a0260;
		public static final int error_serial_number_msg=0x7f0a0142;
		public static final int error_ssid_too_long=0x7f0a0034;
		public static final int exchange_point=0x7f0a0102;
		public static final int exit_tip=0x7f0a0262;
		public static final int find_engagement_apply_success_check_success_subtitle=0x7f0a0301;
		public static final int find_engagement_apply_success_check_success_title=0x7f0a0300;
		public static final int find_engagement_apply_success_check_subtitle=0x7f0a02fd;
		public static final int find_engagement_apply_success_check_title=0x7f0a02fc;

		public static final int find_engagement_apply_success_uncheck_subtitle=0x7f0a02ff;
		public static final int find_engagement_apply_success_uncheck_title=0x7f0a02fe;
		public static final int forget_mobile=0x7f0a008c;
		public static final int forget_pwd_code_empty=0x7f0a0237;
		public static final int forget_pwd_code_error=0x7f0a023a;
		public static final int forget_pwd_code_re_send=0x7f0a023c;
		public static final int forget_pwd_code_sended=0x7f0a023b;
		public static final int forget_pwd_error=0x7f0a0240;
		public static final int forget_pwd_modify_failed=0x7f0a023f;

		public static final int forget_pwd_modify_sucess=0x7f0a023e;

		public static final int forget_pwd_new_empty=0x7f0a0238;
		public static final int forget_pwd_old_empty=0x7f0a0236;
		public static final int forget_pwd_rp_empty=0x7f0a0239;
		public static final int forget_pwd_sucess=0x7f0a023d;

		public static final int frogot_password=0x7f0a0077;
		public static final int frogot_password_title=0x7f0a0078;

		public static final int gesture_password_guide_creat_btn=0x7f0a02ee;
		public static final int gesture_password_guide_text=0x7f0a02ed;

		public static final int guide_app=0x7f0a022c;
		public static final int guide_app_des=0x7f0a022d;
		public static final int guide_buy=0x7f0a0230;
		public static final int guide_buy_des=0x7f0a0231;
		public static final int guide_car_type=0x7f0a022e;
		public static final int guide_car_type_des=0x7f0a022f;


		public static final int guide_product=0x7f0a022a;
		public static final int guide_product_des=0x7f0a022b;
		public static final int h=0x7f0a00e1;
		public static final int hello_world=0x7f0a0264;
		public static final int history_news=0x7f0a01d6;
		public static final int hot_city=0x7f0a0277;
		public static final int il_bind_device_success=0x7f0a029c;
		public static final int il_bind_device_title=0x7f0a029d;
		public static final int il_mydivice=0x7f0a029b;
		public static final int image_desc=0x7f0a0284;


		public static final int input_password=0x7f0a0074;
		public static final int input_useraccount=0x7f0a0073;
		public static final int input_username=0x7f0a0072;
		public static final int integral_exchange=0x7f0a02a2;
		public static final int introduce_bind_device_title=0x7f0a02c8;
		public static final int introduce_check_car_title=0x7f0a02c7;
		public static final int introduce_install_title=0x7f0a02cb;
		public static final int introduce_meet_title=0x7f0a02c9;
		public static final int introduce_start_title=0x7f0a02ca;
		public static final int introduce_text1=0x7f0a02cc;
		public static final int introduce_text2=0x7f0a02cd;
		public static final int introduce_text3=0x7f0a02ce;
		public static final int introduce_text4=0x7f0a02cf;
		public static final int introduce_text5=0x7f0a02d0;
		public static final int introduce_text6=0x7f0a02d1;
		public static final int introduce_text7=0x7f0a02d2;
		public static final int introduce_text8=0x7f0a02d3;
		public static final int introduce_wing_mirror_text=0x7f0a02d4;

		public static final int km=0x7f0a00de;
		public static final int l=0x7f0a00df;
	}
}
