package com.calbedor.plugin.calculate;

public final class R {

	public static final class string {
		public static final int RMB_mark = 0x68080000;
		public static final int addition_cost = 0x68080001;
		public static final int app_name = 0x68080002;
		public static final int buy_car_calculate = 0x68080003;
		public static final int car_select_brand = 0x68080004;
		public static final int car_select_spec = 0x68080005;
		public static final int credit_payment = 0x68080006;
		public static final int empty_listview_text = 0x68080007;
		public static final int expected_total_cost = 0x68080008;
		public static final int first_payment = 0x68080009;
		public static final int first_payment_percent = 0x6808000a;
		public static final int friendly_reminder = 0x6808000b;
		public static final int full_payment = 0x6808000c;
		public static final int input_price = 0x6808000d;
		public static final int insure_cost = 0x6808000e;
		public static final int monthly_payment = 0x6808000f;
		public static final int necessary_cost = 0x68080010;
		public static final int reimbursement_time = 0x68080011;
		public static final int select_car_model = 0x68080012;
		public static final int select_series = 0x68080013;
		public static final int tabsub_main_return = 0x68080014;
		public static final int total_cost = 0x68080015;
	}

	public static final class layout {
		public static final int brandcompare_spec_drawer = 0x68030000;
		public static final int brandsale_drawer = 0x68030001;
		public static final int car_selectbrandactivity_main = 0x68030002;
		public static final int common_title = 0x68030003;
		public static final int empty_lisview_layer = 0x68030004;
		public static final int list_drawer = 0x68030005;
		public static final int owner_buycar = 0x68030006;
		public static final int owner_buycar_calculate = 0x68030007;
		public static final int owner_buycar_detail_price_activity = 0x68030008;
		public static final int owner_buycar_insurance = 0x68030009;
		public static final int owner_buycar_insurance_item = 0x6803000a;
		public static final int owner_buycar_necessary = 0x6803000b;
	}

	public static final class id {
		public static final int ah_empty_listview_layer_imageview = 0x6809001b;
		public static final int ah_list_drawer_list = 0x6809001c;
		public static final int brand_layout = 0x68090007;
		public static final int brand_title = 0x6809000a;
		public static final int brand_title_back = 0x68090009;
		public static final int brand_title_layout = 0x68090008;
		public static final int btn_allsale = 0x68090003;
		public static final int btn_insale = 0x68090002;
		public static final int carbrandlistview = 0x6809000b;
		public static final int carspeclistview = 0x68090017;
		public static final int carsserieslistview = 0x68090011;
		public static final int club_series_and_area_drawer_emptyview = 0x68090006;
		public static final int commome_title_content = 0x6809001a;
		public static final int commome_title_layout = 0x68090018;
		public static final int commome_title_return = 0x68090019;
		public static final int headerLayout = 0x68090001;
		public static final int loadingLayout = 0x68090005;
		public static final int lvbrands = 0x68090004;
		public static final int mainlayout = 0x68090000;
		public static final int oowner_buycarcalculate_necessary_seg = 0x68090054;
		public static final int oowner_buycarcalculate_proportion_seg = 0x68090049;
		public static final int owner_bucar_necessary_layout = 0x68090064;
		public static final int owner_buycar_commit = 0x68090027;
		public static final int owner_buycar_common_title = 0x6809001d;
		public static final int owner_buycar_split = 0x6809001e;
		public static final int owner_buycar_split2 = 0x68090020;
		public static final int owner_buycar_tip = 0x6809001f;
		public static final int owner_buycarcalculate_bottomtip = 0x68090059;
		public static final int owner_buycarcalculate_content = 0x6809002b;
		public static final int owner_buycarcalculate_content_insure = 0x68090030;
		public static final int owner_buycarcalculate_content_insure_bottom = 0x68090036;
		public static final int owner_buycarcalculate_content_insure_duo = 0x6809003f;
		public static final int owner_buycarcalculate_content_insure_duo_tip = 0x6809003d;
		public static final int owner_buycarcalculate_content_insure_duo_tip1 = 0x6809003e;
		public static final int owner_buycarcalculate_content_insure_p = 0x68090034;
		public static final int owner_buycarcalculate_content_insure_shoufu = 0x68090039;
		public static final int owner_buycarcalculate_content_insure_shoufu_tip = 0x68090037;
		public static final int owner_buycarcalculate_content_insure_shoufu_tip1 = 0x68090038;
		public static final int owner_buycarcalculate_content_insure_top = 0x68090031;
		public static final int owner_buycarcalculate_content_insure_top_seg = 0x68090035;
		public static final int owner_buycarcalculate_content_insure_top_tip = 0x68090032;
		public static final int owner_buycarcalculate_content_insure_top_tip1 = 0x68090033;
		public static final int owner_buycarcalculate_content_insure_yuegong = 0x6809003c;
		public static final int owner_buycarcalculate_content_insure_yuegong_tip = 0x6809003a;
		public static final int owner_buycarcalculate_content_insure_yuegong_tip1 = 0x6809003b;
		public static final int owner_buycarcalculate_content_require = 0x6809002c;
		public static final int owner_buycarcalculate_content_require_p = 0x6809002f;
		public static final int owner_buycarcalculate_content_require_tip = 0x6809002d;
		public static final int owner_buycarcalculate_content_require_tip1 = 0x6809002e;
		public static final int owner_buycarcalculate_insurance = 0x68090057;
		public static final int owner_buycarcalculate_insurance_arrow = 0x68090058;
		public static final int owner_buycarcalculate_insurance_ly = 0x68090055;
		public static final int owner_buycarcalculate_insurance_tip = 0x68090056;
		public static final int owner_buycarcalculate_insure = 0x68090044;
		public static final int owner_buycarcalculate_insure_seg = 0x6809004e;
		public static final int owner_buycarcalculate_necessary = 0x68090052;
		public static final int owner_buycarcalculate_necessary_arrow = 0x68090053;
		public static final int owner_buycarcalculate_necessary_ly = 0x68090050;
		public static final int owner_buycarcalculate_necessary_tip = 0x68090051;
		public static final int owner_buycarcalculate_price = 0x68090042;
		public static final int owner_buycarcalculate_price_seg = 0x68090043;
		public static final int owner_buycarcalculate_proportion = 0x68090047;
		public static final int owner_buycarcalculate_proportion_arrow = 0x68090048;
		public static final int owner_buycarcalculate_proportion_ly = 0x68090045;
		public static final int owner_buycarcalculate_proportion_tip = 0x68090046;
		public static final int owner_buycarcalculate_require = 0x6809004f;
		public static final int owner_buycarcalculate_selspec = 0x68090040;
		public static final int owner_buycarcalculate_selspec_seg = 0x68090041;
		public static final int owner_buycarcalculate_top = 0x68090028;
		public static final int owner_buycarcalculate_top_insure = 0x6809002a;
		public static final int owner_buycarcalculate_top_require = 0x68090029;
		public static final int owner_buycarcalculate_years = 0x6809004c;
		public static final int owner_buycarcalculate_years_arrow = 0x6809004d;
		public static final int owner_buycarcalculate_years_ly = 0x6809004a;
		public static final int owner_buycarcalculate_years_tip = 0x6809004b;
		public static final int owner_buycar_price = 0x68090025;
		public static final int owner_buycar_selspec = 0x68090022;
		public static final int owner_buycar_selspec_seg = 0x68090023;
		public static final int owner_buycar_selspec_seg2 = 0x68090026;
		public static final int series_layout = 0x6809000d;
		public static final int series_layout_bg = 0x6809000c;
		public static final int series_title = 0x68090010;
		public static final int series_title_back = 0x6809000f;
		public static final int series_title_layout = 0x6809000e;
		public static final int spec_layout = 0x68090013;
		public static final int spec_layout_bg = 0x68090012;
		public static final int spec_title = 0x68090016;
		public static final int spec_title_back = 0x68090015;
		public static final int spec_title_layout = 0x68090014;
		public static final int view1 = 0x68090021;
		public static final int view2 = 0x68090024;
		public static final int owner_buycar_detail_fragment_container = 0x6809005b;
		public static final int owner_buycar_detail_layout = 0x6809005a;
		public static final int owner_buycar_insurance_container = 0x6809005c;
		public static final int owner_buycar_insurance_item_toggle = 0x6809005d;
		public static final int owner_buycar_insurance_item_label_container = 0x6809005e;
		public static final int owner_buycar_insurance_item_label = 0x6809005f;
		public static final int owner_buycar_insurance_item_label_icon = 0x68090060;
		public static final int owner_buycar_insurance_item_option_label = 0x68090061;
		public static final int owner_buycar_insurance_item_value = 0x68090062;
		public static final int owner_buycar_insurance_item_arrow = 0x68090063;
		public static final int owner_buycar_necessary_container = 0x68090065;
	}

	public static final class drawable {
		public static final int bar_btn_icon_returntext_selector = 0x68020000;
		public static final int bg_small_blue_label = 0x68020001;
		public static final int btn_nav_close_selector = 0x68020002;
		public static final int counter_icon_car = 0x68020003;
		public static final int counter_icon_price = 0x68020004;
		public static final int default_logo_small = 0x68020005;
		public static final int empty_icon_sigh = 0x68020006;
		public static final int forms_icon_select = 0x68020007;
		public static final int forms_icon_select_off = 0x68020008;
		public static final int forms_icon_select_press = 0x68020009;
		public static final int forms_icon_select_selector = 0x6802000a;
		public static final int ic_launcher = 0x6802000b;
		public static final int icon_arrow_right = 0x6802000c;
		public static final int icon_bar_back_normal = 0x6802000d;
		public static final int icon_bar_back_press = 0x6802000e;
		public static final int icon_close = 0x6802000f;
		public static final int icon_close_gray = 0x68020010;
		public static final int icon_close_press = 0x68020011;
		public static final int main_commit = 0x68020012;
		public static final int main_selector = 0x68020013;
		public static final int tag_two_first = 0x68020014;
		public static final int tag_two_first_v = 0x68020015;
		public static final int tag_two_third = 0x68020016;
		public static final int tag_two_third_v = 0x68020017;
		public static final int tagbar_bg_arrow = 0x68020018;
		public static final int tagbar_bg_unclick = 0x68020019;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x68050000;
		public static final int activity_vertical_margin = 0x68050001;
		public static final int ah_common_top_tabs_hight = 0x68050002;
		public static final int car_filter_margin = 0x68050003;
		public static final int font01 = 0x68050004;
		public static final int font02 = 0x68050005;
		public static final int font03 = 0x68050006;
		public static final int font05 = 0x68050007;
		public static final int font06 = 0x68050008;
		public static final int font07 = 0x68050009;
		public static final int font08 = 0x6805000a;
		public static final int font12 = 0x6805000b;
		public static final int font13 = 0x6805000c;
		public static final int new_textsize02 = 0x6805000d;
		public static final int new_textsize05 = 0x6805000e;
		public static final int textsize02 = 0x6805000f;
		public static final int title_back_padding_right = 0x68050010;
	}

	public static final class color {
		public static final int bgcolor01 = 0x68070000;
		public static final int bgcolor02 = 0x68070001;
		public static final int bgcolor03 = 0x68070002;
		public static final int bgcolor04 = 0x68070003;
		public static final int bgcolor09 = 0x68070004;
		public static final int bgcolor10 = 0x68070005;
		public static final int bgcolor17 = 0x68070006;
		public static final int color01 = 0x68070007;
		public static final int color02 = 0x68070008;
		public static final int color03 = 0x68070009;
		public static final int color05 = 0x6807000a;
		public static final int color06 = 0x6807000b;
		public static final int color08 = 0x6807000c;
		public static final int color09 = 0x6807000d;
		public static final int color13 = 0x6807000e;
		public static final int color15 = 0x6807000f;
		public static final int textcolor01 = 0x68070010;
		public static final int textcolor02 = 0x68070011;
		public static final int textcolor03 = 0x68070012;
		public static final int textcolor04 = 0x68070013;
		public static final int textcolor05 = 0x68070014;
		public static final int textcolor09 = 0x68070015;
		public static final int textcolor11 = 0x68070016;
		public static final int textcolor13 = 0x68070017;
		public static final int drawer_txt = 0x68070018;
	}

	public static final class attr {
	}

	public static final class array {
		public static final int owner_buycar_insurance_options = 0x68060000;
		public static final int owner_buycar_necessary_options = 0x68060001;
	}

	public static final class anim {
		public static final int ahlib_flip_over_alpha_out = 0x68040000;
		public static final int ahlib_in_from_bottom = 0x68040001;
		public static final int ahlib_out_from_bottom = 0x68040002;
		public static final int ahlib_slide_in = 0x68040003;
		public static final int ahlib_slide_out = 0x68040004;
		public static final int ahlib_stack_pop = 0x68040005;
		public static final int ahlib_stack_push = 0x68040006;
	}
}
