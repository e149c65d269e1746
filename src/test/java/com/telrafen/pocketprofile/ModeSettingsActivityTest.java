package com.telrafen.pocketprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import com.telrafen.pocketprofile.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ModeSettingsActivityTest {

    /** Opens the settings screen the way the list's gear button does. */
    static ModeSettingsActivity openSettings(String title) {
        ModeListActivity list = Robolectric.buildActivity(ModeListActivity.class).setup().get();
        ListView listView = list.getListView();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if (listView.getAdapter().getItem(i).toString().equals(title)) {
                View row = listView.getAdapter().getView(i, null, listView);
                row.findViewById(R.id.button_launch_configuration).performClick();
            }
        }
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ModeSettingsActivity.class.getName(), started.getComponent().getClassName());
        ModeSettingsActivity settings = Robolectric.buildActivity(ModeSettingsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @SuppressWarnings("deprecation")
    static void click(ModeSettingsActivity settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.performClick(settings.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gearOpensTheProfileAndAPickedRingtoneIsStored() {
        ModeSettingsActivity settings = openSettings("Meeting");
        assertEquals("Meeting", settings.getPreferenceManager().getSharedPreferencesName());

        click(settings, PreferencesConstant.VolumeRingPath);
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(RingtoneManager.TYPE_RINGTONE, picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));

        Uri picked = Uri.parse("content://media/internal/audio/media/12");
        Intent result = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked);
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, result);
        assertEquals(picked.toString(), settings.getSharedPreferences("Meeting", Context.MODE_PRIVATE)
                .getString(PreferencesConstant.VolumeRingPath, ""));
    }

    @Test
    public void eachSoundKeyOpensItsPickerAndStoresUnderItsPath() {
        ModeSettingsActivity settings = openSettings("Loud");
        String[][] cases = {
                { PreferencesConstant.VolumeAlarm, PreferencesConstant.VolumeAlarmPath },
                { PreferencesConstant.VolumeNotificationPath, PreferencesConstant.VolumeNotificationPath } };
        int[] types = { RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION };
        for (int i = 0; i < cases.length; i++) {
            click(settings, cases[i][0]);
            ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
            assertEquals(types[i], picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
            Uri picked = Uri.parse("content://media/internal/audio/media/" + i);
            shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
            assertEquals(picked.toString(), settings.getSharedPreferences("Loud", Context.MODE_PRIVATE)
                    .getString(cases[i][1], ""));
        }
        // A cancelled picker leaves the stored path alone.
        click(settings, PreferencesConstant.VolumeAlarm);
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals("content://media/internal/audio/media/0", settings.getSharedPreferences("Loud", Context.MODE_PRIVATE)
                .getString(PreferencesConstant.VolumeAlarmPath, ""));
    }

    @Test
    public void checkedDaysAreStoredWithTheirNamesAsSummaryAndOpenAgain() {
        ModeSettingsActivity settings = openSettings("Standard");
        Preference days = settings.findPreference(PreferencesConstant.RecurrentDays);

        click(settings, PreferencesConstant.RecurrentDays);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        choices.performItemClick(null, 0, 0);
        choices.performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1|3|", settings.getSharedPreferences("Standard", Context.MODE_PRIVATE)
                .getString(PreferencesConstant.RecurrentDays, ""));
        assertEquals("Sunday Tuesday", days.getSummary().toString());

        // The days open again, checked as stored; unchecking all shows the prompt again.
        click(settings, PreferencesConstant.RecurrentDays);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        choices = dialog.getListView();
        assertTrue(choices.isItemChecked(0));
        assertFalse(choices.isItemChecked(1));
        choices.performItemClick(null, 0, 0);
        choices.performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.select_recurrence_days), days.getSummary().toString());
    }
}
