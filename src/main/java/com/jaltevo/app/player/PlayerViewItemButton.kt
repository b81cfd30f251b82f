/*
 * Wraps one Block.Button as a PlayerViewItem row.
 */
package com.jaltevo.app.player

import com.jaltevo.app.mobile.Block

data class PlayerViewItemButton(val button: Block.Button) : PlayerViewItem()
