package com.mellador.cn.ad;

public final class R {
   private R() {}

   public static final class color {
      public static int sdk_theme_color = 2131034702;

      private color() {}
   }

   public static final class drawable {
      public static int btn_bg_blue = 2131165365;
      public static int btn_bg_red = 2131165366;
      public static int dislike_icon = 2131165380;
      public static int ic_launcher = 2131165392;
      public static int mediation_btn_bg_creative = 2131165421;
      public static int sdk_bg_kuang1 = 2131165447;
      public static int sdk_bg_kuang2 = 2131165448;
      public static int sdk_bg_kuang3 = 2131165449;
      public static int sdk_bg_tanchuang1 = 2131165450;
      public static int sdk_bg_tanchuang2 = 2131165451;
      public static int sdk_btn1 = 2131165452;
      public static int sdk_edit_bg = 2131165453;
      public static int sdk_icon1 = 2131165454;
      public static int sdk_icon2 = 2131165455;
      public static int sdk_id_card_24 = 2131165456;
      public static int sdk_person_24 = 2131165457;
      public static int sdk_shape_blue_5 = 2131165458;
      public static int sdk_shape_gray_5 = 2131165459;
      public static int sdk_shape_title_bg = 2131165460;
      public static int sdk_shape_title_bg2 = 2131165461;
      public static int sdk_shape_white_5 = 2131165462;
      public static int tt_ad_cover_btn_begin_bg = 2131165489;
      public static int tt_dislike = 2131165526;
      public static int tt_mute = 2131165553;
      public static int wsdk_ad_ic_unlock_close = 2131165650;
      public static int wsdk_ad_sponsor = 2131165651;
      public static int wsdk_ad_voice = 2131165652;
      public static int wsdk_ad_voice_mute = 2131165653;
      public static int wsdk_anim_dialog_loading = 2131165654;
      public static int wsdk_loading = 2131165655;
      public static int wsdk_native_btn_selector = 2131165656;
      public static int wsdk_shape_loading_dialog_bg = 2131165657;
      public static int wsdk_shape_native_btn_bg = 2131165658;
      public static int wsdk_shape_toast_bg = 2131165659;

      private drawable() {}
   }

   public static final class id {
      public static int ad_contentPanel = 2131230791;
      public static int ad_title_creative_btn_layout = 2131230792;
      public static int app_info = 2131230803;
      public static int app_name = 2131230804;
      public static int author_name = 2131230808;
      public static int btn_listitem_creative = 2131230828;
      public static int btn_listitem_remove = 2131230829;
      public static int btn_listitem_stop = 2131230830;
      public static int constraint_privacy = 2131230868;
      public static int dialog_view = 2131230902;
      public static int et_id_card = 2131230934;
      public static int et_name = 2131230935;
      public static int icon_source_layout = 2131230975;
      public static int iv_close = 2131230989;
      public static int iv_id_card = 2131230991;
      public static int iv_listitem_dislike = 2131230992;
      public static int iv_listitem_dislike_layout = 2131230993;
      public static int iv_listitem_icon = 2131230994;
      public static int iv_listitem_image = 2131230995;
      public static int iv_listitem_image1 = 2131230996;
      public static int iv_listitem_image2 = 2131230997;
      public static int iv_listitem_image3 = 2131230998;
      public static int iv_listitem_video = 2131230999;
      public static int iv_name = 2131231000;
      public static int layout_image_group = 2131231006;
      public static int package_size = 2131231106;
      public static int permissions_content = 2131231119;
      public static int permissions_url = 2131231120;
      public static int privacy_agreement = 2131231125;
      public static int tt_ad_logo = 2131231335;
      public static int tv_Title = 2131231362;
      public static int tv_agree = 2131231363;
      public static int tv_content = 2131231369;
      public static int tv_id_input_tips = 2131231372;
      public static int tv_later = 2131231373;
      public static int tv_listitem_ad_desc = 2131231374;
      public static int tv_listitem_ad_source = 2131231375;
      public static int tv_listitem_ad_title = 2131231376;
      public static int tv_name_input_tips = 2131231377;
      public static int tv_source_desc_layout = 2131231380;
      public static int tv_sure = 2131231381;
      public static int tv_tips = 2131231382;
      public static int tv_toast = 2131231383;
      public static int tv_update = 2131231384;
      public static int version_name = 2131231390;
      public static int web_view = 2131231402;

      private id() {}
   }

   public static final class layout {
      public static int activity_auth = 2131427356;
      public static int activity_browser = 2131427357;
      public static int activity_minor_tips = 2131427358;
      public static int activity_net_error = 2131427359;
      public static int activity_privacy = 2131427360;
      public static int activity_privacy_retain = 2131427361;
      public static int activity_splash = 2131427362;
      public static int activity_update = 2131427363;
      public static int mediation_listitem_ad_download_btn_layout = 2131427407;
      public static int mediation_listitem_ad_group_pic = 2131427408;
      public static int mediation_listitem_ad_icon_source_layout = 2131427409;
      public static int mediation_listitem_ad_large_pic = 2131427410;
      public static int mediation_listitem_ad_large_video = 2131427411;
      public static int mediation_listitem_ad_small_pic = 2131427412;
      public static int mediation_listitem_ad_title_creative_btn_layout = 2131427413;
      public static int mediation_listitem_ad_vertical_pic = 2131427414;
      public static int wsdk_layout_toast_custom = 2131427499;
      public static int wsdk_loading_dialog = 2131427500;

      private layout() {}
   }

   public static final class string {
      public static int wonder_cn_gromore_version = 2131689795;

      private string() {}
   }

   public static final class style {
      public static int AppTheme = 2131755017;
      public static int SplashTheme = 2131755405;
      public static int TransparentTheme = 2131755742;
      public static int loading_dialog = 2131756098;

      private style() {}
   }

   public static final class xml {
      public static int gdt_file_path = 2131886081;
      public static int network_security_config = 2131886082;
      public static int pangle_file_paths = 2131886083;
      public static int sigmob_provider_paths = 2131886084;

      private xml() {}
   }
}
