package app.click

import com.jaltevo.app.Navigation
import com.jaltevo.app.vertical.VerticaleViewItem
import kotlin.jvm.internal.Ref

class ReplayListNavigation(
    private val idRef: Ref.ObjectRef<String?>,
    private val navigation: Navigation,
    private val slug: String,
    private val titleRef: Ref.ObjectRef<String>,
    private val blockType: VerticaleViewItem.BlockType?,
    private val listRef: Ref.ObjectRef<List<Long?>?>,
) : () -> Unit {

    override fun invoke() {
        // The refs are read at click time, so later writes to them are seen. A non-null id wins.
        // Otherwise null entries are dropped from the list, and a null list is passed as null.
        idRef.element.let {
            if (it != null) {
                navigation.activity.navigateToReplayList(it, slug, titleRef.element, blockType)
            } else {
                navigation.activity.navigateToReplayList(
                    listRef.element?.filterNotNull(),
                    titleRef.element,
                    slug
                )
            }
        }
    }
}
