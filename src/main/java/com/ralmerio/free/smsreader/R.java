package com.ralmerio.free.smsreader;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int ic_launcher1=0x7f020001;
        public static final int listen=0x7f020002;
        public static final int read=0x7f020003;
        public static final int stop=0x7f020004;
    }
    public static final class id {
        public static final int cancel=0x7f080002;
        public static final int keyword=0x7f080000;
        public static final int listenButton=0x7f080005;
        public static final int menu_settings=0x7f080006;
        public static final int readButton=0x7f080004;
        public static final int save=0x7f080001;
        public static final int stopButton=0x7f080003;
    }
    public static final class layout {
        public static final int activity_config=0x7f030000;
        public static final int activity_helper=0x7f030001;
        public static final int activity_main=0x7f030002;
    }
    public static final class menu {
        public static final int activity_config=0x7f070000;
        public static final int activity_helper=0x7f070001;
        public static final int activity_main=0x7f070002;
    }
    public static final class raw {
        public static final int jeeleyharpal=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
        public static final int title_activity_config=0x7f050003;
        public static final int title_activity_helper=0x7f050004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
