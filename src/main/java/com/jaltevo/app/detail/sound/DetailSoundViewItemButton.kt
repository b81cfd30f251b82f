/*
 * Row that wraps one Block.Button; the factory uses it for its in-app "Voir tous" deeplink
 * buttons.
 */
package com.jaltevo.app.detail.sound

import com.jaltevo.app.mobile.Block

data class DetailSoundViewItemButton(val button: Block.Button) : DetailSoundViewItem()
