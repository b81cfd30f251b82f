/*
 * Calls the presenter's pushInterest with false and returns its result.
 */
package app.vertical.radio

import com.jaltevo.app.vertical.VerticaleRadioPresenter

internal suspend fun VerticaleRadioPresenter.InterestPushContinuation() =
    pushInterest(false)
