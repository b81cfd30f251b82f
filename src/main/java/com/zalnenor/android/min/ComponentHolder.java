/*
 * Builds one ViewTreeWalker and passes that same instance to the OmidViewCollector it creates.
 */
package com.zalnenor.android.min;

public class ComponentHolder {
    public final ViewTreeWalker core;
    public final OmidViewCollector loader;

    public ComponentHolder() {
        core = new ViewTreeWalker();
        loader = new OmidViewCollector(core);
    }
}
