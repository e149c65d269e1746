/*
 * Holds the preference keys, file names, default colors and feature switches that the profile
 * screens, list adapter and preset builder share. Each profile file and the list file are written
 * and read through these same keys, so changing a key's value leaves data already stored under the
 * old string unread.
 */
package com.telrafen.pocketprofile;

import com.telrafen.pocketprofile.plus.R;

public class PreferencesConstant {
    /**
     * Key of the string set of profile titles, stored in the file named after ModeListActivity.
     */
    public static String ModeListItems = "mode_list_items";

    // Profile property constants
    public static String VolumeRing = "volume_ring";
    public static String VolumeAlarm = "volume_alarm";
    public static String VolumeMedia = "volume_media";
    public static String VolumeSystem = "volume_system";
    public static String VolumeNotification = "volume_notification";
    public static String VolumeVoiceCall = "volume_voice_call";
    public static String VolumeDTMF = "volume_dtmf";
    public static String VolumeRingPath = "volume_ring_path";
    public static String VolumeAlarmPath = "volume_alarm_path";
    public static String VolumeNotificationPath = "volume_notification_path";
    public static String VibrationRing = "vibration_ring";
    public static String VibrationNotification = "vibration_notification";
    public static String AirplaneMode = "airplane_mode";
    public static String ModeListItemDarkColor = "mode_list_item_dark_color";
    public static String ModeListItemLightColor = "mode_list_item_light_color";
    public static String ModeListItemIcon = "mode_list_item_icon";
    public static String EnableAutoApply = "enable_auto_apply";
    public static String TimePreference = "time_preference";
    public static String RecurrentDays = "recurrent_days";
    public static String IconSelectionPreference = "icon_selection_preference";
    /**
     * Stored in the ModeListActivity file, not in a profile file; its value is a profile title.
     */
    public static String CurrentSelectedPreference = "current_selected_preference";
    public static String SystemProfile = "System Profile";

    /**
     * Fully opaque ARGB colors written to every preset profile.
     */
    public static int ColorLight = 0xFF33AAFF;
    public static int ColorDark = 0xFF2299FF;
    public static int DefaultIcon = R.drawable.icon_default_i1;
    /**
     * ANDed with a stored color to keep its RGB and cap alpha at 0xAA, e.g. 0xFF33AAFF becomes
     * 0xAA33AAFF.
     */
    public static int AlphaMask = 0xAAFFFFFF;
    
    public static String CategoryTimeSetting = "category_time_setting";
    public static String CategoryStyleSetting = "category_style_setting";
    
    public static String ShowWhatsNewDialog = "show_whats_new_dialog";
    public static String ShowWhatsNewDialogVersion = "1.2";
    
    // enable Google ad
    public static boolean IsAdmobEnabled = false;
    public static boolean IsPocketProfilePlusAdEnabled = false;
    
    // Plus features
    public static class PlusFeatures {
        public static boolean isStyleSelectionEnabled = true;
        public static boolean isScheduleEnabled = true;
        public static boolean isColorTextWidgetEnabled = true;
    }
}
