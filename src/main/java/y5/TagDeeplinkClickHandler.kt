package y5

import com.jaltevo.app.detail.program.about.AboutProgramSubFragment
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import kotlin.jvm.internal.Lambda

/**
 * Click handler of the about screen: index 0 handles a tag click, any other index a misc deeplink button.
 */
class TagDeeplinkClickHandler(
    private val fragment: AboutProgramSubFragment,
    private val index: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(argument: Any?) {
        // The argument type must match the index, Deeplink when non-zero and FluxTag at zero, or
        // the cast throws.
        if (index != 0) {
            fragment.presenter.onClickMiscButton(argument as Block.Deeplink)
        } else {
            fragment.presenter.onClickTagAbout(argument as Content.FluxTag)
        }
    }
}
