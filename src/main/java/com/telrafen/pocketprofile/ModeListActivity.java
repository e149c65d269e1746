package com.telrafen.pocketprofile;

import android.app.ListActivity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.telrafen.pocketprofile.plus.R;
import com.telrafen.pocketprofile.widget.PocketProfileWidgetProvider;

import java.util.ArrayList;
import java.util.Set;

/**
 * The launcher screen: lists the profiles and applies the one that is tapped. Its class name is
 * the preferences file that holds the list and the current selection.
 */
public class ModeListActivity extends ListActivity {
    private static final String[] VolumeKeys = { PreferencesConstant.VolumeRing,
            PreferencesConstant.VolumeNotification, PreferencesConstant.VolumeMedia,
            PreferencesConstant.VolumeAlarm, PreferencesConstant.VolumeSystem,
            PreferencesConstant.VolumeVoiceCall, PreferencesConstant.VolumeDTMF };
    private static final int[] VolumeStreams = { AudioManager.STREAM_RING,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM,
            AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_DTMF };
    private static final String[] PathKeys = { PreferencesConstant.VolumeRingPath,
            PreferencesConstant.VolumeNotificationPath, PreferencesConstant.VolumeAlarmPath };
    private static final int[] RingtoneTypes = { RingtoneManager.TYPE_RINGTONE,
            RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };

    ArrayList<ModeListItem> items = new ArrayList<ModeListItem>();
    ModeListItemArrayAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_list);

        SharedPreferences preferences = getListPreferences();
        Set<String> titles = preferences.getStringSet(PreferencesConstant.ModeListItems, null);
        if (titles == null || titles.isEmpty()) {
            new PresetBuilder(this).createAll();
            titles = preferences.getStringSet(PreferencesConstant.ModeListItems, null);
        }
        for (String title : titles) {
            items.add(new ModeListItem(title));
        }
        adapter = new ModeListItemArrayAdapter(this, R.layout.mode_list_item_layout, android.R.id.text1, items);
        setListAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows what the settings screen changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        String title = items.get(position).title;
        applyProfile(title);
        getListPreferences().edit().putString(PreferencesConstant.CurrentSelectedPreference, title).commit();
        adapter.notifyDataSetChanged();

        Intent intent = new Intent(this, PocketProfileWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        sendBroadcast(intent);
    }

    /**
     * Sets every level, sound and the ring vibration that the profile's file holds.
     */
    private void applyProfile(String title) {
        SharedPreferences profile = getSharedPreferences(title, Context.MODE_PRIVATE);
        VolumeUtil util = new VolumeUtil(this);
        for (int i = 0; i < VolumeKeys.length; i++) {
            if (profile.contains(VolumeKeys[i])) {
                util.setVolume(VolumeStreams[i], profile.getInt(VolumeKeys[i], 0));
            }
        }
        for (int i = 0; i < PathKeys.length; i++) {
            String path = profile.getString(PathKeys[i], "");
            if (path.length() != 0) {
                util.setActualRingtoneUri(RingtoneTypes[i], Uri.parse(path));
            }
        }
        if (profile.contains(PreferencesConstant.VibrationRing)) {
            util.setRingerNotificationVibration(profile.getBoolean(PreferencesConstant.VibrationRing, true));
        }
    }

    private SharedPreferences getListPreferences() {
        return getSharedPreferences(ModeListActivity.class.getName(), Context.MODE_PRIVATE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_mode_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_on_facebook) {
            startActivity(new Intent(this, FacebookShareActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
