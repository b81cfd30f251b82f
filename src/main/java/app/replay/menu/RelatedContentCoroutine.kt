/*
 * Returns a suspend block that asks the presenter's related-content repository for data tied to
 * the given content and radio, using the Replay view type.
 */
package app.replay.menu

import com.jaltevo.app.detail.program.about.RelatedContentRepository
import com.jaltevo.app.detail.sound.DetailSoundPresenter
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import kotlinx.coroutines.CoroutineScope

internal fun DetailSoundPresenter.RelatedContentCoroutine(content: Content, radio: Radio): suspend CoroutineScope.() -> Any? = {
    relatedContentRepository.getData(content, radio, RelatedContentRepository.RelatedViewType.Replay)
}
