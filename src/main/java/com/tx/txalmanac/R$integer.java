/*
 * Maps each integer resource name to its int ID: sixteen constant fields from 2131361792
 * (0x7F0A0000) to 2131361807 (0x7F0A000F), rising by one in listed order and copied by javac into
 * the classes that use them.
 */
package com.tx.txalmanac;

public final class R$integer {
    public static final int abc_config_activityDefaultDur=2131361792;;
    public static final int abc_config_activityShortDur=2131361793;;
    /**
     * This is the ID 0x7F0A0002, not a duration; the configured number comes from calling
     * Resources.getInteger with this ID.
     */
    public static final int animation_default_duration=2131361794;;
    public static final int app_bar_elevation_anim_duration=2131361795;;
    public static final int bottom_sheet_slide_duration=2131361796;;
    public static final int cancel_button_image_alpha=2131361797;;
    public static final int config_tooltipAnimTime=2131361798;;
    public static final int default_circle_indicator_orientation=2131361799;;
    public static final int default_title_indicator_footer_indicator_style=2131361800;;
    public static final int default_title_indicator_line_position=2131361801;;
    public static final int default_underline_indicator_fade_delay=2131361802;;
    public static final int default_underline_indicator_fade_length=2131361803;;
    public static final int design_snackbar_text_max_lines=2131361804;;
    public static final int hide_password_duration=2131361805;;
    public static final int show_password_duration=2131361806;;
    public static final int status_bar_notification_info_maxnum=2131361807;;
  }
