// Stand-in for com.zendelia.visx.sdk.mraid.storepicture.StorePictureTask of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.mraid.storepicture;

import android.content.Context;

import java.net.URL;

import app.mraid.storepicture.PictureSaveRunnable;

/**
 * Saves the picture at c into the gallery off the main thread (the tree's PictureSaveRunnable does
 * the saving) and hands the outcome d to the handler b. a = the context.
 */
public class StorePictureTask {
    public final Context a;
    public final StorePictureHandler b;
    public final URL c;
    public StorePictureTaskOutcome d;

    public StorePictureTask(URL url, Context context, StorePictureHandler handler) {
        this.c = url;
        this.a = context;
        this.b = handler;
        new Thread(new PictureSaveRunnable(this, 0)).start();
    }
}
