package app.explorer

import android.view.View

// Reports the radio chosen in the explorer radio selector; [variant] selects the radio key.
class RadioSelectorClickListener(
    private val listener: (String) -> Unit,
    private val variant: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The clicked view is ignored. Any variant other than 0 or 1 reports fun_radio.
        when (variant) {
            0 -> listener("rtl")
            1 -> listener("rtl2")
            else -> listener("fun_radio")
        }
    }
}
