/*
 * Keeps an editable UserBundle built from the session user, lets the view change it one field at a
 * time through null-safe setters, checks it with isValid and launches the save block on a
 * main-thread coroutine scope tied to a single job. onCreateView has to run first: before it, or
 * when no user is in session, userBundle is null, each setter does nothing and isValid returns
 * false. Detaching the view cancels the job, and with it any save still running.
 */
package com.jaltevo.app.account.editProfile

import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.extension.formatToServerDate
import com.jaltevo.app.network.bundle.UserBundle
import app.concurrent.futures.AppUtils
import i5.saveProfileTask
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Date

class EditProfilePresenter(override var view: EditProfileContract.View?): EditProfileContract.Presenter {

    private val job: CompletableJob = Job()
    private val scope: CoroutineScope = AppUtils.createMainScope(job)

    var userBundle: UserBundle? = null

    /**
     * Every check runs instead of stopping at the first, so each failing field gets its error. The
     * return inside let leaves isValid directly, so the false after the elvis comes only from a
     * null bundle.
     */
    override fun isValid(): Boolean {
        return userBundle?.let {
            var isValid = true
            if (it.profile.birthday?.length == 0) {
                view?.birthdayError(R.string.error_mandatory)
                isValid = false
            }
            if (it.username.isBlank()) {
                view?.usernameError(R.string.error_mandatory)
                isValid = false
            }
            // Also runs for a blank name and replaces its message. It catches short names too: "
            // ab " trims to "ab", length 2, so error_username is shown.
            if (it.username.trim().length < 3) {
                view?.usernameError(R.string.error_username)
                isValid = false
            }
            return isValid
        } ?: false
    }

    override fun onCreateView() {
        userBundle = Session.user?.toUserBundle()

        ATIManager.trackATIScreen(
            ATIManager.Page.USERINFO,
            pageChapter1 = ATIManager.PageChapter1.Settings
        )
    }

    override fun onDetachView() {
        job.cancel()
        super.onDetachView()
    }

    override fun saveProfile() {
        if (isValid()) {
            view?.toggleLoader(true)
            scope.launch(block = saveProfileTask(this@EditProfilePresenter))
        }
        else
            view?.validationError(R.string.error_register_field_missing)
    }

    override fun setAstroSign(sign: String) {
        userBundle?.profile?.astroSign = sign
    }

    override fun setBirthday(date: Date) {
        userBundle?.profile?.birthday = date.formatToServerDate()
    }

    override fun setFirstname(firstname: String) {
        userBundle?.profile?.firstname = firstname
    }
    override fun setLastname(lastname: String) {
        userBundle?.profile?.lastname = lastname
    }

    override fun setUsername(username: String) {
        userBundle?.username = username
    }

    override fun setZipcode(zipcode: String) {
        userBundle?.profile?.address?.zipcode = zipcode
    }

    override fun setCivility(civility: Int) {
        userBundle?.profile?.civility = civility
    }

}
