/*
 * Maps a view parent to its own parent, one level up.
 */
package app.ui.listeners

import android.view.ViewParent

object ViewParentGetter : (ViewParent) -> ViewParent? {
  override fun invoke(parent: ViewParent): ViewParent? = parent.parent
}
