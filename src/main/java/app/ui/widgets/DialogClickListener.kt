package app.ui.widgets

import android.view.View
import com.jaltevo.app.custom.CustomDialog

class DialogClickListener(private val dialog: CustomDialog, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> dialog.dismiss()
            else -> {
                // When a result is needed, clicks do nothing until hint is non-null; action 0
                // always just dismisses. Without a needed result the listener gets true, as on a
                // dropdown pick.
                if (!dialog.needResult || dialog.hint != null) {
                    dialog.buttonClickListener?.invoke(dialog.hint ?: true)

                    if (dialog.dismissOnClick) {
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}
