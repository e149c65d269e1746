/*
 * Shows a screen backed by the device wallpaper with one share button. Pressing it authorizes
 * against Facebook with email and publishing permissions, then opens a feed dialog filled with
 * fixed text and images. The SDK delivers the authorization through onActivityResult, which hands
 * it back, so share and onActivityResult form one flow. A separate method uploads a local image
 * file as a photo through the asynchronous request runner; each callback's result is only logged
 * or ignored.
 */
package com.telrafen.pocketprofile;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.telrafen.pocketprofile.plus.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookShareActivity extends Activity {

	/**
	 * Read when the facebook field below is built, so it must hold the real id before this
	 * activity is instantiated; changing it later does not affect an existing instance.
	 */
	public static String AppId = "YOUR_FACEBOOK_APP_ID";

	Facebook facebook = new Facebook(AppId);
	Button buttonShareOnFacebook = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook_share_activity);

		RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.main_layout);

		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

		// Reads the current wallpaper as a drawable and sets it as the whole layout's background,
		// so the share screen shows it behind the button.
		Drawable wallpaperDrawable = wallpaperManager.getDrawable();

		main_layout.setBackgroundDrawable(wallpaperDrawable);

		buttonShareOnFacebook = (Button) findViewById(R.id.button_share_on_facebook);
		buttonShareOnFacebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				share();
			}

		});

	}

	private void share() {
		// Asks only for email and publish_stream; the feed dialog opens from onComplete once the
		// grant succeeds.
		facebook.authorize(this, new String[] { "email", "publish_stream" },
				new Facebook.DialogListener() {

					@Override
					public void onComplete(Bundle values) {
						try {
							Bundle parameters = new Bundle();
							parameters
									.putString(
											"icon",
											"https://lh6.ggpht.com/2-K2dvPmIkGt4-g6SB9fH0n4Omwhf1s__HGFlb7O9IrX6gS-COP6vKJcv7CBFMr5lrk=w124");
							parameters
									.putString(
											"picture",
											"https://lh6.ggpht.com/2-K2dvPmIkGt4-g6SB9fH0n4Omwhf1s__HGFlb7O9IrX6gS-COP6vKJcv7CBFMr5lrk=w124");
							parameters.putString("message", "Content to Share");
							parameters.putString("name", "Pocket Profile");
							parameters
									.putString("link",
											"https://market.android.com/details?id=com.telrafen.pocketprofile");
							parameters
									.putString("description",
											"Pocket Profile : An elegant sound profile manager on Android");

							// Opens the "feed" dialog with the fixed bundle built above, using
							// this activity as the host window; the nested listener only logs the
							// outcome.
							facebook.dialog(FacebookShareActivity.this, "feed",
									parameters, new Facebook.DialogListener() {

										@Override
										public void onComplete(Bundle values) {
											Log.d("TEST", "OK");
										}

										@Override
										public void onFacebookError(
												FacebookError e) {
											Log.d("TEST", "NOT OK");
										}

										@Override
										public void onError(DialogError e) {
											Log.d("TEST", "NOT OK");
										}

										@Override
										public void onCancel() {
											Log.d("TEST", "NOT OK");

										}
									});
						} catch (Exception e) {
						}

						Log.d("TEST", "NOT OK 1");

					}

					@Override
					public void onFacebookError(FacebookError error) {
						Log.d("TEST", "NOT OK 2");
					}

					@Override
					public void onError(DialogError e) {
						Log.d("TEST", "NOT OK 3");
					}

					@Override
					public void onCancel() {
						Log.d("TEST", "NOT OK 4");
					}

				});
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d("TEST", "onActivity Result");

		// Hands the authorization result to the SDK, which then calls the listener passed to
		// authorize in share.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_facebook_share_activtiy, menu);
		return true;
	}

	/**
	 * Decodes the file at FilePath to a bitmap and re-encodes it as PNG into a byte array; the
	 * quality of 100 has no effect on the lossless format. It then posts the bytes with the
	 * message and caption to me/photos in the background. If decodeFile returns null for a missing
	 * or unreadable file, the resulting exception is caught and printed.
	 */
	public void postImageonWall(String FilePath, String msg) {
		try {
			Bitmap bi = BitmapFactory.decodeFile(FilePath);
			AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bi.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byte_arr = stream.toByteArray();

			Bundle params = new Bundle();
			params.putString("message", msg);
			params.putString("filename", "Dessert Dash");
			params.putByteArray("image", byte_arr);
			params.putString("caption",
					"Dessert Dash in Android Market Now");

			// request returns at once, and the listener methods run later off the UI thread; all
			// of them are empty, so nothing is done with the response or any error.
			mAsyncRunner.request("me/photos", params, "POST",
					new AsyncFacebookRunner.RequestListener() {
						@Override
						public void onIOException(IOException e, Object state) {
						}

						@Override
						public void onFileNotFoundException(
								FileNotFoundException e, Object state) {
						}

						@Override
						public void onMalformedURLException(
								MalformedURLException e, Object state) {
						}

						@Override
						public void onFacebookError(FacebookError e,
								Object state) {
						}

						@Override
						public void onComplete(String response, Object state) {
						}
					}, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
