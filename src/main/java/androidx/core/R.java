package androidx.core;

public final class R {

  private R() {}

  public static final class attr {

    private attr() {}

    public static final int alpha = 2130903079;
    public static final int font = 2130903187;
    public static final int fontProviderAuthority = 2130903189;
    public static final int fontProviderCerts = 2130903190;
    public static final int fontProviderFetchStrategy = 2130903191;
    public static final int fontProviderFetchTimeout = 2130903192;
    public static final int fontProviderPackage = 2130903193;
    public static final int fontProviderQuery = 2130903194;
    public static final int fontStyle = 2130903195;
    public static final int fontVariationSettings = 2130903196;
    public static final int fontWeight = 2130903197;
    public static final int ttcIndex = 2130903389;
  }

  public static final class color {

    private color() {}

    public static final int notification_action_color_filter = 2131034262;
    public static final int notification_icon_bg_color = 2131034263;
    public static final int ripple_material_light = 2131034315;
    public static final int secondary_text_default_material_light = 2131034317;
  }

  public static final class dimen {

    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 2131099725;
    public static final int compat_button_inset_vertical_material = 2131099726;
    public static final int compat_button_padding_horizontal_material = 2131099727;
    public static final int compat_button_padding_vertical_material = 2131099728;
    public static final int compat_control_corner_material = 2131099729;
    public static final int compat_notification_large_icon_max_height = 2131099730;
    public static final int compat_notification_large_icon_max_width = 2131099731;
    public static final int notification_action_icon_size = 2131099774;
    public static final int notification_action_text_size = 2131099775;
    public static final int notification_big_circle_margin = 2131099776;
    public static final int notification_content_margin_start = 2131099777;
    public static final int notification_large_icon_height = 2131099778;
    public static final int notification_large_icon_width = 2131099779;
    public static final int notification_main_column_padding_top = 2131099780;
    public static final int notification_media_narrow_margin = 2131099781;
    public static final int notification_right_icon_size = 2131099782;
    public static final int notification_right_side_padding_top = 2131099783;
    public static final int notification_small_icon_background_padding = 2131099784;
    public static final int notification_small_icon_size_as_large = 2131099785;
    public static final int notification_subtext_size = 2131099786;
    public static final int notification_top_pad = 2131099787;
    public static final int notification_top_pad_large_text = 2131099788;
  }

  public static final class drawable {

    private drawable() {}

    public static final int notification_action_background = 2131165596;
    public static final int notification_bg = 2131165597;
    public static final int notification_bg_low = 2131165598;
    public static final int notification_bg_low_normal = 2131165599;
    public static final int notification_bg_low_pressed = 2131165600;
    public static final int notification_bg_normal = 2131165601;
    public static final int notification_bg_normal_pressed = 2131165602;
    public static final int notification_icon_background = 2131165603;
    public static final int notification_template_icon_bg = 2131165605;
    public static final int notification_template_icon_low_bg = 2131165606;
    public static final int notification_tile_bg = 2131165607;
    public static final int notify_panel_notification_icon_bg = 2131165608;
  }

  public static final class id {

    private id() {}

    public static final int action_container = 2131230734;
    public static final int action_divider = 2131230736;
    public static final int action_image = 2131230737;
    public static final int action_text = 2131230744;
    public static final int actions = 2131230745;
    public static final int async = 2131230751;
    public static final int blocking = 2131230754;
    public static final int chronometer = 2131230815;
    public static final int forever = 2131230929;
    public static final int icon = 2131230977;
    public static final int icon_group = 2131230978;
    public static final int info = 2131231015;
    public static final int italic = 2131231017;
    public static final int line1 = 2131231073;
    public static final int line3 = 2131231074;
    public static final int normal = 2131231346;
    public static final int notification_background = 2131231347;
    public static final int notification_main_column = 2131231348;
    public static final int notification_main_column_container = 2131231349;
    public static final int right_icon = 2131231496;
    public static final int right_side = 2131231497;
    public static final int tag_transition_group = 2131231645;
    public static final int tag_unhandled_key_event_manager = 2131231646;
    public static final int tag_unhandled_key_listeners = 2131231647;
    public static final int text = 2131231649;
    public static final int text2 = 2131231650;
    public static final int time = 2131231656;
    public static final int title = 2131231657;
    public static final int accessibility_action_clickable_span = 2131165190;
    public static final int accessibility_custom_action_0 = 2131165191;
    public static final int accessibility_custom_action_1 = 2131165192;
    public static final int accessibility_custom_action_10 = 2131165193;
    public static final int accessibility_custom_action_11 = 2131165194;
    public static final int accessibility_custom_action_12 = 2131165195;
    public static final int accessibility_custom_action_13 = 2131165196;
    public static final int accessibility_custom_action_14 = 2131165197;
    public static final int accessibility_custom_action_15 = 2131165198;
    public static final int accessibility_custom_action_16 = 2131165199;
    public static final int accessibility_custom_action_17 = 2131165200;
    public static final int accessibility_custom_action_18 = 2131165201;
    public static final int accessibility_custom_action_19 = 2131165202;
    public static final int accessibility_custom_action_2 = 2131165203;
    public static final int accessibility_custom_action_20 = 2131165204;
    public static final int accessibility_custom_action_21 = 2131165205;
    public static final int accessibility_custom_action_22 = 2131165206;
    public static final int accessibility_custom_action_23 = 2131165207;
    public static final int accessibility_custom_action_24 = 2131165208;
    public static final int accessibility_custom_action_25 = 2131165209;
    public static final int accessibility_custom_action_26 = 2131165210;
    public static final int accessibility_custom_action_27 = 2131165211;
    public static final int accessibility_custom_action_28 = 2131165212;
    public static final int accessibility_custom_action_29 = 2131165213;
    public static final int accessibility_custom_action_3 = 2131165214;
    public static final int accessibility_custom_action_30 = 2131165215;
    public static final int accessibility_custom_action_31 = 2131165216;
    public static final int accessibility_custom_action_4 = 2131165217;
    public static final int accessibility_custom_action_5 = 2131165218;
    public static final int accessibility_custom_action_6 = 2131165219;
    public static final int accessibility_custom_action_7 = 2131165220;
    public static final int accessibility_custom_action_8 = 2131165221;
    public static final int accessibility_custom_action_9 = 2131165222;
    public static final int dialog_button = 2131165263;
    public static final int tag_accessibility_actions = 2131165225;
    public static final int tag_accessibility_clickable_spans = 2131165226;
    public static final int tag_accessibility_heading = 2131165227;
    public static final int tag_accessibility_pane_title = 2131165228;
    public static final int tag_screen_reader_focusable = 2131165229;
  }

  public static final class integer {

    private integer() {}

    public static final int status_bar_notification_info_maxnum = 2131296260;
  }

  public static final class layout {

    private layout() {}

    public static final int notification_action = 2131362034;
    public static final int notification_action_tombstone = 2131362035;
    public static final int notification_template_custom_big = 2131362042;
    public static final int notification_template_icon_group = 2131362043;
    public static final int notification_template_part_chronometer = 2131362047;
    public static final int notification_template_part_time = 2131362048;
  }

  public static final class string {

    private string() {}

    public static final int status_bar_notification_info_overflow = 2131559311;
  }

  public static final class style {

    private style() {}

    public static final int TextAppearance_Compat_Notification = 2131624182;
    public static final int TextAppearance_Compat_Notification_Info = 2131624183;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131624185;
    public static final int TextAppearance_Compat_Notification_Time = 2131624188;
    public static final int TextAppearance_Compat_Notification_Title = 2131624190;
    public static final int Widget_Compat_NotificationActionContainer = 2131624295;
    public static final int Widget_Compat_NotificationActionText = 2131624296;
  }

  public static final class styleable {

    private styleable() {}

    public static final int[] ColorStateListItem = {android.R.attr.color, android.R.attr.alpha,
        R.attr.alpha};
    public static final int ColorStateListItem_alpha = 2;
    public static final int ColorStateListItem_android_alpha = 1;
    public static final int ColorStateListItem_android_color = 0;
    public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
        R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout,
        R.attr.fontProviderPackage, R.attr.fontProviderQuery};
    public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight,
        android.R.attr.fontStyle, android.R.attr.ttcIndex,
        android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle,
        R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] GradientColor = {android.R.attr.startColor, android.R.attr.endColor,
        android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY,
        android.R.attr.gradientRadius, android.R.attr.tileMode,
        android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY,
        android.R.attr.endX, android.R.attr.endY};
    public static final int GradientColor_android_centerColor = 7;
    public static final int GradientColor_android_centerX = 3;
    public static final int GradientColor_android_centerY = 4;
    public static final int GradientColor_android_endColor = 1;
    public static final int GradientColor_android_endX = 10;
    public static final int GradientColor_android_endY = 11;
    public static final int GradientColor_android_gradientRadius = 5;
    public static final int GradientColor_android_startColor = 0;
    public static final int GradientColor_android_startX = 8;
    public static final int GradientColor_android_startY = 9;
    public static final int GradientColor_android_tileMode = 6;
    public static final int GradientColor_android_type = 2;
    public static final int[] GradientColorItem = {android.R.attr.color, android.R.attr.offset};
    public static final int GradientColorItem_android_color = 0;
    public static final int GradientColorItem_android_offset = 1;
  }
}
