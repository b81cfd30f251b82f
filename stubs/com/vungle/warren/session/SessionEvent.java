// Stand-in for com.vungle.warren.session.SessionEvent of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.session;

public enum SessionEvent { AD_EXPIRED, APP_FOREGROUND, APP_BACKGROUND, PLAY_AD }
