/*
 * Writes the five built-in profiles. It stores one string set listing their titles in the list
 * file named after ModeListActivity, plus one SharedPreferences file per profile named by the same
 * localized title. Each profile file holds stream volumes, system default tone URIs, ring
 * vibration, list colors and icon. Volumes are given as percentages and converted to stored levels
 * by the shared VolumeUtil. Running again overwrites these keys and leaves other keys in the files
 * as they are.
 */
package com.telrafen.pocketprofile;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;

import com.telrafen.pocketprofile.plus.R;

import java.util.LinkedHashSet;
import java.util.Set;

public class PresetBuilder {

    /**
     * Supplies resources and preference files; volumeUtil is built once from it and reused by
     * every preset.
     */
    Context context = null;
    VolumeUtil volumeUtil = null;

    public PresetBuilder(Context context) {
        this.context = context;
        this.volumeUtil = new VolumeUtil(context);
    }

    /**
     * The list and the five profile files are independent writes; none reads what another wrote.
     */
    public void createAll() {
        createModeListItems();
        createLoudDefaultMode();
        createMuteDefaultMode();
        createStandardDefaultMode();
        createMeetingDefaultMode();
        createMyDefaultMode();
    }

    public void createModeListItems() {
        // LinkedHashSet keeps insertion order and drops duplicates. If two title strings resolved
        // equal, the list would hold one entry and both presets would write into one file, with
        // the one created later in createAll winning.
        Set<String> list_item_set = new LinkedHashSet<String>();
        list_item_set.add(context.getResources().getString(R.string.profile_standard));
        list_item_set.add(context.getResources().getString(R.string.profile_mute));
        list_item_set.add(context.getResources().getString(R.string.profile_loud));
        list_item_set.add(context.getResources().getString(R.string.profile_meeting));
        list_item_set.add(context.getResources().getString(R.string.profile_my_profile));

        SharedPreferences preferences = context.getSharedPreferences(ModeListActivity.class.getName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Replaces any set already stored under this key rather than merging with it.
        editor.putStringSet(PreferencesConstant.ModeListItems, list_item_set);
        // commit writes synchronously, so the list is on disk when this method returns.
        editor.commit();
    }

    /**
     * Loud preset: ring, media, system, call and DTMF at 70%, alarm at 100%.
     */
    public void createLoudDefaultMode() {
        // The file name is the localized title, the same string added to the list set, so the
        // adapter finds this file from the row title.
        SharedPreferences preferences = context.getSharedPreferences(
                context.getResources().getString(R.string.profile_loud),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Each volume is stored as VolumeUtil's level for that percentage on that stream, the unit
        // the list adapter prints over getMaxVolume.
        editor.putInt(PreferencesConstant.VolumeRing,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_RING, 70));
        editor.putInt(PreferencesConstant.VolumeMedia,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_MUSIC, 70));
        editor.putInt(PreferencesConstant.VolumeAlarm,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_ALARM, 100));
        editor.putInt(PreferencesConstant.VolumeSystem,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_SYSTEM, 70));
        editor.putInt(PreferencesConstant.VolumeVoiceCall,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_VOICE_CALL, 70));
        // No VolumeNotification value is written, so the list row shows 0 over the maximum for
        // notifications in each preset.
        editor.putInt(PreferencesConstant.VolumeDTMF,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_DTMF, 70));
        // Tone paths are the system default URIs as strings, read with the same true flag the
        // settings listener uses for its fallback.
        editor.putString(PreferencesConstant.VolumeRingPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_RINGTONE, true));
        editor.putString(PreferencesConstant.VolumeAlarmPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_ALARM, true));
        editor.putString(PreferencesConstant.VolumeNotificationPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_NOTIFICATION, true));
        // Only ring vibration is written; the VibrationNotification and AirplaneMode keys are left
        // unset in every preset.
        editor.putBoolean(PreferencesConstant.VibrationRing, true);
        // Every preset shares these colors, which the adapter shows with alpha 0xAA.
        editor.putInt(PreferencesConstant.ModeListItemDarkColor, PreferencesConstant.ColorDark);
        editor.putInt(PreferencesConstant.ModeListItemLightColor, PreferencesConstant.ColorLight);
        // Icons are stored as raw drawable resource ids, which the adapter passes straight to
        // setImageResource.
        editor.putInt(PreferencesConstant.ModeListItemIcon, R.drawable.icon_default_outdoor_sport1);

        editor.commit();
    }

    /**
     * Mute preset: ring, media, system and DTMF at 0%, alarm at 70%, call at 50%; ring vibration
     * stays on.
     */
    public void createMuteDefaultMode() {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.profile_mute),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(PreferencesConstant.VolumeRing,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_RING, 0));
        editor.putInt(PreferencesConstant.VolumeMedia,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_MUSIC, 0));
        editor.putInt(PreferencesConstant.VolumeAlarm,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_ALARM, 70));
        editor.putInt(PreferencesConstant.VolumeSystem,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_SYSTEM, 0));
        editor.putInt(PreferencesConstant.VolumeVoiceCall,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_VOICE_CALL, 50));
        editor.putInt(PreferencesConstant.VolumeDTMF,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_DTMF, 0));
        editor.putString(PreferencesConstant.VolumeRingPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_RINGTONE, true));
        editor.putString(PreferencesConstant.VolumeAlarmPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_ALARM, true));
        editor.putString(PreferencesConstant.VolumeNotificationPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_NOTIFICATION, true));
        editor.putBoolean(PreferencesConstant.VibrationRing, true);
        editor.putInt(PreferencesConstant.ModeListItemDarkColor, PreferencesConstant.ColorDark);
        editor.putInt(PreferencesConstant.ModeListItemLightColor, PreferencesConstant.ColorLight);
        editor.putInt(PreferencesConstant.ModeListItemIcon, R.drawable.icon_default_sleep1);
        
        editor.commit();

    }

    /**
     * Standard preset: alarm at 100%, every other stream at 50%.
     */
    public void createStandardDefaultMode() {
        SharedPreferences preferences = context.getSharedPreferences(
                context.getResources().getString(R.string.profile_standard),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(PreferencesConstant.VolumeRing,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_RING, 50));
        editor.putInt(PreferencesConstant.VolumeMedia,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_MUSIC, 50));
        editor.putInt(PreferencesConstant.VolumeAlarm,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_ALARM, 100));
        editor.putInt(PreferencesConstant.VolumeSystem,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_SYSTEM, 50));
        editor.putInt(PreferencesConstant.VolumeVoiceCall,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_VOICE_CALL, 50));
        editor.putInt(PreferencesConstant.VolumeDTMF,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_DTMF, 50));
        editor.putString(PreferencesConstant.VolumeRingPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_RINGTONE, true));
        editor.putString(PreferencesConstant.VolumeAlarmPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_ALARM, true));
        editor.putString(PreferencesConstant.VolumeNotificationPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_NOTIFICATION, true));
        editor.putBoolean(PreferencesConstant.VibrationRing, true);
        editor.putInt(PreferencesConstant.ModeListItemDarkColor, PreferencesConstant.ColorDark);
        editor.putInt(PreferencesConstant.ModeListItemLightColor, PreferencesConstant.ColorLight);
        // Same drawable as PreferencesConstant.DefaultIcon.
        editor.putInt(PreferencesConstant.ModeListItemIcon, R.drawable.icon_default_i1);
        
        editor.commit();
    }

    /**
     * Meeting preset: same volumes as mute except alarm at 30%, with the meeting icon.
     */
    public void createMeetingDefaultMode() {
        SharedPreferences preferences = context.getSharedPreferences(
                context.getResources().getString(R.string.profile_meeting),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(PreferencesConstant.VolumeRing,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_RING, 0));
        editor.putInt(PreferencesConstant.VolumeMedia,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_MUSIC, 0));
        editor.putInt(PreferencesConstant.VolumeAlarm,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_ALARM, 30));
        editor.putInt(PreferencesConstant.VolumeSystem,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_SYSTEM, 0));
        editor.putInt(PreferencesConstant.VolumeVoiceCall,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_VOICE_CALL, 50));
        editor.putInt(PreferencesConstant.VolumeDTMF,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_DTMF, 0));
        editor.putString(PreferencesConstant.VolumeRingPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_RINGTONE, true));
        editor.putString(PreferencesConstant.VolumeAlarmPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_ALARM, true));
        editor.putString(PreferencesConstant.VolumeNotificationPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_NOTIFICATION, true));
        editor.putBoolean(PreferencesConstant.VibrationRing, true);
        editor.putInt(PreferencesConstant.ModeListItemDarkColor, PreferencesConstant.ColorDark);
        editor.putInt(PreferencesConstant.ModeListItemLightColor, PreferencesConstant.ColorLight);
        editor.putInt(PreferencesConstant.ModeListItemIcon, R.drawable.icon_default_meeting1);

        editor.commit();
    }

    /**
     * My profile preset: ring, call and DTMF at 60%, media and system at 50%, alarm at 100%.
     */
    public void createMyDefaultMode() {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources()
                .getString(R.string.profile_my_profile), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(PreferencesConstant.VolumeRing,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_RING, 60));
        editor.putInt(PreferencesConstant.VolumeMedia,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_MUSIC, 50));
        editor.putInt(PreferencesConstant.VolumeAlarm,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_ALARM, 100));
        editor.putInt(PreferencesConstant.VolumeSystem,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_SYSTEM, 50));
        editor.putInt(PreferencesConstant.VolumeVoiceCall,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_VOICE_CALL, 60));
        editor.putInt(PreferencesConstant.VolumeDTMF,
                volumeUtil.convertVolumePercentageToValue(AudioManager.STREAM_DTMF, 60));
        editor.putString(PreferencesConstant.VolumeRingPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_RINGTONE, true));
        editor.putString(PreferencesConstant.VolumeAlarmPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_ALARM, true));
        editor.putString(PreferencesConstant.VolumeNotificationPath,
                volumeUtil.getActualDefaultRingtoneUriString(RingtoneManager.TYPE_NOTIFICATION, true));
        editor.putBoolean(PreferencesConstant.VibrationRing, true);
        editor.putInt(PreferencesConstant.ModeListItemDarkColor, PreferencesConstant.ColorDark);
        editor.putInt(PreferencesConstant.ModeListItemLightColor, PreferencesConstant.ColorLight);
        editor.putInt(PreferencesConstant.ModeListItemIcon, R.drawable.icon_default_i2);

        // As in each preset, commit returns only after the file is written.
        editor.commit();
    }
}
