package com.zm.offlineppl;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int editbox_background=0x7f050001;
        public static final int transparent_background=0x7f050000;
        public static final int waitdialog_text_color=0x7f050002;
    }
    public static final class dimen {
        public static final int padding_large=0x7f060002;
        public static final int padding_medium=0x7f060001;
        public static final int padding_small=0x7f060000;
    }
    public static final class drawable {
        public static final int apk=0x7f020000;
        public static final int ic_action_search=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int info=0x7f020003;
        public static final int infoicon=0x7f020004;
        public static final int timelineicon=0x7f020005;
        public static final int unzip_wait_bg=0x7f020006;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f0a0003;
        public static final int dlgMsgTextView=0x7f0a0008;
        public static final int edit_layout=0x7f0a0010;
        public static final int imageViewIcon=0x7f0a000b;
        public static final int input_landscape=0x7f0a000f;
        public static final int input_layout=0x7f0a000a;
        public static final int loginButton=0x7f0a0001;
        public static final int menu_settings=0x7f0a0012;
        public static final int myButtonCancel=0x7f0a000e;
        public static final int myButtonOK=0x7f0a000d;
        public static final int myTextView=0x7f0a000c;
        public static final int mybuttonFinish=0x7f0a0011;
        public static final int padding1=0x7f0a0004;
        public static final int padding2=0x7f0a0005;
        public static final int padding3=0x7f0a0006;
        public static final int padding5=0x7f0a0007;
        public static final int payButton=0x7f0a0002;
        public static final int progressBar=0x7f0a0009;
        public static final int textView1=0x7f0a0000;
    }
    public static final class integer {
        public static final int app_id=0x7f070000;
        public static final int background_download=0x7f07000d;
        public static final int canlocalpush=0x7f07000b;
        public static final int channelid=0x7f070012;
        public static final int dispappletid=0x7f070009;
        public static final int font_large=0x7f070006;
        public static final int font_normal=0x7f070005;
        public static final int font_small=0x7f070004;
        public static final int interface_install=0x7f07000e;
        public static final int interface_uploadhead_ex=0x7f070010;
        public static final int mzsdk_charge_version=0x7f070011;
        public static final int phonestorage_min=0x7f07000a;
        public static final int price=0x7f070007;
        public static final int rootappletid=0x7f070008;
        public static final int screen_depth=0x7f070003;
        public static final int screen_height=0x7f070002;
        public static final int screen_width=0x7f070001;
        public static final int third_sdk_payment=0x7f07000c;
        public static final int unzip_pkg_id=0x7f07000f;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int dialog_progress=0x7f030001;
        public static final int input=0x7f030002;
        public static final int input_landscape=0x7f030003;
        public static final int main=0x7f030004;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
    }
    public static final class string {
        public static final int Cancel=0x7f04000e;
        public static final int Ensure=0x7f04000d;
        public static final int app_name=0x7f040006;
        public static final int channel=0x7f040007;
        public static final int check_sign_failed=0x7f04000f;
        public static final int confirm_install=0x7f04000c;
        public static final int confirm_install_hint=0x7f04000b;
        public static final int hello_world=0x7f040008;
        public static final int menu_settings=0x7f040009;
        public static final int title_activity_main=0x7f04000a;
        public static final int loadingtitle=0x7f040012;
        public static final int mainframefillbmp=0x7f040005;
        public static final int mainframefillcolor=0x7f040004;
        public static final int mm_appid=0x7f040015;
        public static final int mm_appkey=0x7f040016;
        public static final int mm_prefix=0x7f040017;
        public static final int pkg00002328=0x7f040000;
        public static final int pkg00002329=0x7f040001;
        public static final int pkg0000232a=0x7f040002;
        public static final int pkg0000232b=0x7f040003;
        public static final int push_activity_name=0x7f040013;
        public static final int remote_call_failed=0x7f040010;
        public static final int sharetotimeline=0x7f040011;
        public static final int wxinapi_key=0x7f040014;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
        public static final int Transparent=0x7f080001;
    }
}
