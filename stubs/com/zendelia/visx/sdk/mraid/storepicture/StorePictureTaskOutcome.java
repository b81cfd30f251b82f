// Stand-in for com.zendelia.visx.sdk.mraid.storepicture.StorePictureTaskOutcome of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.mraid.storepicture;

public enum StorePictureTaskOutcome {
    SUCCESS, ERROR_INVALID_ARGUMENT, ERROR_NO_SD_CARD, ERROR_SAVING, ERROR_IMAGE_TOO_BIG, ERROR_CONNECTION
}
