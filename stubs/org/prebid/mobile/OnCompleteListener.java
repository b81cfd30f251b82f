// Stand-in for org.prebid.mobile.OnCompleteListener of the Prebid Mobile SDK, which no registry serves.
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
