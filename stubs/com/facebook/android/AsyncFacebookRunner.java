/*
 * Stand-in for the Facebook Android SDK's AsyncFacebookRunner. No Facebook server can be reached
 * here: request logs what it would send and reports an IOException from a background thread.
 */
package com.facebook.android;

import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
    Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void request(String graphPath, Bundle parameters, String httpMethod,
            final RequestListener listener, final Object state) {
        StringBuilder request = new StringBuilder(httpMethod + " " + graphPath);
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            request.append(' ').append(key).append('=')
                    .append(value instanceof byte[] ? ((byte[]) value).length + " bytes" : value);
        }
        Log.i("AsyncFacebookRunner", request.toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every request ends here, so this stub never calls onComplete or the other
                // listener methods, whereas the real runner delivers the server's response through
                // onComplete.
                listener.onIOException(new IOException("Facebook is not reachable"), state);
            }
        }).start();
    }

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }
}
