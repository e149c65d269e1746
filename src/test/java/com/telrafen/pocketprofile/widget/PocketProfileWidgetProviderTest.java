/*
 * Robolectric test that the widget provider's update broadcast writes the selected profile name
 * into the widget, or leaves the layout's own text when no name is stored.
 */
package com.telrafen.pocketprofile.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telrafen.pocketprofile.ModeListActivity;
import com.telrafen.pocketprofile.PreferencesConstant;
import com.telrafen.pocketprofile.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class PocketProfileWidgetProviderTest {

    /**
     * Sends the update broadcast and idles the main looper so the provider handles it. It then
     * reads the text the provider left in the widget's views.
     */
    private static String widgetText(Application app, ShadowAppWidgetManager widgets, int widgetId) {
        app.sendBroadcast(new Intent(app, PocketProfileWidgetProvider.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        shadowOf(Looper.getMainLooper()).idle();
        return widgets.getViewFor(widgetId).<TextView>findViewById(R.id.textView).getText().toString();
    }

    @Test
    public void updateShowsTheCurrentProfileNameOrKeepsTheLayoutText() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(PocketProfileWidgetProvider.class, R.layout.pocketprofile_widget_layout);

        // With no profile stored, the text stays as the layout has it, which the test expects to
        // equal app_name.
        assertEquals(app.getString(R.string.app_name), widgetText(app, widgets, widgetId));

        // commit writes synchronously, so the next broadcast already sees the name under this
        // preferences file and key.
        app.getSharedPreferences(ModeListActivity.class.getName(), Context.MODE_PRIVATE).edit()
                .putString(PreferencesConstant.CurrentSelectedPreference, "My Profile").commit();
        assertEquals("My Profile", widgetText(app, widgets, widgetId));
    }
}
