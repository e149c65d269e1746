package com.telrafen.pocketprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.telrafen.pocketprofile.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareActivityTest {

    @Test
    public void shareButtonAuthorizesThenOpensTheFeedDialog() {
        FacebookShareActivity activity = Robolectric.buildActivity(FacebookShareActivity.class).setup().get();
        activity.findViewById(R.id.button_share_on_facebook).performClick();

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, login.intent.getAction());
        assertEquals(FacebookShareActivity.AppId, login.intent.getData().getQueryParameter("client_id"));
        assertEquals("email,publish_stream", login.intent.getData().getQueryParameter("scope"));

        activity.onActivityResult(login.requestCode, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog feed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("feed", shadowOf(feed).getTitle().toString());
        assertTrue(shadowOf(feed).getMessage().toString().contains("message: Content to Share"));
    }

    @Test
    public void cancelledLoginOpensNoDialog() {
        FacebookShareActivity activity = Robolectric.buildActivity(FacebookShareActivity.class).setup().get();
        activity.findViewById(R.id.button_share_on_facebook).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        activity.onActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void postImageonWallSendsThePngToMePhotos() throws Exception {
        FacebookShareActivity activity = Robolectric.buildActivity(FacebookShareActivity.class).setup().get();
        Bitmap image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF3366CC);
        File file = new File(activity.getCacheDir(), "post.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.BitmapFactory.decodeFile(file.getPath()).compress(Bitmap.CompressFormat.PNG, 100, png);

        ShadowLog.clear();
        activity.postImageonWall(file.getPath(), "hello wall");
        String request = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AsyncFacebookRunner")) {
            request = item.msg;
        }
        assertTrue(request, request.startsWith("POST me/photos"));
        assertTrue(request, request.contains("message=hello wall"));
        assertTrue(request, request.contains("caption=Dessert Dash in Android Market Now"));
        assertTrue(request, request.contains("image=" + png.size() + " bytes"));
    }

    @Test
    public void connectorPostsTheGivenFieldsToMyFeedWithItsOwnAppId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FacebookConnector connector = new FacebookConnector(activity, "1234");
        connector.post("icon.png", "picture.png", "Hi", "Name", "http://example.org", "About");

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("1234", login.intent.getData().getQueryParameter("client_id"));
        connector.authorizeCallback(login.requestCode, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog feed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("my/feed", shadowOf(feed).getTitle().toString());
        String fields = shadowOf(feed).getMessage().toString();
        assertTrue(fields, fields.contains("link: http://example.org") && fields.contains("description: About"));
    }
}
