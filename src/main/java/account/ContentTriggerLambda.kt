package account

import com.jaltevo.app.account.AccountFragment
import com.jaltevo.app.account.accountInfos.FavoriteContentsMyAccountFragment
import com.jaltevo.app.mobile.Content

/**
 * DispatchLambda's deferred content click, run through the fragment's click trigger when the
 * content came without its radio: the radio is looked up by the content's radioId in the
 * fragment's radio list, and the content opens only if it is found. Kind 2 is for
 * FavoriteContentsMyAccountFragment, every other kind for AccountFragment.
 */
class ContentTriggerLambda(
    private val kind: Int,
    private val fragment: Any,
    private val content: Content
) : () -> Any? {

    constructor(fragment: AccountFragment, content: Content) : this(0, fragment, content)

    override fun invoke(): Any? = when (kind) {
        2 -> {
            val favorites = fragment as FavoriteContentsMyAccountFragment
            favorites.radioList.find { it.slug == content.radioId }
                ?.let { favorites.navigateToContent(content, it) }
        }
        else -> {
            val account = fragment as AccountFragment
            account.radioList.find { it.slug == content.radioId }
                ?.let { account.navigateToContent(content, it) }
        }
    }
}
