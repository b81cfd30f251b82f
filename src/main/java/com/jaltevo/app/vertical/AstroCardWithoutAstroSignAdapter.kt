/*
 * Adapts a fixed list of astro cards to a RecyclerView. It inflates item_astro_without_sign_astro
 * for each holder and binds the card at the given position, with the item count following the list
 * size.
 */
package com.jaltevo.app.vertical

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.network.model.BlockAstroServer

class AstroCardWithoutAstroSignAdapter(
    private val cards: List<BlockAstroServer.BlockAstroCard>
) : RecyclerView.Adapter<AstroCardWithoutAstroViewHolder>() {

    override fun onBindViewHolder(
        holder: AstroCardWithoutAstroViewHolder,
        position: Int
    ) {
        holder.bind(cards[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AstroCardWithoutAstroViewHolder {
        // Inflate the layout
        return AstroCardWithoutAstroViewHolder(parent.inflate(R.layout.item_astro_without_sign_astro))
    }

    override fun getItemCount(): Int {
        return cards.size
    }
}
