/*
 * Downloads an image on a background thread and hands the decoded bitmap or a failure to one of
 * two callbacks on the UI thread. doInBackground fetches and decodes, keeping any exception in the
 * error field, and onPostExecute reads that field to pick the callback.
 */
package com.zalnenor.android.min;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.Map;

public class BitmapLoadTask extends AsyncTask<URI, Void, Bitmap> {

    @NonNull
    public final ValueConsumer<Bitmap> onSuccess;
    @NonNull
    public final ValueConsumer<Exception> onError;
    @Nullable
    public final Map<String, String> headers;
    /**
     * Written by doInBackground and read by onPostExecute, which runs after it, so the failure
     * crosses threads through this field.
     */
    public Exception error;

    public BitmapLoadTask(@NonNull ValueConsumer<Bitmap> onSuccess, @NonNull ValueConsumer<Exception> onError, @Nullable Map<String, String> headers) {
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.headers = headers;
    }

    @Override
    public Bitmap doInBackground(URI... uris) {
        // Only the first URI passed to execute is fetched, and any extra ones are ignored.
        HttpClient request = HttpClient.create(HttpMethod.GET, uris[0], headers);
        try {
            byte[] bytes = request.execute(null).body;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            this.error = e;
        }
        return null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap with no stored exception means the download worked but BitmapFactory
            // could not decode the bytes, so a generic error is made.
            if (error == null) error = new Exception("could not decode bitmap");
            onError.accept(error);
        } else {
            onSuccess.accept(bitmap);
        }
    }
}
