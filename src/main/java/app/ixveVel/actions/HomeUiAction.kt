package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomeFragment

/**
 * 0 listens to the radio emission, 1 shows the thematic screen,
 * else runs selector 0 through the fragment's click guard.
 */
class HomeUiAction(
    private val fragment: VerticaleHomeFragment,
    private val selector: Int
): (()->Unit)
{
    override operator fun invoke()
    {
        // Other selectors wrap a fresh selector-0 action in the click guard, so only that path is
        // guarded.
        when (selector)
        {
            0 -> fragment.presenter.onClickListenRadioEmission()
            1 -> fragment.onShowThematicScreen()
            else ->
                fragment.clickGuard.trigger { HomeUiAction(fragment, 0).invoke() }
        }
    }
}
