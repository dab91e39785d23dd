package com.melmevio;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int border=0x7f020000;
        public static final int close=0x7f020001;
        public static final int header=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int logo=0x7f020004;
        public static final int poweredby=0x7f020005;
        public static final int sendfooter=0x7f020006;
        public static final int splashscreen=0x7f020007;
        public static final int transparentcolor=0x7f020008;
    }
    public static final class id {
        public static final int EditText01=0x7f080001;
        public static final int action_settings=0x7f08001d;
        public static final int adView=0x7f080002;
        public static final int app_icon=0x7f08001a;
        public static final int app_name=0x7f08001b;
        public static final int app_paackage=0x7f08001c;
        public static final int appnamee=0x7f080009;
        public static final int close=0x7f080019;
        public static final int friendlayout=0x7f080005;
        public static final int hi=0x7f08000b;
        public static final int imgicon=0x7f080008;
        public static final int imgshare=0x7f080018;
        public static final int linearLayout1=0x7f080007;
        public static final int lytcenter=0x7f08000c;
        public static final int lytmain=0x7f080000;
        public static final int lyttransparent=0x7f080003;
        public static final int pp=0x7f080004;
        public static final int relyt=0x7f080006;
        public static final int scrollview=0x7f08000a;
        public static final int tvnameans=0x7f08000f;
        public static final int tvnamepackagenameans=0x7f080011;
        public static final int tvsizeans=0x7f080017;
        public static final int tvversionans=0x7f080013;
        public static final int txtview1=0x7f08000d;
        public static final int txtviewname=0x7f08000e;
        public static final int txtviewnamepackagename=0x7f080010;
        public static final int txtvieworigin=0x7f080014;
        public static final int txtviewpermission=0x7f080015;
        public static final int txtviewsize=0x7f080016;
        public static final int txtviewversion=0x7f080012;
    }
    public static final class layout {
        public static final int activity_home=0x7f030000;
        public static final int activity_splash=0x7f030001;
        public static final int popupwindow=0x7f030002;
        public static final int snippet_list_row=0x7f030003;
    }
    public static final class menu {
        public static final int home=0x7f070000;
        public static final int powered_by_trigma=0x7f070001;
        public static final int splash=0x7f070002;
    }
    public static final class string {
        public static final int EditText01=0x7f050005;
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
        public static final int sendfooter=0x7f05000c;
        public static final int title_activity_home=0x7f050004;
        public static final int title_activity_powered_by_trigma=0x7f050003;
        public static final int txtview1=0x7f05000a;
        public static final int txtviewname=0x7f05000b;
        public static final int txtviewnamepackagename=0x7f050009;
        public static final int txtvieworigin=0x7f050006;
        public static final int txtviewsize=0x7f050007;
        public static final int txtviewversion=0x7f050008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
