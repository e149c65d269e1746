package com.telrafen.pocketprofile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.telrafen.pocketprofile.plus.R;

/**
 * Edits one profile. The profile's title, set through setIndicator before the screen starts,
 * names the preferences file that the screen reads and writes.
 */
public class ModeSettingsActivity extends PreferenceActivity {
    public static final int SET_RING_TONE = 1;
    public static final int SET_NOTIFICATION = 2;
    public static final int SET_ALARM = 3;

    static String indicator = "";
    SharedPreferences preferences = null;

    public static void setIndicator(String title) {
        indicator = title;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName(indicator);
        addPreferencesFromResource(R.xml.pref_volume_setting);

        preferences = getSharedPreferences(indicator, Context.MODE_PRIVATE);
        ModeSettingsListener listener = new ModeSettingsListener(this, preferences);
        PreferenceScreen screen = getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            screen.getPreference(i).setOnPreferenceClickListener(listener);
            screen.getPreference(i).setOnPreferenceChangeListener(listener);
        }
    }

    /**
     * Stores the sound picked in the ringtone picker under the path key of its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String key = null;
        if (requestCode == SET_ALARM) {
            key = PreferencesConstant.VolumeAlarmPath;
        } else if (requestCode == SET_NOTIFICATION) {
            key = PreferencesConstant.VolumeNotificationPath;
        } else if (requestCode == SET_RING_TONE) {
            key = PreferencesConstant.VolumeRingPath;
        } else {
            return;
        }
        Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        // The picker's "Silent" returns no URI; an empty path is not applied.
        preferences.edit().putString(key, uri == null ? "" : uri.toString()).commit();
    }
}
