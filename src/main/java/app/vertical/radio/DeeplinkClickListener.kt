package app.vertical.radio

import android.view.View
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.vertical.ButtonViewHolder
import com.jaltevo.app.vertical.VerticaleBlockAdapter

private class DeeplinkClickListener(
    private val variant: Int,
    private val listener: (Block.Deeplink) -> Unit,
    private val deeplink: Block.Deeplink,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every variant forwards the same deeplink unchanged; they differ only in which holder
        // constant is read.
        when (variant) {
            0 -> {
                val defaultValue = ButtonViewHolder.defaultValue
                listener(deeplink)
            }
            1 -> {
                val defaultFlag = VerticaleBlockAdapter.EditoViewHolder.DEFAULT_FLAG
                listener(deeplink)
            }
            else -> {
                val defaultFlag = VerticaleBlockAdapter.EditoViewHolder.DEFAULT_FLAG
                listener(deeplink)
            }
        }
    }
}
