package com.dravilix.library;

public final class R {
    
    public static final class attr {
        
        public static final int PagerIndicatorStyle = 0x7f01024d;

        public static final int SliderStyle = 0x7f01024c;

        public static final int acentered = 0x7f010101;

        public static final int arighted = 0x7f010107;

        public static final int auto_cycle = 0x7f010213;

        public static final int centered = 0x7f010198;

        public static final int circleHeight = 0x7f01010a;

        public static final int circleOffset = 0x7f010109;

        public static final int circleWidth = 0x7f010108;

        public static final int circleradius = 0x7f010104;

        public static final int fillColor = 0x7f010102;

        public static final int gapWidth = 0x7f01019c;

        public static final int indicator_visibility = 0x7f010212;

        public static final int is_height_wrap_content = 0x7f010216;

        public static final int lineHeight = 0x7f01019d;

        public static final int lineWidth = 0x7f01019b;

        public static final int linepageex_centered = 0x7f010192;

        public static final int linepageex_gapWidth = 0x7f010196;

        public static final int linepageex_lineHeight = 0x7f010197;

        public static final int linepageex_lineWidth = 0x7f010195;

        public static final int linepageex_selectedColor = 0x7f010194;

        public static final int linepageex_unselectedColor = 0x7f010193;

        public static final int padding_bottom = 0x7f0101c0;

        public static final int padding_left = 0x7f0101bd;

        public static final int padding_right = 0x7f0101be;

        public static final int padding_top = 0x7f0101bf;

        public static final int pageColor = 0x7f010103;

        public static final int pager_animation = 0x7f010214;

        public static final int pager_animation_span = 0x7f010215;

        public static final int selectedColor = 0x7f01019a;

        public static final int selected_color = 0x7f0101b5;

        public static final int selected_drawable = 0x7f0101b7;

        public static final int selected_height = 0x7f0101ba;

        public static final int selected_padding_bottom = 0x7f0101c4;

        public static final int selected_padding_left = 0x7f0101c1;

        public static final int selected_padding_right = 0x7f0101c2;

        public static final int selected_padding_top = 0x7f0101c3;

        public static final int selected_width = 0x7f0101b9;

        public static final int shape = 0x7f0101b4;

        public static final int snap = 0x7f010105;

        public static final int strokeColor = 0x7f010106;

        public static final int strokeWidth = 0x7f01003b;

        public static final int unselectedColor = 0x7f010199;

        public static final int unselected_color = 0x7f0101b6;

        public static final int unselected_drawable = 0x7f0101b8;

        public static final int unselected_height = 0x7f0101bc;

        public static final int unselected_padding_bottom = 0x7f0101c8;

        public static final int unselected_padding_left = 0x7f0101c5;

        public static final int unselected_padding_right = 0x7f0101c6;

        public static final int unselected_padding_top = 0x7f0101c7;

        public static final int unselected_width = 0x7f0101bb;

        public static final int visibility = 0x7f0101b3;
    }

    public static final class styleable {
        public static final int CirclePageIndicator_acentered = 3;
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_arighted = 9;
        public static final int CirclePageIndicator_circleHeight = 12;
        public static final int CirclePageIndicator_circleOffset = 11;
        public static final int CirclePageIndicator_circleWidth = 10;
        public static final int CirclePageIndicator_circleradius = 6;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 2;
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f01003b, 0x7f010101, 
            0x7f010102, 0x7f010103, 0x7f010104, 0x7f010105, 
            0x7f010106, 0x7f010107, 0x7f010108, 0x7f010109, 
            0x7f01010a
        };
        public static final int LinePageExIndicator_android_background = 0;
        public static final int LinePageExIndicator_linepageex_centered = 2;
        public static final int LinePageExIndicator_linepageex_gapWidth = 6;
        public static final int LinePageExIndicator_linepageex_lineHeight = 7;
        public static final int LinePageExIndicator_linepageex_lineWidth = 5;
        public static final int LinePageExIndicator_linepageex_selectedColor = 4;
        public static final int LinePageExIndicator_linepageex_unselectedColor = 3;
        public static final int LinePageExIndicator_strokeWidth = 1;
        public static final int[] LinePageExIndicator = {
            0x010100d4, 0x7f01003b, 0x7f010192, 0x7f010193, 
            0x7f010194, 0x7f010195, 0x7f010196, 0x7f010197
        };
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 2;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int LinePageIndicator_lineHeight = 7;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_selectedColor = 4;
        public static final int LinePageIndicator_strokeWidth = 1;
        public static final int LinePageIndicator_unselectedColor = 3;
        public static final int[] LinePageIndicator = {
            0x010100d4, 0x7f01003b, 0x7f010198, 0x7f010199, 
            0x7f01019a, 0x7f01019b, 0x7f01019c, 0x7f01019d
        };
        public static final int PagerIndicator_padding_bottom = 0xd;
        public static final int PagerIndicator_padding_left = 0xa;
        public static final int PagerIndicator_padding_right = 0xb;
        public static final int PagerIndicator_padding_top = 0xc;
        public static final int PagerIndicator_selected_color = 0x2;
        public static final int PagerIndicator_selected_drawable = 0x4;
        public static final int PagerIndicator_selected_height = 0x7;
        public static final int PagerIndicator_selected_padding_bottom = 0x11;
        public static final int PagerIndicator_selected_padding_left = 0xe;
        public static final int PagerIndicator_selected_padding_right = 0xf;
        public static final int PagerIndicator_selected_padding_top = 0x10;
        public static final int PagerIndicator_selected_width = 0x6;
        public static final int PagerIndicator_shape = 0x1;
        public static final int PagerIndicator_unselected_color = 0x3;
        public static final int PagerIndicator_unselected_drawable = 0x5;
        public static final int PagerIndicator_unselected_height = 0x9;
        public static final int PagerIndicator_unselected_padding_bottom = 0x15;
        public static final int PagerIndicator_unselected_padding_left = 0x12;
        public static final int PagerIndicator_unselected_padding_right = 0x13;
        public static final int PagerIndicator_unselected_padding_top = 0x14;
        public static final int PagerIndicator_unselected_width = 0x8;
        public static final int PagerIndicator_visibility = 0x0;
        public static final int[] PagerIndicator = {
            0x7f0101b3, 0x7f0101b4, 0x7f0101b5, 0x7f0101b6, 
            0x7f0101b7, 0x7f0101b8, 0x7f0101b9, 0x7f0101ba, 
            0x7f0101bb, 0x7f0101bc, 0x7f0101bd, 0x7f0101be, 
            0x7f0101bf, 0x7f0101c0, 0x7f0101c1, 0x7f0101c2, 
            0x7f0101c3, 0x7f0101c4, 0x7f0101c5, 0x7f0101c6, 
            0x7f0101c7, 0x7f0101c8
        };
        public static final int SliderLayout_auto_cycle = 0x1;
        public static final int SliderLayout_indicator_visibility = 0x0;
        public static final int SliderLayout_is_height_wrap_content = 0x4;
        public static final int SliderLayout_pager_animation = 0x2;
        public static final int SliderLayout_pager_animation_span = 0x3;
        public static final int[] SliderLayout = {
            0x7f010212, 0x7f010213, 0x7f010214, 0x7f010215, 
            0x7f010216
        };
        public static final int Themes_PagerIndicatorStyle = 0x1;
        public static final int Themes_SliderStyle = 0x0;
        public static final int[] Themes = {
            0x7f01024c, 0x7f01024d
        };
    }

    public static final class layout {
        public static final int indicator_layout = 0x7f04010d;
        public static final int render_type_default = 0x7f04014b;
        public static final int render_type_text = 0x7f04014c;
        public static final int slider_layout = 0x7f04015f;
    }

    public static final class style {
        public static final int AndroidImageSlider_Attractive_Rect_Blue = 0x7f0b00b5;
        public static final int AndroidImageSlider_Corner_Oval_Orange = 0x7f0b00b6;
        public static final int AndroidImageSlider_Magnifier_Oval_Black = 0x7f0b00b7;
    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 0x7f0c0005;
        public static final int default_circle_indicator_snap = 0x7f0c0006;
        public static final int default_line_indicator_centered = 0x7f0c0007;
        public static final int default_title_indicator_selected_bold = 0x7f0c0008;
        public static final int default_underline_indicator_fades = 0x7f0c0009;
    }

    public static final class color {
        public static final int default_circle_indicator_fill_color = 0x7f0e0036;
        public static final int default_circle_indicator_page_color = 0x7f0e0037;
        public static final int default_circle_indicator_stroke_color = 0x7f0e0038;
        public static final int default_line_indicator_selected_color = 0x7f0e0039;
        public static final int default_line_indicator_unselected_color = 0x7f0e003a;
        public static final int default_title_indicator_footer_color = 0x7f0e003b;
        public static final int default_title_indicator_selected_color = 0x7f0e003c;
        public static final int default_title_indicator_text_color = 0x7f0e003d;
        public static final int default_underline_indicator_selected_color = 0x7f0e003e;
    }

    public static final class dimen {
        public static final int default_circle_indicator_radius = 0x7f0a0063;
        public static final int default_circle_indicator_stroke_width = 0x7f0a0064;
        public static final int default_line_indicator_gap_width = 0x7f0a0065;
        public static final int default_line_indicator_line_height = 0x7f0a0066;
        public static final int default_line_indicator_line_width = 0x7f0a0067;
        public static final int default_line_indicator_stroke_width = 0x7f0a0068;
        public static final int default_title_indicator_clip_padding = 0x7f0a006a;
        public static final int default_title_indicator_footer_indicator_height = 0x7f0a006b;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0a006c;
        public static final int default_title_indicator_footer_line_height = 0x7f0a006d;
        public static final int default_title_indicator_footer_padding = 0x7f0a006e;
        public static final int default_title_indicator_text_size = 0x7f0a006f;
        public static final int default_title_indicator_title_padding = 0x7f0a0070;
        public static final int default_title_indicator_top_padding = 0x7f0a0071;
    }

    public static final class drawable {
        public static final int indicator_corner_bg = 0x7f0200c5;
    }

    public static final class id {
        public static final int Accordion = 0x7f10007e;
        public static final int Background2Foreground = 0x7f10007f;
        public static final int CubeIn = 0x7f100080;
        public static final int Default = 0x7f100081;
        public static final int DepthPage = 0x7f100082;
        public static final int Fade = 0x7f100083;
        public static final int FlipHorizontal = 0x7f100084;
        public static final int FlipPage = 0x7f100085;
        public static final int Foreground2Background = 0x7f100086;
        public static final int RotateDown = 0x7f100087;
        public static final int RotateUp = 0x7f100088;
        public static final int Stack = 0x7f100089;
        public static final int Tablet = 0x7f10008a;
        public static final int ZoomIn = 0x7f10008b;
        public static final int ZoomOut = 0x7f10008c;
        public static final int ZoomOutSlide = 0x7f10008d;
        public static final int daimajia_indicator_wrapper = 0x7f100404;
        public static final int daimajia_slider_image = 0x7f100475;
        public static final int daimajia_slider_viewpager = 0x7f1004a1;
        public static final int description = 0x7f100478;
        public static final int description_layout = 0x7f100477;
        public static final int invisible = 0x7f100071;
        public static final int loading_bar = 0x7f100476;
        public static final int oval = 0x7f100073;
        public static final int rect = 0x7f100074;
        public static final int visible = 0x7f100072;
    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f0d0007;
        public static final int default_title_indicator_footer_indicator_style = 0x7f0d0008;
        public static final int default_title_indicator_line_position = 0x7f0d0009;
        public static final int default_underline_indicator_fade_delay = 0x7f0d000a;
        public static final int default_underline_indicator_fade_length = 0x7f0d000b;
    }
}
