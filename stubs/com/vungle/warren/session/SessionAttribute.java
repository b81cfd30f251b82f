// Stand-in for com.vungle.warren.session.SessionAttribute of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.session;

public enum SessionAttribute { EVENT_ID, PLACEMENT_ID, SUCCESS }
