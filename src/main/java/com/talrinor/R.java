package com.talrinor;

public final class R {
    public static final class anim {
        public static final int in_from_bootom=0x7f040000;
        public static final int in_from_right=0x7f040001;
        public static final int in_from_top=0x7f040002;
        public static final int loading_animation=0x7f040003;
        public static final int location_loading=0x7f040004;
        public static final int out_to_bootom=0x7f040005;
        public static final int out_to_left=0x7f040006;
        public static final int out_to_top=0x7f040007;
        public static final int shake_umeng_socialize_cycle_5=0x7f040008;
        public static final int shake_umeng_socialize_dlg_alpha=0x7f040009;
        public static final int shake_umeng_socialize_dlg_scale=0x7f04000a;
        public static final int shake_umeng_socialize_edit_anim=0x7f04000b;
        public static final int shake_umeng_socialize_imageview_rotate=0x7f04000c;
        public static final int shake_umeng_socialize_scrshot_dlg=0x7f04000d;
        public static final int slide_in_from_bottom=0x7f04000e;
        public static final int slide_in_from_top=0x7f04000f;
        public static final int slide_out_to_bottom=0x7f040010;
        public static final int slide_out_to_top=0x7f040011;
        public static final int umeng_socialize_fade_in=0x7f040012;
        public static final int umeng_socialize_fade_out=0x7f040013;
        public static final int umeng_socialize_shareboard_animation_in=0x7f040014;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040015;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040016;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040017;
        public static final int voice_anim=0x7f040018;
        public static final int zoomout=0x7f040019;
    }
    public static final class attr {
        /** Edge size
         */
        public static final int edge_size=0x7f010000;
        /** edge flag
         */
        public static final int edge_flag=0x7f010001;
        /** left shadow
         */
        public static final int shadow_left=0x7f010002;
        /** right shadow
         */
        public static final int shadow_right=0x7f010003;
        /** bottom shadow
         */
        public static final int shadow_bottom=0x7f010004;
        /** Reference to a style for the SwipeBackLayout
         */
        public static final int SwipeBackLayoutStyle=0x7f010005;
        public static final int img_1=0x7f010006;
        public static final int text1=0x7f010007;
        public static final int text1Color=0x7f010008;
        public static final int text1MinEms=0x7f010009;
        public static final int text2=0x7f01000a;
        public static final int text2Color=0x7f01000b;
        public static final int text3=0x7f01000c;
        public static final int text2Hint=0x7f01000d;
        public static final int img_2=0x7f01000e;
        public static final int bg=0x7f01000f;
        public static final int bottom_line=0x7f010010;
        public static final int border_width=0x7f010011;
        public static final int border_color=0x7f010012;
        public static final int ptrRefreshableViewBackground=0x7f010013;
        public static final int ptrHeaderBackground=0x7f010014;
        public static final int ptrHeaderTextColor=0x7f010015;
        public static final int ptrHeaderSubTextColor=0x7f010016;
        public static final int ptrMode=0x7f010017;
        public static final int ptrShowIndicator=0x7f010018;
        public static final int ptrDrawable=0x7f010019;
        public static final int ptrDrawableStart=0x7f01001a;
        public static final int ptrDrawableEnd=0x7f01001b;
        public static final int ptrOverScroll=0x7f01001c;
        public static final int ptrHeaderTextAppearance=0x7f01001d;
        public static final int ptrSubHeaderTextAppearance=0x7f01001e;
        public static final int ptrAnimationStyle=0x7f01001f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010020;
        public static final int ptrListViewExtrasEnabled=0x7f010021;
        public static final int ptrRotateDrawableWhilePulling=0x7f010022;
        public static final int ptrAdapterViewBackground=0x7f010023;
        public static final int ptrDrawableTop=0x7f010024;
        public static final int ptrDrawableBottom=0x7f010025;
        public static final int swipeOpenOnLongPress=0x7f010026;
        public static final int swipeAnimationTime=0x7f010027;
        public static final int swipeOffsetLeft=0x7f010028;
        public static final int swipeOffsetRight=0x7f010029;
        public static final int swipeCloseAllItemsWhenMoveList=0x7f01002a;
        public static final int swipeFrontView=0x7f01002b;
        public static final int swipeBackView=0x7f01002c;
        public static final int swipeMode=0x7f01002d;
        public static final int swipeActionLeft=0x7f01002e;
        public static final int swipeActionRight=0x7f01002f;
        public static final int swipeDrawableChecked=0x7f010030;
        public static final int swipeDrawableUnchecked=0x7f010031;
    }
    public static final class color {
        public static final int TextColor=0x7f07000d;
        public static final int TextColorBlack=0x7f070015;
        public static final int TextColorGray=0x7f070017;
        public static final int TextColorWhite=0x7f070016;
        public static final int ToastBgColor=0x7f070018;
        public static final int bg=0x7f070014;
        public static final int bgAddPort=0x7f07000f;
        public static final int bgColor=0x7f07000e;
        public static final int btnColor=0x7f070019;
        public static final int call_colors=0x7f070023;
        public static final int chengse=0x7f070012;
        public static final int dialog_tiltle_blue=0x7f070022;
        public static final int downLoadBackFocus=0x7f070020;
        public static final int downLoadBackNomal=0x7f07001f;
        public static final int downLoadBackPressed=0x7f070021;
        public static final int downLoadTextNomal=0x7f07001d;
        public static final int downLoadTextPressed=0x7f07001e;
        public static final int gray_1=0x7f070013;
        public static final int holo_green_dark=0x7f070011;
        public static final int radio_colors=0x7f070024;
        public static final int secondbtntextColor=0x7f07001b;
        public static final int textColorforCheckBox=0x7f07001c;
        public static final int textColorforItemTitle=0x7f07001a;
        public static final int textExtension=0x7f070010;
        public static final int umeng_socialize_color_group=0x7f070001;
        public static final int umeng_socialize_comments_bg=0x7f070000;
        public static final int umeng_socialize_divider=0x7f070004;
        public static final int umeng_socialize_edit_bg=0x7f07000b;
        public static final int umeng_socialize_grid_divider_line=0x7f07000c;
        public static final int umeng_socialize_list_item_bgcolor=0x7f070003;
        public static final int umeng_socialize_list_item_textcolor=0x7f070002;
        public static final int umeng_socialize_text_friends_list=0x7f070007;
        public static final int umeng_socialize_text_share_content=0x7f070008;
        public static final int umeng_socialize_text_time=0x7f070005;
        public static final int umeng_socialize_text_title=0x7f070006;
        public static final int umeng_socialize_text_ucenter=0x7f07000a;
        public static final int umeng_socialize_ucenter_bg=0x7f070009;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090003;
        public static final int activity_vertical_margin=0x7f090004;
        public static final int alphabet_size=0x7f090000;
        public static final int default_gap=0x7f09000f;
        public static final int header_footer_left_right_padding=0x7f090009;
        public static final int header_footer_top_bottom_padding=0x7f09000a;
        public static final int houseFeature_size=0x7f09000e;
        public static final int indicator_corner_radius=0x7f090007;
        public static final int indicator_internal_padding=0x7f090008;
        public static final int indicator_right_padding=0x7f090006;
        public static final int item_chart_img_width=0x7f09000d;
        public static final int item_house_source_img_height=0x7f09000c;
        public static final int item_house_source_img_width=0x7f09000b;
        public static final int margin=0x7f090005;
        public static final int umeng_socialize_pad_window_height=0x7f090001;
        public static final int umeng_socialize_pad_window_width=0x7f090002;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int alipay=0x7f020001;
        public static final int alipyweb=0x7f020002;
        public static final int arrow_down=0x7f020003;
        public static final int arrow_up=0x7f020004;
        public static final int bg_add_picture=0x7f020005;
        public static final int bg_break_line=0x7f020006;
        public static final int bg_call_tab=0x7f020007;
        public static final int bg_consultation=0x7f020008;
        public static final int bg_input_value=0x7f020009;
        public static final int bg_item_button_gray=0x7f02000a;
        public static final int bg_item_list=0x7f02000b;
        public static final int bg_item_list_1=0x7f02000c;
        public static final int bg_item_list_10=0x7f02000d;
        public static final int bg_item_list_2=0x7f02000e;
        public static final int bg_item_list_3=0x7f02000f;
        public static final int bg_item_list_4=0x7f020010;
        public static final int bg_item_list_5=0x7f020011;
        public static final int bg_item_list_6=0x7f020012;
        public static final int bg_item_list_7=0x7f020013;
        public static final int bg_item_list_8=0x7f020014;
        public static final int bg_item_list_9=0x7f020015;
        public static final int bg_item_num_3_button=0x7f020016;
        public static final int bg_item_num_3_button_1=0x7f020017;
        public static final int bg_item_num_button=0x7f020018;
        public static final int bg_item_num_button_1=0x7f020019;
        public static final int bg_lessleft=0x7f02001a;
        public static final int bg_loading_dialog=0x7f02001b;
        public static final int bg_login_captcha=0x7f02001c;
        public static final int bg_login_invited=0x7f02001d;
        public static final int bg_login_user=0x7f02001e;
        public static final int bg_my_top_bar=0x7f02001f;
        public static final int bg_select_port_line=0x7f020020;
        public static final int bg_tb_1=0x7f020021;
        public static final int bg_vertial_line=0x7f020022;
        public static final int bg_white_tb=0x7f020023;
        public static final int bk=0x7f020024;
        public static final int bmap_user=0x7f020025;
        public static final int broken_line2=0x7f020026;
        public static final int btn_del=0x7f020027;
        public static final int btn_delete_normal=0x7f020028;
        public static final int btn_delete_selected=0x7f020029;
        public static final int button_bg=0x7f02002a;
        public static final int call_item_time_bg=0x7f02002b;
        public static final int call_tick=0x7f02002c;
        public static final int call_tick1=0x7f02002d;
        public static final int call_wan_solid_bg=0x7f02002e;
        public static final int call_wan_stroke_bg=0x7f02002f;
        public static final int char_icon_defalut=0x7f020030;
        public static final int chat=0x7f020031;
        public static final int checkbox_bg=0x7f020032;
        public static final int checkbox_normal=0x7f020033;
        public static final int checkbox_press=0x7f020034;
        public static final int checkbox_protocol_bg=0x7f020035;
        public static final int contact=0x7f020036;
        public static final int cs_icon_default=0x7f020037;
        public static final int default_ptr_flip=0x7f020038;
        public static final int default_ptr_rotate=0x7f020039;
        public static final int delete=0x7f02003a;
        public static final int delete_bg=0x7f02003b;
        public static final int dialog_bg_click=0x7f02003c;
        public static final int dialog_bg_normal=0x7f02003d;
        public static final int dialog_button_colorlist=0x7f02003e;
        public static final int dialog_button_submit=0x7f02003f;
        public static final int dialog_cut_line=0x7f020040;
        public static final int dialog_split_h=0x7f020041;
        public static final int dialog_split_v=0x7f020042;
        public static final int dialog_wan_bg=0x7f020043;
        public static final int dl_wan_bg=0x7f020044;
        public static final int dot_focused=0x7f020045;
        public static final int dot_normal=0x7f020046;
        public static final int edit=0x7f020047;
        public static final int fangdaj=0x7f020048;
        public static final int ffj=0x7f020049;
        public static final int ffr=0x7f02004a;
        public static final int food_rating_bar_full=0x7f02004b;
        public static final int foto=0x7f02004c;
        public static final int gxs=0x7f02004d;
        public static final int gxt=0x7f02004e;
        public static final int gxu=0x7f02004f;
        public static final int gxv=0x7f020050;
        public static final int gxw=0x7f020051;
        public static final int gxx=0x7f020052;
        public static final int gxy=0x7f020053;
        public static final int gxz=0x7f020054;
        public static final int hs_collection_star=0x7f020055;
        public static final int hs_mic=0x7f020056;
        public static final int hs_mic_sound=0x7f020057;
        public static final int hs_share_star=0x7f020058;
        public static final int hugh=0x7f020059;
        public static final int ic_launcher=0x7f02005a;
        public static final int icon_1=0x7f02005b;
        public static final int icon_default=0x7f02005c;
        public static final int icon_fast_rents_right=0x7f02005d;
        public static final int icon_gcoding=0x7f02005e;
        public static final int icon_meeting=0x7f02005f;
        public static final int icon_my_account=0x7f020060;
        public static final int icon_my_file=0x7f020061;
        public static final int icon_my_heart=0x7f020062;
        public static final int icon_my_map=0x7f020063;
        public static final int icon_my_msg=0x7f020064;
        public static final int icon_my_star=0x7f020065;
        public static final int icon_navigat_right=0x7f020066;
        public static final int icon_navigat_right_red=0x7f020067;
        public static final int icon_navigat_right_red_1=0x7f020068;
        public static final int icon_navigate=0x7f020069;
        public static final int icon_star=0x7f02006a;
        public static final int image_user_def=0x7f02006b;
        public static final int indicator_arrow=0x7f02006c;
        public static final int indicator_bg_bottom=0x7f02006d;
        public static final int indicator_bg_top=0x7f02006e;
        public static final int left_radiobtn=0x7f02006f;
        public static final int left_radiobtn_normal=0x7f020070;
        public static final int left_radiobtn_press=0x7f020071;
        public static final int loading_1=0x7f020072;
        public static final int loading_2=0x7f020073;
        public static final int loading_3=0x7f020074;
        public static final int loading_animation=0x7f020075;
        public static final int loading_roate=0x7f020076;
        public static final int main_bulk=0x7f020077;
        public static final int main_cola_value_query=0x7f020078;
        public static final int main_freight_inquiry=0x7f020079;
        public static final int main_quality_check=0x7f02007a;
        public static final int main_railway_traffic=0x7f02007b;
        public static final int main_thermal_coal_futures=0x7f02007c;
        public static final int maintab_toolbar_bg=0x7f02007d;
        public static final int map=0x7f02007e;
        public static final int message=0x7f02007f;
        public static final int mic=0x7f020080;
        public static final int mic_checkbox_bg=0x7f020081;
        public static final int mic_dark=0x7f020082;
        public static final int mic_white=0x7f020083;
        public static final int nav_1=0x7f020084;
        public static final int nav_2=0x7f020085;
        public static final int nav_3=0x7f020086;
        public static final int nav_4_start=0x7f020087;
        public static final int non_tick=0x7f020088;
        public static final int page_indicator_bg=0x7f020089;
        public static final int page_indicator_focused=0x7f02008a;
        public static final int page_indicator_unfocused=0x7f02008b;
        public static final int pop_add_img_default=0x7f02008c;
        public static final int pop_add_img_empty=0x7f02008d;
        public static final int pop_select_catory_bg=0x7f02008e;
        public static final int popup_bg=0x7f02008f;
        public static final int pwd_icon=0x7f020090;
        public static final int questionmark=0x7f020091;
        public static final int refresh=0x7f020092;
        public static final int refresh_button=0x7f020093;
        public static final int refresh_push=0x7f020094;
        public static final int reser_rating_bar_full=0x7f020095;
        public static final int right_radiobtn=0x7f020096;
        public static final int right_radiobtn_normal=0x7f020097;
        public static final int right_radiobtn_press=0x7f020098;
        public static final int round_dot_1=0x7f020099;
        public static final int round_dot_2=0x7f02009a;
        public static final int round_dot_3=0x7f02009b;
        public static final int rubbish=0x7f02009c;
        public static final int search=0x7f02009d;
        public static final int search_bar=0x7f02009e;
        public static final int segment_button=0x7f02009f;
        public static final int segment_grey=0x7f0200a0;
        public static final int segment_grey_focus=0x7f0200a1;
        public static final int segment_grey_press=0x7f0200a2;
        public static final int segment_radio_grey_left=0x7f0200a3;
        public static final int segment_radio_grey_left_focus=0x7f0200a4;
        public static final int segment_radio_grey_left_press=0x7f0200a5;
        public static final int segment_radio_grey_middle=0x7f0200a6;
        public static final int segment_radio_grey_middle_focus=0x7f0200a7;
        public static final int segment_radio_grey_middle_press=0x7f0200a8;
        public static final int segment_radio_grey_right=0x7f0200a9;
        public static final int segment_radio_grey_right_focus=0x7f0200aa;
        public static final int segment_radio_grey_right_press=0x7f0200ab;
        public static final int segment_radio_left=0x7f0200ac;
        public static final int segment_radio_middle=0x7f0200ad;
        public static final int segment_radio_right=0x7f0200ae;
        public static final int segment_radio_white_left=0x7f0200af;
        public static final int segment_radio_white_left_focus=0x7f0200b0;
        public static final int segment_radio_white_left_press=0x7f0200b1;
        public static final int segment_radio_white_middle=0x7f0200b2;
        public static final int segment_radio_white_middle_focus=0x7f0200b3;
        public static final int segment_radio_white_middle_press=0x7f0200b4;
        public static final int segment_radio_white_right=0x7f0200b5;
        public static final int segment_radio_white_right_focus=0x7f0200b6;
        public static final int segment_radio_white_right_press=0x7f0200b7;
        public static final int segment_white=0x7f0200b8;
        public static final int segment_white_focus=0x7f0200b9;
        public static final int select_port_line=0x7f0200ba;
        public static final int select_recomm_tri=0x7f0200bb;
        public static final int select_recomm_tri_1=0x7f0200bc;
        public static final int selector_listitem_bg=0x7f0200bd;
        public static final int selectrecomm_pop_bg=0x7f0200be;
        public static final int shadow_bottom=0x7f0200bf;
        public static final int shadow_left=0x7f0200c0;
        public static final int shadow_right=0x7f0200c1;
        public static final int shake_umeng_socialize_close=0x7f0200c2;
        public static final int shake_umeng_socialize_close_button_style=0x7f0200c3;
        public static final int shake_umeng_socialize_close_pressed=0x7f0200c4;
        public static final int shake_umeng_socialize_edittext_corner=0x7f0200c5;
        public static final int shake_umeng_socialize_imgview_border=0x7f0200c6;
        public static final int shake_umeng_socialize_preview_edit_corners_style=0x7f0200c7;
        public static final int shake_umeng_socialize_shake_layout_corner=0x7f0200c8;
        public static final int shake_umeng_socialize_share_btn_style=0x7f0200c9;
        public static final int share_send=0x7f0200ca;
        public static final int small_green=0x7f0200cb;
        public static final int spinner_bg=0x7f0200cc;
        public static final int splash_bg=0x7f0200cd;
        public static final int square=0x7f0200ce;
        public static final int star=0x7f0200cf;
        public static final int star_edg=0x7f0200d0;
        public static final int star_empty=0x7f0200d1;
        public static final int start_reserv_0=0x7f0200d2;
        public static final int start_reserv_1=0x7f0200d3;
        public static final int sub=0x7f0200d4;
        public static final int tab_calls=0x7f0200d5;
        public static final int tab_calls_checked=0x7f0200d6;
        public static final int tab_calls_normal=0x7f0200d7;
        public static final int tab_home=0x7f0200d8;
        public static final int tab_home_checked=0x7f0200d9;
        public static final int tab_home_normal=0x7f0200da;
        public static final int tab_my=0x7f0200db;
        public static final int tab_my_checked=0x7f0200dc;
        public static final int tab_my_normal=0x7f0200dd;
        public static final int tab_trans=0x7f0200de;
        public static final int tab_trans_checked=0x7f0200df;
        public static final int tab_trans_normal=0x7f0200e0;
        public static final int tick=0x7f0200e1;
        public static final int title=0x7f0200e2;
        public static final int title_background=0x7f0200e3;
        public static final int title_navigation_other_bg=0x7f0200e4;
        public static final int top_big_wan_bg=0x7f0200e5;
        public static final int tri_bg=0x7f0200e6;
        public static final int tri_normal=0x7f0200e7;
        public static final int tri_press=0x7f0200e8;
        public static final int typin=0x7f0200e9;
        public static final int umeng_socialize_action_back=0x7f0200ea;
        public static final int umeng_socialize_action_back_normal=0x7f0200eb;
        public static final int umeng_socialize_action_back_selected=0x7f0200ec;
        public static final int umeng_socialize_action_like=0x7f0200ed;
        public static final int umeng_socialize_action_personal_icon=0x7f0200ee;
        public static final int umeng_socialize_action_personal_normal=0x7f0200ef;
        public static final int umeng_socialize_action_personal_selected=0x7f0200f0;
        public static final int umeng_socialize_action_share_icon=0x7f0200f1;
        public static final int umeng_socialize_action_share_normal=0x7f0200f2;
        public static final int umeng_socialize_action_share_selected=0x7f0200f3;
        public static final int umeng_socialize_action_unlike=0x7f0200f4;
        public static final int umeng_socialize_actionbar_bg=0x7f0200f5;
        public static final int umeng_socialize_at_button=0x7f0200f6;
        public static final int umeng_socialize_at_normal=0x7f0200f7;
        public static final int umeng_socialize_at_selected=0x7f0200f8;
        public static final int umeng_socialize_bind_bg=0x7f0200f9;
        public static final int umeng_socialize_button_blue=0x7f0200fa;
        public static final int umeng_socialize_button_grey=0x7f0200fb;
        public static final int umeng_socialize_button_grey_blue=0x7f0200fc;
        public static final int umeng_socialize_button_login=0x7f0200fd;
        public static final int umeng_socialize_button_login_normal=0x7f0200fe;
        public static final int umeng_socialize_button_login_pressed=0x7f0200ff;
        public static final int umeng_socialize_button_red=0x7f020100;
        public static final int umeng_socialize_button_red_blue=0x7f020101;
        public static final int umeng_socialize_button_white=0x7f020102;
        public static final int umeng_socialize_button_white_blue=0x7f020103;
        public static final int umeng_socialize_checked=0x7f020104;
        public static final int umeng_socialize_comment_bg=0x7f020105;
        public static final int umeng_socialize_comment_icon=0x7f020106;
        public static final int umeng_socialize_comment_item_bg_shape=0x7f020107;
        public static final int umeng_socialize_comment_normal=0x7f020108;
        public static final int umeng_socialize_comment_selected=0x7f020109;
        public static final int umeng_socialize_commnet_header_bg=0x7f02010a;
        public static final int umeng_socialize_default_avatar=0x7f02010b;
        public static final int umeng_socialize_divider_line=0x7f02010c;
        public static final int umeng_socialize_douban_off=0x7f02010d;
        public static final int umeng_socialize_douban_on=0x7f02010e;
        public static final int umeng_socialize_evernote=0x7f02010f;
        public static final int umeng_socialize_evernote_gray=0x7f020110;
        public static final int umeng_socialize_facebook=0x7f020111;
        public static final int umeng_socialize_facebook_close=0x7f020112;
        public static final int umeng_socialize_facebook_off=0x7f020113;
        public static final int umeng_socialize_fetch_image=0x7f020114;
        public static final int umeng_socialize_fetch_location_disabled=0x7f020115;
        public static final int umeng_socialize_follow_check=0x7f020116;
        public static final int umeng_socialize_follow_off=0x7f020117;
        public static final int umeng_socialize_follow_on=0x7f020118;
        public static final int umeng_socialize_foursquare=0x7f020119;
        public static final int umeng_socialize_foursquare_gray=0x7f02011a;
        public static final int umeng_socialize_gmail_off=0x7f02011b;
        public static final int umeng_socialize_gmail_on=0x7f02011c;
        public static final int umeng_socialize_google=0x7f02011d;
        public static final int umeng_socialize_instagram_off=0x7f02011e;
        public static final int umeng_socialize_instagram_on=0x7f02011f;
        public static final int umeng_socialize_laiwang=0x7f020120;
        public static final int umeng_socialize_laiwang_dynamic=0x7f020121;
        public static final int umeng_socialize_laiwang_dynamic_gray=0x7f020122;
        public static final int umeng_socialize_laiwang_gray=0x7f020123;
        public static final int umeng_socialize_light_bar_bg=0x7f020124;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f020125;
        public static final int umeng_socialize_linkedin=0x7f020126;
        public static final int umeng_socialize_linkedin_gray=0x7f020127;
        public static final int umeng_socialize_location_grey=0x7f020128;
        public static final int umeng_socialize_location_ic=0x7f020129;
        public static final int umeng_socialize_location_mark=0x7f02012a;
        public static final int umeng_socialize_location_off=0x7f02012b;
        public static final int umeng_socialize_location_on=0x7f02012c;
        public static final int umeng_socialize_nav_bar_bg=0x7f02012d;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f02012e;
        public static final int umeng_socialize_oauth_check=0x7f02012f;
        public static final int umeng_socialize_oauth_check_off=0x7f020130;
        public static final int umeng_socialize_oauth_check_on=0x7f020131;
        public static final int umeng_socialize_pinterest=0x7f020132;
        public static final int umeng_socialize_pinterest_gray=0x7f020133;
        public static final int umeng_socialize_pocket=0x7f020134;
        public static final int umeng_socialize_pocket_gray=0x7f020135;
        public static final int umeng_socialize_pulltorefresh_arrow=0x7f020136;
        public static final int umeng_socialize_pv=0x7f020137;
        public static final int umeng_socialize_qq_off=0x7f020138;
        public static final int umeng_socialize_qq_on=0x7f020139;
        public static final int umeng_socialize_qzone_off=0x7f02013a;
        public static final int umeng_socialize_qzone_on=0x7f02013b;
        public static final int umeng_socialize_refersh=0x7f02013c;
        public static final int umeng_socialize_renren_off=0x7f02013d;
        public static final int umeng_socialize_renren_on=0x7f02013e;
        public static final int umeng_socialize_search_icon=0x7f02013f;
        public static final int umeng_socialize_shape_solid_black=0x7f020140;
        public static final int umeng_socialize_shape_solid_grey=0x7f020141;
        public static final int umeng_socialize_share_music=0x7f020142;
        public static final int umeng_socialize_share_pic=0x7f020143;
        public static final int umeng_socialize_share_to_button=0x7f020144;
        public static final int umeng_socialize_share_transparent_corner=0x7f020145;
        public static final int umeng_socialize_share_video=0x7f020146;
        public static final int umeng_socialize_shareboard_item_background=0x7f020147;
        public static final int umeng_socialize_sidebar_normal=0x7f020148;
        public static final int umeng_socialize_sidebar_selected=0x7f020149;
        public static final int umeng_socialize_sidebar_selector=0x7f02014a;
        public static final int umeng_socialize_sina_off=0x7f02014b;
        public static final int umeng_socialize_sina_on=0x7f02014c;
        public static final int umeng_socialize_sms_off=0x7f02014d;
        public static final int umeng_socialize_sms_on=0x7f02014e;
        public static final int umeng_socialize_switchimage_choose=0x7f02014f;
        public static final int umeng_socialize_switchimage_unchoose=0x7f020150;
        public static final int umeng_socialize_title_back_bt=0x7f020151;
        public static final int umeng_socialize_title_back_bt_normal=0x7f020152;
        public static final int umeng_socialize_title_back_bt_selected=0x7f020153;
        public static final int umeng_socialize_title_right_bt=0x7f020154;
        public static final int umeng_socialize_title_right_bt_normal=0x7f020155;
        public static final int umeng_socialize_title_right_bt_selected=0x7f020156;
        public static final int umeng_socialize_title_tab_button_left=0x7f020157;
        public static final int umeng_socialize_title_tab_button_right=0x7f020158;
        public static final int umeng_socialize_title_tab_left_normal=0x7f020159;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f02015a;
        public static final int umeng_socialize_title_tab_right_normal=0x7f02015b;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f02015c;
        public static final int umeng_socialize_twitter=0x7f02015d;
        public static final int umeng_socialize_tx_off=0x7f02015e;
        public static final int umeng_socialize_tx_on=0x7f02015f;
        public static final int umeng_socialize_wechat=0x7f020160;
        public static final int umeng_socialize_wechat_gray=0x7f020161;
        public static final int umeng_socialize_window_shadow_pad=0x7f020162;
        public static final int umeng_socialize_wxcircle=0x7f020163;
        public static final int umeng_socialize_wxcircle_gray=0x7f020164;
        public static final int umeng_socialize_x_button=0x7f020165;
        public static final int umeng_socialize_yixin=0x7f020166;
        public static final int umeng_socialize_yixin_circle=0x7f020167;
        public static final int umeng_socialize_yixin_circle_gray=0x7f020168;
        public static final int umeng_socialize_yixin_gray=0x7f020169;
        public static final int umeng_socialize_ynote=0x7f02016a;
        public static final int umeng_socialize_ynote_gray=0x7f02016b;
        public static final int ver_line=0x7f02016c;
        public static final int vertial_line=0x7f02016d;
        public static final int voice_ugc_icon_recording=0x7f02016e;
        public static final int voice_ugc_icon_recordinglight=0x7f02016f;
        public static final int voice_ugc_icon_recordingring=0x7f020170;
        public static final int voice_ugc_icon_recordingvolume=0x7f020171;
        public static final int wechat=0x7f020172;
        public static final int weibo=0x7f020173;
        public static final int whatsnew_btn_nor=0x7f020174;
        public static final int whatsnew_btn_pressed=0x7f020175;
        public static final int wheel_bg=0x7f020176;
        public static final int wheel_val=0x7f020177;
        public static final int zoon=0x7f020178;
    }
    public static final class id {
        public static final int AlipayTitle=0x7f0a00bc;
        public static final int FPMoney1=0x7f0a00f9;
        public static final int FPMoney2=0x7f0a00fa;
        public static final int RegistLoginCaptcha=0x7f0a013a;
        public static final int RegistLoginPwd=0x7f0a013b;
        public static final int ScrollLayout=0x7f0a0098;
        public static final int aboutUs=0x7f0a0110;
        public static final int aboutus_webview=0x7f0a00d9;
        public static final int accountHank=0x7f0a002c;
        public static final int accountMoney=0x7f0a00e5;
        public static final int accountName=0x7f0a002b;
        public static final int accountType=0x7f0a002a;
        public static final int adAccount=0x7f0a010d;
        public static final int addCashAccount=0x7f0a00f0;
        public static final int addPortGridViewId=0x7f0a007a;
        public static final int addPortSubmit=0x7f0a00e1;
        public static final int advAccountDate=0x7f0a015e;
        public static final int advAccountIn=0x7f0a0160;
        public static final int advAccountLeft=0x7f0a0161;
        public static final int advAccountOut=0x7f0a015f;
        public static final int adverAccoutsList=0x7f0a00e6;
        public static final int adverClickNum=0x7f0a0164;
        public static final int adverDetailLayout=0x7f0a0162;
        public static final int adverDetailListView=0x7f0a00e4;
        public static final int adverPayMoney=0x7f0a0163;
        public static final int agentHouseLists=0x7f0a005d;
        public static final int alipayAcct=0x7f0a001f;
        public static final int alipayApi=0x7f0a00e8;
        public static final int alipayType=0x7f0a0142;
        public static final int all=0x7f0a0003;
        public static final int allPrice_id=0x7f0a002f;
        public static final int aparmentIdSpinner=0x7f0a005a;
        public static final int applyRemark=0x7f0a00f4;
        public static final int apps=0x7f0a0113;
        public static final int area=0x7f0a0078;
        public static final int areaBusinessName=0x7f0a0047;
        public static final int areaIdSpinner=0x7f0a0059;
        public static final int areaName=0x7f0a011f;
        public static final int areaNum=0x7f0a0050;
        public static final int aroundInfo=0x7f0a004b;
        public static final int averagePrice=0x7f0a011e;
        public static final int back=0x7f0a0065;
        public static final int bgRe=0x7f0a0193;
        public static final int bmapView=0x7f0a009f;
        public static final int both=0x7f0a0007;
        public static final int bottom=0x7f0a0002;
        public static final int bottom_line=0x7f0a0194;
        public static final int btn_cancel=0x7f0a01ae;
        public static final int btn_ok=0x7f0a01af;
        public static final int btn_refresh=0x7f0a00bd;
        public static final int buildTime=0x7f0a0083;
        public static final int buildTime_id=0x7f0a0043;
        public static final int buildingCompany=0x7f0a0124;
        public static final int buildingMeasure=0x7f0a0127;
        public static final int buildingStruct=0x7f0a0125;
        public static final int buildingTime=0x7f0a0123;
        public static final int buildingType=0x7f0a0126;
        public static final int bulk_dot=0x7f0a008e;
        public static final int button1=0x7f0a01a5;
        public static final int button2=0x7f0a01a6;
        public static final int button3=0x7f0a01a7;
        public static final int button4=0x7f0a01a3;
        public static final int button5=0x7f0a01a4;
        public static final int callAns=0x7f0a00ed;
        public static final int callAnsNum=0x7f0a00ec;
        public static final int callBtn=0x7f0a01b3;
        public static final int callIn=0x7f0a00eb;
        public static final int callInNum=0x7f0a00ea;
        public static final int callLayoutParent=0x7f0a0165;
        public static final int callLists=0x7f0a00ef;
        public static final int callMic=0x7f0a01b0;
        public static final int callOut=0x7f0a00e9;
        public static final int callOutTime=0x7f0a0166;
        public static final int call_sound=0x7f0a0093;
        public static final int catEvaluation=0x7f0a0092;
        public static final int cancel=0x7f0a00d0;
        public static final int cancelBtn=0x7f0a00d2;
        public static final int cashAccountList=0x7f0a00f1;
        public static final int changCity=0x7f0a0111;
        public static final int chat=0x7f0a008a;
        public static final int chatNum=0x7f0a0197;
        public static final int chatsList=0x7f0a0063;
        public static final int checkbox1=0x7f0a0176;
        public static final int checkbox2=0x7f0a0177;
        public static final int child_scroll=0x7f0a0086;
        public static final int child_scroll1=0x7f0a00f6;
        public static final int choice=0x7f0a0054;
        public static final int circleImgLayout=0x7f0a0114;
        public static final int collection=0x7f0a010f;
        public static final int com_facebook_login_activity_progress_bar=0x7f0a0233;
        public static final int commuicationDevice=0x7f0a0132;
        public static final int companyIntroduction=0x7f0a0022;
        public static final int companyName=0x7f0a0026;
        public static final int companyPhone=0x7f0a0027;
        public static final int complaint=0x7f0a00cd;
        public static final int complaintLayout=0x7f0a00ce;
        public static final int complaintView=0x7f0a00cf;
        public static final int configNameLines=0x7f0a013d;
        public static final int configNames=0x7f0a013e;
        public static final int contact=0x7f0a008b;
        public static final int container=0x7f0a00b0;
        public static final int contentBtnLayout=0x7f0a01e0;
        public static final int contentEdit=0x7f0a01e7;
        public static final int contentLayout=0x7f0a01df;
        public static final int contentPo=0x7f0a00b9;
        public static final int countDownView=0x7f0a005e;
        public static final int coverMeasure=0x7f0a0128;
        public static final int currentHomes=0x7f0a0129;
        public static final int day=0x7f0a01c4;
        public static final int defultAccount=0x7f0a0168;
        public static final int delAccount=0x7f0a00f2;
        public static final int delete=0x7f0a0187;
        public static final int descript=0x7f0a00fd;
        public static final int dialog_button_group=0x7f0a00c2;
        public static final int dialog_content_view=0x7f0a00c1;
        public static final int dialog_divider=0x7f0a00bf;
        public static final int dialog_message=0x7f0a00c0;
        public static final int dialog_split_v=0x7f0a00c4;
        public static final int dialog_title=0x7f0a00be;
        public static final int disabled=0x7f0a0004;
        public static final int dismiss=0x7f0a0053;
        public static final int edit_1=0x7f0a0184;
        public static final int edit_2=0x7f0a0185;
        public static final int edit_3=0x7f0a0186;
        public static final int education=0x7f0a0016;
        public static final int electricServe=0x7f0a0130;
        public static final int endCharge=0x7f0a0182;
        public static final int endChargeTitle=0x7f0a0181;
        public static final int enterprise=0x7f0a0116;
        public static final int estateAddr=0x7f0a0049;
        public static final int estateDescribe=0x7f0a0138;
        public static final int estateDetail=0x7f0a004a;
        public static final int estateEntrance=0x7f0a0136;
        public static final int estateMgrFee=0x7f0a012d;
        public static final int estateName=0x7f0a0046;
        public static final int estateStop=0x7f0a0137;
        public static final int estateType=0x7f0a0122;
        public static final int evaluTitle=0x7f0a00ca;
        public static final int evaluation=0x7f0a0091;
        public static final int evaluationContent=0x7f0a0028;
        public static final int evaluationLayout=0x7f0a0090;
        public static final int evaluationTime=0x7f0a0029;
        public static final int extension=0x7f0a0073;
        public static final int fastChat=0x7f0a010e;
        public static final int fastChatLayout=0x7f0a0195;
        public static final int fastChatList=0x7f0a0064;
        public static final int fastLiveWebView=0x7f0a00fc;
        public static final int firstCatory=0x7f0a01d4;
        public static final int fl_inner=0x7f0a01d6;
        public static final int flip=0x7f0a000c;
        public static final int friendZoon=0x7f0a0156;
        public static final int front=0x7f0a0066;
        public static final int gasServe=0x7f0a0131;
        public static final int getCaptcha=0x7f0a0101;
        public static final int greenCover=0x7f0a012b;
        public static final int gridview=0x7f0a000d;
        public static final int half_textview=0x7f0a01de;
        public static final int haveRoomSell=0x7f0a01a2;
        public static final int haveRoomsRent=0x7f0a019e;
        public static final int head_arrowImageView=0x7f0a016a;
        public static final int head_contentLayout=0x7f0a0169;
        public static final int head_lastUpdatedTextView=0x7f0a016d;
        public static final int head_progressBar=0x7f0a016b;
        public static final int head_tipsTextView=0x7f0a016c;
        public static final int header=0x7f0a0232;
        public static final int healthServe=0x7f0a0135;
        public static final int helpus_webview=0x7f0a00da;
        public static final int hotServe=0x7f0a012f;
        public static final int hour=0x7f0a01c5;
        public static final int houseArea_id=0x7f0a0031;
        public static final int houseCha=0x7f0a0079;
        public static final int houseContact_id=0x7f0a0033;
        public static final int houseContacts=0x7f0a007f;
        public static final int houseFace=0x7f0a0081;
        public static final int houseFace_id=0x7f0a003c;
        public static final int houseFeature=0x7f0a0039;
        public static final int houseFloor=0x7f0a0082;
        public static final int houseFloor_id=0x7f0a0042;
        public static final int houseHX=0x7f0a0076;
        public static final int houseOwner=0x7f0a0019;
        public static final int housePZ=0x7f0a00a7;
        public static final int houseProperty=0x7f0a0084;
        public static final int houseRenovation=0x7f0a0080;
        public static final int houseRenter=0x7f0a001a;
        public static final int houseRight=0x7f0a0121;
        public static final int houseSourceDes_id=0x7f0a0036;
        public static final int houseSourceImg_id=0x7f0a0037;
        public static final int houseType=0x7f0a0085;
        public static final int houseTypeSpinner=0x7f0a0058;
        public static final int houseType_id=0x7f0a0044;
        public static final int household=0x7f0a0018;
        public static final int hsApartment=0x7f0a003f;
        public static final int hsCondition=0x7f0a0041;
        public static final int hsContent=0x7f0a01b7;
        public static final int hsDescription=0x7f0a0045;
        public static final int hs_config=0x7f0a018d;
        public static final int hs_img=0x7f0a0188;
        public static final int hs_local=0x7f0a018f;
        public static final int hs_price=0x7f0a018e;
        public static final int hs_rating=0x7f0a018a;
        public static final int hs_title=0x7f0a018c;
        public static final int hs_update_time_id=0x7f0a002d;
        public static final int hs_webview=0x7f0a0087;
        public static final int hyList=0x7f0a0061;
        public static final int icon_navigat_right=0x7f0a00dd;
        public static final int id_viewpager=0x7f0a00ee;
        public static final int identityCards=0x7f0a0017;
        public static final int imageview=0x7f0a01e9;
        public static final int img_1=0x7f0a017e;
        public static final int img_2=0x7f0a010c;
        public static final int img_gone=0x7f0a01b8;
        public static final int img_parent=0x7f0a018b;
        public static final int info=0x7f0a01ea;
        public static final int intro=0x7f0a0023;
        public static final int item_1=0x7f0a00dc;
        public static final int item_add_sub_id=0x7f0a015b;
        public static final int item_complaint=0x7f0a0178;
        public static final int item_leftText=0x7f0a015d;
        public static final int item_num_button=0x7f0a00fe;
        public static final int item_parent=0x7f0a01b6;
        public static final int item_pick_Img=0x7f0a01ad;
        public static final int item_pop_listview=0x7f0a0198;
        public static final int iv_call=0x7f0a01b4;
        public static final int iv_dot=0x7f0a009d;
        public static final int iv_fangdj=0x7f0a01b2;
        public static final int keyboardRelativeLayout=0x7f0a0067;
        public static final int kzProtocol=0x7f0a00fb;
        public static final int layoutBottom=0x7f0a005f;
        public static final int layoutBtn=0x7f0a00f7;
        public static final int layoutParent=0x7f0a0010;
        public static final int left=0x7f0a0000;
        public static final int leftText=0x7f0a0179;
        public static final int leftView=0x7f0a00d5;
        public static final int left_button=0x7f0a00c3;
        public static final int liftServe=0x7f0a0133;
        public static final int listView=0x7f0a0212;
        public static final int list_1=0x7f0a0094;
        public static final int list_2=0x7f0a0095;
        public static final int listview_mf=0x7f0a00ff;
        public static final int livesBuyRoom=0x7f0a01a1;
        public static final int livesRentsRoom=0x7f0a019d;
        public static final int ll_call=0x7f0a01b1;
        public static final int ll_main=0x7f0a0108;
        public static final int loading_animi=0x7f0a01cf;
        public static final int loading_title=0x7f0a01ce;
        public static final int localCity=0x7f0a00ac;
        public static final int localCityLayout=0x7f0a00ab;
        public static final int localType=0x7f0a00ad;
        public static final int location_loading=0x7f0a00ae;
        public static final int loginCaptchaLoginPwd=0x7f0a0104;
        public static final int loginCaptchaRegist=0x7f0a0103;
        public static final int loginPwdLoginCaptcha=0x7f0a0107;
        public static final int loginPwdRegist=0x7f0a0106;
        public static final int mainRLayout=0x7f0a0097;
        public static final int mainView=0x7f0a00ba;
        public static final int main_bottom_call=0x7f0a019a;
        public static final int main_bottom_home=0x7f0a0199;
        public static final int main_bottom_my=0x7f0a019c;
        public static final int main_bottom_transaction=0x7f0a019b;
        public static final int managerHousing=0x7f0a019f;
        public static final int manualOnly=0x7f0a0008;
        public static final int mapLayoutParent=0x7f0a00aa;
        public static final int message=0x7f0a0159;
        public static final int mic_check=0x7f0a0068;
        public static final int middleText=0x7f0a017d;
        public static final int middleView=0x7f0a01ec;
        public static final int min=0x7f0a01c6;
        public static final int modifyIcon=0x7f0a0117;
        public static final int modifyPwd=0x7f0a011b;
        public static final int modifyPwdRy=0x7f0a011c;
        public static final int moneyAdd=0x7f0a015c;
        public static final int moneySub=0x7f0a015a;
        public static final int month=0x7f0a01c3;
        public static final int moreIdSpinner=0x7f0a005c;
        public static final int moreLayout=0x7f0a007c;
        public static final int msgContent=0x7f0a0062;
        public static final int msgContentLeft=0x7f0a016f;
        public static final int msgContentRight=0x7f0a0171;
        public static final int msgSend=0x7f0a006b;
        public static final int msgSound=0x7f0a006a;
        public static final int msgSoundLaout=0x7f0a0069;
        public static final int msgSoundLeft=0x7f0a0173;
        public static final int msgSoundRight=0x7f0a0175;
        public static final int msgTime=0x7f0a0196;
        public static final int myScrollView=0x7f0a00f8;
        public static final int nav_1_img_click=0x7f0a0099;
        public static final int nav_2_hide=0x7f0a009a;
        public static final int nav_3_hide=0x7f0a009c;
        public static final int nav_3_parent=0x7f0a009b;
        public static final int newsContent=0x7f0a00b6;
        public static final int newsDesc=0x7f0a01c8;
        public static final int newsDetails=0x7f0a01c9;
        public static final int newsTitle=0x7f0a00b3;
        public static final int none=0x7f0a0051;
        public static final int officeAddress=0x7f0a0021;
        public static final int otherCity_id=0x7f0a00af;
        public static final int parentLayout=0x7f0a0191;
        public static final int parent_linear=0x7f0a00b7;
        public static final int parent_scroll=0x7f0a0072;
        public static final int payCharge=0x7f0a00e7;
        public static final int payRemark=0x7f0a0144;
        public static final int payTime=0x7f0a01b5;
        public static final int payType=0x7f0a003e;
        public static final int payType00=0x7f0a00a4;
        public static final int payType01=0x7f0a00a5;
        public static final int payType02=0x7f0a00a6;
        public static final int payWebView=0x7f0a0056;
        public static final int persionInfo=0x7f0a010a;
        public static final int platform_btn1=0x7f0a01e1;
        public static final int platform_btn2=0x7f0a01e2;
        public static final int platform_btn3=0x7f0a01e3;
        public static final int platform_btn4=0x7f0a01e4;
        public static final int platform_btn5=0x7f0a01e5;
        public static final int pop_add_pic_cancel=0x7f0a01d3;
        public static final int pop_add_pic_from_camera=0x7f0a01d1;
        public static final int pop_add_pic_from_photo=0x7f0a01d2;
        public static final int pop_layout=0x7f0a00c6;
        public static final int pop_left_text=0x7f0a01aa;
        public static final int pop_middle_text=0x7f0a01ab;
        public static final int pop_right_text=0x7f0a01ac;
        public static final int portAddress=0x7f0a00df;
        public static final int portBuildingTime=0x7f0a0048;
        public static final int portCatory=0x7f0a00de;
        public static final int portDescript=0x7f0a00e0;
        public static final int portDescription=0x7f0a004d;
        public static final int portName=0x7f0a00db;
        public static final int portName_id=0x7f0a0034;
        public static final int postCode=0x7f0a0120;
        public static final int price=0x7f0a004f;
        public static final int priceId=0x7f0a007d;
        public static final int priceIdSpinner=0x7f0a005b;
        public static final int progress_bar_parent=0x7f0a023d;
        public static final int property=0x7f0a0149;
        public static final int protocolCheck=0x7f0a0024;
        public static final int publishTime=0x7f0a00b4;
        public static final int pullDownFromTop=0x7f0a0009;
        public static final int pullEndText=0x7f0a00d4;
        public static final int pullFromEnd=0x7f0a0006;
        public static final int pullFromStart=0x7f0a0005;
        public static final int pullUpFromBottom=0x7f0a000a;
        public static final int pull_to_refresh_image=0x7f0a01d7;
        public static final int pull_to_refresh_progress=0x7f0a01d8;
        public static final int pull_to_refresh_sub_text=0x7f0a01da;
        public static final int pull_to_refresh_text=0x7f0a01d9;
        public static final int pull_to_refresh_updated_at=0x7f0a0255;
        public static final int radioGroup=0x7f0a00d6;
        public static final int radio_left=0x7f0a00d7;
        public static final int radio_right=0x7f0a00d8;
        public static final int ratingBarId=0x7f0a0038;
        public static final int ratingLayout=0x7f0a00cb;
        public static final int rationDel=0x7f0a00cc;
        public static final int realPayAmount=0x7f0a0146;
        public static final int realtabcontent=0x7f0a00b8;
        public static final int recyclerView=0x7f0a011d;
        public static final int redecorate_id=0x7f0a0035;
        public static final int refuseRemark=0x7f0a00d1;
        public static final int refuseRemarkLayout=0x7f0a00f5;
        public static final int releaseUserName=0x7f0a0189;
        public static final int rent=0x7f0a00a0;
        public static final int rentDeposit=0x7f0a0020;
        public static final int rentFee=0x7f0a003b;
        public static final int rentFeeMicStub=0x7f0a0141;
        public static final int rentFeeRentStub=0x7f0a013f;
        public static final int rentFeeSellStub=0x7f0a0140;
        public static final int rentHouseTime=0x7f0a001c;
        public static final int rentMesure=0x7f0a0040;
        public static final int rentMoney_id=0x7f0a002e;
        public static final int rentPay=0x7f0a0143;
        public static final int rentPayAmount=0x7f0a0145;
        public static final int rentRole=0x7f0a013c;
        public static final int rentType_id=0x7f0a003d;
        public static final int rentType_id00=0x7f0a00a1;
        public static final int rentType_id01=0x7f0a00a2;
        public static final int rentType_id02=0x7f0a00a3;
        public static final int rentalRole=0x7f0a0074;
        public static final int reveal=0x7f0a0052;
        public static final int right=0x7f0a0001;
        public static final int rightLayout=0x7f0a017a;
        public static final int rightText=0x7f0a017c;
        public static final int rightView=0x7f0a01ed;
        public static final int rightView_1=0x7f0a01ee;
        public static final int right_button=0x7f0a00c5;
        public static final int right_img=0x7f0a017b;
        public static final int rjCover=0x7f0a012c;
        public static final int rl_maim=0x7f0a00a9;
        public static final int rl_main=0x7f0a00a8;
        public static final int rotate=0x7f0a000b;
        public static final int saleRole=0x7f0a0148;
        public static final int screen_snapshot_imageview=0x7f0a01db;
        public static final int scrollParent=0x7f0a0109;
        public static final int scrollview=0x7f0a000f;
        public static final int scrshot_previewImg=0x7f0a01dc;
        public static final int searchButton=0x7f0a014b;
        public static final int searchPorts=0x7f0a014a;
        public static final int search_text=0x7f0a0211;
        public static final int section=0x7f0a020e;
        public static final int securityMgr=0x7f0a0134;
        public static final int seeHouseTime=0x7f0a001b;
        public static final int selectLine=0x7f0a01b9;
        public static final int selectPort=0x7f0a0075;
        public static final int selectPortList=0x7f0a014c;
        public static final int selectRecommItemCheck=0x7f0a01c0;
        public static final int selectRecommItemTitle=0x7f0a01bf;
        public static final int selectionRecomm=0x7f0a01a0;
        public static final int sendBtn=0x7f0a01e6;
        public static final int sendNum=0x7f0a00d3;
        public static final int setDefaultCashAccount=0x7f0a00f3;
        public static final int share_text=0x7f0a0155;
        public static final int showMore=0x7f0a007b;
        public static final int slideBar=0x7f0a0213;
        public static final int soundLayoutLeft=0x7f0a0172;
        public static final int soundLayoutRight=0x7f0a0174;
        public static final int spinnerParent=0x7f0a0057;
        public static final int staggered_img=0x7f0a0183;
        public static final int startCharge=0x7f0a0180;
        public static final int startChargeTitle=0x7f0a017f;
        public static final int submit=0x7f0a0060;
        public static final int submit_1=0x7f0a0167;
        public static final int swipe=0x7f0a01e8;
        public static final int tblNews=0x7f0a01c7;
        public static final int tblNewsList=0x7f0a014d;
        public static final int telPhone=0x7f0a007e;
        public static final int text=0x7f0a0190;
        public static final int text1=0x7f0a01ca;
        public static final int text2=0x7f0a01cb;
        public static final int text3=0x7f0a01cc;
        public static final int textNumParent=0x7f0a01cd;
        public static final int text_1=0x7f0a010b;
        public static final int text_2=0x7f0a0192;
        public static final int textview=0x7f0a01eb;
        public static final int timePicker1=0x7f0a01c1;
        public static final int title=0x7f0a020f;
        public static final int titleImg=0x7f0a00b5;
        public static final int title_navigate=0x7f0a0055;
        public static final int toolbar_layout=0x7f0a01dd;
        public static final int totalAmount=0x7f0a00e2;
        public static final int totalHome=0x7f0a012a;
        public static final int totalPrice=0x7f0a004e;
        public static final int tradeDate=0x7f0a00e3;
        public static final int trafficConition=0x7f0a004c;
        public static final int tranLists=0x7f0a0147;
        public static final int transDeal=0x7f0a0153;
        public static final int transDealNum=0x7f0a0152;
        public static final int transLease=0x7f0a0151;
        public static final int transLeaseNum=0x7f0a0150;
        public static final int transSeeHouse=0x7f0a014f;
        public static final int transSeeHouseNum=0x7f0a014e;
        public static final int trans_viewpager=0x7f0a0154;
        public static final int tri_1=0x7f0a01ba;
        public static final int tri_2=0x7f0a01bb;
        public static final int tri_3=0x7f0a01bc;
        public static final int tri_4=0x7f0a01bd;
        public static final int tri_5=0x7f0a01be;
        public static final int tv_boy=0x7f0a01d0;
        public static final int tv_cancle=0x7f0a00c9;
        public static final int tv_confirm=0x7f0a00c8;
        public static final int tv_hint=0x7f0a00c7;
        public static final int tv_title=0x7f0a008d;
        public static final int twoCatory=0x7f0a01d5;
        public static final int ueRecord=0x7f0a009e;
        public static final int ue_ver=0x7f0a00b2;
        public static final int umeng_socialize_action_comment_im=0x7f0a01ff;
        public static final int umeng_socialize_action_comment_tv=0x7f0a0200;
        public static final int umeng_socialize_action_like_tv=0x7f0a0204;
        public static final int umeng_socialize_action_pv_im=0x7f0a020c;
        public static final int umeng_socialize_action_pv_tv=0x7f0a020d;
        public static final int umeng_socialize_action_share_im=0x7f0a0207;
        public static final int umeng_socialize_action_share_tv=0x7f0a0208;
        public static final int umeng_socialize_action_user_center_im=0x7f0a020a;
        public static final int umeng_socialize_action_user_center_tv=0x7f0a020b;
        public static final int umeng_socialize_alert_body=0x7f0a0216;
        public static final int umeng_socialize_alert_button=0x7f0a0218;
        public static final int umeng_socialize_alert_footer=0x7f0a0217;
        public static final int umeng_socialize_avatar_imv=0x7f0a01f4;
        public static final int umeng_socialize_bind_cancel=0x7f0a021f;
        public static final int umeng_socialize_bind_douban=0x7f0a021d;
        public static final int umeng_socialize_bind_no_tip=0x7f0a021e;
        public static final int umeng_socialize_bind_qzone=0x7f0a0219;
        public static final int umeng_socialize_bind_renren=0x7f0a021c;
        public static final int umeng_socialize_bind_sina=0x7f0a021b;
        public static final int umeng_socialize_bind_tel=0x7f0a021a;
        public static final int umeng_socialize_comment_avatar=0x7f0a0222;
        public static final int umeng_socialize_comment_bt=0x7f0a01fe;
        public static final int umeng_socialize_comment_item=0x7f0a0220;
        public static final int umeng_socialize_comment_item_content=0x7f0a0224;
        public static final int umeng_socialize_comment_item_has_location=0x7f0a0226;
        public static final int umeng_socialize_comment_item_name=0x7f0a0223;
        public static final int umeng_socialize_comment_item_profile_gp=0x7f0a0221;
        public static final int umeng_socialize_comment_item_time=0x7f0a0225;
        public static final int umeng_socialize_comment_list=0x7f0a0230;
        public static final int umeng_socialize_comment_list_progress=0x7f0a0231;
        public static final int umeng_socialize_comment_more_root=0x7f0a022a;
        public static final int umeng_socialize_comment_write=0x7f0a022f;
        public static final int umeng_socialize_content=0x7f0a022b;
        public static final int umeng_socialize_divider=0x7f0a026f;
        public static final int umeng_socialize_first_area=0x7f0a0236;
        public static final int umeng_socialize_first_area_title=0x7f0a0235;
        public static final int umeng_socialize_follow=0x7f0a023b;
        public static final int umeng_socialize_follow_check=0x7f0a023c;
        public static final int umeng_socialize_follow_layout=0x7f0a024c;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f0a0239;
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0a01f6;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0a01f8;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0a01f7;
        public static final int umeng_socialize_funcation_area=0x7f0a01fd;
        public static final int umeng_socialize_ic=0x7f0a0263;
        public static final int umeng_socialize_icon=0x7f0a026c;
        public static final int umeng_socialize_info=0x7f0a0229;
        public static final int umeng_socialize_like_bt=0x7f0a0201;
        public static final int umeng_socialize_like_bt_progress=0x7f0a0205;
        public static final int umeng_socialize_like_bt_show=0x7f0a0202;
        public static final int umeng_socialize_like_icon=0x7f0a0203;
        public static final int umeng_socialize_line_edit=0x7f0a022e;
        public static final int umeng_socialize_line_serach=0x7f0a0210;
        public static final int umeng_socialize_list_fds=0x7f0a01f1;
        public static final int umeng_socialize_list_fds_root=0x7f0a01f3;
        public static final int umeng_socialize_list_progress=0x7f0a01f2;
        public static final int umeng_socialize_list_recently_fds_root=0x7f0a01f0;
        public static final int umeng_socialize_load_error=0x7f0a0261;
        public static final int umeng_socialize_location_ic=0x7f0a0242;
        public static final int umeng_socialize_location_progressbar=0x7f0a0243;
        public static final int umeng_socialize_loginAddr=0x7f0a0268;
        public static final int umeng_socialize_loginButton=0x7f0a0267;
        public static final int umeng_socialize_loginNm=0x7f0a0265;
        public static final int umeng_socialize_login_switch=0x7f0a0266;
        public static final int umeng_socialize_map=0x7f0a0227;
        public static final int umeng_socialize_map_invisable=0x7f0a0228;
        public static final int umeng_socialize_msg=0x7f0a026d;
        public static final int umeng_socialize_pb=0x7f0a022d;
        public static final int umeng_socialize_platforms_lv=0x7f0a01fb;
        public static final int umeng_socialize_platforms_lv_second=0x7f0a01fc;
        public static final int umeng_socialize_post_comment_bottom_area=0x7f0a023f;
        public static final int umeng_socialize_post_comment_edittext=0x7f0a0245;
        public static final int umeng_socialize_post_comment_fetch_img=0x7f0a0246;
        public static final int umeng_socialize_post_comment_location=0x7f0a0240;
        public static final int umeng_socialize_post_comment_previewImg=0x7f0a0241;
        public static final int umeng_socialize_post_comment_titlebar=0x7f0a023e;
        public static final int umeng_socialize_post_cws_ic=0x7f0a0247;
        public static final int umeng_socialize_post_cws_selected=0x7f0a0248;
        public static final int umeng_socialize_post_fetch_image=0x7f0a0254;
        public static final int umeng_socialize_post_ws_area=0x7f0a0244;
        public static final int umeng_socialize_progress=0x7f0a0214;
        public static final int umeng_socialize_second_area=0x7f0a0238;
        public static final int umeng_socialize_second_area_title=0x7f0a0237;
        public static final int umeng_socialize_share_area=0x7f0a0269;
        public static final int umeng_socialize_share_at=0x7f0a024e;
        public static final int umeng_socialize_share_bottom_area=0x7f0a024b;
        public static final int umeng_socialize_share_bt=0x7f0a0206;
        public static final int umeng_socialize_share_config_area=0x7f0a026b;
        public static final int umeng_socialize_share_edittext=0x7f0a0252;
        public static final int umeng_socialize_share_info=0x7f0a01fa;
        public static final int umeng_socialize_share_location=0x7f0a024d;
        public static final int umeng_socialize_share_previewImg=0x7f0a024f;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0a0251;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0a0250;
        public static final int umeng_socialize_share_root=0x7f0a0249;
        public static final int umeng_socialize_share_titlebar=0x7f0a024a;
        public static final int umeng_socialize_share_tv=0x7f0a026a;
        public static final int umeng_socialize_share_word_num=0x7f0a0253;
        public static final int umeng_socialize_shareboard_image=0x7f0a0256;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f0a0257;
        public static final int umeng_socialize_spinner_img=0x7f0a0258;
        public static final int umeng_socialize_spinner_txt=0x7f0a0259;
        public static final int umeng_socialize_switcher=0x7f0a01ef;
        public static final int umeng_socialize_text=0x7f0a022c;
        public static final int umeng_socialize_text_view=0x7f0a01f5;
        public static final int umeng_socialize_tipinfo=0x7f0a0215;
        public static final int umeng_socialize_title=0x7f0a01f9;
        public static final int umeng_socialize_title_bar_leftBt=0x7f0a025a;
        public static final int umeng_socialize_title_bar_middleTv=0x7f0a025b;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f0a025c;
        public static final int umeng_socialize_title_bar_rightBt=0x7f0a025f;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0a0260;
        public static final int umeng_socialize_title_middle_left=0x7f0a025d;
        public static final int umeng_socialize_title_middle_right=0x7f0a025e;
        public static final int umeng_socialize_title_tv=0x7f0a0264;
        public static final int umeng_socialize_titlebar=0x7f0a023a;
        public static final int umeng_socialize_toggle=0x7f0a026e;
        public static final int umeng_socialize_ucenter_info=0x7f0a0262;
        public static final int umeng_socialize_user_center_bt=0x7f0a0209;
        public static final int umeng_xp_ScrollView=0x7f0a0234;
        public static final int unitPrice=0x7f0a0077;
        public static final int unitPrice_id=0x7f0a0030;
        public static final int updateTime=0x7f0a003a;
        public static final int userAge=0x7f0a0014;
        public static final int userAliace=0x7f0a0013;
        public static final int userCaptcha=0x7f0a0102;
        public static final int userEmail=0x7f0a001e;
        public static final int userIcon=0x7f0a0011;
        public static final int userIconContact=0x7f0a0088;
        public static final int userIconLeft=0x7f0a016e;
        public static final int userIconRight=0x7f0a0170;
        public static final int userId=0x7f0a0100;
        public static final int userInvited=0x7f0a0139;
        public static final int userName=0x7f0a0012;
        public static final int userName1=0x7f0a0089;
        public static final int userPhone_id=0x7f0a0032;
        public static final int userPwd=0x7f0a0105;
        public static final int userRatingBar=0x7f0a0025;
        public static final int userSex=0x7f0a0015;
        public static final int userSex1=0x7f0a0118;
        public static final int userSex2=0x7f0a0119;
        public static final int userSex3=0x7f0a011a;
        public static final int userType=0x7f0a0115;
        public static final int v_dot0=0x7f0a008f;
        public static final int viewStub_2=0x7f0a01a8;
        public static final int viewStub_3=0x7f0a01a9;
        public static final int view_pager=0x7f0a00b1;
        public static final int viewpager=0x7f0a0096;
        public static final int voice_record_layout=0x7f0a006c;
        public static final int voice_recording_volume=0x7f0a006d;
        public static final int voice_recordinglight_1=0x7f0a006f;
        public static final int voice_recordinglight_2=0x7f0a0070;
        public static final int voice_recordinglight_3=0x7f0a0071;
        public static final int voice_recordinglight_layout=0x7f0a006e;
        public static final int vp=0x7f0a008c;
        public static final int wantRecommnd=0x7f0a0112;
        public static final int waterServe=0x7f0a012e;
        public static final int webView=0x7f0a00bb;
        public static final int webview=0x7f0a000e;
        public static final int wechatFriend=0x7f0a0157;
        public static final int weibo=0x7f0a0158;
        public static final int workUnit=0x7f0a001d;
        public static final int year=0x7f0a01c2;
    }
    public static final class layout {
        public static final int activity_adver_payweb=0x7f030000;
        public static final int activity_agent_house=0x7f030001;
        public static final int activity_call_again=0x7f030002;
        public static final int activity_custom_service=0x7f030003;
        public static final int activity_fast_chat=0x7f030004;
        public static final int activity_fast_chat_list=0x7f030005;
        public static final int activity_have_rooms_rent=0x7f030006;
        public static final int activity_house_buy_or_sell_call_text=0x7f030007;
        public static final int activity_house_port_info=0x7f030008;
        public static final int activity_house_source_info=0x7f030009;
        public static final int activity_house_source_info_sound=0x7f03000a;
        public static final int activity_houses_buy_call_text=0x7f03000b;
        public static final int activity_hsnavigation1=0x7f03000c;
        public static final int activity_hsnavigations=0x7f03000d;
        public static final int activity_lives_rents_room=0x7f03000e;
        public static final int activity_lives_rents_room_call_text=0x7f03000f;
        public static final int activity_lives_rents_room_list=0x7f030010;
        public static final int activity_lives_rents_room_map=0x7f030011;
        public static final int activity_location_city=0x7f030012;
        public static final int activity_login_regist=0x7f030013;
        public static final int activity_myhome=0x7f030014;
        public static final int activity_photo_viewpager=0x7f030015;
        public static final int activity_release_info=0x7f030016;
        public static final int activity_selected_recommended=0x7f030017;
        public static final int activity_splash=0x7f030018;
        public static final int activity_tblnews=0x7f030019;
        public static final int activity_test_poplist=0x7f03001a;
        public static final int activity_talrinor=0x7f03001b;
        public static final int activity_user_protocol=0x7f03001c;
        public static final int alipay=0x7f03001d;
        public static final int alipay_title=0x7f03001e;
        public static final int dialog_alert=0x7f03001f;
        public static final int dialog_change_city=0x7f030020;
        public static final int dialog_evaluation=0x7f030021;
        public static final int dialog_refuse_apply_see=0x7f030022;
        public static final int dialog_send_msg=0x7f030023;
        public static final int foot_view=0x7f030024;
        public static final int fragment_about_us=0x7f030025;
        public static final int fragment_add_ports=0x7f030026;
        public static final int fragment_adv_payout_detail=0x7f030027;
        public static final int fragment_adver_account=0x7f030028;
        public static final int fragment_adver_paycenter=0x7f030029;
        public static final int fragment_call=0x7f03002a;
        public static final int fragment_call_in=0x7f03002b;
        public static final int fragment_call_out=0x7f03002c;
        public static final int fragment_cash_account=0x7f03002d;
        public static final int fragment_cash_account_update=0x7f03002e;
        public static final int fragment_confirm_seehouse=0x7f03002f;
        public static final int fragment_high_quality_housing_plan=0x7f030030;
        public static final int fragment_house_characteristic=0x7f030031;
        public static final int fragment_house_source_info=0x7f030032;
        public static final int fragment_login_width_captcha=0x7f030033;
        public static final int fragment_login_width_pwd=0x7f030034;
        public static final int fragment_main=0x7f030035;
        public static final int fragment_matching_facilities=0x7f030036;
        public static final int fragment_modify_see_house=0x7f030037;
        public static final int fragment_my=0x7f030038;
        public static final int fragment_my_collection=0x7f030039;
        public static final int fragment_my_personal_data=0x7f03003a;
        public static final int fragment_my_personal_data_update=0x7f03003b;
        public static final int fragment_personal_evaluation=0x7f03003c;
        public static final int fragment_portinfo=0x7f03003d;
        public static final int fragment_refuse_house=0x7f03003e;
        public static final int fragment_regist_with_captcha=0x7f03003f;
        public static final int fragment_releases_info_matching_facilities=0x7f030040;
        public static final int fragment_rent_text_detail=0x7f030041;
        public static final int fragment_rentfee_pay=0x7f030042;
        public static final int fragment_rentfee_payhistory=0x7f030043;
        public static final int fragment_reservations=0x7f030044;
        public static final int fragment_sale_text_detail=0x7f030045;
        public static final int fragment_select_ports=0x7f030046;
        public static final int fragment_tblnews=0x7f030047;
        public static final int fragment_trans=0x7f030048;
        public static final int fragment_trans_item=0x7f030049;
        public static final int fragment_want_recommend=0x7f03004a;
        public static final int item_add_sub=0x7f03004b;
        public static final int item_addports_edittext_1=0x7f03004c;
        public static final int item_advaccount=0x7f03004d;
        public static final int item_advaccount_listitem=0x7f03004e;
        public static final int item_adver_detail_buy=0x7f03004f;
        public static final int item_adver_detail_mic=0x7f030050;
        public static final int item_adver_detail_sell=0x7f030051;
        public static final int item_call_out_text_buy=0x7f030052;
        public static final int item_call_out_text_mic=0x7f030053;
        public static final int item_call_out_text_sell=0x7f030054;
        public static final int item_cash_account=0x7f030055;
        public static final int item_cash_account_popup=0x7f030056;
        public static final int item_chat_history_head=0x7f030057;
        public static final int item_chat_left=0x7f030058;
        public static final int item_chat_right=0x7f030059;
        public static final int item_chat_sound_left=0x7f03005a;
        public static final int item_chat_sound_right=0x7f03005b;
        public static final int item_checkbox_text=0x7f03005c;
        public static final int item_complaint_reason=0x7f03005d;
        public static final int item_editext_del=0x7f03005e;
        public static final int item_fast_live_promotion=0x7f03005f;
        public static final int item_home_row_staggered=0x7f030060;
        public static final int item_house_apartment=0x7f030061;
        public static final int item_house_floor=0x7f030062;
        public static final int item_house_source_info_mic=0x7f030063;
        public static final int item_house_source_info_text=0x7f030064;
        public static final int item_houses_buy_call_text=0x7f030065;
        public static final int item_img_text2_img=0x7f030066;
        public static final int item_img_text2_img_1=0x7f030067;
        public static final int item_img_text2_img_2=0x7f030068;
        public static final int item_img_text_edit_img_2=0x7f030069;
        public static final int item_img_text_text=0x7f03006a;
        public static final int item_last_usr_list_item=0x7f03006b;
        public static final int item_listpopup=0x7f03006c;
        public static final int item_lives_hiring_rent=0x7f03006d;
        public static final int item_location_default_city=0x7f03006e;
        public static final int item_lr_edit=0x7f03006f;
        public static final int item_main_bottom=0x7f030070;
        public static final int item_main_grid=0x7f030071;
        public static final int item_num_2_button=0x7f030072;
        public static final int item_num_3_button=0x7f030073;
        public static final int item_num_button=0x7f030074;
        public static final int item_one_middle_text=0x7f030075;
        public static final int item_person_evaluation=0x7f030076;
        public static final int item_pickimg_adapter=0x7f030077;
        public static final int item_pop_listview=0x7f030078;
        public static final int item_query=0x7f030079;
        public static final int item_rating_bar=0x7f03007a;
        public static final int item_record=0x7f03007b;
        public static final int item_rentfree_payhistory=0x7f03007c;
        public static final int item_reservation_hi=0x7f03007d;
        public static final int item_selec_recomm_pop=0x7f03007e;
        public static final int item_select_recomm_pop_listitem=0x7f03007f;
        public static final int item_select_time_timepicker=0x7f030080;
        public static final int item_tblnews=0x7f030081;
        public static final int item_test=0x7f030082;
        public static final int item_text3_v=0x7f030083;
        public static final int item_text_num_flag=0x7f030084;
        public static final int loading_dialog=0x7f030085;
        public static final int perfect_dialog=0x7f030086;
        public static final int pop_add_picture=0x7f030087;
        public static final int pop_select_catory=0x7f030088;
        public static final int pull_to_refresh_header_horizontal=0x7f030089;
        public static final int pull_to_refresh_header_vertical=0x7f03008a;
        public static final int shake_umeng_socialize_scrshot_snapshot=0x7f03008b;
        public static final int shake_umeng_socialize_share_dlg=0x7f03008c;
        public static final int swipeback_layout=0x7f03008d;
        public static final int tab_item_view=0x7f03008e;
        public static final int timepicker=0x7f03008f;
        public static final int title_bar=0x7f030090;
        public static final int umeng_bak_at_list=0x7f030091;
        public static final int umeng_bak_at_list_item=0x7f030092;
        public static final int umeng_bak_platform_item_simple=0x7f030093;
        public static final int umeng_bak_platform_selector_dialog=0x7f030094;
        public static final int umeng_socialize_actionbar=0x7f030095;
        public static final int umeng_socialize_at_item=0x7f030096;
        public static final int umeng_socialize_at_overlay=0x7f030097;
        public static final int umeng_socialize_at_view=0x7f030098;
        public static final int umeng_socialize_base_alert_dialog=0x7f030099;
        public static final int umeng_socialize_base_alert_dialog_button=0x7f03009a;
        public static final int umeng_socialize_bind_select_dialog=0x7f03009b;
        public static final int umeng_socialize_comment_content=0x7f03009c;
        public static final int umeng_socialize_comment_detail=0x7f03009d;
        public static final int umeng_socialize_comment_detail_nomap=0x7f03009e;
        public static final int umeng_socialize_comment_item=0x7f03009f;
        public static final int umeng_socialize_comment_more=0x7f0300a0;
        public static final int umeng_socialize_comment_view=0x7f0300a1;
        public static final int umeng_socialize_composer_header=0x7f0300a2;
        public static final int umeng_socialize_facebook_login_activity_layout=0x7f0300a3;
        public static final int umeng_socialize_failed_load_page=0x7f0300a4;
        public static final int umeng_socialize_full_alert_dialog=0x7f0300a5;
        public static final int umeng_socialize_full_alert_dialog_item=0x7f0300a6;
        public static final int umeng_socialize_full_curtain=0x7f0300a7;
        public static final int umeng_socialize_oauth_dialog=0x7f0300a8;
        public static final int umeng_socialize_post_comment=0x7f0300a9;
        public static final int umeng_socialize_post_comment_platform=0x7f0300aa;
        public static final int umeng_socialize_post_share=0x7f0300ab;
        public static final int umeng_socialize_pull_to_refresh_header=0x7f0300ac;
        public static final int umeng_socialize_shareboard_item=0x7f0300ad;
        public static final int umeng_socialize_simple_spinner_item=0x7f0300ae;
        public static final int umeng_socialize_titile_bar=0x7f0300af;
        public static final int umeng_socialize_titile_bar_comment=0x7f0300b0;
        public static final int umeng_socialize_ucenter=0x7f0300b1;
        public static final int umeng_socialize_ucenter_platform_item=0x7f0300b2;
    }
    public static final class raw {
        public static final int shake_sound=0x7f050000;
    }
    public static final class string {
        public static final int accountMoney=0x7f080070;
        public static final int action_settings=0x7f080068;
        public static final int adverClickNum=0x7f080074;
        public static final int adverPayMoney=0x7f080073;
        public static final int adverTotalAmount=0x7f080072;
        public static final int apartment_String=0x7f08007f;
        public static final int app_name=0x7f080067;
        public static final int areaBusinessName=0x7f080089;
        public static final int areaNum=0x7f080091;
        public static final int aroundInfo=0x7f08008d;
        public static final int baidu_yun=0x7f08006d;
        public static final int btn_cancel=0x7f08006e;
        public static final int btn_ok=0x7f08006f;
        public static final int buildTime_String=0x7f080083;
        public static final int buildingTime=0x7f08008a;
        public static final int cancel=0x7f080094;
        public static final int cancel_install_alipay=0x7f08009b;
        public static final int cancel_install_msp=0x7f08009a;
        public static final int com_facebook_choose_friends=0x7f08000f;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f080000;
        public static final int com_facebook_internet_permission_error_message=0x7f080012;
        public static final int com_facebook_internet_permission_error_title=0x7f080011;
        public static final int com_facebook_loading=0x7f08005f;
        public static final int com_facebook_loginview_cancel_action=0x7f080006;
        public static final int com_facebook_loginview_log_in_button=0x7f080002;
        public static final int com_facebook_loginview_log_out_action=0x7f080005;
        public static final int com_facebook_loginview_log_out_button=0x7f080001;
        public static final int com_facebook_loginview_logged_in_as=0x7f080003;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f080004;
        public static final int com_facebook_logo_content_description=0x7f080007;
        public static final int com_facebook_nearby=0x7f080010;
        public static final int com_facebook_picker_done_button_text=0x7f08000e;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f08000c;
        public static final int com_facebook_placepicker_subtitle_format=0x7f08000b;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f08000d;
        public static final int com_facebook_requesterror_password_changed=0x7f080015;
        public static final int com_facebook_requesterror_permissions=0x7f080017;
        public static final int com_facebook_requesterror_reconnect=0x7f080016;
        public static final int com_facebook_requesterror_relogin=0x7f080014;
        public static final int com_facebook_requesterror_web_login=0x7f080013;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f080008;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f080009;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f08000a;
        public static final int conditionName_String=0x7f080082;
        public static final int confirm_title=0x7f080092;
        public static final int content_description_icon=0x7f080095;
        public static final int download=0x7f080098;
        public static final int download_fail=0x7f080099;
        public static final int ensure=0x7f080093;
        public static final int estateAddr=0x7f08008b;
        public static final int estateDescribe=0x7f08008c;
        public static final int estateName=0x7f080088;
        public static final int foursquare_content=0x7f08001a;
        public static final int foursquare_no_client=0x7f080019;
        public static final int foursquare_showword=0x7f080018;
        public static final int houseTypeName_String=0x7f080084;
        public static final int hsAppartment=0x7f080087;
        public static final int hsFace=0x7f080085;
        public static final int hsFloor=0x7f080086;
        public static final int hs_proptery=0x7f08007c;
        public static final int hs_rentRole=0x7f08007b;
        public static final int hs_saleRole=0x7f08007a;
        public static final int hs_update_time_string=0x7f080079;
        public static final int install_alipay=0x7f08009e;
        public static final int install_msp=0x7f08009d;
        public static final int linkedin_content=0x7f080020;
        public static final int linkedin_no_client=0x7f08001f;
        public static final int linkedin_showword=0x7f08001e;
        public static final int load_all=0x7f08006b;
        public static final int locationing=0x7f080078;
        public static final int login_first=0x7f080069;
        public static final int login_see=0x7f08006a;
        public static final int msg_info_collect=0x7f080075;
        public static final int net_error=0x7f080076;
        public static final int payType_String=0x7f08007e;
        public static final int pocket_content=0x7f080023;
        public static final int pocket_no_client=0x7f080022;
        public static final int pocket_showword=0x7f080021;
        public static final int price=0x7f080090;
        public static final int processing=0x7f080097;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080064;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080066;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080065;
        public static final int pull_to_refresh_pull_label=0x7f080024;
        public static final int pull_to_refresh_refreshing_label=0x7f080026;
        public static final int pull_to_refresh_release_label=0x7f080025;
        public static final int pull_to_refresh_tap_label=0x7f080027;
        public static final int redo=0x7f08009c;
        public static final int refresh=0x7f080096;
        public static final int remmandReward=0x7f080077;
        public static final int rentFace_String=0x7f08007d;
        public static final int rentMesure_String=0x7f080081;
        public static final int rentType_String=0x7f080080;
        public static final int system_busy=0x7f08006c;
        public static final int totalAmount=0x7f080071;
        public static final int totalPrice=0x7f08008f;
        public static final int trafficConition=0x7f08008e;
        public static final int umeng_example_home_btn_plus=0x7f080058;
        public static final int umeng_socialize_back=0x7f08002b;
        public static final int umeng_socialize_cancel_btn_str=0x7f08005b;
        public static final int umeng_socialize_comment=0x7f080029;
        public static final int umeng_socialize_comment_detail=0x7f08002a;
        public static final int umeng_socialize_content_hint=0x7f08005a;
        public static final int umeng_socialize_friends=0x7f08002d;
        public static final int umeng_socialize_img_des=0x7f08005d;
        public static final int umeng_socialize_laiwang_default_content=0x7f08001d;
        public static final int umeng_socialize_login=0x7f080038;
        public static final int umeng_socialize_login_qq=0x7f080037;
        public static final int umeng_socialize_msg_hor=0x7f080033;
        public static final int umeng_socialize_msg_min=0x7f080032;
        public static final int umeng_socialize_msg_sec=0x7f080031;
        public static final int umeng_socialize_near_At=0x7f08002c;
        public static final int umeng_socialize_network_break_alert=0x7f080028;
        public static final int umeng_socialize_send=0x7f08002e;
        public static final int umeng_socialize_send_btn_str=0x7f08005c;
        public static final int umeng_socialize_share=0x7f08005e;
        public static final int umeng_socialize_share_content=0x7f080036;
        public static final int umeng_socialize_text_add_custom_platform=0x7f080057;
        public static final int umeng_socialize_text_authorize=0x7f08003a;
        public static final int umeng_socialize_text_choose_account=0x7f080039;
        public static final int umeng_socialize_text_comment_hint=0x7f08003e;
        public static final int umeng_socialize_text_douban_key=0x7f080054;
        public static final int umeng_socialize_text_friend_list=0x7f08003f;
        public static final int umeng_socialize_text_laiwang_dynamic_key=0x7f08001c;
        public static final int umeng_socialize_text_laiwang_key=0x7f08001b;
        public static final int umeng_socialize_text_loading_message=0x7f08004e;
        public static final int umeng_socialize_text_login_fail=0x7f08003d;
        public static final int umeng_socialize_text_qq_key=0x7f080051;
        public static final int umeng_socialize_text_qq_zone_key=0x7f080052;
        public static final int umeng_socialize_text_renren_key=0x7f080053;
        public static final int umeng_socialize_text_sina_key=0x7f080050;
        public static final int umeng_socialize_text_tencent_key=0x7f08004f;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f080041;
        public static final int umeng_socialize_text_tencent_no_install=0x7f080044;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f080042;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f080043;
        public static final int umeng_socialize_text_ucenter=0x7f08003c;
        public static final int umeng_socialize_text_unauthorize=0x7f08003b;
        public static final int umeng_socialize_text_visitor=0x7f080040;
        public static final int umeng_socialize_text_waitting=0x7f080045;
        public static final int umeng_socialize_text_waitting_message=0x7f08004d;
        public static final int umeng_socialize_text_waitting_qq=0x7f08004a;
        public static final int umeng_socialize_text_waitting_qzone=0x7f08004b;
        public static final int umeng_socialize_text_waitting_redirect=0x7f08004c;
        public static final int umeng_socialize_text_waitting_share=0x7f080059;
        public static final int umeng_socialize_text_waitting_weixin=0x7f080046;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f080047;
        public static final int umeng_socialize_text_waitting_yixin=0x7f080048;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f080049;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f080056;
        public static final int umeng_socialize_text_weixin_key=0x7f080055;
        public static final int umeng_socialize_tip_blacklist=0x7f08002f;
        public static final int umeng_socialize_tip_loginfailed=0x7f080030;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f080034;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f080035;
        public static final int ynote_content=0x7f080062;
        public static final int ynote_no_client=0x7f080061;
        public static final int ynote_no_content=0x7f080063;
        public static final int ynote_showword=0x7f080060;
    }
    public static final class style {
        public static final int ActivityTheme=0x7f060016;
        public static final int AlertDialog=0x7f060025;
        public static final int AnimationActivity=0x7f060018;
        public static final int AppBaseTheme=0x7f060013;
        public static final int AppTheme=0x7f060015;
        public static final int Dialog_Fullscreen=0x7f060004;
        public static final int FullScreenActivityTheme=0x7f060017;
        public static final int MyRatingBar=0x7f060023;
        public static final int Notitle_Fullscreen=0x7f060005;
        public static final int ReserRatingBar=0x7f060024;
        public static final int SwipeBackLayout=0x7f060019;
        public static final int Theme_UMDefault=0x7f06000f;
        public static final int Theme_UMDialog=0x7f06000e;
        public static final int dialog_wan_bg=0x7f060014;
        public static final int dot_style=0x7f06001a;
        public static final int hsnavigation_dot=0x7f06001b;
        public static final int lan_DialogWindowAnim=0x7f060001;
        public static final int notitleDialog=0x7f060003;
        public static final int popupAnimation=0x7f06001c;
        public static final int popupAnimationFromTop=0x7f06001d;
        public static final int scrshot_dlg_style=0x7f060000;
        public static final int snapshotDialogWindowAnim=0x7f060002;
        public static final int text_btn_2=0x7f06001f;
        public static final int text_btn_3=0x7f060020;
        public static final int text_style_1=0x7f060021;
        public static final int tokenlist_dialog=0x7f060022;
        public static final int ueCheckBox=0x7f06001e;
        public static final int umeng_socialize_action_bar_item_im=0x7f060007;
        public static final int umeng_socialize_action_bar_item_tv=0x7f060008;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f060006;
        public static final int umeng_socialize_dialog_anim_fade=0x7f06000c;
        public static final int umeng_socialize_dialog_animations=0x7f06000b;
        public static final int umeng_socialize_popup_dialog=0x7f06000a;
        public static final int umeng_socialize_popup_dialog_anim=0x7f060009;
        public static final int umeng_socialize_shareboard_animation=0x7f06000d;
        public static final int umeng_socialize_divider=0x7f060010;
        public static final int umeng_socialize_edit_padding=0x7f060012;
        public static final int umeng_socialize_list_item=0x7f060011;
    }
    public static final class styleable {
        /** 
         Attributes that can be used with a CircleImageView.
    
         <p>Includes the following attributes:</p>
    
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #CircleImageView_border_width com.talrinor:border_width}</code></td><td></td></tr>
         <tr><td><code>{@link #CircleImageView_border_color com.talrinor:border_color}</code></td><td></td></tr>
         </table>
         @see #CircleImageView_border_width
         @see #CircleImageView_border_color
         */
        public static final int[] CircleImageView = {
            0x7f010011, 0x7f010012
        };
        /**
          Attribute name for the border color
         */
        public static final int CircleImageView_border_color = 1;
        /**
          Attribute name for the border width
         */
        public static final int CircleImageView_border_width = 0;
        public static final int[] CompoundButton = {
            0x01010107
        };
        /**
          Attribute name for {@code android:button}
         */
        public static final int CompoundButton_android_button = 0;
        public static final int[] PullToRefresh = {
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025
        };
        /**
          Attribute name for the background of the adapter view
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          Attribute name for the animation style
         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          Attribute name for the Drawable
         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          Attribute name for the Drawable shown on the bottom
         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          Attribute name for the end Drawable
         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          Attribute name for the start Drawable
         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          Attribute name for the Drawable shown on the top
         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          Attribute name for the background color for the header
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          Attribute name for the sub-text color for the header
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          Attribute name for the text appearance of the header
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          Attribute name for the text color for the header
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          Attribute name for the Boolean flag indicating whether the Extras 
          should be enabled for the ListView
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          Attribute name for the Mode that the Pull-to-Refresh View is in
         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          Attribute name for the 'Over Scroll' Mode the Pull-to-Refresh View is running in
         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          Attribute name for the background color for the refreshable view
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          Attribute name for the Boolean flag indicating whether the Drawable
          rotates while pulling
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          Attribute name for the Boolean flag indicating that the View should still
          respond to touch events when in the 'Refreshing' state.
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          Attribute name for the Boolean flag indicating whether the View should show
          Indicators when in the 'Pulling' State
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          Attribute name for the text appearance of the sub-header
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /** 
         Attributes that can be used with a SwipeBackLayout.
    
         <p>Includes the following attributes:</p>
    
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #SwipeBackLayout_edge_size com.talrinor:edge_size}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeBackLayout_edge_flag com.talrinor:edge_flag}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeBackLayout_shadow_left com.talrinor:shadow_left}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeBackLayout_shadow_right com.talrinor:shadow_right}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeBackLayout_shadow_bottom com.talrinor:shadow_bottom}</code></td><td></td></tr>
         </table>
         @see #SwipeBackLayout_edge_flag
         @see #SwipeBackLayout_edge_size
         @see #SwipeBackLayout_shadow_bottom
         @see #SwipeBackLayout_shadow_left
         @see #SwipeBackLayout_shadow_right
         */
        public static final int[] SwipeBackLayout = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          Attribute name for edgeFlag
         */
        public static final int SwipeBackLayout_edge_flag = 1;
        /**
          Attribute name for edge size
         */
        public static final int SwipeBackLayout_edge_size = 0;
        /**
          Attribute name for shadow bottom
         */
        public static final int SwipeBackLayout_shadow_bottom = 4;
        /**
          Attribute name for shadow left
         */
        public static final int SwipeBackLayout_shadow_left = 2;
        /**
          Attribute name for shadow right
         */
        public static final int SwipeBackLayout_shadow_right = 3;
        /** 
         Attributes that can be used with a SwipeListView.
    
         <p>Includes the following attributes:</p>
    
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #SwipeListView_swipeOpenOnLongPress com.talrinor:swipeOpenOnLongPress}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeListView_swipeAnimationTime com.talrinor:swipeAnimationTime}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeListView_swipeOffsetLeft com.talrinor:swipeOffsetLeft}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeListView_swipeOffsetRight com.talrinor:swipeOffsetRight}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeListView_swipeCloseAllItemsWhenMoveList com.talrinor:swipeCloseAllItemsWhenMoveList}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeListView_swipeFrontView com.talrinor:swipeFrontView}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeListView_swipeBackView com.talrinor:swipeBackView}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeListView_swipeMode com.talrinor:swipeMode}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeListView_swipeActionLeft com.talrinor:swipeActionLeft}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeListView_swipeActionRight com.talrinor:swipeActionRight}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeListView_swipeDrawableChecked com.talrinor:swipeDrawableChecked}</code></td><td></td></tr>
         <tr><td><code>{@link #SwipeListView_swipeDrawableUnchecked com.talrinor:swipeDrawableUnchecked}</code></td><td></td></tr>
         </table>
         @see #SwipeListView_swipeActionLeft
         @see #SwipeListView_swipeActionRight
         @see #SwipeListView_swipeAnimationTime
         @see #SwipeListView_swipeBackView
         @see #SwipeListView_swipeCloseAllItemsWhenMoveList
         @see #SwipeListView_swipeDrawableChecked
         @see #SwipeListView_swipeDrawableUnchecked
         @see #SwipeListView_swipeFrontView
         @see #SwipeListView_swipeMode
         @see #SwipeListView_swipeOffsetLeft
         @see #SwipeListView_swipeOffsetRight
         @see #SwipeListView_swipeOpenOnLongPress
         */
        public static final int[] SwipeListView = {
            0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
            0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
            0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031
        };
        /**
         <p>This symbol is the offset of the <code>{@link #SwipeListView_swipeActionLeft}</code>
         attribute's value within the <code>{@link #SwipeListView}</code> array.
         @attr name com.talrinor:swipeActionLeft
         */
        public static final int SwipeListView_swipeActionLeft = 8;
        /**
         <p>This symbol is the offset of the <code>{@link #SwipeListView_swipeActionRight}</code>
         attribute's value within the <code>{@link #SwipeListView}</code> array.
         @attr name com.talrinor:swipeActionRight
         */
        public static final int SwipeListView_swipeActionRight = 9;
        /**
         <p>This symbol is the offset of the <code>{@link #SwipeListView_swipeAnimationTime}</code>
         attribute's value within the <code>{@link #SwipeListView}</code> array.
         @attr name com.talrinor:swipeAnimationTime
         */
        public static final int SwipeListView_swipeAnimationTime = 1;
        /**
         <p>This symbol is the offset of the <code>{@link #SwipeListView_swipeBackView}</code>
         attribute's value within the <code>{@link #SwipeListView}</code> array.
         @attr name com.talrinor:swipeBackView
         */
        public static final int SwipeListView_swipeBackView = 6;
        /**
         <p>This symbol is the offset of the <code>{@link #SwipeListView_swipeCloseAllItemsWhenMoveList}</code>
         attribute's value within the <code>{@link #SwipeListView}</code> array.
         @attr name com.talrinor:swipeCloseAllItemsWhenMoveList
         */
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        /**
         <p>This symbol is the offset of the <code>{@link #SwipeListView_swipeDrawableChecked}</code>
         attribute's value within the <code>{@link #SwipeListView}</code> array.
         @attr name com.talrinor:swipeDrawableChecked
         */
        public static final int SwipeListView_swipeDrawableChecked = 10;
        /**
         <p>This symbol is the offset of the <code>{@link #SwipeListView_swipeDrawableUnchecked}</code>
         attribute's value within the <code>{@link #SwipeListView}</code> array.
         @attr name com.talrinor:swipeDrawableUnchecked
         */
        public static final int SwipeListView_swipeDrawableUnchecked = 11;
        /**
         <p>This symbol is the offset of the <code>{@link #SwipeListView_swipeFrontView}</code>
         attribute's value within the <code>{@link #SwipeListView}</code> array.
         @attr name com.talrinor:swipeFrontView
         */
        public static final int SwipeListView_swipeFrontView = 5;
        /**
         <p>This symbol is the offset of the <code>{@link #SwipeListView_swipeMode}</code>
         attribute's value within the <code>{@link #SwipeListView}</code> array.
         @attr name com.talrinor:swipeMode
         */
        public static final int SwipeListView_swipeMode = 7;
        /**
         <p>This symbol is the offset of the <code>{@link #SwipeListView_swipeOffsetLeft}</code>
         attribute's value within the <code>{@link #SwipeListView}</code> array.
         @attr name com.talrinor:swipeOffsetLeft
         */
        public static final int SwipeListView_swipeOffsetLeft = 2;
        /**
         <p>This symbol is the offset of the <code>{@link #SwipeListView_swipeOffsetRight}</code>
         attribute's value within the <code>{@link #SwipeListView}</code> array.
         @attr name com.talrinor:swipeOffsetRight
         */
        public static final int SwipeListView_swipeOffsetRight = 3;
        /**
         <p>This symbol is the offset of the <code>{@link #SwipeListView_swipeOpenOnLongPress}</code>
         attribute's value within the <code>{@link #SwipeListView}</code> array.
         @attr name com.talrinor:swipeOpenOnLongPress
         */
        public static final int SwipeListView_swipeOpenOnLongPress = 0;
        public static final int[] img_text2_img = {
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f, 0x7f010010
        };
        public static final int img_text2_img_bg = 9;
        public static final int img_text2_img_bottom_line = 10;
        public static final int img_text2_img_img_1 = 0;
        public static final int img_text2_img_img_2 = 8;
        public static final int img_text2_img_text1 = 1;
        public static final int img_text2_img_text1Color = 2;
        public static final int img_text2_img_text1MinEms = 3;
        public static final int img_text2_img_text2 = 4;
        public static final int img_text2_img_text2Color = 5;
        public static final int img_text2_img_text2Hint = 7;
        public static final int img_text2_img_text3 = 6;
    };
}
