package com.telrafen.pocketprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrafen.pocketprofile.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start: Android launches the manifest's launcher activity, which lists the five
 * presets. README's start command runs this test and prints the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityListsThePresets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(android.R.id.list);
        List<String> titles = new ArrayList<String>();
        int maxRing = new VolumeUtil(activity).getMaxVolume(AudioManager.STREAM_RING);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String title = ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
            String ring = ((TextView) row.findViewById(R.id.text_view_ring_volume)).getText().toString();
            String alarm = ((TextView) row.findViewById(R.id.text_view_alarm_volume)).getText().toString();
            String media = ((TextView) row.findViewById(R.id.text_view_media_volume)).getText().toString();
            String notification = ((TextView) row.findViewById(R.id.text_view_notification_volume)).getText().toString();
            System.out.println("profile: " + title + "  ring " + ring + "  alarm " + alarm + "  media " + media
                    + "  notification " + notification);
            titles.add(title);
            assertTrue(ring, ring.endsWith("/" + maxRing));
        }
        assertEquals(5, titles.size());
        assertTrue(titles.containsAll(Arrays.asList("Standard", "Mute", "Loud", "Meeting", "My Profile")));
    }
}
