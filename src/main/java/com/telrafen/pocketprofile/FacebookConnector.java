/*
 * Wraps a Facebook SDK session built from an app id. Once the user grants email, publishing and
 * likes permissions, it opens the feed dialog pre-filled with the given post fields. The hosting
 * activity must pass its onActivityResult arguments to authorizeCallback so the SDK can complete
 * the authorization that post starts. Every outcome is only logged under the TEST tag.
 */
package com.telrafen.pocketprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class FacebookConnector {
	Activity activity = null;
	String AppId = "";
	Facebook facebook = null;

	public FacebookConnector(Activity activity, String AppId) {
		this.activity = activity;
		this.AppId = AppId;
		facebook = new Facebook(AppId);
	}

	public void post(final String icon, final String picture,
			final String message, final String name, final String link,
			final String description) {
		// The feed dialog is opened only from onComplete, after authorization succeeds; an error
		// or cancellation ends with a log line.
		facebook.authorize(activity, new String[] { "email", "publish_stream",
				"user_likes" }, new Facebook.DialogListener() {

			@Override
			public void onComplete(Bundle values) {
				try {
					// Each argument goes into the bundle under its own key exactly as given.
					Bundle parameters = new Bundle();
					parameters.putString("icon", icon);
					parameters.putString("picture", picture);
					parameters.putString("message", message);
					parameters.putString("name", name);
					parameters.putString("link", link);
					parameters.putString("description", description);

					// Uses the SDK's dialog instead of a direct request, so the post is shown to
					// the user in a window; the nested listener only logs the dialog's result.
					facebook.dialog(activity, "my/feed", parameters,
							new Facebook.DialogListener() {

								@Override
								public void onComplete(Bundle values) {
									Log.d("TEST", "OK");
								}

								@Override
								public void onFacebookError(FacebookError e) {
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

	/**
	 * Forwards the activity result unchanged to the SDK object that post authorized with.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		facebook.authorizeCallback(requestCode, resultCode, data);
	}
}
