/*
 * Binds a row that holds a single button. It paints the row background, sets the label and applies
 * a dark or light style for the Black and White themes. On click it forwards the button's deeplink
 * to the caller's listener.
 */
package com.jaltevo.app.vertical

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.setDarkTheme
import com.jaltevo.app.extension.setLightTheme
import com.jaltevo.app.mobile.Block

class ButtonViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    val button: Button = itemView.findViewById(R.id.commonBtnVerticale)

    fun bind(
        backgroundColor: Int,
        blockButton: Block.Button,
        listenerCommonButton: (deeplink: Block.Deeplink) -> Unit
    ) {
        itemView.setBackgroundColor(backgroundColor)

        button.run {
            text = blockButton.title

            // theme
            when (blockButton.theme) {
                Block.Button.Theme.Black -> {
                    setDarkTheme()
                }
                Block.Button.Theme.White -> {
                    setLightTheme()
                }
                else -> {

                }
            }

            // Clears any listener left from the holder's previous bind, so a button without a
            // deeplink does not fire an old target.
            setOnClickListener(null)
            blockButton.deeplink?.let { deeplink ->
                setOnClickListener {
                    listenerCommonButton(deeplink)
                }
            }

        }

    }

}
