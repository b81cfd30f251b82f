/*
 * Holds what AstroViewHolder binds: sign image key, sign name, date, cards and feed position.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.network.model.BlockAstroServer

data class AstroViewItem(
    override val position: VerticaleViewItem.Position,
    val astroImage: String,
    val astroName: String,
    val date: String,
    val cards: List<BlockAstroServer.BlockAstroCard>
) : VerticaleViewItem(position)
