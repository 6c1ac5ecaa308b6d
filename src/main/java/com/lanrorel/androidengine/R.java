package com.lanrorel.androidengine;

public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int alphaout=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bezier_dark=0x7f020000;
        public static final int blur=0x7f020001;
        public static final int brush_dark=0x7f020002;
        public static final int close=0x7f020003;
        public static final int color_dark=0x7f020004;
        public static final int dot_dark=0x7f020005;
        public static final int eraser_dark=0x7f020006;
        public static final int face_dark=0x7f020007;
        public static final int facebook_icon=0x7f020008;
        public static final int lanrorel_bezier=0x7f020009;
        public static final int lanrorel_brush=0x7f02000a;
        public static final int lanrorel_color=0x7f02000b;
        public static final int lanrorel_dot=0x7f02000c;
        public static final int lanrorel_eraser=0x7f02000d;
        public static final int lanrorel_face=0x7f02000e;
        public static final int lanrorel_pencil=0x7f02000f;
        public static final int lanrorel_save=0x7f020010;
        public static final int lanrorel_shine=0x7f020011;
        public static final int lanrorel_size=0x7f020012;
        public static final int lanrorel_snap=0x7f020013;
        public static final int lanrorel_symbol_butterfly=0x7f020014;
        public static final int lanrorel_symbol_clubs=0x7f020015;
        public static final int lanrorel_symbol_diamonds=0x7f020016;
        public static final int lanrorel_symbol_female=0x7f020017;
        public static final int lanrorel_symbol_heart=0x7f020018;
        public static final int lanrorel_symbol_male=0x7f020019;
        public static final int lanrorel_symbol_none=0x7f02001a;
        public static final int lanrorel_symbol_six_star=0x7f02001b;
        public static final int lanrorel_symbol_spades=0x7f02001c;
        public static final int lanrorel_tools=0x7f02001d;
        public static final int fredo=0x7f02001e;
        public static final int fundo=0x7f02001f;
        public static final int ic_launcher=0x7f020020;
        public static final int mode_dark=0x7f020021;
        public static final int pencil_dark=0x7f020022;
        public static final int saved_dark=0x7f020023;
        public static final int shaders=0x7f020024;
        public static final int shine_bezier=0x7f020025;
        public static final int size_dark=0x7f020026;
        public static final int snap_dark=0x7f020027;
        public static final int sym=0x7f020028;
        public static final int tools_dark=0x7f020029;
    }
    public static final class id {
        public static final int ad=0x7f060001;
        public static final int adsssID=0x7f060009;
        public static final int cameraID=0x7f060007;
        public static final int cameraPreview1=0x7f060002;
        public static final int imageRedo=0x7f060008;
        public static final int imageUndo=0x7f060006;
        public static final int imageView2=0x7f060003;
        public static final int main=0x7f060000;
        public static final int top=0x7f060004;
        public static final int topad=0x7f060005;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int view_values=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050021;
        public static final int facebook_caption=0x7f050022;
        public static final int facebook_name=0x7f050023;
        public static final int lanrorel_bezier=0x7f05000c;
        public static final int lanrorel_blur=0x7f050005;
        public static final int lanrorel_brush=0x7f05000a;
        public static final int lanrorel_butterflies=0x7f050016;
        public static final int lanrorel_butterfly=0x7f050015;
        public static final int lanrorel_clear=0x7f050007;
        public static final int lanrorel_club=0x7f050017;
        public static final int lanrorel_clubs=0x7f050018;
        public static final int lanrorel_color=0x7f050006;
        public static final int lanrorel_diamond=0x7f050019;
        public static final int lanrorel_diamonds=0x7f05001a;
        public static final int lanrorel_emboss=0x7f050009;
        public static final int lanrorel_error_save=0x7f050012;
        public static final int lanrorel_error_share=0x7f050011;
        public static final int lanrorel_female=0x7f05001b;
        public static final int lanrorel_heart=0x7f050013;
        public static final int lanrorel_hearts=0x7f050014;
        public static final int lanrorel_hexagon=0x7f05001d;
        public static final int lanrorel_hexagons=0x7f05001e;
        public static final int lanrorel_male=0x7f05001c;
        public static final int lanrorel_mode=0x7f050002;
        public static final int lanrorel_none=0x7f050001;
        public static final int lanrorel_opacity=0x7f05000e;
        public static final int lanrorel_pencil=0x7f05000b;
        public static final int lanrorel_saved_on_sdcard=0x7f050010;
        public static final int lanrorel_shaders=0x7f050004;
        public static final int lanrorel_shared_on_facebook=0x7f05000f;
        public static final int lanrorel_shine=0x7f05000d;
        public static final int lanrorel_size=0x7f050008;
        public static final int lanrorel_spade=0x7f05001f;
        public static final int lanrorel_spades=0x7f050020;
        public static final int lanrorel_symbol=0x7f050003;
        public static final int lanrorel_tools=0x7f050000;
        public static final int rating_message=0x7f050025;
        public static final int rating_title=0x7f050026;
        public static final int saved_sdcard_cameradraw=0x7f050027;
        public static final int warning_photo=0x7f050024;
    }
}
