// Stand-in for com.vungle.warren.utility.AsyncFileUtils of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.utility;

import java.io.File;

public class AsyncFileUtils {
    public interface FileExistCallback {
        void status(boolean exists);
    }

    public static void isFileExistAsync(File file, FileExistCallback callback) {
        new Thread(() -> callback.status(file != null && file.exists())).start();
    }
}
