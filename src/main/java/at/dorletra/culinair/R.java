package at.dorletra.culinair;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }

    public static final class color {
        public static final int gray_light=0x7f050000;
        public static final int orange=0x7f050001;
        public static final int purple=0x7f050002;
        public static final int yellow=0x7f050003;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int default_padding=0x7f040002;
        public static final int navigation_drawer_width=0x7f040003;
    }

    public static final class drawable {
        public static final int agenda01=0x7f020000;
        public static final int agenda02=0x7f020001;
        public static final int agenda03=0x7f020002;
        public static final int agenda04=0x7f020003;
        public static final int bg_menu_footer=0x7f020004;
        public static final int btn_bg_map=0x7f020005;
        public static final int btn_bg_rect=0x7f020006;
        public static final int drawer_shadow=0x7f020007;
        public static final int ic_drawer=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int info_bg=0x7f02000a;
        public static final int info_logo=0x7f02000b;
        public static final int info_screen=0x7f02000c;
        public static final int lc_agenda=0x7f02000d;
        public static final int lc_detail_menu=0x7f02000e;
        public static final int lc_detail_weblink=0x7f02000f;
        public static final int lc_map_pop_details=0x7f020010;
        public static final int lc_map_pop_route=0x7f020011;
        public static final int lc_navbar_logo=0x7f020012;
        public static final int lc_navigation_category=0x7f020013;
        public static final int lc_navigation_poi=0x7f020014;
        public static final int lc_routing=0x7f020015;
        public static final int lc_social=0x7f020016;
        public static final int lc_welcome_goodbye=0x7f020017;
        public static final int logo17=0x7f020018;
        public static final int logo17_white=0x7f020019;
        public static final int menu_footer=0x7f02001a;
        public static final int pink_orange_gradient=0x7f02001b;
        public static final int stem=0x7f02001c;
    }

    public static final class id {
        public static final int action_info=0x7f09002c;
        public static final int btn_activity_main_agenda=0x7f090004;
        public static final int btn_activity_main_map=0x7f090002;
        public static final int btn_activity_main_social=0x7f090005;
        public static final int btn_frag_details_link=0x7f090014;
        public static final int btn_frag_details_menu=0x7f090015;
        public static final int btn_frag_nav_categories=0x7f09001a;
        public static final int btn_frag_nav_poi=0x7f090019;
        public static final int btn_frag_vote_submit=0x7f09000f;
        public static final int btn_frag_zone_dialog_details=0x7f090020;
        public static final int btn_frag_zone_dialog_route=0x7f09001f;
        public static final int buttonSeparator=0x7f090018;
        public static final int check_frag_vote_terms=0x7f09000e;
        public static final int container=0x7f090001;
        public static final int drawer_layout=0x7f090000;
        public static final int edit_frag_nav_search=0x7f090017;
        public static final int edit_frag_vote_email=0x7f09000c;
        public static final int edit_frag_vote_firstname=0x7f09000a;
        public static final int edit_frag_vote_lastname=0x7f09000b;
        public static final int edit_frag_vote_phone=0x7f09000d;
        public static final int img_frag_agenda_title=0x7f090010;
        public static final int img_frag_details_logo=0x7f090013;
        public static final int img_frag_zone_dialog_logo=0x7f09001d;
        public static final int img_item_event_header=0x7f090024;
        public static final int img_item_restaurant_header_logo=0x7f09002a;
        public static final int layout_bottom_bar=0x7f090003;
        public static final int layout_welcome_goodbye=0x7f090007;
        public static final int linear_item_restaurant_dish_stem=0x7f090029;
        public static final int list_frag_nav_categories=0x7f09001c;
        public static final int list_frag_nav_pois=0x7f09001b;
        public static final int navigation_drawer=0x7f090006;
        public static final int pager_frag_agenda_lists=0x7f090012;
        public static final int section_label=0x7f090016;
        public static final int text_frag_agenda_title_time=0x7f090011;
        public static final int text_frag_vote_title=0x7f090009;
        public static final int text_frag_zone_dialog_title=0x7f09001e;
        public static final int text_item_event_desc=0x7f090023;
        public static final int text_item_event_header=0x7f090025;
        public static final int text_item_event_time=0x7f090021;
        public static final int text_item_event_title=0x7f090022;
        public static final int text_item_menu_vote_info=0x7f090026;
        public static final int text_item_restaurant_dish_subtitle=0x7f090028;
        public static final int text_item_restaurant_dish_title=0x7f090027;
        public static final int text_item_restaurant_header_url=0x7f09002b;
        public static final int text_welcome_goodbye_msg=0x7f090008;
    }

    public static final class layout {
        public static final int activity_content=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int frag_dish_list=0x7f030002;
        public static final int frag_vote=0x7f030003;
        public static final int fragment_agenda=0x7f030004;
        public static final int fragment_agenda_pager=0x7f030005;
        public static final int fragment_details=0x7f030006;
        public static final int fragment_info=0x7f030007;
        public static final int fragment_main=0x7f030008;
        public static final int fragment_map=0x7f030009;
        public static final int fragment_navigation_drawer=0x7f03000a;
        public static final int fragment_splash=0x7f03000b;
        public static final int fragment_zone_dialog=0x7f03000c;
        public static final int item_event=0x7f03000d;
        public static final int item_event_header=0x7f03000e;
        public static final int item_menu_footer=0x7f03000f;
        public static final int item_menu_vote=0x7f030010;
        public static final int item_restaurant_dish=0x7f030011;
        public static final int item_restaurant_header=0x7f030012;
        public static final int item_zone=0x7f030013;
    }

    public static final class menu {
        public static final int main=0x7f080000;
    }

    public static final class string {
        public static final int action_info=0x7f060000;
        public static final int agenda=0x7f060001;
        public static final int agenda_title_25=0x7f060002;
        public static final int agenda_title_26=0x7f060003;
        public static final int agenda_title_27=0x7f060004;
        public static final int agenda_title_28=0x7f060005;
        public static final int agenda_title_29=0x7f060006;
        public static final int app_name=0x7f060007;
        public static final int bugsense_api_key=0x7f060008;
        public static final int details=0x7f060009;
        public static final int dsignmarking=0x7f06000a;
        public static final int email=0x7f06000b;
        public static final int firstname=0x7f06000c;
        public static final int goodbye=0x7f06000d;
        public static final int has_voted=0x7f06000e;
        public static final int hasnt_voted=0x7f06000f;
        public static final int info_email=0x7f060010;
        public static final int info_phone_number=0x7f060011;
        public static final int info_text=0x7f060012;
        public static final int info_url=0x7f060013;
        public static final int lastname=0x7f060014;
        public static final int menu_pdf=0x7f060015;
        public static final int navigation_drawer_close=0x7f060016;
        public static final int navigation_drawer_open=0x7f060017;
        public static final int phone_number=0x7f060018;
        public static final int please_turn_on_gps=0x7f060019;
        public static final int powered_by=0x7f06001a;
        public static final int route_here=0x7f06001b;
        public static final int share_body=0x7f06001c;
        public static final int share_subject=0x7f06001d;
        public static final int share_using=0x7f06001e;
        public static final int social=0x7f06001f;
        public static final int submit=0x7f060020;
        public static final int vote_and_win=0x7f060021;
        public static final int website_link=0x7f060022;
        public static final int welcome_to=0x7f060023;
    }

    public static final class style {
        /**
        Base application theme.
         */
        public static final int AppTheme=0x7f070000;
        /**
         ActionBar style.
         */
        public static final int AppTheme_ActionBarStyle=0x7f070002;
        /**
         ActionBar Title text style.
         */
        public static final int AppTheme_ActionBar_TitleTextStyle=0x7f070001;
        /**
         Button style for map navigation
         */
        public static final int AppTheme_NavButton=0x7f070003;
    }
}
