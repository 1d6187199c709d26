package se.tornetec.tornetec;

/** Automatically generated file. DO NOT MODIFY */
public final class R {

	public static final class anim {

		public static final int com_mixpanel_android_fade_in=0x7f040000;

		public static final int com_mixpanel_android_fade_out=0x7f040001;

		public static final int com_mixpanel_android_slide_down=0x7f040002;

		public static final int fade_in=0x7f040003;

		public static final int fade_in_delayed=0x7f040004;

		public static final int fade_out=0x7f040005;

		public static final int slide_in_up=0x7f040006;

		public static final int slide_out_down=0x7f040007;
	}

	public static final class animator {

		public static final int pop_in=0x7f050000;

		public static final int pop_out=0x7f050001;
	}

	public static final class array {

		public static final int splash_subtitles=0x7f0b0000;

		public static final int splash_titles=0x7f0b0001;

		public static final int settings_city=0x7f0b0002;

		public static final int settings_city_value=0x7f0b0003;

		public static final int settings_language=0x7f0b0004;

		public static final int settings_language_value=0x7f0b0005;
	}

	public static final class attr {

		public static final int adSize=0x7f010000;

		public static final int adSizes=0x7f010001;

		public static final int adUnitId=0x7f010002;

		public static final int windowTransitionStyle=0x7f010003;

		public static final int imageAspectRatioAdjust=0x7f010004;

		public static final int imageAspectRatio=0x7f010005;

		public static final int circleCrop=0x7f010006;

		public static final int mapType=0x7f010007;

		public static final int cameraBearing=0x7f010008;

		public static final int cameraTargetLat=0x7f010009;

		public static final int cameraTargetLng=0x7f01000a;

		public static final int cameraTilt=0x7f01000b;

		public static final int cameraZoom=0x7f01000c;

		public static final int liteMode=0x7f01000d;

		public static final int uiCompass=0x7f01000e;

		public static final int uiRotateGestures=0x7f01000f;

		public static final int uiScrollGestures=0x7f010010;

		public static final int uiTiltGestures=0x7f010011;

		public static final int uiZoomControls=0x7f010012;

		public static final int uiZoomGestures=0x7f010013;

		public static final int useViewLifecycle=0x7f010014;

		public static final int zOrderOnTop=0x7f010015;

		public static final int uiMapToolbar=0x7f010016;

		public static final int textWeight=0x7f010017;

		public static final int textType=0x7f010018;

		public static final int buttonType=0x7f010019;

		public static final int buttonRounded=0x7f01001a;

		public static final int fieldType=0x7f01001b;

		public static final int fieldSmall=0x7f01001c;

		public static final int appTheme=0x7f01001d;

		public static final int environment=0x7f01001e;

		public static final int fragmentStyle=0x7f01001f;

		public static final int fragmentMode=0x7f010020;

		public static final int buyButtonHeight=0x7f010021;

		public static final int buyButtonWidth=0x7f010022;

		public static final int buyButtonText=0x7f010023;

		public static final int buyButtonAppearance=0x7f010024;

		public static final int maskedWalletDetailsTextAppearance=0x7f010025;

		public static final int maskedWalletDetailsHeaderTextAppearance=0x7f010026;

		public static final int maskedWalletDetailsBackground=0x7f010027;

		public static final int maskedWalletDetailsButtonTextAppearance=0x7f010028;

		public static final int maskedWalletDetailsButtonBackground=0x7f010029;

		public static final int maskedWalletDetailsLogoTextColor=0x7f01002a;

		public static final int maskedWalletDetailsLogoImageType=0x7f01002b;

		public static final int multi_select=0x7f01002c;

		public static final int foreground_color=0x7f01002d;

		public static final int object_id=0x7f01002e;

		public static final int style=0x7f01002f;

		public static final int auxiliary_view_position=0x7f010030;

		public static final int horizontal_alignment=0x7f010031;

		public static final int confirm_logout=0x7f010032;

		public static final int fetch_user_info=0x7f010033;

		public static final int login_text=0x7f010034;

		public static final int logout_text=0x7f010035;

		public static final int show_pictures=0x7f010036;

		public static final int extra_fields=0x7f010037;

		public static final int title_text=0x7f010039;

		public static final int show_title_bar=0x7f010038;

		public static final int done_button_text=0x7f01003a;

		public static final int title_bar_background=0x7f01003b;

		public static final int done_button_background=0x7f01003c;

		public static final int radius_in_meters=0x7f01003d;

		public static final int results_limit=0x7f01003e;

		public static final int search_text=0x7f01003f;

		public static final int show_search_box=0x7f010040;

		public static final int preset_size=0x7f010041;

		public static final int is_cropped=0x7f010042;
	}

	public static final class color {

		public static final int facebook_blue=0x7f0c001f;

		public static final int event_placeholder_back=0x7f0c001c;

		public static final int event_placeholder_icon=0x7f0c001d;

		public static final int event_type_back=0x7f0c001e;

		public static final int sold_out_button=0x7f0c0028;

		public static final int warning_red=0x7f0c0040;

		public static final int common_action_bar_splitter=0x7f0c000f;

		public static final int common_signin_btn_dark_text_default=0x7f0c0010;

		public static final int common_signin_btn_dark_text_disabled=0x7f0c0011;

		public static final int common_signin_btn_dark_text_focused=0x7f0c0012;

		public static final int common_signin_btn_dark_text_pressed=0x7f0c0013;

		public static final int common_signin_btn_default_background=0x7f0c0014;

		public static final int common_signin_btn_light_text_default=0x7f0c0015;

		public static final int common_signin_btn_light_text_disabled=0x7f0c0016;

		public static final int common_signin_btn_light_text_focused=0x7f0c0017;

		public static final int common_signin_btn_light_text_pressed=0x7f0c0018;

		public static final int wallet_bright_foreground_holo_dark=0x7f0c0034;

		public static final int wallet_bright_foreground_disabled_holo_light=0x7f0c0033;

		public static final int wallet_bright_foreground_holo_light=0x7f0c0035;

		public static final int wallet_dim_foreground_holo_dark=0x7f0c0037;

		public static final int wallet_dim_foreground_disabled_holo_dark=0x7f0c0036;

		public static final int wallet_dim_foreground_inverse_holo_dark=0x7f0c0039;

		public static final int wallet_dim_foreground_inverse_disabled_holo_dark=0x7f0c0038;

		public static final int wallet_hint_foreground_holo_dark=0x7f0c003c;

		public static final int wallet_hint_foreground_holo_light=0x7f0c003d;

		public static final int wallet_holo_blue_light=0x7f0c003e;

		public static final int wallet_link_text_light=0x7f0c003f;

		public static final int wallet_highlighted_text_holo_dark=0x7f0c003a;

		public static final int wallet_highlighted_text_holo_light=0x7f0c003b;

		public static final int com_facebook_blue=0x7f0c0003;

		public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f0c000c;

		public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f0c000b;

		public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f0c000d;

		public static final int com_facebook_loginview_text_color=0x7f0c0008;

		public static final int com_facebook_picker_search_bar_background=0x7f0c0009;

		public static final int com_facebook_picker_search_bar_text=0x7f0c000a;

		public static final int com_facebook_likeview_text_color=0x7f0c0007;

		public static final int com_facebook_likeboxcountview_text_color=0x7f0c0005;

		public static final int com_facebook_likeboxcountview_border_color=0x7f0c0004;

		public static final int com_facebook_likebutton_text_color=0x7f0c0006;

		public static final int com_mixpanel_android_selected=0x7f0c000e;

		public static final int bar_background=0x7f0c0001;

		public static final int list_background=0x7f0c0022;

		public static final int button_background=0x7f0c0002;

		public static final int dark_button_background=0x7f0c0019;

		public static final int tornetec_transparent_button=0x7f0c002c;

		public static final int dark_grey=0x7f0c001a;

		public static final int medium_grey=0x7f0c0024;

		public static final int light_grey=0x7f0c0021;

		public static final int tornetec_orange=0x7f0c002b;

		public static final int tornetec_green=0x7f0c0029;

		public static final int ticket_list_background=0x7f0c002f;

		public static final int ticket_background=0x7f0c002e;

		public static final int dots=0x7f0c001b;

		public static final int login_background=0x7f0c0023;

		public static final int menu_background=0x7f0c0025;

		public static final int menu_separator=0x7f0c0026;

		public static final int interest_border=0x7f0c0020;

		public static final int pulse_green=0x7f0c0027;

		public static final int status_blue=0x7f0c002d;

		public static final int alert_yellow=0x7f0c0000;

		public static final int viewfinder_mask=0x7f0c0032;

		public static final int viewfinder_border=0x7f0c0030;

		public static final int viewfinder_laser=0x7f0c0031;

		public static final int tornetec_offwhite=0x7f0c002a;

		public static final int common_signin_btn_text_light=0x7f0c0042;

		public static final int common_signin_btn_text_dark=0x7f0c0041;

		public static final int wallet_primary_text_holo_light=0x7f0c0043;

		public static final int wallet_secondary_text_holo_dark=0x7f0c0044;
	}

	public static final class dimen {

		public static final int picture_vertical_margin=0x7f0a0033;

		public static final int event_fragment_picture_height=0x7f0a0022;

		public static final int event_list_padding=0x7f0a0024;

		public static final int event_item_margin=0x7f0a0023;

		public static final int event_side_padding=0x7f0a002a;

		public static final int event_top_padding=0x7f0a002b;

		public static final int event_picture_height=0x7f0a0026;

		public static final int event_picture_radius=0x7f0a0027;

		public static final int event_placeholder_size=0x7f0a0028;

		public static final int event_map_height=0x7f0a0025;

		public static final int event_price_height=0x7f0a0029;

		public static final int event_type_side_margin=0x7f0a002c;

		public static final int event_type_vertical_margin=0x7f0a002d;

		public static final int tab_divider_padding=0x7f0a0037;

		public static final int tab_strip_height=0x7f0a0038;

		public static final int indicator_height=0x7f0a0031;

		public static final int button_height=0x7f0a0002;

		public static final int button_corner=0x7f0a0001;

		public static final int field_margin=0x7f0a002e;

		public static final int top_field_margin=0x7f0a003e;

		public static final int text_field_separation=0x7f0a003a;

		public static final int text_field_margin=0x7f0a0039;

		public static final int side_margin=0x7f0a0035;

		public static final int vertical_separation=0x7f0a0041;

		public static final int half_vertical_separation=0x7f0a002f;

		public static final int small_vertical_separation=0x7f0a0036;

		public static final int double_vertical_separation=0x7f0a0021;

		public static final int large_vertical_separation=0x7f0a0032;

		public static final int horizontal_separation=0x7f0a0030;

		public static final int center_info_padding=0x7f0a0003;

		public static final int transparent_button_height=0x7f0a003f;

		public static final int ticket_vertical_separation=0x7f0a003c;

		public static final int ticket_padding=0x7f0a003b;

		public static final int triple_vertical_separation=0x7f0a0040;

		public static final int tooltip_margin=0x7f0a003d;

		public static final int pulse_size=0x7f0a0034;

		public static final int chooser_item_width=0x7f0a0004;

		public static final int com_facebook_picker_divider_width=0x7f0a0000;

		public static final int com_facebook_profilepictureview_preset_size_normal=0x7f0a001c;

		public static final int com_facebook_profilepictureview_preset_size_small=0x7f0a001d;

		public static final int com_facebook_profilepictureview_preset_size_large=0x7f0a001b;

		public static final int com_facebook_likeview_edge_padding=0x7f0a0011;

		public static final int com_facebook_likeview_internal_padding=0x7f0a0012;

		public static final int com_facebook_likeview_text_size=0x7f0a0013;

		public static final int com_facebook_likeboxcountview_caret_height=0x7f0a0007;

		public static final int com_facebook_likeboxcountview_caret_width=0x7f0a0008;

		public static final int com_facebook_likeboxcountview_border_radius=0x7f0a0005;

		public static final int com_facebook_likeboxcountview_border_width=0x7f0a0006;

		public static final int com_facebook_likeboxcountview_text_padding=0x7f0a0009;

		public static final int com_facebook_likeboxcountview_text_size=0x7f0a000a;

		public static final int com_facebook_likebutton_text_size=0x7f0a0010;

		public static final int com_facebook_likebutton_compound_drawable_padding=0x7f0a000b;

		public static final int com_facebook_likebutton_padding_top=0x7f0a000f;

		public static final int com_facebook_likebutton_padding_bottom=0x7f0a000c;

		public static final int com_facebook_likebutton_padding_left=0x7f0a000d;

		public static final int com_facebook_likebutton_padding_right=0x7f0a000e;

		public static final int com_facebook_picker_place_image_size=0x7f0a001a;

		public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f0a001f;

		public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f0a0020;

		public static final int com_facebook_loginview_text_size=0x7f0a0019;

		public static final int com_facebook_loginview_padding_top=0x7f0a0018;

		public static final int com_facebook_loginview_padding_bottom=0x7f0a0015;

		public static final int com_facebook_loginview_padding_left=0x7f0a0016;

		public static final int com_facebook_loginview_padding_right=0x7f0a0017;

		public static final int com_facebook_loginview_compound_drawable_padding=0x7f0a0014;

		public static final int com_facebook_tooltip_horizontal_padding=0x7f0a001e;
	}

	public static final class drawable {

		public static final int action_bar_background=0x7f020000;

		public static final int apptheme_edit_text_holo_light=0x7f020001;

		public static final int apptheme_switch_bg_disabled_holo_light=0x7f020002;

		public static final int apptheme_switch_bg_focused_holo_light=0x7f020003;

		public static final int apptheme_switch_bg_holo_light=0x7f020004;

		public static final int apptheme_switch_inner_holo_light=0x7f020005;

		public static final int apptheme_switch_thumb_activated_holo_light=0x7f020006;

		public static final int apptheme_switch_thumb_disabled_holo_light=0x7f020007;

		public static final int apptheme_switch_thumb_holo_light=0x7f020008;

		public static final int apptheme_switch_thumb_pressed_holo_light=0x7f020009;

		public static final int apptheme_switch_track_holo_light=0x7f02000a;

		public static final int apptheme_text_select_handle_left=0x7f02000b;

		public static final int apptheme_text_select_handle_middle=0x7f02000c;

		public static final int apptheme_text_select_handle_right=0x7f02000d;

		public static final int apptheme_textfield_activated_holo_light=0x7f02000e;

		public static final int apptheme_textfield_default_holo_light=0x7f02000f;

		public static final int apptheme_textfield_disabled_focused_holo_light=0x7f020010;

		public static final int apptheme_textfield_disabled_holo_light=0x7f020011;

		public static final int apptheme_textfield_error_holo_light=0x7f020012;

		public static final int apptheme_textfield_focused_holo_light=0x7f020013;

		public static final int buy_date_icon=0x7f020014;

		public static final int buy_down_icon=0x7f020015;

		public static final int buy_minus_icon=0x7f020016;

		public static final int buy_plus_icon=0x7f020017;

		public static final int buy_time_icon=0x7f020018;

		public static final int card_padlock=0x7f020019;

		public static final int com_facebook_button_blue=0x7f02001a;

		public static final int com_facebook_button_blue_focused=0x7f02001b;

		public static final int com_facebook_button_blue_normal=0x7f02001c;

		public static final int com_facebook_button_blue_pressed=0x7f02001d;

		public static final int com_facebook_button_check=0x7f02001e;

		public static final int com_facebook_button_check_off=0x7f02001f;

		public static final int com_facebook_button_check_on=0x7f020020;

		public static final int com_facebook_button_grey_focused=0x7f020021;

		public static final int com_facebook_button_grey_normal=0x7f020022;

		public static final int com_facebook_button_grey_pressed=0x7f020023;

		public static final int com_facebook_button_like=0x7f020024;

		public static final int com_facebook_button_like_background=0x7f020025;

		public static final int com_facebook_button_like_background_selected=0x7f020026;

		public static final int com_facebook_button_like_icon=0x7f020027;

		public static final int com_facebook_button_like_icon_selected=0x7f020028;

		public static final int com_facebook_button_like_pressed=0x7f020029;

		public static final int com_facebook_button_like_selected=0x7f02002a;

		public static final int com_facebook_close=0x7f02002b;

		public static final int com_facebook_inverse_icon=0x7f02002c;

		public static final int com_facebook_list_divider=0x7f02002d;

		public static final int com_facebook_list_section_header_background=0x7f02002e;

		public static final int com_facebook_loginbutton_silver=0x7f02002f;

		public static final int com_facebook_logo=0x7f020030;

		public static final int com_facebook_picker_item_background=0x7f020031;

		public static final int com_facebook_picker_list_focused=0x7f020032;

		public static final int com_facebook_picker_list_longpressed=0x7f020033;

		public static final int com_facebook_picker_list_pressed=0x7f020034;

		public static final int com_facebook_picker_list_selector=0x7f020035;

		public static final int com_facebook_picker_list_selector_background_transition=0x7f020036;

		public static final int com_facebook_picker_list_selector_disabled=0x7f020037;

		public static final int com_facebook_picker_magnifier=0x7f020038;

		public static final int com_facebook_picker_top_button=0x7f020039;

		public static final int com_facebook_place_default_icon=0x7f02003a;

		public static final int com_facebook_profile_default_icon=0x7f02003b;

		public static final int com_facebook_profile_picture_blank_portrait=0x7f02003c;

		public static final int com_facebook_profile_picture_blank_square=0x7f02003d;

		public static final int com_facebook_tooltip_black_background=0x7f02003e;

		public static final int com_facebook_tooltip_black_bottomnub=0x7f02003f;

		public static final int com_facebook_tooltip_black_topnub=0x7f020040;

		public static final int com_facebook_tooltip_black_xout=0x7f020041;

		public static final int com_facebook_tooltip_blue_background=0x7f020042;

		public static final int com_facebook_tooltip_blue_bottomnub=0x7f020043;

		public static final int com_facebook_tooltip_blue_topnub=0x7f020044;

		public static final int com_facebook_tooltip_blue_xout=0x7f020045;

		public static final int com_facebook_top_background=0x7f020046;

		public static final int com_facebook_top_button=0x7f020047;

		public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020048;

		public static final int com_mixpanel_android_arrowleft=0x7f020049;

		public static final int com_mixpanel_android_arrowleft_faded=0x7f02004a;

		public static final int com_mixpanel_android_arrowleft_insets=0x7f02004b;

		public static final int com_mixpanel_android_arrowleft_states=0x7f02004c;

		public static final int com_mixpanel_android_arrowright=0x7f02004d;

		public static final int com_mixpanel_android_arrowright_faded=0x7f02004e;

		public static final int com_mixpanel_android_arrowright_insets=0x7f02004f;

		public static final int com_mixpanel_android_arrowright_states=0x7f020050;

		public static final int com_mixpanel_android_checkmark=0x7f020051;

		public static final int com_mixpanel_android_checkmark_states=0x7f020052;

		public static final int com_mixpanel_android_choice_first_states=0x7f020053;

		public static final int com_mixpanel_android_choice_last_states=0x7f020054;

		public static final int com_mixpanel_android_choice_middle_states=0x7f020055;

		public static final int com_mixpanel_android_close=0x7f020056;

		public static final int com_mixpanel_android_cta_button=0x7f020057;

		public static final int com_mixpanel_android_cta_button_highlight=0x7f020058;

		public static final int com_mixpanel_android_logo=0x7f020059;

		public static final int com_mixpanel_android_nocolor_list=0x7f02005a;

		public static final int com_mixpanel_android_rounded_bottom=0x7f02005b;

		public static final int com_mixpanel_android_rounded_bottom_selected=0x7f02005c;

		public static final int com_mixpanel_android_rounded_top=0x7f02005d;

		public static final int com_mixpanel_android_rounded_top_selected=0x7f02005e;

		public static final int com_mixpanel_android_square=0x7f02005f;

		public static final int com_mixpanel_android_square_dropshadow=0x7f020060;

		public static final int com_mixpanel_android_square_nodropshadow=0x7f020061;

		public static final int com_mixpanel_android_square_selected=0x7f020062;

		public static final int com_mixpanel_android_text_answer_border=0x7f020063;

		public static final int common_full_open_on_phone=0x7f020064;

		public static final int common_ic_googleplayservices=0x7f020065;

		public static final int common_signin_btn_icon_dark=0x7f020066;

		public static final int common_signin_btn_icon_disabled_dark=0x7f020067;

		public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020068;

		public static final int common_signin_btn_icon_disabled_focus_light=0x7f020069;

		public static final int common_signin_btn_icon_disabled_light=0x7f02006a;

		public static final int common_signin_btn_icon_focus_dark=0x7f02006b;

		public static final int common_signin_btn_icon_focus_light=0x7f02006c;

		public static final int common_signin_btn_icon_light=0x7f02006d;

		public static final int common_signin_btn_icon_normal_dark=0x7f02006e;

		public static final int common_signin_btn_icon_normal_light=0x7f02006f;

		public static final int common_signin_btn_icon_pressed_dark=0x7f020070;

		public static final int common_signin_btn_icon_pressed_light=0x7f020071;

		public static final int common_signin_btn_text_dark=0x7f020072;

		public static final int common_signin_btn_text_disabled_dark=0x7f020073;

		public static final int common_signin_btn_text_disabled_focus_dark=0x7f020074;

		public static final int common_signin_btn_text_disabled_focus_light=0x7f020075;

		public static final int common_signin_btn_text_disabled_light=0x7f020076;

		public static final int common_signin_btn_text_focus_dark=0x7f020077;

		public static final int common_signin_btn_text_focus_light=0x7f020078;

		public static final int common_signin_btn_text_light=0x7f020079;

		public static final int common_signin_btn_text_normal_dark=0x7f02007a;

		public static final int common_signin_btn_text_normal_light=0x7f02007b;

		public static final int common_signin_btn_text_pressed_dark=0x7f02007c;

		public static final int common_signin_btn_text_pressed_light=0x7f02007d;

		public static final int drop_shadow=0x7f02007e;

		public static final int event_list_icon=0x7f02007f;

		public static final int event_map_icon=0x7f020080;

		public static final int event_map_list_stateful=0x7f020081;

		public static final int event_place_icon=0x7f020082;

		public static final int event_price_back=0x7f020083;

		public static final int event_time_icon=0x7f020084;

		public static final int events_calendar=0x7f020085;

		public static final int events_left_arrow=0x7f020086;

		public static final int field_email=0x7f020087;

		public static final int field_email_red=0x7f020088;

		public static final int field_ko=0x7f020089;

		public static final int field_ok=0x7f02008a;

		public static final int field_password=0x7f02008b;

		public static final int field_password_red=0x7f02008c;

		public static final int help_lifebuoy=0x7f02008d;

		public static final int ic_drawer=0x7f02008e;

		public static final int ic_launcher=0x7f02008f;

		public static final int ic_plusone_medium_off_client=0x7f020090;

		public static final int ic_plusone_small_off_client=0x7f020091;

		public static final int ic_plusone_standard_off_client=0x7f020092;

		public static final int ic_plusone_tall_off_client=0x7f020093;

		public static final int later_icon=0x7f020094;

		public static final int like_off_icon=0x7f020095;

		public static final int like_on_icon=0x7f020096;

		public static final int logo_orange=0x7f020097;

		public static final int logo_white=0x7f020098;

		public static final int map_marker=0x7f020099;

		public static final int map_marker_active=0x7f02009a;

		public static final int map_marker_inactive=0x7f02009b;

		public static final int menu_events_icon=0x7f02009c;

		public static final int menu_help_icon=0x7f02009d;

		public static final int menu_logo=0x7f02009e;

		public static final int menu_rewards_icon=0x7f02009f;

		public static final int menu_settings_icon=0x7f0200a0;

		public static final int menu_tickets_icon=0x7f0200a1;

		public static final int powered_by_google_dark=0x7f0200a2;

		public static final int powered_by_google_light=0x7f0200a3;

		public static final int price_back=0x7f0200a4;

		public static final int reward_trophy=0x7f0200a5;

		public static final int right_arrow=0x7f0200a6;

		public static final int settings_cog=0x7f0200a7;

		public static final int splash_1=0x7f0200a8;

		public static final int splash_1_preloaded=0x7f0200a9;

		public static final int splash_fb=0x7f0200aa;

		public static final int ticket_back=0x7f0200ab;

		public static final int ticket_full=0x7f0200ac;

		public static final int ticket_gray=0x7f0200ad;

		public static final int ticket_icon=0x7f0200ae;

		public static final int ticket_large=0x7f0200af;

		public static final int ticket_old_back=0x7f0200b0;

		public static final int ticket_people_icon=0x7f0200b1;

		public static final int ticket_place_icon=0x7f0200b2;

		public static final int ticket_price_icon=0x7f0200b3;

		public static final int ticket_time_icon=0x7f0200b4;

		public static final int triangle=0x7f0200b5;

		public static final int unseen_dot=0x7f0200b6;

		public static final int com_facebook_picker_default_separator_color=0x7f0200b7;
	}

	public static final class id {

		public static final int fragmentPager=0x7f0f00cb;

		public static final int tabStrip=0x7f0f00c9;

		public static final int backgroundLayout=0x7f0f0103;

		public static final int eventsMenuOption=0x7f0f00dd;

		public static final int aboveMap=0x7f0f00bc;

		public static final int loadingLayout=0x7f0f00cc;

		public static final int greenPulse=0x7f0f00cd;

		public static final int sendButton=0x7f0f00ce;

		public static final int signupButton=0x7f0f00d6;

		public static final int emailButton=0x7f0f00d2;

		public static final int tableLayout=0x7f0f00d3;

		public static final int largeIcon=0x7f0f00d4;

		public static final int messageText=0x7f0f00d5;

		public static final int video=0x7f0f00d7;

		public static final int avatarView=0x7f0f00dc;

		public static final int logo=0x7f0f00d8;

		public static final int eventIngress=0x7f0f00c0;

		public static final int eventDescription=0x7f0f00c1;

		public static final int belowMap=0x7f0f00c4;

		public static final int eventTicketInfo=0x7f0f00c2;

		public static final int mapSpace=0x7f0f00c3;

		public static final int eventMap=0x7f0f00ca;

		public static final int shareButton=0x7f0f00c5;

		public static final int statusLabel=0x7f0f00c8;

		public static final int likeButton=0x7f0f00c7;

		public static final int eventImage=0x7f0f00c6;

		public static final int pricesLayout=0x7f0f00bd;

		public static final int eventOldPrice=0x7f0f00bf;

		public static final int eventPrice=0x7f0f00be;

		public static final int eventType=0x7f0f00bb;

		public static final int imageLayout=0x7f0f00b8;

		public static final int pagerIndicator=0x7f0f00ba;

		public static final int eventImagePager=0x7f0f00b9;

		public static final int scrollView=0x7f0f00b7;

		public static final int mapOverlay=0x7f0f00b3;

		public static final int mapFrame=0x7f0f00b2;

		public static final int mapVenue=0x7f0f00b4;

		public static final int mapAddress=0x7f0f00b5;

		public static final int mapClickOverlay=0x7f0f00b6;

		public static final int facebookButton=0x7f0f00ad;

		public static final int emailField=0x7f0f00ae;

		public static final int passwordField=0x7f0f00af;

		public static final int loginButton=0x7f0f00b0;

		public static final int forgotButton=0x7f0f00b1;

		public static final int dialogMessage=0x7f0f0059;

		public static final int currentDateText=0x7f0f005b;

		public static final int dateTimeLayout=0x7f0f005d;

		public static final int timeLayout=0x7f0f0061;

		public static final int dateLayout=0x7f0f005e;

		public static final int dateChooser=0x7f0f005f;

		public static final int dateTimeSeparator=0x7f0f0060;

		public static final int timeChooser=0x7f0f0062;

		public static final int eventQuantity=0x7f0f0063;

		public static final int minusButton=0x7f0f0064;

		public static final int plusButton=0x7f0f0065;

		public static final int peopleText=0x7f0f0066;

		public static final int priceText=0x7f0f0067;

		public static final int rewardLayout=0x7f0f0068;

		public static final int rewardText=0x7f0f0069;

		public static final int discountLayout=0x7f0f006a;

		public static final int eventName=0x7f0f007f;

		public static final int noCheckInLayout=0x7f0f007e;

		public static final int scanButton=0x7f0f007c;

		public static final int cancelManualButton=0x7f0f0079;

		public static final int doManualButton=0x7f0f0078;

		public static final int manualLayout=0x7f0f0076;

		public static final int infoLayout=0x7f0f007a;

		public static final int eventTime=0x7f0f0081;

		public static final int timeIcon=0x7f0f0080;

		public static final int eventPlace=0x7f0f0082;

		public static final int listView=0x7f0f007d;

		public static final int currentField=0x7f0f006f;

		public static final int scannerLayout=0x7f0f0072;

		public static final int qrScanView=0x7f0f0073;

		public static final int checkinStatistics=0x7f0f0074;

		public static final int manualButton=0x7f0f0075;

		public static final int manualInput=0x7f0f0077;

		public static final int newField=0x7f0f0070;

		public static final int confirmField=0x7f0f0071;

		public static final int completeButton=0x7f0f006e;

		public static final int totalText=0x7f0f006c;

		public static final int discountText=0x7f0f006b;

		public static final int eventConditions=0x7f0f0101;

		public static final int noTicketsLayout=0x7f0f0102;

		public static final int titleClickable=0x7f0f00fa;

		public static final int webView=0x7f0f0104;

		public static final int qrCode=0x7f0f00fc;

		public static final int ticketNumber=0x7f0f00fb;

		public static final int placeLayout=0x7f0f00ff;

		public static final int eventDate=0x7f0f00fe;

		public static final int eventPeople=0x7f0f00fd;

		public static final int behindFragment=0x7f0f00d9;

		public static final int mainFragment=0x7f0f00da;

		public static final int left_drawer=0x7f0f00db;

		public static final int ticketsMenuOption=0x7f0f00de;

		public static final int rewardsMenuOption=0x7f0f00df;

		public static final int unseenDot=0x7f0f00e0;

		public static final int settingsMenuOption=0x7f0f00e2;

		public static final int helpMenuOption=0x7f0f00e1;

		public static final int nameField=0x7f0f00e5;

		public static final int surnameField=0x7f0f00e6;

		public static final int phoneField=0x7f0f00e7;

		public static final int shareCode=0x7f0f00e8;

		public static final int credit=0x7f0f00e9;

		public static final int shareImage=0x7f0f00eb;

		public static final int shareName=0x7f0f00ec;

		public static final int redeemButton=0x7f0f00ea;

		public static final int itineraryButton=0x7f0f00ef;

		public static final int genderField=0x7f0f00ee;

		public static final int birthdayField=0x7f0f00ed;

		public static final int intentLayout=0x7f0f00f0;

		public static final int intentImage=0x7f0f00f1;

		public static final int intentTitle=0x7f0f00f2;

		public static final int intentText=0x7f0f00f3;

		public static final int viewPager=0x7f0f00f4;

		public static final int splash_title=0x7f0f00f5;

		public static final int splash_subtitle=0x7f0f00f6;

		public static final int thanksMessage=0x7f0f00f8;

		public static final int wholeTicket=0x7f0f00f9;

		public static final int ticketInfo=0x7f0f007b;

		public static final int none=0x7f0f0000;

		public static final int adjust_height=0x7f0f0002;

		public static final int adjust_width=0x7f0f0003;

		public static final int slide=0x7f0f0001;

		public static final int normal=0x7f0f0005;

		public static final int hybrid=0x7f0f0004;

		public static final int dont_care=0x7f0f000f;

		public static final int light=0x7f0f000b;

		public static final int medium=0x7f0f000c;

		public static final int black=0x7f0f0008;

		public static final int book=0x7f0f0009;

		public static final int heavy=0x7f0f000a;

		public static final int satellite=0x7f0f0006;

		public static final int terrain=0x7f0f0007;

		public static final int medium_text=0x7f0f0014;

		public static final int policyButton=0x7f0f00d0;

		public static final int termsButton=0x7f0f0053;

		public static final int buyButton=0x7f0f0039;

		public static final int bottom=0x7f0f0047;

		public static final int body_text=0x7f0f000e;

		public static final int huge_text=0x7f0f0012;

		public static final int center=0x7f0f004a;

		public static final int sandbox=0x7f0f0037;

		public static final int camera_preview=0x7f0f00e3;

		public static final int picker_subtitle=0x7f0f0092;

		public static final int com_facebook_body_frame=0x7f0f0095;

		public static final int top=0x7f0f0049;

		public static final int cardNumberField=0x7f0f004f;

		public static final int expirationField=0x7f0f0051;

		public static final int cvvField=0x7f0f0050;

		public static final int small=0x7f0f004e;

		public static final int right=0x7f0f004c;

		public static final int com_mixpanel_android_multiple_choice_answer_text=0x7f0f00aa;

		public static final int left=0x7f0f004b;

		public static final int large=0x7f0f004d;

		public static final int com_facebook_search_bar_view=0x7f0f0093;

		public static final int com_facebook_picker_divider=0x7f0f008f;

		public static final int acceptText=0x7f0f0052;

		public static final int action_bar=0x7f0f000d;

		public static final int action_like=0x7f0f0105;

		public static final int action_list=0x7f0f0108;

		public static final int action_map=0x7f0f0107;

		public static final int action_share=0x7f0f0106;

		public static final int addButton=0x7f0f0054;

		public static final int addCheckbox=0x7f0f0055;

		public static final int addCodeButton=0x7f0f006d;

		public static final int barLogo=0x7f0f00ac;

		public static final int barTitle=0x7f0f00ab;

		public static final int birthday=0x7f0f0022;

		public static final int book_now=0x7f0f003d;

		public static final int box_count=0x7f0f0044;

		public static final int button=0x7f0f0045;

		public static final int buy_now=0x7f0f003e;

		public static final int buy_with_google=0x7f0f003f;

		public static final int callButton=0x7f0f00d1;

		public static final int card=0x7f0f0023;

		public static final int classic=0x7f0f0041;

		public static final int com_facebook_button_xout=0x7f0f0097;

		public static final int com_facebook_login_activity_progress_bar=0x7f0f0085;

		public static final int com_facebook_picker_activity_circle=0x7f0f0084;

		public static final int com_facebook_picker_checkbox=0x7f0f0087;

		public static final int com_facebook_picker_checkbox_stub=0x7f0f008b;

		public static final int com_facebook_picker_done_button=0x7f0f008e;

		public static final int com_facebook_picker_image=0x7f0f0088;

		public static final int com_facebook_picker_list_section_header=0x7f0f008c;

		public static final int com_facebook_picker_list_view=0x7f0f0083;

		public static final int com_facebook_picker_profile_pic_stub=0x7f0f0089;

		public static final int com_facebook_picker_row_activity_circle=0x7f0f0086;

		public static final int com_facebook_picker_search_text=0x7f0f0094;

		public static final int com_facebook_picker_title=0x7f0f008a;

		public static final int com_facebook_picker_title_bar=0x7f0f0091;

		public static final int com_facebook_picker_title_bar_stub=0x7f0f0090;

		public static final int com_facebook_picker_top_bar=0x7f0f008d;

		public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0f0099;

		public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0f0098;

		public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0f0096;

		public static final int com_facebook_usersettingsfragment_login_button=0x7f0f009c;

		public static final int com_facebook_usersettingsfragment_logo_image=0x7f0f009a;

		public static final int com_facebook_usersettingsfragment_profile_name=0x7f0f009b;

		public static final int com_mixpanel_android_activity_survey_id=0x7f0f00a4;

		public static final int com_mixpanel_android_button_exit=0x7f0f00a9;

		public static final int com_mixpanel_android_button_exit_wrapper=0x7f0f009e;

		public static final int com_mixpanel_android_button_next=0x7f0f00a7;

		public static final int com_mixpanel_android_button_previous=0x7f0f00a5;

		public static final int com_mixpanel_android_notification_bottom_wrapper=0x7f0f009f;

		public static final int com_mixpanel_android_notification_button=0x7f0f00a2;

		public static final int com_mixpanel_android_notification_gradient=0x7f0f009d;

		public static final int com_mixpanel_android_notification_image=0x7f0f00a3;

		public static final int com_mixpanel_android_notification_subtext=0x7f0f00a1;

		public static final int com_mixpanel_android_notification_title=0x7f0f00a0;

		public static final int com_mixpanel_android_progress_text=0x7f0f00a6;

		public static final int com_mixpanel_android_question_card_holder=0x7f0f00a8;

		public static final int confirm=0x7f0f0024;

		public static final int contentLayout=0x7f0f005a;

		public static final int cvv=0x7f0f0025;

		public static final int darkgray=0x7f0f001b;

		public static final int donate_with_google=0x7f0f0040;

		public static final int email=0x7f0f0026;

		public static final int event_info=0x7f0f0010;

		public static final int eventAddress=0x7f0f0100;

		public static final int expiration=0x7f0f0027;

		public static final int facebook=0x7f0f001c;

		public static final int faqButton=0x7f0f00cf;

		public static final int gender=0x7f0f0028;

		public static final int grayscale=0x7f0f0042;

		public static final int green=0x7f0f001d;

		public static final int greentext=0x7f0f001e;

		public static final int help_link=0x7f0f0011;

		public static final int holo_dark=0x7f0f0034;

		public static final int holo_light=0x7f0f0035;

		public static final int ingress=0x7f0f0013;

		public static final int inline=0x7f0f0048;

		public static final int match_parent=0x7f0f003b;

		public static final int meansButton=0x7f0f0056;

		public static final int monochrome=0x7f0f0043;

		public static final int name=0x7f0f0029;

		public static final int normal_text=0x7f0f0015;

		public static final int offwhite=0x7f0f001f;

		public static final int original_price=0x7f0f0016;

		public static final int password=0x7f0f002a;

		public static final int plain_confirm=0x7f0f002b;

		public static final int plain_current=0x7f0f002c;

		public static final int plain_email=0x7f0f002d;

		public static final int plain_name=0x7f0f002e;

		public static final int plain_password=0x7f0f002f;

		public static final int plain_phone=0x7f0f0030;

		public static final int plain_surname=0x7f0f0031;

		public static final int preferenceSwitch=0x7f0f00f7;

		public static final int production=0x7f0f0036;

		public static final int red=0x7f0f0020;

		public static final int reduced_price=0x7f0f0017;

		public static final int seeMoreButton=0x7f0f005c;

		public static final int selectionDetails=0x7f0f003a;

		public static final int small_header=0x7f0f0018;

		public static final int small_text=0x7f0f0019;

		public static final int standard=0x7f0f0046;

		public static final int strict_sandbox=0x7f0f0038;

		public static final int surname=0x7f0f0032;

		public static final int ticket=0x7f0f0033;

		public static final int ticket_bold=0x7f0f001a;

		public static final int titleText=0x7f0f0058;

		public static final int topLayout=0x7f0f0057;

		public static final int transparent=0x7f0f0021;

		public static final int view_finder_view=0x7f0f00e4;

		public static final int wrap_content=0x7f0f003c;
	}

	public static final class integer {

		public static final int google_play_services_version=0x7f090002;

		public static final int viewfinder_border_length=0x7f090000;

		public static final int viewfinder_border_width=0x7f090001;
	}

	public static final class layout {

		public static final int add_card_fragment=0x7f030000;

		public static final int base_dialog_layout=0x7f030001;

		public static final int buy_dialog=0x7f030002;

		public static final int change_password=0x7f030003;

		public static final int checkin_fragment=0x7f030004;

		public static final int checkin_list_fragment=0x7f030005;

		public static final int checkin_list_item=0x7f030006;

		public static final int com_facebook_friendpickerfragment=0x7f030007;

		public static final int com_facebook_login_activity_layout=0x7f030008;

		public static final int com_facebook_picker_activity_circle_row=0x7f030009;

		public static final int com_facebook_picker_checkbox=0x7f03000a;

		public static final int com_facebook_picker_image=0x7f03000b;

		public static final int com_facebook_picker_list_row=0x7f03000c;

		public static final int com_facebook_picker_list_section_header=0x7f03000d;

		public static final int com_facebook_picker_search_box=0x7f03000e;

		public static final int com_facebook_picker_title_bar=0x7f03000f;

		public static final int com_facebook_picker_title_bar_stub=0x7f030010;

		public static final int com_facebook_placepickerfragment=0x7f030011;

		public static final int com_facebook_placepickerfragment_list_row=0x7f030012;

		public static final int com_facebook_search_bar_layout=0x7f030013;

		public static final int com_facebook_tooltip_bubble=0x7f030014;

		public static final int com_facebook_usersettingsfragment=0x7f030015;

		public static final int com_mixpanel_android_activity_notification_full=0x7f030016;

		public static final int com_mixpanel_android_activity_notification_mini=0x7f030017;

		public static final int com_mixpanel_android_activity_survey=0x7f030018;

		public static final int com_mixpanel_android_first_choice_answer=0x7f030019;

		public static final int com_mixpanel_android_last_choice_answer=0x7f03001a;

		public static final int com_mixpanel_android_middle_choice_answer=0x7f03001b;

		public static final int com_mixpanel_android_question_card=0x7f03001c;

		public static final int custom_action_bar=0x7f03001d;

		public static final int email_login_fragment=0x7f03001e;

		public static final int event_fragment=0x7f03001f;

		public static final int event_list_item=0x7f030020;

		public static final int event_map_fragment=0x7f030021;

		public static final int event_tab_fragment=0x7f030022;

		public static final int events_tooltip_dialog=0x7f030023;

		public static final int forgot_password_fragment=0x7f030024;

		public static final int help_fragment=0x7f030025;

		public static final int interests_fragment=0x7f030026;

		public static final int logged_out_fragment=0x7f030027;

		public static final int login_activity=0x7f030028;

		public static final int logout_preference=0x7f030029;

		public static final int main_activity=0x7f03002a;

		public static final int merge_camera_preview_view_finder=0x7f03002b;

		public static final int no_more_events_bottom=0x7f03002c;

		public static final int no_more_events_page=0x7f03002d;

		public static final int preference=0x7f03002e;

		public static final int preference_category=0x7f03002f;

		public static final int profile_info_layout=0x7f030030;

		public static final int pulse_dialog=0x7f030031;

		public static final int reward_fragment=0x7f030032;

		public static final int rewards_tooltip_dialog=0x7f030033;

		public static final int settings_fragment=0x7f030034;

		public static final int share_list_item=0x7f030035;

		public static final int signup_fragment=0x7f030036;

		public static final int single_map_fragment=0x7f030037;

		public static final int splash_fragment=0x7f030038;

		public static final int splash_page=0x7f030039;

		public static final int switch_preference=0x7f03003a;

		public static final int ticket_fragment=0x7f03003b;

		public static final int ticket_list_fragment=0x7f03003c;

		public static final int ticket_list_item=0x7f03003d;

		public static final int web_fragment=0x7f03003e;

		public static final int welcome_back_fragment=0x7f03003f;
	}

	public static final class menu {

		public static final int main=0x7f0e0000;
	}

	public static final class raw {

		public static final int gtm_analytics=0x7f070000;

		public static final int intro_video=0x7f070001;
	}

	public static final class string {

		public static final int app_name=0x7f0800cd;

		public static final int url_terms=0x7f0800cb;

		public static final int login_forgot=0x7f080092;

		public static final int dialog_ok=0x7f08005b;

		public static final int dialog_loading=0x7f080057;

		public static final int buy_total=0x7f08004b;

		public static final int button_save_card=0x7f080042;

		public static final int field_hint_card=0x7f080074;

		public static final int field_hint_expiration=0x7f08007a;

		public static final int field_hint_cvv=0x7f080078;

		public static final int card_remove_confirmation=0x7f08004f;

		public static final int field_hint_current=0x7f080077;

		public static final int field_hint_new_password=0x7f08007d;

		public static final int field_hint_confirm_new=0x7f080076;

		public static final int field_hint_confirm=0x7f080075;

		public static final int field_hint_password=0x7f08007e;

		public static final int field_hint_name=0x7f08007c;

		public static final int field_hint_surname=0x7f080080;

		public static final int field_hint_email=0x7f080079;

		public static final int field_hint_phone=0x7f08007f;

		public static final int field_hint_birthday=0x7f080073;

		public static final int field_hint_gender=0x7f08007b;

		public static final int card_save_card=0x7f080050;

		public static final int button_buy_now=0x7f08003b;

		public static final int menu_events=0x7f080099;

		public static final int menu_tickets=0x7f08009d;

		public static final int menu_rewards=0x7f08009b;

		public static final int menu_settings=0x7f08009c;

		public static final int menu_help=0x7f08009a;

		public static final int event_priceheader=0x7f080066;

		public static final int event_selectdate=0x7f080067;

		public static final int event_selectquantity=0x7f080068;

		public static final int event_loading=0x7f080065;

		public static final int buy_seemore=0x7f08004a;

		public static final int settings_profile=0x7f0800af;

		public static final int settings_change_password=0x7f0800aa;

		public static final int settings_interests=0x7f0800ac;

		public static final int settings_language=0x7f0800ad;

		public static final int settings_city=0x7f0800ab;

		public static final int settings_notifications=0x7f0800ae;

		public static final int interests_message=0x7f08008d;

		public static final int button_login=0x7f080040;

		public static final int button_logout=0x7f080041;

		public static final int dialog_no=0x7f08005a;

		public static final int dialog_yes=0x7f080060;

		public static final int dialog_cancel=0x7f080054;

		public static final int buy_reward=0x7f080049;

		public static final int settings_card_details=0x7f0800a8;

		public static final int settings_add_card=0x7f0800a6;

		public static final int settings_change_card=0x7f0800a9;

		public static final int settings_remove_card=0x7f0800b2;

		public static final int settings_rate=0x7f0800b0;

		public static final int settings_rate_header=0x7f0800b1;

		public static final int card_save_card_means=0x7f080051;

		public static final int card_accept_buy=0x7f08004d;

		public static final int card_accept_add=0x7f08004c;

		public static final int card_terms=0x7f080052;

		public static final int card_encryption=0x7f08004e;

		public static final int dialog_redeem=0x7f08005d;

		public static final int dialog_redeem_title=0x7f08005e;

		public static final int reward_credit=0x7f08009e;

		public static final int reward_message=0x7f08009f;

		public static final int reward_share_text=0x7f0800a2;

		public static final int reward_sharecode=0x7f0800a4;

		public static final int reward_redeem=0x7f0800a0;

		public static final int reward_redeem_success=0x7f0800a1;

		public static final int reward_share_text_facebook=0x7f0800a3;

		public static final int ticket_thanks=0x7f0800c3;

		public static final int ticket_old=0x7f0800be;

		public static final int ticket_number=0x7f0800bd;

		public static final int ticket_included=0x7f0800ba;

		public static final int settings_your_settings=0x7f0800b4;

		public static final int intent_reward_title=0x7f08008c;

		public static final int intent_reward_subtitle=0x7f08008b;

		public static final int intent_order_title=0x7f08008a;

		public static final int intent_order_subtitle=0x7f080089;

		public static final int reward_yourcode=0x7f0800a5;

		public static final int help_message=0x7f080084;

		public static final int help_privacy=0x7f080085;

		public static final int help_terms=0x7f080086;

		public static final int help_faq=0x7f080083;

		public static final int help_call=0x7f080081;

		public static final int help_email=0x7f080082;

		public static final int event_whatyouget=0x7f080070;

		public static final int event_sold_out=0x7f08006a;

		public static final int ticket_share_text=0x7f0800c2;

		public static final int intent_event_title=0x7f080088;

		public static final int intent_event_subtitle=0x7f080087;

		public static final int map_directions=0x7f080097;

		public static final int map_title=0x7f080098;

		public static final int error_generic=0x7f080061;

		public static final int ticket_people=0x7f0800bf;

		public static final int ticket_person=0x7f0800c0;

		public static final int ticket_none1=0x7f0800bb;

		public static final int ticket_none2=0x7f0800bc;

		public static final int ticket_refunds=0x7f0800c1;

		public static final int dialog_buy_message=0x7f080053;

		public static final int dialog_login=0x7f080059;

		public static final int dialog_logging_in=0x7f080058;

		public static final int button_signup=0x7f080045;

		public static final int buy_discount=0x7f080046;

		public static final int event_thatsit=0x7f08006c;

		public static final int event_swipeleft=0x7f08006b;

		public static final int event_today=0x7f08006d;

		public static final int event_tomorrow=0x7f08006e;

		public static final int url_faq=0x7f0800c9;

		public static final int url_policy=0x7f0800ca;

		public static final int button_im_in=0x7f08003f;

		public static final int button_confirm_purchase=0x7f08003e;

		public static final int wallet_buy_button_place_holder=0x7f080039;

		public static final int button_confirm=0x7f08003d;

		public static final int button_add_code=0x7f08003a;

		public static final int button_complete_purchase=0x7f08003c;

		public static final int button_send_password=0x7f080043;

		public static final int buy_people=0x7f080047;

		public static final int buy_person=0x7f080048;

		public static final int event_later=0x7f080063;

		public static final int event_free=0x7f080062;

		public static final int settings_bookings=0x7f0800a7;

		public static final int event_share_text=0x7f080069;

		public static final int logged_out_tickets=0x7f080090;

		public static final int logged_out_rewards=0x7f08008e;

		public static final int logged_out_settings=0x7f08008f;

		public static final int field_gender_female=0x7f080071;

		public static final int field_gender_male=0x7f080072;

		public static final int dialog_like_message=0x7f080056;

		public static final int signup_with_details=0x7f0800b5;

		public static final int dialog_profile_message=0x7f08005c;

		public static final int login_email=0x7f080091;

		public static final int login_signup=0x7f080095;

		public static final int login_later=0x7f080094;

		public static final int login_forgot_title=0x7f080093;

		public static final int login_with_email=0x7f080096;

		public static final int toast_sent_password=0x7f0800c4;

		public static final int settings_save_to_calendar=0x7f0800b3;

		public static final int tooltip_like_title=0x7f0800c6;

		public static final int tooltip_like_subtitle=0x7f0800c5;

		public static final int tooltip_reward_title=0x7f0800c8;

		public static final int tooltip_reward_subtitle=0x7f0800c7;

		public static final int dialog_share_using=0x7f08005f;

		public static final int splash_slogan=0x7f0800b8;

		public static final int splash_subslogan=0x7f0800b9;

		public static final int splash_facebook=0x7f0800b6;

		public static final int splash_never_post=0x7f0800b7;

		public static final int dialog_close=0x7f080055;

		public static final int event_like_toast=0x7f080064;

		public static final int event_unlike_toast=0x7f08006f;

		public static final int facebook_app_id=0x7f0800dc;

		public static final int com_crashlytics_android_build_id=0x7f080000;

		public static final int com_facebook_choose_friends=0x7f080020;

		public static final int com_facebook_dialogloginactivity_ok_button=0x7f080021;

		public static final int com_facebook_internet_permission_error_message=0x7f080022;

		public static final int com_facebook_internet_permission_error_title=0x7f080023;

		public static final int com_facebook_like_button_liked=0x7f0800cf;

		public static final int com_facebook_like_button_not_liked=0x7f0800d0;

		public static final int com_facebook_loading=0x7f080024;

		public static final int com_facebook_loginview_cancel_action=0x7f080025;

		public static final int com_facebook_loginview_log_in_button=0x7f080026;

		public static final int com_facebook_loginview_log_out_action=0x7f080027;

		public static final int com_facebook_loginview_log_out_button=0x7f080028;

		public static final int com_facebook_loginview_logged_in_as=0x7f080029;

		public static final int com_facebook_loginview_logged_in_using_facebook=0x7f08002a;

		public static final int com_facebook_logo_content_description=0x7f08002b;

		public static final int com_facebook_nearby=0x7f08002c;

		public static final int com_facebook_picker_done_button_text=0x7f08002d;

		public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f08002e;

		public static final int com_facebook_placepicker_subtitle_format=0x7f08002f;

		public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f080030;

		public static final int com_facebook_requesterror_password_changed=0x7f080031;

		public static final int com_facebook_requesterror_permissions=0x7f080032;

		public static final int com_facebook_requesterror_reconnect=0x7f080033;

		public static final int com_facebook_requesterror_relogin=0x7f080034;

		public static final int com_facebook_requesterror_web_login=0x7f080035;

		public static final int com_facebook_usersettingsfragment_log_in_button=0x7f080036;

		public static final int com_facebook_usersettingsfragment_logged_in=0x7f080037;

		public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f080038;

		public static final int com_mixpanel_android_close=0x7f0800d2;

		public static final int com_mixpanel_android_next=0x7f0800d6;

		public static final int com_mixpanel_android_previous=0x7f0800d8;

		public static final int com_mixpanel_android_done=0x7f0800d3;

		public static final int com_mixpanel_android_exit=0x7f0800d4;

		public static final int com_mixpanel_android_logo=0x7f0800d5;

		public static final int com_facebook_tooltip_default=0x7f0800d1;

		public static final int com_mixpanel_android_notification_image=0x7f0800d7;

		public static final int button_share=0x7f080044;

		public static final int open_drawer=0x7f0800dd;

		public static final int closed_drawer=0x7f0800ce;

		public static final int common_open_on_phone=0x7f08001c;

		public static final int store_picture_title=0x7f0800df;

		public static final int store_picture_message=0x7f0800de;

		public static final int common_signin_button_text_long=0x7f08001e;

		public static final int common_signin_button_text=0x7f08001d;

		public static final int decline=0x7f0800db;

		public static final int accept=0x7f0800cc;

		public static final int common_android_wear_update_title=0x7f080003;

		public static final int common_google_play_services_enable_button=0x7f080004;

		public static final int common_android_wear_update_text=0x7f080002;

		public static final int common_android_wear_notification_needs_update_text=0x7f080001;

		public static final int create_calendar_title=0x7f0800da;

		public static final int create_calendar_message=0x7f0800d9;

		public static final int common_google_play_services_notification_ticker=0x7f080013;

		public static final int common_google_play_services_unknown_issue=0x7f080016;

		public static final int common_google_play_services_update_title=0x7f08001b;

		public static final int common_google_play_services_update_button=0x7f080019;

		public static final int common_google_play_services_network_error_text=0x7f08000f;

		public static final int common_google_play_services_network_error_title=0x7f080010;

		public static final int common_google_play_services_unsupported_text=0x7f080017;

		public static final int common_google_play_services_enable_text=0x7f080005;

		public static final int common_google_play_services_enable_title=0x7f080006;

		public static final int common_google_play_services_install_button=0x7f080008;

		public static final int common_google_play_services_install_text_phone=0x7f080009;

		public static final int common_google_play_services_install_text_tablet=0x7f08000a;

		public static final int common_google_play_services_invalid_account_text=0x7f08000c;

		public static final int common_google_play_services_invalid_account_title=0x7f08000d;

		public static final int common_google_play_services_needs_enabling_title=0x7f08000e;

		public static final int common_google_play_services_update_text=0x7f08001a;

		public static final int commono_google_play_services_api_unavailable_text=0x7f08001f;

		public static final int common_google_play_services_notification_needs_update_title=0x7f080012;

		public static final int common_google_play_services_notification_needs_installation_title=0x7f080011;

		public static final int common_google_play_services_sign_in_failed_text=0x7f080014;

		public static final int common_google_play_services_sign_in_failed_title=0x7f080015;

		public static final int common_google_play_services_unsupported_title=0x7f080018;

		public static final int common_google_play_services_install_title=0x7f08000b;

		public static final int common_google_play_services_error_notification_requested_by_msg=0x7f080007;
	}

	public static final class style {

		public static final int ActionBarStyle=0x7f0d0000;

		public static final int AppTheme=0x7f0d0001;

		public static final int AppTheme_Login=0x7f0d0002;

		public static final int Theme_IAPTheme=0x7f0d000a;

		public static final int TooltipDialog=0x7f0d000b;

		public static final int TooltipDialogAnimation=0x7f0d000c;

		public static final int TooltipDialogNotDelayed=0x7f0d000e;

		public static final int TooltipDialogAnimationNotDelayed=0x7f0d000d;

		public static final int BuyDialog=0x7f0d0003;

		public static final int BuyDialogAnimation=0x7f0d0004;

		public static final int CustomAlertDialogStyle=0x7f0d0005;

		public static final int WalletFragmentDefaultStyle=0x7f0d0012;

		public static final int WalletFragmentDefaultButtonTextAppearance=0x7f0d000f;

		public static final int WalletFragmentDefaultDetailsTextAppearance=0x7f0d0011;

		public static final int WalletFragmentDefaultDetailsHeaderTextAppearance=0x7f0d0010;

		public static final int EventType=0x7f0d0006;

		public static final int PreferenceCategoryStyle=0x7f0d0007;

		public static final int PreferenceStyle=0x7f0d0008;

		public static final int SwitchPreferenceStyle=0x7f0d0009;

		public static final int com_facebook_loginview_default_style=0x7f0d0013;

		public static final int com_facebook_loginview_silver_style=0x7f0d0014;

		public static final int tooltip_bubble_text=0x7f0d0017;

		public static final int com_mixpanel_android_SurveyActivityTheme=0x7f0d0016;

		public static final int com_mixpanel_android_SurveyActivityAnimation=0x7f0d0015;
	}

	public static final class styleable {

		public static final int[] AdsAttrs=new int[] { 0x7f010000, 0x7f010001, 0x7f010002 };

		public static final int AdsAttrs_adSize=0;

		public static final int AdsAttrs_adSizes=1;

		public static final int AdsAttrs_adUnitId=2;

		public static final int[] CustomWalletTheme=new int[] { 0x7f010003 };

		public static final int CustomWalletTheme_windowTransitionStyle=0;

		public static final int[] LoadingImageView=new int[] { 0x7f010004, 0x7f010005, 0x7f010006 };

		public static final int LoadingImageView_imageAspectRatioAdjust=0;

		public static final int LoadingImageView_imageAspectRatio=1;

		public static final int LoadingImageView_circleCrop=2;

		public static final int[] MapAttrs=new int[] { 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016 };

		public static final int MapAttrs_mapType=0;

		public static final int MapAttrs_cameraBearing=1;

		public static final int MapAttrs_cameraTargetLat=2;

		public static final int MapAttrs_cameraTargetLng=3;

		public static final int MapAttrs_cameraTilt=4;

		public static final int MapAttrs_cameraZoom=5;

		public static final int MapAttrs_liteMode=6;

		public static final int MapAttrs_uiCompass=7;

		public static final int MapAttrs_uiRotateGestures=8;

		public static final int MapAttrs_uiScrollGestures=9;

		public static final int MapAttrs_uiTiltGestures=10;

		public static final int MapAttrs_uiZoomControls=11;

		public static final int MapAttrs_uiZoomGestures=12;

		public static final int MapAttrs_useViewLifecycle=13;

		public static final int MapAttrs_zOrderOnTop=14;

		public static final int MapAttrs_uiMapToolbar=15;

		public static final int[] NiceTextView=new int[] { 0x7f010017, 0x7f010018 };

		public static final int NiceTextView_textWeight=0;

		public static final int NiceTextView_textType=1;

		public static final int[] TornetecButton=new int[] { 0x7f010019, 0x7f01001a };

		public static final int TornetecButton_buttonType=0;

		public static final int TornetecButton_buttonRounded=1;

		public static final int[] TextField=new int[] { 0x7f01001b, 0x7f01001c };

		public static final int TextField_fieldType=0;

		public static final int TextField_fieldSmall=1;

		public static final int[] WalletFragmentOptions=new int[] { 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020 };

		public static final int WalletFragmentOptions_appTheme=0;

		public static final int WalletFragmentOptions_environment=1;

		public static final int WalletFragmentOptions_fragmentStyle=2;

		public static final int WalletFragmentOptions_fragmentMode=3;

		public static final int[] WalletFragmentStyle=new int[] { 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b };

		public static final int WalletFragmentStyle_buyButtonHeight=0;

		public static final int WalletFragmentStyle_buyButtonWidth=1;

		public static final int WalletFragmentStyle_buyButtonText=2;

		public static final int WalletFragmentStyle_buyButtonAppearance=3;

		public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance=4;

		public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance=5;

		public static final int WalletFragmentStyle_maskedWalletDetailsBackground=6;

		public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance=7;

		public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground=8;

		public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor=9;

		public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType=10;

		public static final int[] com_facebook_friend_picker_fragment=new int[] { 0x7f01002c };

		public static final int com_facebook_friend_picker_fragment_multi_select=0;

		public static final int[] com_facebook_like_view=new int[] { 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031 };

		public static final int com_facebook_like_view_foreground_color=0;

		public static final int com_facebook_like_view_object_id=1;

		public static final int com_facebook_like_view_style=2;

		public static final int com_facebook_like_view_auxiliary_view_position=3;

		public static final int com_facebook_like_view_horizontal_alignment=4;

		public static final int[] com_facebook_login_view=new int[] { 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035 };

		public static final int com_facebook_login_view_confirm_logout=0;

		public static final int com_facebook_login_view_fetch_user_info=1;

		public static final int com_facebook_login_view_login_text=2;

		public static final int com_facebook_login_view_logout_text=3;

		public static final int[] com_facebook_picker_fragment=new int[] { 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c };

		public static final int com_facebook_picker_fragment_show_pictures=0;

		public static final int com_facebook_picker_fragment_extra_fields=1;

		public static final int com_facebook_picker_fragment_show_title_bar=2;

		public static final int com_facebook_picker_fragment_title_text=3;

		public static final int com_facebook_picker_fragment_done_button_text=4;

		public static final int com_facebook_picker_fragment_title_bar_background=5;

		public static final int com_facebook_picker_fragment_done_button_background=6;

		public static final int[] com_facebook_place_picker_fragment=new int[] { 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040 };

		public static final int com_facebook_place_picker_fragment_radius_in_meters=0;

		public static final int com_facebook_place_picker_fragment_results_limit=1;

		public static final int com_facebook_place_picker_fragment_search_text=2;

		public static final int com_facebook_place_picker_fragment_show_search_box=3;

		public static final int[] com_facebook_profile_picture_view=new int[] { 0x7f010041, 0x7f010042 };

		public static final int com_facebook_profile_picture_view_preset_size=0;

		public static final int com_facebook_profile_picture_view_is_cropped=1;
	}

	public static final class xml {

		public static final int settings=0x7f060000;
	}
}
