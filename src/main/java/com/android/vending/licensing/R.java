package com.android.vending.licensing;

public final class R {
  public static final class anim {
    public final static int animturnleft = 2130968576;
    public final static int animturnright = 2130968577;
    public final static int button_flash = 2130968578;
    public final static int push_left = 2130968579;
    public final static int push_right = 2130968580;
    public final static int zoom_enter = 2130968581;
    public final static int zoom_exit = 2130968582;
  }

  public static final class attr {
    public final static int adSize = 2130771977;
    public final static int adUnitId = 2130771978;
    public final static int ad_text = 2130771976;
    public final static int adfonic_adslot_id = 2130771968;
    public final static int backgroundColor1 = 2130771980;
    public final static int background_colour = 2130771973;
    public final static int isGoneWithoutAd = 2130771984;
    public final static int keywords1 = 2130771982;
    public final static int loading_text = 2130771972;
    public final static int progress_text = 2130771971;
    public final static int progress_title = 2130771970;
    public final static int refreshInterval1 = 2130771983;
    public final static int show_progress_dialog = 2130771969;
    public final static int test_mode = 2130771975;
    public final static int testing = 2130771979;
    public final static int textColor = 2130771981;
    public final static int text_colour = 2130771974;
  }

  public static final class color {
    public final static int bckbutton = 2131165186;
    public final static int bluebuttonactive = 2131165197;
    public final static int bluebuttoninactive = 2131165196;
    public final static int button_active_settings_neon_color = 2131165205;
    public final static int button_inactive_settings_gray_color = 2131165206;
    public final static int cfive = 2131165191;
    public final static int cfour = 2131165190;
    public final static int cone = 2131165187;
    public final static int cseven = 2131165193;
    public final static int csix = 2131165192;
    public final static int cthree = 2131165189;
    public final static int ctwo = 2131165188;
    public final static int gpsstatusactive = 2131165202;
    public final static int gpsstatusinactive = 2131165201;
    public final static int gray = 2131165199;
    public final static int green = 2131165203;
    public final static int inactive = 2131165194;
    public final static int kmph = 2131165184;
    public final static int mph = 2131165185;
    public final static int neon = 2131165204;
    public final static int orangecolor = 2131165195;
    public final static int settings_button_color_selector = 2131165207;
    public final static int white = 2131165200;
    public final static int yellow = 2131165198;
  }

  public static final class drawable {
    public final static int alphabck = 2130837504;
    public final static int alphaprogress = 2130837505;
    public final static int alphaseekbarbck = 2130837506;
    public final static int alphaseekbarprogress = 2130837507;
    public final static int alphaseekbarthumb = 2130837508;
    public final static int button_active = 2130837509;
    public final static int button_inactive = 2130837510;
    public final static int gps_blue_icon = 2130837511;
    public final static int gps_red_icon = 2130837512;
    public final static int ic_launcher = 2130837513;
    public final static int icon = 2130837514;
    public final static int kmph_text_digital_image = 2130837515;
    public final static int kmph_text_normal_image = 2130837516;
    public final static int knots_text_digital_image = 2130837517;
    public final static int knots_text_normal_image = 2130837518;
    public final static int limiter = 2130837519;
    public final static int limiterbody = 2130837520;
    public final static int line = 2130837521;
    public final static int mph_text_digital_image = 2130837522;
    public final static int mph_text_normal_image = 2130837523;
    public final static int numbers_bck_landscape = 2130837524;
    public final static int numbers_bck_portrait = 2130837525;
    public final static int settings_button_drawable_selector = 2130837526;
    public final static int settings_icon = 2130837527;
    public final static int settings_navigate_left_icon = 2130837528;
    public final static int settings_navigate_right_icon = 2130837529;
    public final static int settings_number_page_text_bck = 2130837530;
    public final static int speedometer_back_layer_landscape = 2130837531;
    public final static int speedometer_back_layer_portrait = 2130837532;
    public final static int speedometer_bck = 2130837533;
    public final static int speedometer_center_wheel_dark = 2130837534;
    public final static int speedometer_center_wheel_metallic = 2130837535;
    public final static int speedometer_center_wheel_small = 2130837536;
    public final static int speedometer_hand_black = 2130837537;
    public final static int speedometer_hand_red_large = 2130837538;
    public final static int speedometer_hand_red_thin = 2130837539;
    public final static int speedometer_middle_number_bck720 = 2130837540;
    public final static int speedometer_numbers_0_160_digital720 = 2130837541;
    public final static int speedometer_numbers_0_160_normal720 = 2130837542;
    public final static int speedometer_numbers_0_260_digital720 = 2130837543;
    public final static int speedometer_numbers_0_260_normal720 = 2130837544;
    public final static int speedometer_numbers_0_80_digital720 = 2130837545;
    public final static int speedometer_numbers_0_80_normal720 = 2130837546;
    public final static int speedometer_transparent_wheel = 2130837547;
    public final static int textview_light_bck = 2130837548;
    public final static int top_bck_landscape = 2130837549;
  }

  public static final class id {
    public final static int BANNER = 2131099648;
    public final static int GpsSpeedometerView = 2131099659;
    public final static int IAB_BANNER = 2131099650;
    public final static int IAB_LEADERBOARD = 2131099651;
    public final static int IAB_MRECT = 2131099649;
    public final static int address_info_tv = 2131099656;
    public final static int addressinfo_lay = 2131099655;
    public final static int addressinfo_rellay = 2131099711;
    public final static int addressinfo_text_tv = 2131099710;
    public final static int addressoff_button = 2131099713;
    public final static int addresson_button = 2131099712;
    public final static int alt_rellay = 2131099683;
    public final static int altitude_correction_button = 2131099685;
    public final static int altitude_correction_minus_text_tv = 2131099688;
    public final static int altitude_correction_plus_text_tv = 2131099690;
    public final static int altitude_correction_rel_lay = 2131099687;
    public final static int altitude_correction_seekbar = 2131099691;
    public final static int altitude_correction_text_tv = 2131099689;
    public final static int altitude_text_tv = 2131099682;
    public final static int appshare = 2131099730;
    public final static int feet_button = 2131099686;
    public final static int font_digital_button = 2131099709;
    public final static int font_normal_button = 2131099708;
    public final static int font_rellay = 2131099707;
    public final static int font_text_tv = 2131099706;
    public final static int frame = 2131099658;
    public final static int gopro = 2131099731;
    public final static int gps_button = 2131099657;
    public final static int gps_inner_button = 2131099663;
    public final static int gpx_files_list_view = 2131099729;
    public final static int gpx_rellay = 2131099725;
    public final static int gpx_text_tv = 2131099724;
    public final static int gpxoff_button = 2131099728;
    public final static int gpxon_button = 2131099726;
    public final static int kmph_button = 2131099676;
    public final static int knots_button = 2131099678;
    public final static int mainlay = 2131099652;
    public final static int metres_button = 2131099684;
    public final static int mph_button = 2131099677;
    public final static int rellaymenu = 2131099661;
    public final static int reset_avg_speed_button = 2131099680;
    public final static int reset_max_speed_button = 2131099681;
    public final static int reset_speed_rellay = 2131099679;
    public final static int scale0to160_button = 2131099672;
    public final static int scale0to260_button = 2131099673;
    public final static int scale0to80_button = 2131099671;
    public final static int scale_rellay = 2131099670;
    public final static int scale_text_tv = 2131099669;
    public final static int set_speedometer_hand_dark_button = 2131099718;
    public final static int set_speedometer_hand_red_thick_button = 2131099716;
    public final static int set_speedometer_hand_red_thin_button = 2131099717;
    public final static int set_speedometer_wheel_dark_button = 2131099721;
    public final static int set_speedometer_wheel_metallic_button = 2131099720;
    public final static int set_speedometer_wheel_small_button = 2131099722;
    public final static int settings_button = 2131099654;
    public final static int settings_inner_button = 2131099662;
    public final static int settings_inner_lay1 = 2131099667;
    public final static int settings_inner_lay2 = 2131099714;
    public final static int settings_inner_lay3 = 2131099723;
    public final static int settings_lay = 2131099660;
    public final static int settings_lay_scroll = 2131099668;
    public final static int settings_navigate_left_button = 2131099664;
    public final static int settings_navigate_right_button = 2131099666;
    public final static int settings_number_page_text_tv = 2131099665;
    public final static int sound_rellay = 2131099697;
    public final static int sound_text_tv = 2131099696;
    public final static int soundoff_button = 2131099700;
    public final static int soundon_button = 2131099698;
    public final static int speed_rellay = 2131099675;
    public final static int speed_text_tv = 2131099674;
    public final static int speedometer_hand_text_tv = 2131099715;
    public final static int speedometer_wheel_text_tv = 2131099719;
    public final static int topbannerlayout = 2131099653;
    public final static int vib_rellay = 2131099693;
    public final static int vibrate_text_tv = 2131099692;
    public final static int vibrateoff_button = 2131099695;
    public final static int vibrateon_button = 2131099694;
    public final static int view_gpx_button = 2131099727;
    public final static int volume_control_button = 2131099699;
    public final static int volume_minus_text_tv = 2131099702;
    public final static int volume_plus_text_tv = 2131099704;
    public final static int volume_rel_lay = 2131099701;
    public final static int volume_seekbar = 2131099705;
    public final static int volume_text_tv = 2131099703;
  }

  public static final class layout {
    public final static int main_landscape = 2130903040;
    public final static int main_portrait = 2130903041;
  }

  public static final class menu {
    public final static int menulay = 2131296256;
  }

  public static final class raw {
    public final static int gps_speedometer_alarm = 2131034112;
  }

  public static final class string {
    public final static int allow = 2131230725;
    public final static int app_name = 2131230721;
    public final static int application_error = 2131230726;
    public final static int buy_button = 2131230729;
    public final static int check_license = 2131230722;
    public final static int checking_license = 2131230723;
    public final static int dont_allow = 2131230724;
    public final static int hello = 2131230720;
    public final static int quit_button = 2131230730;
    public final static int unlicensed_dialog_body = 2131230728;
    public final static int unlicensed_dialog_title = 2131230727;
  }

  public static final class styleable {
    public final static int AdfonicAdView_ad_text = 8;
    public final static int AdfonicAdView_adfonic_adslot_id = 0;
    public final static int AdfonicAdView_background_colour = 5;
    public final static int AdfonicAdView_loading_text = 4;
    public final static int AdfonicAdView_progress_text = 3;
    public final static int AdfonicAdView_progress_title = 2;
    public final static int AdfonicAdView_show_progress_dialog = 1;
    public final static int AdfonicAdView_test_mode = 7;
    public final static int AdfonicAdView_text_colour = 6;
    public final static int com_google_ads_AdView_adSize = 0;
    public final static int com_google_ads_AdView_adUnitId = 1;
    public final static int com_zestadz_android_ZestadzAd_backgroundColor1 = 1;
    public final static int com_zestadz_android_ZestadzAd_isGoneWithoutAd = 5;
    public final static int com_zestadz_android_ZestadzAd_keywords1 = 3;
    public final static int com_zestadz_android_ZestadzAd_refreshInterval1 = 4;
    public final static int com_zestadz_android_ZestadzAd_testing = 0;
    public final static int com_zestadz_android_ZestadzAd_textColor = 2;
    public final static int[] AdfonicAdView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
        2130771973, 2130771974, 2130771975, 2130771976};
    public final static int[] com_google_ads_AdView = {2130771977, 2130771978};
    public final static int[] com_zestadz_android_ZestadzAd = {2130771979, 2130771980, 2130771981, 2130771982,
        2130771983, 2130771984};
  }
}
