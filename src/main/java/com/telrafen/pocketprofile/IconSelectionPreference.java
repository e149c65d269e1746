/*
 * Provides a settings row that shows the chosen mode icon on its stored colour. When tapped, it
 * builds a grid of every numbered default icon drawable, each in twelve colour pairs, for the user
 * to pick from. A pick writes its dark colour, light colour and drawable id to this preference's
 * SharedPreferences and refreshes the row. onCreateView must run first, because both picking and
 * updateView draw into the image view it finds. When the plus style feature flag is off, a pick
 * instead offers to open the market page of the plus package.
 */
package com.telrafen.pocketprofile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrafen.pocketprofile.plus.R;

import java.util.ArrayList;

public class IconSelectionPreference extends Preference {
	private static final String ANDROIDNS = "http://schemas.android.com/apk/res/android";

	// Preference objects
	private String TAG = this.getClass().getName();
	Context context = null;
	ImageView mIconImageView = null;
	/**
	 * Cached copies of the stored values that hold the PreferencesConstant defaults until
	 * updateView reads the preferences; the getters return these.
	 */
	int colorLight = PreferencesConstant.ColorLight;
	int colorDark = PreferencesConstant.ColorDark;
	int resourceId = PreferencesConstant.DefaultIcon;

	public IconSelectionPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		// Initialize objects, if possible.
		initPreference(context, attrs);
	}

	public IconSelectionPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		// Initialize objects, if possible.
		initPreference(context, attrs);
	}

	private void initPreference(Context context, AttributeSet attrs) {
	}

	@Override
	protected void onClick() {
		super.onClick();
		ArrayList<String> resourceClassifications = new ArrayList<String>();
		ArrayList<Integer> resourceIds = new ArrayList<Integer>();
		ArrayList<IconItem> items = new ArrayList<IconItem>();
		ColorGenerator colorGenerator = new ColorGenerator();

		// Each entry is a drawable name prefix, and the loop below appends 1, 2, ... to it.
		resourceClassifications.add("icon_default_airplan");
		resourceClassifications.add("icon_default_bell");
		resourceClassifications.add("icon_default_car");
		resourceClassifications.add("icon_default_i");
		resourceClassifications.add("icon_default_indoor");
		resourceClassifications.add("icon_default_meeting");
		resourceClassifications.add("icon_default_music");
		resourceClassifications.add("icon_default_outdoor");
		resourceClassifications.add("icon_default_outdoor_sport");
		resourceClassifications.add("icon_default_reading");
		resourceClassifications.add("icon_default_sleep");
		resourceClassifications.add("icon_default_speaker");
		resourceClassifications.add("icon_default_vibrate");

		// Collect numbered drawables (prefix1, prefix2, ...) until one is missing
		for (int classification = 0; classification < resourceClassifications
				.size(); classification++) {
			// Looks up prefix+i as a drawable in this package; getIdentifier returns 0 when no
			// such drawable exists, which ends that prefix. Numbering must therefore run from 1
			// without gaps: with car1 and car2 present but no car3, two ids are kept, and at most
			// 999 are kept per prefix.
			for (int i = 1; i < 1000; i++) {
				int resourceId = getContext()
						.getResources()
						.getIdentifier(
								resourceClassifications.get(classification)
										+ String.valueOf(i),
								"drawable", getContext().getPackageName());
				if (resourceId == 0)
					break;
				resourceIds.add(resourceId);
			}
		}

		// Each icon gets twelve entries, and one generator serves all of them, so the hue advances
		// 30 degrees per entry and each icon's twelve variants span the full wheel; for example, 5
		// icons give 60 items.
		for (int resourceIdIndex = 0; resourceIdIndex < resourceIds.size(); resourceIdIndex++) {

			for (int i = 0; i < 12; i++) {
				int colorRandomLight = 0;
				int colorRandomDark = 0;

				colorRandomLight = Color.HSVToColor(colorGenerator.getNearByColorHSV());
				// getHSVDark rewrites only the value of the array that getNearByColorHSV just
				// returned, so the dark colour shares the light one's hue and saturation. The
				// light colour must be converted first, as it is here.
				colorRandomDark = Color.HSVToColor(colorGenerator.getHSVDark());
				items.add(new IconItem(resourceIds.get(resourceIdIndex),
						colorRandomLight, colorRandomDark));
			}

		}
		createIconSelectionDialogV2(items);

	}

	private void createIconSelectionDialogV2(ArrayList<IconItem> items) {
		GridView gridView = (GridView) LayoutInflater.from(getContext())
				.inflate(R.layout.activity_icon_selection, null);
		final IconAdapter adapter = new IconAdapter(getContext(),
				R.layout.icon_selection_item_layout, android.R.id.text1, items);

		// Alert Dialog View
		gridView.setNumColumns(3);
		gridView.setAdapter(adapter);

		// Alert Dialog Builder

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setView(gridView);

		// show both builds and displays the dialog; the click listener below keeps this reference
		// so it can dismiss the picker.
		final AlertDialog dialog = builder.show();

		// onClick of Grid view
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// When the feature flag is off, the tap saves nothing: an upsell dialog replaces
				// the picker.
				if (!PreferencesConstant.PlusFeatures.isStyleSelectionEnabled) {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							getContext());
					alert.setTitle(getContext().getResources().getString(
							R.string.plus_feature));
					alert.setMessage(getContext().getResources().getString(
							R.string.plus_feature_message));
					alert.setIcon(R.drawable.ic_logo_blue_plus_small);
					alert.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String appName = "com.telrafen.pocketprofile.plus";
									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("market://details?id="
															+ appName));
									// Opens the market: URI for the plus package using the context
									// stored at construction.
									context.startActivity(goToMarket);
								}
							});
					alert.setNegativeButton(android.R.string.cancel, null);
					alert.show();
					dialog.dismiss();
				} else {
					// The row is updated from the item first; the three values are then committed
					// synchronously, and updateView re-reads them so the cached fields match what
					// was saved.
					IconItem item = adapter.getItem(position);
					mIconImageView.setBackgroundColor(item.getDarkColor());
					mIconImageView.setImageResource(item.getResourceId());

					SharedPreferences preference = IconSelectionPreference.this
							.getSharedPreferences();
					SharedPreferences.Editor editor = preference.edit();
					editor.putInt(PreferencesConstant.ModeListItemDarkColor,
							item.getDarkColor());
					editor.putInt(PreferencesConstant.ModeListItemLightColor,
							item.getColor());
					editor.putInt(PreferencesConstant.ModeListItemIcon,
							item.getResourceId());
					editor.commit();
					updateView();
					dialog.dismiss();
				}

			}
		});

		// onItem Selected Listener of Dialog Builder
		builder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.dismiss();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Single-choice list version of the picker, starting with item 0 checked, that saves the
	 * chosen item the same way the grid does.
	 */
	private void createIconSelectionDialog(final IconAdapter adapter) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setSingleChoiceItems(adapter, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						IconItem item = adapter.getItem(which);
						mIconImageView.setBackgroundColor(item.getDarkColor());
						mIconImageView.setImageResource(item.getResourceId());

						SharedPreferences preference = IconSelectionPreference.this
								.getSharedPreferences();
						SharedPreferences.Editor editor = preference.edit();
						editor.putInt(PreferencesConstant.ModeListItemDarkColor,
								item.getDarkColor());
						editor.putInt(
								PreferencesConstant.ModeListItemLightColor,
								item.getColor());
						editor.putInt(PreferencesConstant.ModeListItemIcon,
								item.getResourceId());
						editor.commit();
						updateView();
						dialog.dismiss();
					}
				});
		builder.show();

	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		RelativeLayout layout = null;

		try {
			// Inflates the row layout without attaching it to parent and returns it. Any exception
			// is only logged, and if inflation itself fails the method returns null.
			LayoutInflater mInflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			layout = (RelativeLayout) mInflater.inflate(
					R.layout.icon_selection_preference, parent, false);

			mIconImageView = (ImageView) layout
					.findViewById(R.id.image_view_icon);

			// Depends on mIconImageView being set just above, and draws the last saved choice each
			// time the row view is created.
			updateView();

		} catch (Exception e) {
			Log.e(TAG, "Error creating seek bar preference", e);
		}

		return layout;
	}

	private void updateView() {
		SharedPreferences preference = getSharedPreferences();
		// Falls back to the PreferencesConstant defaults when nothing has been saved yet.
		int colorDark = preference.getInt(
				PreferencesConstant.ModeListItemDarkColor,
				PreferencesConstant.ColorDark);
		int colorLight = preference.getInt(
				PreferencesConstant.ModeListItemLightColor,
				PreferencesConstant.ColorLight);
		int resourceId = preference.getInt(
				PreferencesConstant.ModeListItemIcon,
				PreferencesConstant.DefaultIcon);

		mIconImageView.setBackgroundColor(colorLight);
		// The second call replaces the first, so the row shows the dark colour.
		mIconImageView.setBackgroundColor(colorDark);
		mIconImageView.setImageResource(resourceId);

		// Stores the values just read so the getters report the saved choice.
		this.colorLight = colorLight;
		this.colorDark = colorDark;
		this.resourceId = resourceId;
	}

	public int getColorLight() {
		return colorLight;
	}

	public int getColorDark() {
		return colorDark;
	}

	public int getImageResource() {
		return resourceId;
	}
}
