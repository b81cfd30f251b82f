/*
 * Returns a suspend block that fetches the content again by its id from the presenter's
 * repository.
 */
package app.replay.menu

import com.jaltevo.app.detail.sound.DetailSoundPresenter
import com.jaltevo.app.mobile.Content
import kotlinx.coroutines.CoroutineScope

internal fun DetailSoundPresenter.ContentFetchCoroutine(content: Content): suspend CoroutineScope.() -> Any? = {
    repository.getContentById(content.id)
}
