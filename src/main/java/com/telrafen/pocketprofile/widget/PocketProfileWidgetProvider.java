/*
 * Draws every placed instance of this home-screen widget: the name of the currently selected mode,
 * read from shared preferences, shown in a text view beside an image, with a tap on either view
 * opening ModeListActivity. Any broadcast the provider receives, and each update callback, redraws
 * all instances through update. When the plus colour-text flag is on, the mode name becomes a
 * Spannable in which one randomly chosen word, or for a single word one random character, is
 * enlarged and tinted with the colour stored for that mode.
 */
package com.telrafen.pocketprofile.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.telrafen.pocketprofile.ModeListActivity;
import com.telrafen.pocketprofile.PreferencesConstant;
import com.telrafen.pocketprofile.plus.R;

import java.util.Random;

public class PocketProfileWidgetProvider extends AppWidgetProvider {
	/**
	 * The selected mode name lives in the preferences file named after ModeListActivity, and an
	 * empty string means nothing is selected yet.
	 */
	private String readPreference(Context context){
    	   SharedPreferences preference = context.getSharedPreferences( ModeListActivity.class.getName(), Context.MODE_PRIVATE);
    	   return preference.getString(PreferencesConstant.CurrentSelectedPreference, "");
	}
	
	private int getColor( Context context, String title ){
		// Each mode has its own preferences file named by its title; when no light colour is
		// stored, the fixed opaque ARGB value shown is used.
		SharedPreferences preference = context.getSharedPreferences( title, Context.MODE_PRIVATE);
		return preference.getInt(PreferencesConstant.ModeListItemLightColor,0xFF75C5F0);
		
	}

	/**
	 * Precondition: text is non-empty, because an empty text splits into one empty word and
	 * reaches rand.nextInt(0), which throws; update only calls this for non-empty names. The
	 * colour is looked up with the full text as the mode title.
	 */
	private Spannable convertToColorText2(final Context context,String text){
		String[] splitter = text.split(" ");
		int start = 0;
		int end = 0;
		Random rand = new Random();
		Spannable WordtoSpan = null;
		

		if (splitter.length > 1) {
			int text_number = rand.nextInt(splitter.length);
			String search_text = splitter[text_number];
			// Each word is followed by one space, so the chosen word starts after the ones before it.
			for (int i = 0; i < text_number; i++) {
				start += splitter[i].length() + 1;
			}
			// For "Quiet Night Mode" with word 2 chosen, start is 6 + 6 = 12 and end is 12 + 4 =
			// 16.
			end = start + search_text.length();



			WordtoSpan = new SpannableString(text);
			WordtoSpan.setSpan(new ForegroundColorSpan( getColor(context,text) ), start,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Everything after the first word and its space is aligned to the opposite edge, which
			// sets the first word apart from the rest.
			WordtoSpan.setSpan(new AlignmentSpan.Standard(
							Layout.Alignment.ALIGN_OPPOSITE),
							splitter[0].length() + 1, text.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new RelativeSizeSpan(1.2f), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// With a single word, one random character gets the colour and a larger 1.5 size
			// instead.
			start = rand.nextInt(text.length());
			WordtoSpan = new SpannableString(text);
			WordtoSpan.setSpan(new ForegroundColorSpan( getColor(context,text) ),
					start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new RelativeSizeSpan(1.5f), start, start + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return WordtoSpan;
	}

	/**
	 * Picks and styles a random word the same way as convertToColorText2, but the displayed string
	 * breaks the line after longer words.
	 */
	private Spannable convertToColorText(final Context context,String text) {
		String[] splitter;
		int start = 0;
		int end = 0;
		Random rand = new Random();
		Spannable WordtoSpan = null;

		splitter = text.split(" ");
		if (splitter.length > 1) {
			int text_number = rand.nextInt(splitter.length);
			String search_text = splitter[text_number];
			for (int i = 0; i < text_number; i++) {
				start += splitter[i].length() + 1;
			}
			end = start + search_text.length();

			// Words of three or more characters end the line
			String temp_text = "";
			for (int i = 0; i < splitter.length; i++) {
				if (splitter[i].length() < 3) {
					temp_text = temp_text + splitter[i] + ' ';
				} else {
					temp_text = temp_text + splitter[i] + '\n';
				}
			}

			// Each separator stands in for exactly one space and one more is added at the end, so
			// offsets computed on the original text still land on the chosen word: "Do Not
			// Disturb" becomes Do, space, Not, line break, Disturb, line break, with Not still
			// starting at 3.
			WordtoSpan = new SpannableString(temp_text);
			WordtoSpan.setSpan(new ForegroundColorSpan( getColor(context,text) ), start,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AlignmentSpan.Standard(
							Layout.Alignment.ALIGN_OPPOSITE),
							splitter[0].length() + 1, text.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new RelativeSizeSpan(1.2f), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			start = rand.nextInt(text.length());
			WordtoSpan = new SpannableString(text);
			WordtoSpan.setSpan(new ForegroundColorSpan( getColor(context,text) ),
					start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new RelativeSizeSpan(1.5f), start, start + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return WordtoSpan;
	}
	   
	protected void update(Context context) {
        AppWidgetManager wm = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, PocketProfileWidgetProvider.class);
     
        // Every placed instance of this provider is redrawn, not only the ids handed to onUpdate.
        int[] allWidgetIds = wm.getAppWidgetIds(thisWidget);

        for (int widgetId : allWidgetIds) {
        	Log.d("TEST", "UPDATE WIDGET-in");
            // A fresh RemoteViews is built for each instance, and each view it needs is set again
            // before it is sent with updateAppWidget.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.pocketprofile_widget_layout);

            remoteViews.setViewVisibility(R.id.imageView, View.VISIBLE);

           String data = readPreference(context);
           // With no selected mode, the text view keeps whatever the layout defines.
           if(data.length() != 0){
	           if(PreferencesConstant.PlusFeatures.isColorTextWidgetEnabled){
	        	   remoteViews.setTextViewText(R.id.textView, convertToColorText2(context, data) );
	           }else{
	        	   remoteViews.setTextViewText(R.id.textView, data );
	           }
           }
           
        	// A broadcast back to this provider carrying every widget id, wrapped with
        	// FLAG_UPDATE_CURRENT so repeated calls reuse one PendingIntent and refresh its
        	// extras.
        	Intent intent = new Intent(context, PocketProfileWidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);

            PendingIntent updatePendingIntent =  PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            remoteViews.setOnClickPendingIntent(R.id.textView, updatePendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.imageView, updatePendingIntent);

            // These are attached after the broadcast to the same two views, and a view keeps only
            // its last click intent, so tapping either view opens ModeListActivity.
            Intent listIntent = new Intent();
            listIntent.setClass(context, ModeListActivity.class);
        
            PendingIntent listPendingIntent =  PendingIntent.getActivity(context, 0, listIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.textView, listPendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.imageView, listPendingIntent);

            
            // Update the widget
            wm.updateAppWidget(widgetId, remoteViews);
        }
	}
	
   	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive dispatches standard widget broadcasts to callbacks such as onUpdate; the
		// redraw then follows for every broadcast, whatever its action.
		super.onReceive(context, intent);
		Log.d("TEST", "UPDATE WIDGET");
		update(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager wm, int[] appWidgetIds) {
		Log.d("TEST", "GET BROADCAST UPDATE WIDGET");
		super.onUpdate(context, wm, appWidgetIds);
		update(context);
	}

}
