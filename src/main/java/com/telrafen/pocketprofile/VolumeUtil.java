/*
 * Wraps the AudioManager fetched in the constructor, together with RingtoneManager and the system
 * Settings tables, so callers can read and change ringtones, stream volumes, vibration and the
 * airplane flag through one object. Volumes are handled per stream type, either as raw levels or
 * as percentages scaled against that stream's maximum. Nothing is cached beyond the context and
 * the audio manager, so each call works on the current system state.
 */
package com.telrafen.pocketprofile;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

public class VolumeUtil {
	Context context = null;
	AudioManager audioManager = null;
	public VolumeUtil(Context context) {
		super();
		this.context = context;
		this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * Returns null when the path is null or no Ringtone can be built for the parsed URI; otherwise
	 * returns the title Android reports for that ringtone.
	 */
	public String getRingtoneTitle(String volume_ring_path){
		String title = null;
		
		if(volume_ring_path != null ){
			Uri ringUri = Uri.parse(volume_ring_path);
			Ringtone ringTone = RingtoneManager.getRingtone(this.context, ringUri);
			if(ringTone != null){
				title = ringTone.getTitle(this.context);
			}
		}
		
		return title;
	}
	
	public Uri getActualDefaultRingtoneUri(int RingtoneType, boolean defaultRingtoneUri){
		Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this.context, RingtoneType);
		return ringtoneUri;
	}
	
	public String getActualDefaultRingtoneUriString(int RingtoneType, boolean defaultRingtoneUri){
		Uri ringtoneUri = getActualDefaultRingtoneUri( RingtoneType, defaultRingtoneUri);
		// A null URI gives a null string instead of a NullPointerException from toString.
		return ringtoneUri == null ? null : ringtoneUri.toString();
	}
	
	public void setActualRingtoneUri(int RingtoneType, Uri ringtoneUri){
		// Writes the system-wide default for the given ringtone type, not a per-app choice.
		RingtoneManager.setActualDefaultRingtoneUri (this.context, RingtoneType, ringtoneUri);
	}
	
	public int convertVolumePercentageToValue(int streamType,int percentage){
		int max_volume_number = getMaxVolume(streamType);
		// The int product is divided as a float, so the fraction survives until rounding: 30
		// percent of a max of 15 gives 450 / 100f = 4.5, which rounds to 5.
		float volume_level = percentage * max_volume_number / 100f;
		return Math.round(volume_level);
	}

    public int getVolume(int streamType){
        return this.audioManager.getStreamVolume(streamType);
    }

    public int getMaxVolume(int streamType){
        return this.audioManager.getStreamMaxVolume(streamType);
    }

    public int getMinVolume(int streamType){
        // Fixed at 0, not queried from the audio manager.
        return 0;
    }

    public void setVolume(int streamType, int volume){
        // Zero only lowers the level, while any other level first clears the stream's mute so the
        // new level is audible. Flags of 0 apply the change without showing the volume UI.
        if (volume == 0) {
            audioManager.setStreamVolume(streamType, 0, 0);
        }else{
            audioManager.setStreamMute(streamType,false);
            audioManager.setStreamVolume(streamType, volume, 0);
        }
    }

	public void setVolumePercentage(int streamType, int volumePercentage){
		int volumeLevel;
		// Rounded like convertVolumePercentageToValue. For example, 50 percent of a max of 7 is
		// 3.5, which rounds to 4.
		volumeLevel = Math.round( getMaxVolume(streamType) * volumePercentage/100f );
		// Unlike setVolume, no unmute is done before setting the level.
		audioManager.setStreamVolume(streamType, volumeLevel, 0);
	}
	
	public void setRingerNotificationVibration(boolean tf){
		// In normal mode only the ringer vibrate setting changes. In silent or vibrate mode the
		// ringer mode itself is switched: true selects vibrate, false selects silent, and the
		// vibrate setting is then written to match.
		if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
			audioManager.setVibrateSetting( AudioManager.VIBRATE_TYPE_RINGER, (tf ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF));
			Log.d("TEST", "RINGER_MODE_NORMAL");
		}else{
			if(tf){
				Log.d("TEST", "SET RINGER MODE TO VIBRATE");
				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				audioManager.setVibrateSetting( AudioManager.VIBRATE_TYPE_RINGER, (tf ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF));
			}else{
				Log.d("TEST", "SET RINGER MODE TO SILENT");
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				audioManager.setVibrateSetting( AudioManager.VIBRATE_TYPE_RINGER, (tf ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF));
			}
		}
	}
	
	public int getRingerVibration(){
		// Returns one of the AudioManager VIBRATE_SETTING constants for the ringer.
		return audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
	}

	public void setNotificationVibration(boolean tf){
		audioManager.setVibrateSetting( AudioManager.VIBRATE_TYPE_NOTIFICATION, (tf ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF));
	}
	
    public boolean isVibrateOn(){
    	boolean isOn = false;
		try {
	        // Reads the raw system key, and any value above 0 counts as on. A missing key is
	        // logged and leaves the result false.
	        if (Settings.System.getInt(this.context.getContentResolver(), "vibrate_on") > 0) {
	        	isOn = true;
	        }else{
	        	isOn = false;
	        }
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return isOn;
    }
	
	public void setAirplaneMode(boolean value){
		// Writes 1 or 0 under the airplane-mode key through the System settings table.
		Settings.System.putInt(this.context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, (value?1:0));
	}
	
	public boolean getAirplaneMode(){
		// A missing key defaults to 0, so only a stored 1 reads as enabled.
		boolean isEnable = Settings.System.getInt(this.context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		return isEnable;
	}
	
}
