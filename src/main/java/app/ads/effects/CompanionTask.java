/*
 * Mode 0 loads the string into the web view as base64-encoded HTML; any other mode passes it to
 * animateTakeoverIn as the action. Either runs on whichever thread executes the task.
 */
package app.ads.effects;

import com.zendelia.visx.sdk.adview.effect.CompanionHandler;

public final class CompanionTask implements Runnable {

    public final CompanionHandler handler;
    public final String html;
    public final int mode;

    public CompanionTask(CompanionHandler handler, String html, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.html = html;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                handler.animateTakeoverIn(html);
                break;
            case 0:
                handler.webView.loadData(html, "text/html; charset=utf-8", "base64");
                break;
        }
    }
}
