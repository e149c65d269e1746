/*
 * Robolectric tests of VolumeUtil and ColorGenerator. setUp builds a fresh VolumeUtil and fetches
 * the same AudioManager service, so a test can set the ringer mode directly and then check what
 * VolumeUtil changed. The color test needs no Android state and only checks the HSV, HSL and YIQ
 * values that are generated and converted.
 */
package com.telrafen.pocketprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolumeUtilTest {
    private VolumeUtil util;
    private AudioManager audio;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        util = new VolumeUtil(context);
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Test
    public void percentagesRoundToTheNearestLevelBothWays() {
        // The rounding checks depend on this seven-level ring stream. 50% of 7 is 3.5, which
        // becomes 4, and 40% is 2.8, which becomes 3; truncation would give 3 and 2.
        assertEquals(7, util.getMaxVolume(AudioManager.STREAM_RING));
        util.setVolumePercentage(AudioManager.STREAM_RING, 50);
        assertEquals(4, util.getVolume(AudioManager.STREAM_RING));
        assertEquals(4, util.convertVolumePercentageToValue(AudioManager.STREAM_RING, 50));
        util.setVolumePercentage(AudioManager.STREAM_RING, 40);
        assertEquals(3, util.getVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void ringVibrationFollowsTheRingerMode() {
        // Enabling vibration leaves normal mode alone. Only from silent does it switch to vibrate,
        // and disabling it goes back to silent.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        util.setRingerNotificationVibration(true);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        util.setRingerNotificationVibration(true);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        util.setRingerNotificationVibration(false);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }

    @Test
    public void settingsReadBackAndMissingOnesReadAsOff() {
        // A fresh test environment stores neither setting, and both must read as false.
        assertFalse(util.getAirplaneMode());
        assertFalse(util.isVibrateOn());
        util.setAirplaneMode(true);
        assertTrue(util.getAirplaneMode());
        assertNull(util.getRingtoneTitle(null));
    }

    @Test
    public void colorGeneratorTurnsTwelveStepsAndKeepsHueWhenDarkening() {
        ColorGenerator generator = new ColorGenerator();
        float start = generator.getHSV()[0];
        float[] hsv = null;
        // Twelve nearby steps must bring the hue back to its start within 0.01, and every step
        // must keep saturation and value high.
        for (int i = 0; i < 12; i++) {
            hsv = generator.getNearByColorHSV();
            assertTrue(hsv[1] >= 0.95f && hsv[2] >= 0.8f);
        }
        assertEquals(start, hsv[0], 0.01f);
        float[] dark = generator.getHSVDark();
        assertEquals(start, dark[0], 0.01f);
        assertTrue(dark[2] >= 0.3f && dark[2] < 0.7f);

        assertEquals(255f, ColorGenerator.convertToYIQ(0xFFFFFFFF)[0], 0.01f);
        assertEquals(0f, ColorGenerator.convertToYIQ(0xFF000000)[0], 0.01f);
        assertEquals(0.5f, ColorGenerator.convertToHSL(0xFF808080)[2], 0.01f);
        assertEquals(1f, ColorGenerator.convertToHSL(0xFFFFFFFF)[2], 0.001f);
        // For FF8080, max is 1.0 and min is about 0.502, so lightness is about 0.751 and
        // saturation, (1.0 − 0.502) / (2 − 1.502), is 1.
        assertEquals(1f, ColorGenerator.convertToHSL(0xFFFF8080)[1], 0.001f);
    }
}
