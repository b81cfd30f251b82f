package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter

/**
 * Rebuilds the thematic block and hands it to the active view, if any.
 */
suspend fun VerticaleHomePresenter.ThematicBlockUpdater()
{
    // getThematicBlock runs only when a view is active, because the safe call skips its argument.
    getActiveView()?.onUpdateThematicBlock(block = getThematicBlock())
}
