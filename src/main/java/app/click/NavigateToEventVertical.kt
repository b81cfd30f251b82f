package app.click

import com.jaltevo.app.Navigation
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.vertical.VerticaleInfo
import kotlin.jvm.internal.Ref

class NavigateToEventVertical(private val uuid: Ref.ObjectRef<String>, private val slug: Ref.ObjectRef<String>, private val params: Map<String, String>, private val navigation: Navigation, private val display: LiveRadioDisplay) {

    suspend operator fun invoke() {
        // The refs are read here, not at construction, so later writes are seen; slug must be
        // non-null or !! throws.
        val verticalesInfo = VerticaleInfo(uuid.element, slug.element!!, params)
        navigation.activity.navigateToEventVertical(display, verticalesInfo)
    }
}
