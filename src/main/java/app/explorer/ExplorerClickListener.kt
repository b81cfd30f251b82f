/*
 * Handles explorer view clicks. Action 0 reloads after an error and goes straight to the
 * presenter. Any other action opens the profile header item through oneClick.
 */
package app.explorer

import android.view.View
import com.jaltevo.app.explorer.ExplorerFragment

internal class ExplorerClickListener(
    private val fragment: ExplorerFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.presenter.onClickReloadError()
            else -> fragment.oneClick.trigger { fragment.presenter.onClickOpenProfileHeaderItem() }
        }
    }
}
