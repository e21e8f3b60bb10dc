package com.tool.socialtools;

public final class R {

    public static final class anim {
        public static final int zoom_enter = 2130968589;
        public static final int zoom_exit = 2130968590;
    }

    public static final class color {
        public static final int box_press_color = 2131099652;
        public static final int share_bottom_text_color = 2131099650;
        public static final int share_icon_text_color = 2131099649;
        public static final int share_line_color = 2131099651;
        public static final int share_title_text_color = 2131099648;
    }

    public static final class dimen {
        public static final int gridview_icon_size = 2131165188;
        public static final int gridview_padding_bottom = 2131165187;
        public static final int gridview_padding_left = 2131165184;
        public static final int gridview_padding_rignt = 2131165185;
        public static final int gridview_padding_top = 2131165186;
        public static final int horizontal_margin = 2131165189;
        public static final int linear_bottom_text_margin_horizontal = 2131165199;
        public static final int linear_bottom_text_margin_vertical = 2131165201;
        public static final int linear_bottom_text_padding_bottom = 2131165200;
        public static final int linear_bottom_text_padding_top = 2131165198;
        public static final int linear_bottom_text_size = 2131165202;
        public static final int linear_icon_size = 2131165197;
        public static final int linear_icon_text_padding_bottom = 2131165195;
        public static final int linear_icon_text_padding_top = 2131165194;
        public static final int linear_icon_text_size = 2131165196;
        public static final int linear_img_text_padding_top = 2131165193;
        public static final int linear_line_height = 2131165203;
        public static final int linear_title_text_padding_bottom = 2131165191;
        public static final int linear_title_text_padding_top = 2131165190;
        public static final int linear_title_text_size = 2131165192;
    }

    public static final class drawable {
        public static final int grag_box = 2130837591;
        public static final int grag_box_pressed = 2130837592;
        public static final int gray_round_box_selector = 2130837594;
        public static final int ic_launcher = 2130837619;
        public static final int qq_icon = 2130837708;
        public static final int qq_zone_icon = 2130837709;
        public static final int sina_icon = 2130837760;
        public static final int wechat_icon = 2130837793;
        public static final int wechat_zone_icon = 2130837794;
    }

    public static final class id {
        public static final int share_cancel_btn = 2131427719;
        public static final int share_gridview = 2131427715;
        public static final int share_holder = 2131427718;
        public static final int share_item_img = 2131427716;
        public static final int share_item_text = 2131427717;
    }

    public static final class layout {
        public static final int main_layout = 2130903096;
        public static final int share_grid_dialog = 2130903115;
        public static final int share_item = 2130903116;
        public static final int share_linear_layout = 2130903117;
    }

    public static final class string {
        public static final int app_name = 2131230720;
        public static final int cancel_share = 2131230726;
        public static final int errcode_cancel = 2131230723;
        public static final int errcode_deny = 2131230724;
        public static final int errcode_success = 2131230722;
        public static final int errcode_unknown = 2131230725;
        public static final int launch_from_wx = 2131230721;
        public static final int qq = 2131230729;
        public static final int qq_zone = 2131230730;
        public static final int share_to = 2131230727;
        public static final int sina = 2131230728;
        public static final int wechat = 2131230731;
        public static final int wechat_zone = 2131230732;
    }

    public static final class style {
        public static final int AnimationActivity = 2131296259;
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int Dialog_Fullscreen = 2131296258;
        public static final int ThemeActivity = 2131296260;
    }
}
