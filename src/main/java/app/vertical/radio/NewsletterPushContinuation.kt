/*
 * Calls the presenter's pushNewsletters and returns its result.
 */
package app.vertical.radio

import com.jaltevo.app.vertical.VerticaleRadioPresenter

internal suspend fun VerticaleRadioPresenter.NewsletterPushContinuation() =
    pushNewsletters()
