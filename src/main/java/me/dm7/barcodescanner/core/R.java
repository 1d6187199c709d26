package me.dm7.barcodescanner.core;

/**
 * Auto-generated.
 *
 */
public final class R {
    public static final class layout {
        public static final int merge_camera_preview_view_finder=0x7f03002b;
    }
    public static final class integer {
        public static final int viewfinder_border_length=0x7f090000;
        public static final int viewfinder_border_width=0x7f090001;
    }
    public static final class id {
        public static final int camera_preview=0x7f0f00e3;
        public static final int view_finder_view=0x7f0f00e4;
    }
    public static final class color {
        public static final int viewfinder_border=0x7f0c0030;
        public static final int viewfinder_laser=0x7f0c0031;
        public static final int viewfinder_mask=0x7f0c0032;
    }
}
