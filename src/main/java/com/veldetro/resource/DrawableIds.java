/*
 * Lists 238 named int constants whose values rise by one, from 0x7f020000 to 0x7f0200ed, in the
 * order the names appear. The names are in plain character order, so a constant's value is
 * 0x7f020000 plus the count of names that sort before it. Each is a public static final int
 * initialized by a literal, which makes it a compile-time constant. Code that uses it keeps the
 * value it saw when it was compiled, and the constant can serve as a case label in a switch.
 */
package com.veldetro.resource;

public final class DrawableIds {
    /**
     * about_logo sorts first of all the names and takes the lowest value, 0x7f020000. Each later
     * constant is exactly one greater than the one above it.
     */
    public static final int about_logo=0x7f020000;
    /**
     * ad_defualt sorts ahead of add because '_' (0x5F) is below 'd' (0x64), so it takes 0x7f020001
     * and add takes 0x7f020002.
     */
    public static final int ad_defualt=0x7f020001;
    public static final int add=0x7f020002;
    /**
     * add_bg, add_item_right and add_on follow add because each starts with add plus '_', and
     * among themselves they order by the letter after it: b, i, o.
     */
    public static final int add_bg=0x7f020003;
    public static final int add_item_right=0x7f020004;
    public static final int add_on=0x7f020005;
    public static final int advertisement=0x7f020006;
    /**
     * apply_loan, apply_loan_bg and apply_loan_on form a run of three consecutive values,
     * 0x7f020007 to 0x7f020009, and the same name, name_bg, name_on pattern recurs for many names
     * below.
     */
    public static final int apply_loan=0x7f020007;
    public static final int apply_loan_bg=0x7f020008;
    public static final int apply_loan_on=0x7f020009;
    public static final int arrow_down=0x7f02000a;
    public static final int attention=0x7f02000b;
    public static final int attention_btn=0x7f02000c;
    public static final int attention_on=0x7f02000d;
    /**
     * back, back_bg and back_on (0x7f02000e to 0x7f020010) come before background (0x7f020011)
     * because after the shared back, '_' sorts below 'g'.
     */
    public static final int back=0x7f02000e;
    public static final int back_bg=0x7f02000f;
    public static final int back_on=0x7f020010;
    public static final int background=0x7f020011;
    public static final int bank=0x7f020012;
    public static final int bank_city=0x7f020013;
    public static final int bank_city_bg=0x7f020014;
    public static final int bank_city_on=0x7f020015;
    public static final int bank_search=0x7f020016;
    public static final int bank_search_bg=0x7f020017;
    public static final int bank_search_on=0x7f020018;
    public static final int banner=0x7f020019;
    public static final int bg_rock=0x7f02001a;
    public static final int calculate=0x7f02001b;
    public static final int calculate_bg=0x7f02001c;
    public static final int calculate_on=0x7f02001d;
    /**
     * cancellation, cancellation_n and cancellation_p show a second pattern, a name followed by _n
     * and _p, here at 0x7f02001e to 0x7f020020.
     */
    public static final int cancellation=0x7f02001e;
    public static final int cancellation_n=0x7f02001f;
    public static final int cancellation_p=0x7f020020;
    public static final int change_pwd=0x7f020021;
    public static final int change_pwd_n=0x7f020022;
    public static final int change_pwd_p=0x7f020023;
    public static final int check=0x7f020024;
    public static final int check_bg=0x7f020025;
    public static final int check_on=0x7f020026;
    public static final int choiceness_label=0x7f020027;
    public static final int citi_bank=0x7f020028;
    public static final int confirm=0x7f020029;
    /**
     * confirm_2 sorts before confirm_bg because the digit '2' (0x32) is below 'b' (0x62). That
     * puts confirm_2, confirm_2_bg and confirm_2_on at 0x7f02002a to 0x7f02002c and confirm_bg at
     * 0x7f02002d.
     */
    public static final int confirm_2=0x7f02002a;
    public static final int confirm_2_bg=0x7f02002b;
    public static final int confirm_2_on=0x7f02002c;
    public static final int confirm_bg=0x7f02002d;
    public static final int confirm_on=0x7f02002e;
    /**
     * custom_alert_bg, custom_bank_on and custom_bg run from 0x7f02002f to 0x7f020031, since
     * custom_a sorts before custom_ba, which sorts before custom_bg.
     */
    public static final int custom_alert_bg=0x7f02002f;
    public static final int custom_bank_on=0x7f020030;
    public static final int custom_bg=0x7f020031;
    public static final int debj=0x7f020032;
    public static final int debj_bg=0x7f020033;
    public static final int debj_on=0x7f020034;
    public static final int debx=0x7f020035;
    public static final int debx_bg=0x7f020036;
    public static final int debx_on=0x7f020037;
    public static final int default_logo=0x7f020038;
    public static final int delete=0x7f020039;
    public static final int delete_bg=0x7f02003a;
    public static final int delete_on=0x7f02003b;
    /**
     * devider_1 to devider_6 hold six consecutive values, so devider_k equals 0x7f02003b plus k
     * for k from 1 to 6; for example, devider_6 is 0x7f020041.
     */
    public static final int devider_1=0x7f02003c;
    public static final int devider_2=0x7f02003d;
    public static final int devider_3=0x7f02003e;
    public static final int devider_4=0x7f02003f;
    public static final int devider_5=0x7f020040;
    public static final int devider_6=0x7f020041;
    public static final int early_repayment=0x7f020042;
    public static final int early_repayment_bg=0x7f020043;
    public static final int early_repayment_on=0x7f020044;
    public static final int exam=0x7f020045;
    public static final int exam_bg=0x7f020046;
    public static final int exam_on=0x7f020047;
    /**
     * example_tab_item_bg (0x7f020048) follows exam_on (0x7f020047) because exam_ sorts before
     * examp.
     */
    public static final int example_tab_item_bg=0x7f020048;
    public static final int filter=0x7f020049;
    /**
     * filter_background (0x7f02004a) comes before filter_bg (0x7f02004b) because after filter_b,
     * 'a' sorts below 'g'.
     */
    public static final int filter_background=0x7f02004a;
    public static final int filter_bg=0x7f02004b;
    /**
     * filter_bg_2 follows filter_bg directly, because a name that is a prefix of another always
     * sorts first.
     */
    public static final int filter_bg_2=0x7f02004c;
    public static final int filter_n=0x7f02004d;
    public static final int filter_on=0x7f02004e;
    public static final int filter_p=0x7f02004f;
    public static final int filter_rock=0x7f020050;
    public static final int finance=0x7f020051;
    public static final int finance_arrow_right=0x7f020052;
    public static final int finance_detail_default=0x7f020053;
    public static final int finance_list_default=0x7f020054;
    public static final int focus=0x7f020055;
    public static final int focus_bg=0x7f020056;
    public static final int focus_on=0x7f020057;
    public static final int grid_select=0x7f020058;
    public static final int help_tel=0x7f020059;
    public static final int help_tel_n=0x7f02005a;
    public static final int help_tel_p=0x7f02005b;
    public static final int hengshen_bank=0x7f02005c;
    public static final int home_grid_item_background=0x7f02005d;
    public static final int home_grid_item_bg=0x7f02005e;
    public static final int home_grid_item_bg_on=0x7f02005f;
    public static final int home_more=0x7f020060;
    public static final int home_user_center=0x7f020061;
    public static final int housing_loan=0x7f020062;
    public static final int housing_loan_bg=0x7f020063;
    public static final int housing_loan_on=0x7f020064;
    public static final int housing_tax=0x7f020065;
    public static final int housing_tax_bg=0x7f020066;
    public static final int housing_tax_on=0x7f020067;
    /**
     * ic_action_search, ic_launcher, icon and iconmarka sit at 0x7f020068 to 0x7f02006b, since ic_
     * sorts before ico and icon is a prefix of iconmarka.
     */
    public static final int ic_action_search=0x7f020068;
    public static final int ic_launcher=0x7f020069;
    public static final int icon=0x7f02006a;
    public static final int iconmarka=0x7f02006b;
    public static final int input=0x7f02006c;
    public static final int input_bg=0x7f02006d;
    public static final int input_on=0x7f02006e;
    public static final int invest=0x7f02006f;
    public static final int list_selector=0x7f020070;
    public static final int listview_selected=0x7f020071;
    public static final int loan=0x7f020072;
    public static final int loan_exam=0x7f020073;
    public static final int loan_exam_bg=0x7f020074;
    public static final int loan_exam_on=0x7f020075;
    public static final int loan_medical=0x7f020076;
    public static final int location=0x7f020077;
    public static final int location_bg=0x7f020078;
    public static final int location_on=0x7f020079;
    public static final int login=0x7f02007a;
    public static final int login_bg=0x7f02007b;
    public static final int login_on=0x7f02007c;
    public static final int logo=0x7f02007d;
    /**
     * The logo names do not run in numeric order. Names compare character by character, so logo1
     * (0x7f02007e) is followed by logo10 to logo14 (0x7f02007f to 0x7f020083) before logo2
     * (0x7f020084).
     */
    public static final int logo1=0x7f02007e;
    public static final int logo10=0x7f02007f;
    public static final int logo11=0x7f020080;
    public static final int logo12=0x7f020081;
    public static final int logo13=0x7f020082;
    public static final int logo14=0x7f020083;
    public static final int logo2=0x7f020084;
    public static final int logo3=0x7f020085;
    public static final int logo4=0x7f020086;
    public static final int logo5=0x7f020087;
    public static final int logo6=0x7f020088;
    public static final int logo7=0x7f020089;
    public static final int logo8=0x7f02008a;
    /**
     * logo9 closes the group at 0x7f02008b, so computing a logoK value from K gives wrong results:
     * 0x7f02007e plus K minus one matches only K = 1, and for logo2 it gives 0x7f02007f, which
     * belongs to logo10.
     */
    public static final int logo9=0x7f02008b;
    public static final int map=0x7f02008c;
    public static final int map_back=0x7f02008d;
    public static final int map_back_bg=0x7f02008e;
    public static final int map_back_on=0x7f02008f;
    public static final int map_bg=0x7f020090;
    public static final int map_on=0x7f020091;
    public static final int map_search_range=0x7f020092;
    public static final int map_selected=0x7f020093;
    public static final int map_way=0x7f020094;
    /**
     * more through more_share occupy 0x7f020095 to 0x7f02009b, with the suffixes ordered a, b, h,
     * l, o, s after more_.
     */
    public static final int more=0x7f020095;
    public static final int more_about=0x7f020096;
    public static final int more_bg=0x7f020097;
    public static final int more_help=0x7f020098;
    public static final int more_login=0x7f020099;
    public static final int more_on=0x7f02009a;
    public static final int more_share=0x7f02009b;
    public static final int my_loan=0x7f02009c;
    public static final int my_loan_bg=0x7f02009d;
    public static final int my_loan_on=0x7f02009e;
    /**
     * my_sy (0x7f02009f) sorts before myinvest (0x7f0200a0) and myloan because '_' is below every
     * lowercase letter, so all my_ names come first.
     */
    public static final int my_sy=0x7f02009f;
    public static final int myinvest=0x7f0200a0;
    public static final int myinvest_n=0x7f0200a1;
    public static final int myinvest_p=0x7f0200a2;
    public static final int myloan=0x7f0200a3;
    public static final int myloan_n=0x7f0200a4;
    public static final int myloan_p=0x7f0200a5;
    public static final int personal_tax=0x7f0200a6;
    public static final int personal_tax_bg=0x7f0200a7;
    public static final int personal_tax_on=0x7f0200a8;
    public static final int pin_border=0x7f0200a9;
    public static final int point=0x7f0200aa;
    public static final int point_on=0x7f0200ab;
    public static final int power_by=0x7f0200ac;
    public static final int range=0x7f0200ad;
    public static final int range_on=0x7f0200ae;
    /**
     * recommand sorts before recommit because at the first difference 'a' is below 'i', which
     * gives 0x7f0200af and 0x7f0200b0.
     */
    public static final int recommand=0x7f0200af;
    public static final int recommit=0x7f0200b0;
    public static final int recommit_bg=0x7f0200b1;
    public static final int recommit_on=0x7f0200b2;
    public static final int rect_bg=0x7f0200b3;
    public static final int rect_bg_n=0x7f0200b4;
    public static final int rect_bg_p=0x7f0200b5;
    public static final int rect_border_bg=0x7f0200b6;
    /**
     * rect_border_bg2 has no underscore before its digit, unlike filter_bg_2, yet it still follows
     * its shorter prefix rect_border_bg (0x7f0200b6) directly.
     */
    public static final int rect_border_bg2=0x7f0200b7;
    /**
     * rectangle_bg (0x7f0200b8) comes after every rect_ name because '_' (0x5F) is below 'a'
     * (0x61).
     */
    public static final int rectangle_bg=0x7f0200b8;
    public static final int refurbish=0x7f0200b9;
    public static final int refurbish_on=0x7f0200ba;
    public static final int regist_bg=0x7f0200bb;
    public static final int regist_n=0x7f0200bc;
    public static final int regist_p=0x7f0200bd;
    public static final int search=0x7f0200be;
    public static final int search_bank=0x7f0200bf;
    public static final int search_bank_bg=0x7f0200c0;
    public static final int search_bank_on=0x7f0200c1;
    public static final int search_bg=0x7f0200c2;
    public static final int search_on=0x7f0200c3;
    public static final int select=0x7f0200c4;
    public static final int select_bg=0x7f0200c5;
    public static final int select_on=0x7f0200c6;
    public static final int share=0x7f0200c7;
    public static final int share_bg=0x7f0200c8;
    public static final int share_on=0x7f0200c9;
    public static final int submit=0x7f0200ca;
    public static final int submit_bg=0x7f0200cb;
    public static final int submit_on=0x7f0200cc;
    public static final int supplement_information=0x7f0200cd;
    public static final int supplement_information_bg=0x7f0200ce;
    public static final int supplement_information_on=0x7f0200cf;
    public static final int syz=0x7f0200d0;
    /**
     * tab_bank through tab_more_on place each name's _on form on the next value; for example,
     * tab_home is 0x7f0200d5 and tab_home_on is 0x7f0200d6.
     */
    public static final int tab_bank=0x7f0200d1;
    public static final int tab_bank_on=0x7f0200d2;
    public static final int tab_finance=0x7f0200d3;
    public static final int tab_finance_on=0x7f0200d4;
    public static final int tab_home=0x7f0200d5;
    public static final int tab_home_on=0x7f0200d6;
    public static final int tab_invest=0x7f0200d7;
    public static final int tab_invest_on=0x7f0200d8;
    public static final int tab_loan=0x7f0200d9;
    public static final int tab_loan_on=0x7f0200da;
    public static final int tab_more=0x7f0200db;
    public static final int tab_more_on=0x7f0200dc;
    /**
     * tabulation_selected (0x7f0200dd) follows every tab_ name because '_' sorts below 'u'.
     */
    public static final int tabulation_selected=0x7f0200dd;
    public static final int tile_bg=0x7f0200de;
    public static final int tips=0x7f0200df;
    /**
     * title_invest_tab_on (0x7f0200e0) comes after tile_bg and tips because til and tip both sort
     * before tit.
     */
    public static final int title_invest_tab_on=0x7f0200e0;
    public static final int title_tab=0x7f0200e1;
    public static final int title_tab_on=0x7f0200e2;
    public static final int tool=0x7f0200e3;
    public static final int un_attention=0x7f0200e4;
    public static final int un_attention_btn=0x7f0200e5;
    public static final int un_attention_on=0x7f0200e6;
    public static final int user_center=0x7f0200e7;
    public static final int user_center_default=0x7f0200e8;
    public static final int user_center_on=0x7f0200e9;
    public static final int way=0x7f0200ea;
    public static final int way_on=0x7f0200eb;
    public static final int welcome=0x7f0200ec;
    /**
     * xlistview_arrow sorts last and takes the highest value, 0x7f0200ed. That is 237 above
     * 0x7f020000, which matches 238 constants in all.
     */
    public static final int xlistview_arrow=0x7f0200ed;
}
