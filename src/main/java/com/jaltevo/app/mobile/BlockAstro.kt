package com.jaltevo.app.mobile

import androidx.annotation.ColorInt

import com.jaltevo.app.extension.isEmptyOrBlank
import com.jaltevo.app.network.model.BlockAstroServer
import com.jaltevo.app.vertical.AstroViewItem
import com.jaltevo.app.vertical.AstroWithoutAstroSignViewItem
import com.jaltevo.app.vertical.VerticaleViewItem

data class BlockAstro (
    override val radioId: String,
    val title: String,
    val withoutSignTitle: String,
    val subTitle: String,
    @ColorInt
    val backgroundColor: Int,
    val picto: String,
    val cards: List<BlockAstroServer.BlockAstroCard>,
    val bgImage: String,
    val button: Block.Button?,
    val withoutSignButtons: Block.Button?
) : Block(radioId) {

    fun getViewItemList(user: User?) : List<VerticaleViewItem> {
        // No user, or a blank astro sign, shows the variant without a sign
        return if (user != null && user.profile?.astroSign?.isEmptyOrBlank() == false) {
            // A null profile or null sign makes the check null, which is not false, so such a user
            // gets the variant without a sign.
            listOf(AstroViewItem(VerticaleViewItem.Position.Alone
                , picto, title, subTitle, cards))
        } else {
            // Only this variant receives button and withoutSignButtons; the sign variant gets
            // neither.
            listOf(AstroWithoutAstroSignViewItem(VerticaleViewItem.Position.Alone
                , title, withoutSignTitle, picto, subTitle, cards, button, withoutSignButtons))
        }
    }
}
