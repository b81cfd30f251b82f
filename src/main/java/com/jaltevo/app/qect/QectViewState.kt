/*
 * Sealed set of list states: initial, loading with optional color, loaded items with their radio,
 * or an error message.
 */
package com.jaltevo.app.qect

import androidx.annotation.ColorInt
import com.jaltevo.app.mobile.Radio

sealed class QectViewState {

    object Init : QectViewState()

    class Loading(@ColorInt val colorLoading: Int?) : QectViewState()

    class Data(
        val dataList: List<QectViewItem>,
        val radio: Radio
    ) : QectViewState()

    class Error(val errorMessage: String) : QectViewState()
}
