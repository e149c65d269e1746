package com.telrafen.pocketprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.telrafen.pocketprofile.plus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IconSelectionPreferenceTest {

    @After
    public void restorePlusFeature() {
        PreferencesConstant.PlusFeatures.isStyleSelectionEnabled = true;
    }

    private static GridView openGrid(ModeSettingsActivity settings) {
        ModeSettingsActivityTest.click(settings, PreferencesConstant.IconSelectionPreference);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return (GridView) shadowOf(dialog).getView();
    }

    @Test
    public void pickedIconAndColorsAreStoredAndShownInTheListRow() {
        ModeSettingsActivity settings = ModeSettingsActivityTest.openSettings("Meeting");
        GridView grid = openGrid(settings);
        // Every icon_default_* drawable comes in twelve colors.
        assertEquals(37 * 12, grid.getAdapter().getCount());

        int position = 12 * 2 + 5;
        IconItem item = (IconItem) grid.getAdapter().getItem(position);
        assertEquals(R.drawable.icon_default_car1, item.getResourceId().intValue());
        grid.performItemClick(null, position, position);

        SharedPreferences profile = settings.getSharedPreferences("Meeting", Context.MODE_PRIVATE);
        assertEquals(item.getDarkColor(), profile.getInt(PreferencesConstant.ModeListItemDarkColor, 0));
        assertEquals(item.getColor(), profile.getInt(PreferencesConstant.ModeListItemLightColor, 0));
        assertEquals(R.drawable.icon_default_car1, profile.getInt(PreferencesConstant.ModeListItemIcon, 0));

        ListView list = Robolectric.buildActivity(ModeListActivity.class).setup().get().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals("Meeting")) {
                View row = list.getAdapter().getView(i, null, list);
                ImageView handle = row.findViewById(R.id.drag_handle);
                assertEquals(R.drawable.icon_default_car1, shadowOf(handle.getDrawable()).getCreatedFromResId());
                assertEquals(PreferencesConstant.AlphaMask & item.getDarkColor(), ((ColorDrawable) handle.getBackground()).getColor());
                assertEquals(PreferencesConstant.AlphaMask & item.getColor(),
                        ((ColorDrawable) row.findViewById(R.id.backgroundLayout).getBackground()).getColor());
            }
        }
    }

    @Test
    public void withoutThePlusFeatureNothingIsStoredAndTheStoreIsOffered() {
        PreferencesConstant.PlusFeatures.isStyleSelectionEnabled = false;
        ModeSettingsActivity settings = ModeSettingsActivityTest.openSettings("Mute");
        GridView grid = openGrid(settings);
        grid.performItemClick(null, 30, 30);
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences profile = settings.getSharedPreferences("Mute", Context.MODE_PRIVATE);
        assertEquals(R.drawable.icon_default_sleep1, profile.getInt(PreferencesConstant.ModeListItemIcon, 0));
        assertEquals(PreferencesConstant.ColorDark, profile.getInt(PreferencesConstant.ModeListItemDarkColor, 0));

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.plus_feature), shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.telrafen.pocketprofile.plus", market.getDataString());
    }
}
