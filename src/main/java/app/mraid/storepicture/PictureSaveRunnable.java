/*
 * Downloads a picture into a temporary file in the app's files directory, adds it to the device
 * image store, and reports the result on the main thread. Each PictureSaveRunnable does one of two
 * jobs on a shared StorePictureTask. Action 0 does the work and writes an outcome into the task's
 * d field, then posts a second runnable with action 1 to the main looper. That second runnable
 * passes the stored outcome to onTaskFinished. The steps must run in this order, because reporting
 * only reads what the working step stored.
 */
package app.mraid.storepicture;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zendelia.visx.sdk.mraid.storepicture.StorePictureTask;
import com.zendelia.visx.sdk.mraid.storepicture.StorePictureTaskOutcome;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class PictureSaveRunnable implements Runnable {
    // 0: download and store the picture; otherwise: report the outcome
    public final int action;
    public final StorePictureTask task;

    public PictureSaveRunnable(StorePictureTask storePictureTask, int action) {
        this.action = action;
        this.task = storePictureTask;
    }

    @Override
    public final void run() {
        int i = this.action;
        StorePictureTask storePictureTask = this.task;
        // Any nonzero action only reports; only 0 starts the download.
        if (i != 0) {
            storePictureTask.b.onTaskFinished(storePictureTask.d);
            return;
        }
        StorePictureTaskOutcome storePictureTaskOutcome;
        // A null URL, or one whose text is empty, skips all network and file work, but the outcome
        // is still stored and reported below.
        if (storePictureTask.c == null || storePictureTask.c.toString().isEmpty()) {
            storePictureTaskOutcome = StorePictureTaskOutcome.ERROR_INVALID_ARGUMENT;
        } else {
            String urlString = storePictureTask.c.toString();
            String contentType = "";
            try {
                // The first connection is used only to read headers. Every loop pass reads the
                // same key, so contentType ends as the first Content-Type value. If that header is
                // absent or any exception occurs, contentType stays "".
                Map<String, List<String>> headerFields = new URL(urlString).openConnection().getHeaderFields();
                // The loop counter reuses i; the action value is not needed after the test above.
                for (i = 0; i < headerFields.size(); i++) {
                    if (headerFields.get("Content-Type") != null) {
                        List<String> list = headerFields.get("Content-Type");
                        Objects.requireNonNull(list);
                        if (list.get(0) != null) {
                            list = headerFields.get("Content-Type");
                            Objects.requireNonNull(list);
                            contentType = list.get(0);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("VISX-SDK", "getContentType with error: " + e);
            }
            String absolutePath = storePictureTask.a.getApplicationContext().getFilesDir().getAbsolutePath();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(absolutePath);
            stringBuilder.append("/");
            stringBuilder.append("visx_sdk_mraid_tmpfile_");
            // Math.random is below 1.0, so the name gets a number from 0 to 999. With a random
            // value of 0.4567 and a Content-Type of image/png, the path ends in
            // visx_sdk_mraid_tmpfile_456.png.
            stringBuilder.append((int) (Math.random() * 1000.0d));
            stringBuilder.append(".");
            stringBuilder.append(MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType));
            String filePath = stringBuilder.toString();
            try {
                InputStream bufferedInputStream;
                OutputStream fileOutputStream;
                URL url = storePictureTask.c;
                URLConnection connection = url.openConnection();
                connection.setRequestProperty("Content-Type", "image/*");
                connection.setRequestProperty("Accept", "image/*");
                connection.connect();
                bufferedInputStream = new BufferedInputStream(url.openStream());
                fileOutputStream = new FileOutputStream(filePath);
                // Copies in chunks of up to 1024 bytes and writes only the count actually read. A
                // 2500-byte picture is written as 1024, 1024 and 452 bytes, and a read of -1 ends
                // the loop.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
                // Storage is checked only after the download. If no external storage is mounted,
                // the file stays in the files directory and the outcome is ERROR_NO_SD_CARD.
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    storePictureTaskOutcome = StorePictureTaskOutcome.ERROR_NO_SD_CARD;
                } else {
                    try {
                        // Empty strings are passed as the title and description. On success the
                        // temporary file stays in place; only the catch branches below delete it.
                        MediaStore.Images.Media.insertImage(storePictureTask.a.getContentResolver(), filePath, "", "");
                        storePictureTaskOutcome = StorePictureTaskOutcome.SUCCESS;
                    } catch (FileNotFoundException e) {
                        new File(filePath).delete();
                        Log.w("VISX_SDK --->", "FileNotFoundException " + e);
                        storePictureTaskOutcome = StorePictureTaskOutcome.ERROR_SAVING;
                    } catch (NullPointerException e) {
                        new File(filePath).delete();
                        Log.w("VISX_SDK --->", "NullPointerException " + e);
                        storePictureTaskOutcome = StorePictureTaskOutcome.ERROR_SAVING;
                    } catch (OutOfMemoryError e) {
                        new File(filePath).delete();
                        Log.w("VISX_SDK --->", "OutOfMemoryError " + e);
                        storePictureTaskOutcome = StorePictureTaskOutcome.ERROR_IMAGE_TOO_BIG;
                    } catch (IllegalArgumentException e) {
                        new File(filePath).delete();
                        Log.w("VISX_SDK --->", "IllegalArgumentException " + e);
                        storePictureTaskOutcome = StorePictureTaskOutcome.ERROR_SAVING;
                    }
                }
            } catch (IOException e) {
                storePictureTaskOutcome = StorePictureTaskOutcome.ERROR_CONNECTION;
            }
        }
        storePictureTask.d = storePictureTaskOutcome;
        // Posting to the main looper makes onTaskFinished run on the main thread, whichever thread
        // ran this work.
        new Handler(Looper.getMainLooper()).post(new PictureSaveRunnable(storePictureTask, 1));
    }
}
