package com.example.admin.orderdishes;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=0x7f040000;
        public static final int slide_in_from_top=0x7f040001;
        public static final int slide_out_to_bottom=0x7f040002;
        public static final int slide_out_to_top=0x7f040003;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class color {
        public static final int black=0x7f080002;
        public static final int button=0x7f080003;
        public static final int colorPrimary=0x7f080000;
        public static final int grey=0x7f080005;
        public static final int my_black=0x7f080007;
        public static final int my_grey=0x7f080008;
        public static final int red=0x7f08000b;
        public static final int setting=0x7f080004;
        public static final int shop_cart_bg=0x7f080009;
        public static final int shop_cart_text=0x7f08000a;
        public static final int text=0x7f080006;
        public static final int white=0x7f080001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050005;
        public static final int activity_vertical_margin=0x7f050006;
        public static final int header_footer_left_right_padding=0x7f050003;
        public static final int header_footer_top_bottom_padding=0x7f050004;
        public static final int indicator_corner_radius=0x7f050001;
        public static final int indicator_internal_padding=0x7f050002;
        public static final int indicator_right_padding=0x7f050000;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int arrow=0x7f020001;
        public static final int back=0x7f020002;
        public static final int bg=0x7f020003;
        public static final int bg1=0x7f020004;
        public static final int bg2=0x7f020005;
        public static final int cancel=0x7f020006;
        public static final int close=0x7f020007;
        public static final int default_ptr_flip=0x7f020008;
        public static final int default_ptr_rotate=0x7f020009;
        public static final int delete=0x7f02000a;
        public static final int detail_bg=0x7f02000b;
        public static final int empty=0x7f02000c;
        public static final int finish=0x7f02000d;
        public static final int full=0x7f02000e;
        public static final int hoticon=0x7f02000f;
        public static final int hoticongrey=0x7f020010;
        public static final int ic_launcher=0x7f020011;
        public static final int indicator_arrow=0x7f020012;
        public static final int indicator_bg_bottom=0x7f020013;
        public static final int indicator_bg_top=0x7f020014;
        public static final int line=0x7f020015;
        public static final int list_child_sel_nocheck=0x7f020016;
        public static final int login_btn=0x7f020017;
        public static final int logo=0x7f020018;
        public static final int logoicon=0x7f020019;
        public static final int manage=0x7f02001a;
        public static final int merge=0x7f02001b;
        public static final int minus=0x7f02001c;
        public static final int order_bg=0x7f02001d;
        public static final int order_delete=0x7f02001e;
        public static final int order_dishes=0x7f02001f;
        public static final int order_list_bg=0x7f020020;
        public static final int query=0x7f020021;
        public static final int setting=0x7f020022;
        public static final int setting_bg=0x7f020023;
        public static final int shape1=0x7f020024;
        public static final int shape2=0x7f020025;
        public static final int shape3=0x7f020026;
        public static final int shopcart=0x7f020027;
        public static final int table=0x7f020028;
        public static final int transfer=0x7f020029;
        public static final int user=0x7f02002a;
        public static final int waitting=0x7f02002b;
        public static final int welcome=0x7f02002c;
    }
    public static final class id {
        public static final int about=0x7f060056;
        public static final int account=0x7f060021;
        public static final int add=0x7f06005a;
        public static final int allmoney=0x7f060014;
        public static final int back=0x7f060010;
        public static final int beibing=0x7f06003a;
        public static final int both=0x7f060005;
        public static final int cancle=0x7f06005b;
        public static final int changeNumber=0x7f060064;
        public static final int choicesingle=0x7f06004c;
        public static final int chooseTable=0x7f060065;
        public static final int clear_cart=0x7f06005c;
        public static final int clear_table=0x7f06004b;
        public static final int confirm=0x7f06004d;
        public static final int confirm_order=0x7f060038;
        public static final int create_order=0x7f06001a;
        public static final int delete_num=0x7f060004;
        public static final int disabled=0x7f060006;
        public static final int discount=0x7f060019;
        public static final int down=0x7f060040;
        public static final int edit=0x7f060012;
        public static final int end_order=0x7f06004a;
        public static final int exit_login=0x7f060057;
        public static final int first=0x7f060039;
        public static final int fl_inner=0x7f06004e;
        public static final int flip=0x7f06000c;
        public static final int friend=0x7f060054;
        public static final int grid_image=0x7f06001b;
        public static final int grid_text=0x7f06001c;
        public static final int gridview=0x7f060000;
        public static final int ico=0x7f06000f;
        public static final int item=0x7f060033;
        public static final int layout=0x7f06002b;
        public static final int left_sort_content=0x7f06005e;
        public static final int list_child_im2=0x7f06005f;
        public static final int list_image=0x7f06001e;
        public static final int list_status=0x7f06001f;
        public static final int list_text=0x7f06001d;
        public static final int login=0x7f060023;
        public static final int logo=0x7f06000e;
        public static final int logout=0x7f060055;
        public static final int manage=0x7f060029;
        public static final int manualOnly=0x7f060007;
        public static final int merge=0x7f060028;
        public static final int mergeTable=0x7f06003e;
        public static final int mine_number=0x7f060063;
        public static final int minus=0x7f060058;
        public static final int name=0x7f06002c;
        public static final int num=0x7f060059;
        public static final int number=0x7f06002e;
        public static final int openTable=0x7f060042;
        public static final int order=0x7f060047;
        public static final int orderList=0x7f06002a;
        public static final int orderNumber=0x7f060062;
        public static final int order_delete=0x7f060020;
        public static final int order_dishes=0x7f060024;
        public static final int order_time=0x7f060049;
        public static final int order_total=0x7f060048;
        public static final int ordernum=0x7f060044;
        public static final int password=0x7f060022;
        public static final int peopleNumber=0x7f060041;
        public static final int people_number=0x7f060030;
        public static final int peoplenum=0x7f060046;
        public static final int price=0x7f06002d;
        public static final int pro_price=0x7f060037;
        public static final int product_num=0x7f060003;
        public static final int pullDownFromTop=0x7f060008;
        public static final int pullFromEnd=0x7f060009;
        public static final int pullFromStart=0x7f06000a;
        public static final int pullUpFromBottom=0x7f06000b;
        public static final int pull_to_refresh_image=0x7f06004f;
        public static final int pull_to_refresh_progress=0x7f060050;
        public static final int pull_to_refresh_sub_text=0x7f060052;
        public static final int pull_to_refresh_text=0x7f060051;
        public static final int query=0x7f060027;
        public static final int remark=0x7f060018;
        public static final int rotate=0x7f06000d;
        public static final int s_t=0x7f060034;
        public static final int sales_count=0x7f060061;
        public static final int scrollview=0x7f060002;
        public static final int selectTable=0x7f06003b;
        public static final int setting=0x7f060026;
        public static final int shop_list=0x7f06005d;
        public static final int shopcart=0x7f060035;
        public static final int shopnum=0x7f060036;
        public static final int sort_left=0x7f060031;
        public static final int sort_pro_image=0x7f060060;
        public static final int sort_pro_right=0x7f060032;
        public static final int status=0x7f060043;
        public static final int tab_num_layout=0x7f06002f;
        public static final int tableList=0x7f060053;
        public static final int tableNumber=0x7f06003f;
        public static final int table_number=0x7f060017;
        public static final int tablenum=0x7f060045;
        public static final int target=0x7f06003c;
        public static final int targetTable=0x7f06003d;
        public static final int title=0x7f060011;
        public static final int total_people=0x7f060016;
        public static final int total_price=0x7f060015;
        public static final int transfer=0x7f060025;
        public static final int transferTable=0x7f060066;
        public static final int up=0x7f060013;
        public static final int webview=0x7f060001;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int actionbar=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_yiface_web_view=0x7f030003;
        public static final int confirm_order=0x7f030004;
        public static final int gridcontent=0x7f030005;
        public static final int listcontent=0x7f030006;
        public static final int login=0x7f030007;
        public static final int main_menu=0x7f030008;
        public static final int manage=0x7f030009;
        public static final int menu_item=0x7f03000a;
        public static final int menus=0x7f03000b;
        public static final int merge=0x7f03000c;
        public static final int new_table=0x7f03000d;
        public static final int order_details=0x7f03000e;
        public static final int pay=0x7f03000f;
        public static final int popup_dialog=0x7f030010;
        public static final int pull_to_refresh_header_horizontal=0x7f030011;
        public static final int pull_to_refresh_header_vertical=0x7f030012;
        public static final int query=0x7f030013;
        public static final int setting=0x7f030014;
        public static final int shop_cart_item=0x7f030015;
        public static final int shopcart=0x7f030016;
        public static final int single_choice=0x7f030017;
        public static final int sort_left_adapter=0x7f030018;
        public static final int sort_right_pro_adapter=0x7f030019;
        public static final int transfer=0x7f03001a;
    }
    public static final class string {
        public static final int app_name=0x7f070006;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f070004;
        public static final int pull_to_refresh_pull_label=0x7f070000;
        public static final int pull_to_refresh_refreshing_label=0x7f070002;
        public static final int pull_to_refresh_release_label=0x7f070001;
    }
    public static final class style {
        public static final int GnEmptyTheme=0x7f090000;
    }
    public static final class styleable {
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }
}
