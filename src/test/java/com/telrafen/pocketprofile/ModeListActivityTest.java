package com.telrafen.pocketprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrafen.pocketprofile.plus.R;
import com.telrafen.pocketprofile.widget.PocketProfileWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ModeListActivityTest {

    private static int positionOf(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                return i;
            }
        }
        throw new AssertionError(title);
    }

    private static String rowText(ListView list, int position, int viewId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    @Test
    public void tappingAProfileAppliesItMovesTheMarkerAndRedrawsTheWidget() {
        ModeListActivity activity = Robolectric.buildActivity(ModeListActivity.class).setup().get();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        int widgetId = widgets.createWidget(PocketProfileWidgetProvider.class, R.layout.pocketprofile_widget_layout);
        ListView list = activity.getListView();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 7, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 7, 0);

        int mute = positionOf(list, "Mute");
        list.performItemClick(null, mute, mute);
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences profile = activity.getSharedPreferences("Mute", Context.MODE_PRIVATE);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(profile.getInt(PreferencesConstant.VolumeAlarm, -1), audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(profile.getInt(PreferencesConstant.VolumeVoiceCall, -1), audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertEquals("\u25ba", rowText(list, mute, R.id.over_icon));
        TextView widgetText = widgets.getViewFor(widgetId).findViewById(R.id.textView);
        assertEquals("Mute", widgetText.getText().toString());

        int loud = positionOf(list, "Loud");
        list.performItemClick(null, loud, loud);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", rowText(list, mute, R.id.over_icon));
        assertEquals("\u25ba", rowText(list, loud, R.id.over_icon));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals("Loud", widgets.getViewFor(widgetId).<TextView>findViewById(R.id.textView).getText().toString());
    }

    @Test
    public void storedListIsKeptAndEditsShowOnReturn() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        new PresetBuilder(context).createAll();
        context.getSharedPreferences("Standard", Context.MODE_PRIVATE).edit()
                .putInt(PreferencesConstant.VolumeRing, 6).commit();
        ActivityController<ModeListActivity> controller = Robolectric.buildActivity(ModeListActivity.class).setup();
        ListView list = controller.get().getListView();
        int standard = positionOf(list, "Standard");
        assertEquals("6/7", rowText(list, standard, R.id.text_view_ring_volume));

        controller.pause();
        context.getSharedPreferences("Standard", Context.MODE_PRIVATE).edit()
                .putInt(PreferencesConstant.VolumeRing, 2).putInt(PreferencesConstant.ModeListItemLightColor, 0xFFFFFFFF).commit();
        controller.resume();
        assertEquals("2/7", rowText(list, standard, R.id.text_view_ring_volume));
        // A light row gets dark text.
        View row = list.getAdapter().getView(standard, null, list);
        assertEquals(0xCC000000, ((TextView) row.findViewById(android.R.id.text1)).getCurrentTextColor());
    }

    @Test
    public void shareMenuItemOpensTheShareScreen() {
        ModeListActivity activity = Robolectric.buildActivity(ModeListActivity.class).setup().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share_on_facebook));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookShareActivity.class.getName(), started.getComponent().getClassName());
    }
}
