// Stand-in for com.mngads.listener.MNGClickListener of the MNG Ads SDK, which no registry serves.
package com.mngads.listener;

public interface MNGClickListener {
    void onAdClicked();
}
