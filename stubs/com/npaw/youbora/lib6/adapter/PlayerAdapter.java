// Stand-in for Youbora's (NPAW) PlayerAdapter (not served): the adapter of the content player.
package com.npaw.youbora.lib6.adapter;

public abstract class PlayerAdapter<PlayerT> extends BaseAdapter<PlayerT> {
    public PlayerAdapter(PlayerT player) {
        super(player);
    }
}
