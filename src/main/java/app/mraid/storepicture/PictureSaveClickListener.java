/*
 * Dialog click handler that ignores which button was pressed and creates a StorePictureTask from
 * the stored URL, context and handler.
 */
package app.mraid.storepicture;

import android.content.Context;
import android.content.DialogInterface;

import com.zendelia.visx.sdk.mraid.storepicture.StorePictureHandler;
import com.zendelia.visx.sdk.mraid.storepicture.StorePictureTask;

import java.net.URL;

public final class PictureSaveClickListener implements DialogInterface.OnClickListener {
    public final StorePictureHandler handler;
    public final URL url;
    public final Context context;

    public PictureSaveClickListener(StorePictureHandler storePictureHandler, URL url, Context context) {
        this.handler = storePictureHandler;
        this.url = url;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Fails at once with NullPointerException when handler is null, before the task is built.
        this.handler.getClass();
        // The new task is not kept, so whatever work it does has to be started by its constructor.
        new StorePictureTask(this.url, this.context, this.handler);
    }
}
