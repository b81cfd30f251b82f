// Stand-in for Youbora's (NPAW) AdAdapter (not served): the adapter of the ad player, with the ad
// break that holds its ads.
package com.npaw.youbora.lib6.adapter;

public abstract class AdAdapter<PlayerT> extends BaseAdapter<PlayerT> {

    private boolean inBreak;

    public AdAdapter(PlayerT player) {
        super(player);
    }

    @Override
    public void fireStart() {
        inBreak = true;
        super.fireStart();
    }

    public void fireAdBreakStop() {
        if (!inBreak) return;
        fireStop();
        inBreak = false;
    }
}
