/*
 * Renders each profile row by letting ArrayAdapter inflate or recycle the row and set its title,
 * then filling the rest of the row from the profile's own SharedPreferences file, whose name is
 * the item's title. Stored volumes are shown against each stream's maximum, and the row takes the
 * profile's stored colors and icon. A marker shows the profile recorded as currently selected, and
 * text and icon shades switch on the brightness of the light color. The settings button opens
 * ModeSettingsActivity after handing it the row's title through a static setter.
 */
package com.telrafen.pocketprofile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrafen.pocketprofile.plus.R;

import java.util.List;

public class ModeListItemArrayAdapter extends ArrayAdapter<ModeListItem> {
    /**
     * Kept for reading preferences, building volume helpers and starting the settings activity
     * from each row.
     */
    Context context = null;
    /**
     * Same list handed to the superclass, so objects.get(position) is the item the base adapter
     * bound at that position.
     */
    List<ModeListItem> objects = null;

    public ModeListItemArrayAdapter(Context context, int resource, int textViewResourceId, List<ModeListItem> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates a new row or reuses convertView, and puts the item's text into
        // textViewResourceId. Every widget set below must be set on each call, because a recycled
        // row still shows the values of the profile it last displayed.
        View rowView = super.getView(position, convertView, parent);
        bindPreference(objects.get(position).title, position, rowView);
        return rowView;
    }

    /**
     * indicator is the profile title and names the SharedPreferences file that holds the profile.
     * A missing key reads as 0, so an unsaved profile shows zero volumes, transparent colors and
     * icon id 0.
     */
    private void bindPreference(final String indicator, final int position, View view) {
        VolumeUtil util = new VolumeUtil(context);
        SharedPreferences preferences = context.getSharedPreferences(indicator, Context.MODE_PRIVATE);
        int volume_ring = preferences.getInt(PreferencesConstant.VolumeRing, 0);
        int volume_alarm = preferences.getInt(PreferencesConstant.VolumeAlarm, 0);
        int volume_media = preferences.getInt(PreferencesConstant.VolumeMedia, 0);
        int volume_system = preferences.getInt(PreferencesConstant.VolumeSystem, 0);
        int volume_notification = preferences.getInt(PreferencesConstant.VolumeNotification, 0);

        TextView text_view_ring_volume = (TextView) view.findViewById(R.id.text_view_ring_volume);
        TextView text_view_alarm_volume = (TextView) view.findViewById(R.id.text_view_alarm_volume);
        TextView text_view_media_volume = (TextView) view.findViewById(R.id.text_view_media_volume);
        TextView text_view_notification_volume = (TextView) view.findViewById(R.id.text_view_notification_volume);
        // Shown as stored level over stream maximum, e.g. a stored ring level of 5 on a stream
        // whose maximum is 7 reads 5/7.
        text_view_ring_volume.setText(String.format("%d/%d", volume_ring, util.getMaxVolume(AudioManager.STREAM_RING)));
        text_view_alarm_volume.setText(String.format("%d/%d", volume_alarm, util.getMaxVolume(AudioManager.STREAM_ALARM)));
        text_view_media_volume.setText(String.format("%d/%d", volume_media, util.getMaxVolume(AudioManager.STREAM_MUSIC)));
        text_view_notification_volume.setText(String.format("%d/%d", volume_notification, util.getMaxVolume(AudioManager.STREAM_NOTIFICATION)));

        int color_dark = preferences.getInt(PreferencesConstant.ModeListItemDarkColor, 0);
        int color_light = preferences.getInt(PreferencesConstant.ModeListItemLightColor, 0);
        final int resource_icon = preferences.getInt(PreferencesConstant.ModeListItemIcon, 0);
        
        final ImageView drag_handle_icon = (ImageView) view.findViewById(R.id.drag_handle);
        // The mask keeps the RGB bits and caps alpha at 0xAA: the preset dark color 0xFF2299FF
        // becomes 0xAA2299FF, while an unset color 0 stays fully transparent.
        drag_handle_icon.setBackgroundColor(PreferencesConstant.AlphaMask & color_dark);
        drag_handle_icon.setImageResource(resource_icon);
        
        // Mark the currently selected profile
        TextView over_icon = (TextView)view.findViewById(R.id.over_icon);
        // The selection is kept in a separate file named after ModeListActivity, not in the
        // profile's own file, and its value is compared against this row's title.
        SharedPreferences pre = context.getSharedPreferences(ModeListActivity.class.getName(),
                Context.MODE_PRIVATE);
        String current_selected_preference = pre.getString(PreferencesConstant.CurrentSelectedPreference, "");
        if (current_selected_preference.compareTo(indicator) == 0) {
            over_icon.setText("\u25ba");
        } else {
            // Cleared on every bind so a recycled row that last showed the selected profile loses
            // its marker.
            over_icon.setText("");
        }
        
        LinearLayout background_layout = (LinearLayout) view.findViewById(R.id.backgroundLayout);
        // Same masking as the drag handle, applied to the light color; the brightness test below
        // uses the unmasked color.
        background_layout.setBackgroundColor(PreferencesConstant.AlphaMask & color_light);
        
        Button buttonLaunchConfiguration = (Button)view.findViewById(R.id.button_launch_configuration);
        buttonLaunchConfiguration.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ModeSettingsActivity.class);
                // Set before startActivity so the static indicator names this row's profile when
                // the settings activity starts. The title is looked up at click time from the
                // list, using the captured position.
                ModeSettingsActivity.setIndicator(objects.get(position).title);
                context.startActivity(intent);
            }            
        });

        TextView title = (TextView) view.findViewById(android.R.id.text1);
        TextView textViewAlarmVolume = (TextView) view.findViewById(R.id.text_view_alarm_volume);
        TextView textViewMediaVolume = (TextView) view.findViewById(R.id.text_view_media_volume);
        TextView textViewRingVolume = (TextView) view.findViewById(R.id.text_view_ring_volume);
        TextView textViewNotificationVolume = (TextView) view.findViewById(R.id.text_view_notification_volume);
        
        ImageView imageViewAlarmVolume = (ImageView) view.findViewById(R.id.image_view_alarm_volume);
        ImageView imageViewMediaVolume = (ImageView) view.findViewById(R.id.image_view_media_volume);
        ImageView imageViewRingVolume = (ImageView) view.findViewById(R.id.image_view_ring_volume);
        ImageView imageViewSystemVolume = (ImageView) view.findViewById(R.id.image_view_system_volume);        
        
        // Use dark text and gray icons on light backgrounds, white ones otherwise
        float[] yiq = ColorGenerator.convertToYIQ(color_light);
        // Only the first component returned by ColorGenerator.convertToYIQ is tested, and a value
        // of exactly 128 takes the white branch. 0xCC000000 is black at alpha 0xCC.
        if (yiq[0] > 128) {
            title.setTextColor(0xCC000000);
            textViewAlarmVolume.setTextColor(0xCC000000);
            textViewMediaVolume.setTextColor(0xCC000000);
            textViewRingVolume.setTextColor(0xCC000000);
            textViewNotificationVolume.setTextColor(0xCC000000);
            
            imageViewAlarmVolume.setImageResource(R.drawable.icon_index_device_access_alarms_gray);
            imageViewMediaVolume.setImageResource(R.drawable.icon_index_av_play_over_video_gray);
            imageViewRingVolume.setImageResource(R.drawable.icon_index_device_access_ring_volume_gray);
            imageViewSystemVolume.setImageResource(R.drawable.icon_index_hardware_phone_gray);
            buttonLaunchConfiguration.setBackgroundResource(R.drawable.icon_settings_gray);            
        } else {
            title.setTextColor(Color.WHITE);
            textViewAlarmVolume.setTextColor(Color.WHITE);
            textViewMediaVolume.setTextColor(Color.WHITE);
            textViewRingVolume.setTextColor(Color.WHITE);
            textViewNotificationVolume.setTextColor(Color.WHITE);
            
            imageViewAlarmVolume.setImageResource(R.drawable.icon_index_device_access_alarms);
            imageViewMediaVolume.setImageResource(R.drawable.icon_index_av_play_over_video);
            imageViewRingVolume.setImageResource(R.drawable.icon_index_device_access_ring_volume);
            imageViewSystemVolume.setImageResource(R.drawable.icon_index_hardware_phone);
            buttonLaunchConfiguration.setBackgroundResource(R.drawable.icon_settings);
        }

    }

}
