/*
 * Carries a host's astro card row, with a separate title and button for users without a sign,
 * which the holder picks when it binds.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.mobile.Block
import com.jaltevo.app.network.model.BlockAstroServer

data class AstroWithoutAstroSignViewItem(
    override val position: Position,
    val title: String,
    val withoutSignTitle: String,
    val hostImage: String,
    val hostName: String,
    val cards: List<BlockAstroServer.BlockAstroCard>,
    val button: Block.Button?,
    val withoutSignButton: Block.Button?
) : VerticaleViewItem(position)
