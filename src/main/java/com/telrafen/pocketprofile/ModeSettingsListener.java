/*
 * Routes clicks and value changes from a profile's settings screen. A click on the alarm,
 * notification path or ring path entry opens the system ringtone picker, seeded with the stored or
 * default tone. A click on recurrent days seeds that entry's default from storage. The request
 * code passed to startActivityForResult lets the activity tell which picker a result belongs to,
 * and change events are accepted for every key.
 */
package com.telrafen.pocketprofile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.Log;

// General listener for preference commands
public class ModeSettingsListener implements Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener {    
    /**
     * The activity that starts the picker and therefore receives its result; preferences is the
     * profile's store, read for current tone paths and days.
     */
    Activity activity = null;
    SharedPreferences preferences = null;

    ModeSettingsListener(Activity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        // Keys are matched by exact string comparison. Keys with no branch fall through, and the
        // click still returns true.
        if (key.compareTo(PreferencesConstant.VolumeRing) == 0
                || key.compareTo(PreferencesConstant.VolumeMedia) == 0) {
            // Nothing to do for these keys
        } else if (key.compareTo(PreferencesConstant.VolumeAlarm) == 0) {
            // The alarm volume entry doubles as the alarm tone entry: its click opens the alarm
            // picker seeded from VolumeAlarmPath.
            createRingtoneSelector(RingtoneManager.TYPE_ALARM, ModeSettingsActivity.SET_ALARM, preferences.getString(
                    PreferencesConstant.VolumeAlarmPath, ""));
        } else if (key.compareTo(PreferencesConstant.VolumeSystem) == 0) {
            // Nothing to do for this key
        } else if (key.compareTo(PreferencesConstant.VolumeNotificationPath) == 0) {
            createRingtoneSelector(RingtoneManager.TYPE_NOTIFICATION, ModeSettingsActivity.SET_NOTIFICATION, preferences.getString(
                    PreferencesConstant.VolumeNotificationPath, ""));
        } else if (key.compareTo(PreferencesConstant.VolumeRingPath) == 0) {
            createRingtoneSelector(RingtoneManager.TYPE_RINGTONE, ModeSettingsActivity.SET_RING_TONE, preferences.getString(
                    PreferencesConstant.VolumeRingPath, ""));
        } else if (key.compareTo(PreferencesConstant.VolumeVoiceCall) == 0
                || key.compareTo(PreferencesConstant.VolumeDTMF) == 0) {

        } else if (key.compareTo(PreferencesConstant.RecurrentDays) == 0) {
            // Use the stored days as the default value of the choice dialog
            Log.d("TEST", "preference change " + preference.getPreferenceManager().getSharedPreferencesName());
            String default_value = preferences.getString(PreferencesConstant.RecurrentDays, "");
            // An absent stored value gives an empty string as the default.
            preference.setDefaultValue(default_value);
        }
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        if (key.compareTo(PreferencesConstant.EnableAutoApply) == 0) {

        } else if (key.compareTo(PreferencesConstant.TimePreference) == 0) {
            
        } else if (key.compareTo(PreferencesConstant.RecurrentDays) == 0) { 
            
        }        
        // Returning true lets the preference store the new value for every key.
        return true;
    }
    
    /**
     * uri is the stored tone URI string. When it is empty, the picker is seeded with the system
     * default for ringtoneType from VolumeUtil; when that is null too, the picker starts with no
     * tone selected.
     */
    public void createRingtoneSelector(int ringtoneType, int returnCode, String uri) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "选择铃声");
        if (uri.length() != 0) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uri));
        }
        else {
            VolumeUtil util = new VolumeUtil(activity);
            // Fall back to the system default ringtone of this type
            Uri default_ring_tone_uri = util.getActualDefaultRingtoneUri(ringtoneType, true);
            if (default_ring_tone_uri != null) {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, default_ring_tone_uri);
            }
            else {
                // The cast picks the Parcelable overload of putExtra, which a bare null would
                // leave ambiguous.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Parcelable) null);
            }
        }
        this.activity.startActivityForResult(intent, returnCode);
    }   

}
