/*
 * Keeps the signed-in user's astro content in step with the session and notifies registered
 * listeners. As a Session listener, it refreshes on sign-in and profile changes and clears on
 * sign-out. Each refresh reads the profile sign key, fetches a BlockAstro on an IO coroutine,
 * stores it and notifies listeners on the main thread. Helpers map between sign names, keys,
 * birthdays and images.
 */
package com.jaltevo.app.account

import com.jaltevo.app.R
import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.mobile.BlockAstro
import com.jaltevo.app.mobile.User
import com.jaltevo.app.network.NetworkManager
import account.AstroContentFetch

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/* Astro manager occurs manage user and generic astro sign, and is a singleton
*  user sign is get from user profile
*  then arange a list of AstroSign to match string sign to others data and display sign icon
* */
object AstroManager: Session.SessionListener {

    /**
     * Set only by a successful fetch and reset to null on sign-out, so a blank profile sign leaves
     * the old block in place.
     */
    var userAstroBlock: BlockAstro? = null

    var genericAstroBlock: BlockAstro? = null

    val astroListeners: ArrayList<AstroListener> = arrayListOf()

    override fun signIn(user: User) {
        refreshAstroSign()
    }

    override fun onUserChanged(user: User) {
        // A null profile sign skips the refresh, so listeners get no call and the previous block
        // stays.
        user.profile?.astroSign?.let {
            refreshAstroSign()
        }
    }

    override fun signOut() {
        // Cleared before notifying, so listeners reading userAstroBlock see the same null that the
        // default argument passes.
        clearAstroSign()
        astroListeners.forEach { listener ->
            listener.updateAstroSign()
        }
    }

    fun init() {
        Session.addListener(this)
        refreshAstroSign()
    }

    fun addListener(listener: AstroListener) = astroListeners.add(listener)

    fun removeListener(listener: AstroListener) = astroListeners.remove(listener)

    /**
     * Only the Success branch changes userAstroBlock; both error kinds leave it unchanged.
     */
    suspend fun getAstroBlock(sign: String) {
        val pairResult = NetworkManager.executeRequest { AstroContentFetch(sign) }
        // Listeners are notified on the main thread. On failure they get onShowError instead of
        // a block.
        withContextMain {
            when(pairResult) {
                is NetworkManager.ApiResult.Success -> {
                    userAstroBlock = pairResult.data.toMobile()
                    astroListeners.forEach {
                        it.updateAstroSign(userAstroBlock)
                    }
                }
                is NetworkManager.ApiResult.APIError -> {
                    astroListeners.forEach { it.onShowError() }
                }
                is NetworkManager.ApiResult.Error -> {
                    astroListeners.forEach { it.onShowError() }
                }
            }
        }
    }

    private fun refreshAstroSign() {
        val sign = Session.user?.profile?.astroSign
        // A null or blank sign skips the request and sends listeners updateAstroSign with no
        // block.
        if (sign != null && sign.isNotNullNorBlank())
            launchIo { getAstroBlock(sign) }
        else
            astroListeners.forEach { listener ->
                listener.updateAstroSign()
            }
    }

    /**
     * An unknown name gives an empty string, while nameFromKey gives null; for example, "Bélier"
     * maps to "aries".
     */
    fun keyFromName(name: String) = getAstroSignsList().firstOrNull { it.name == name }?.key ?: ""

    fun nameFromKey(key: String) = getAstroSignsList().firstOrNull { it.key == key }?.name

    fun clearAstroSign() {
        userAstroBlock = null
    }

    fun signFromBirthday(date: Date): AstroSign? {
        val cal = Calendar.getInstance()
        cal.time = date
        val day = cal.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, matching the Calendar constants below.
        val month = cal.get(Calendar.MONTH)
        when (month) {
            // The day before each cutoff belongs to the earlier sign: March 20 gives Pisces, March
            // 21 gives Aries.
            Calendar.JANUARY -> return if (day < 20) Capricorn else Aquarius
            Calendar.FEBRUARY -> return if (day < 19) Aquarius else Pisces
            Calendar.MARCH -> return if (day < 21) Pisces else Aries
            Calendar.APRIL -> return if (day < 20) Aries else Taurus
            Calendar.MAY -> return if (day < 21) Taurus else Gemini
            Calendar.JUNE -> return if (day < 21) Gemini else Cancer
            Calendar.JULY -> return if (day < 23) Cancer else Leo
            Calendar.AUGUST -> return if (day < 23) Leo else Virgo
            Calendar.SEPTEMBER -> return if (day < 23) Virgo else Libra
            Calendar.OCTOBER -> return if (day < 23) Libra else Scorpio
            Calendar.NOVEMBER -> return if (day < 22) Scorpio else Sagittarius
            Calendar.DECEMBER -> return if (day < 22) Sagittarius else Capricorn
        }
        return null
    }

    /**
     * The signs are singleton objects, so every call, including those through keyFromName and
     * nameFromKey, clears any isChecked selection made earlier.
     */
    fun getAstroSignsList(): List<AstroSign> {
        listOf(Aries, Taurus, Gemini, Cancer, Leo, Virgo, Libra, Scorpio, Sagittarius, Capricorn, Aquarius, Pisces).run {
            forEach {
                it.isChecked = false
            }
            return toList()
        }
    }

    fun getAstroSignsListOfName() = getAstroSignsList().map { it.name }

    interface AstroListener {
        fun onShowError()
        /**
         * A null block means there is no sign content, as sent on sign-out or when the profile has
         * no sign.
         */
        fun updateAstroSign(astroBlock: BlockAstro? = null)
    }

    /**
     * Any unmatched key, including the empty string from keyFromName, falls back to the scorpio
     * image.
     */
    fun getFullAstroImage(key: String) = when (key) {
        "aries" -> R.drawable.ic_full_zodiac_aries
        "taurus" -> R.drawable.ic_full_zodiac_taurus
        "gemini" -> R.drawable.ic_full_zodiac_gemini
        "cancer" -> R.drawable.ic_full_zodiac_cancer
        "leo" -> R.drawable.ic_full_zodiac_leo
        "virgo" -> R.drawable.ic_full_zodiac_virgo
        "libra" -> R.drawable.ic_full_zodiac_libra
        "scorpio" -> R.drawable.ic_full_zodiac_scorpio
        "sagittarius" -> R.drawable.ic_full_zodiac_sagittarius
        "capricorn" -> R.drawable.ic_full_zodiac_capricorn
        "aquarius" -> R.drawable.ic_full_zodiac_aquarius
        "pisces" -> R.drawable.ic_full_zodiac_pisces
        else -> R.drawable.ic_full_zodiac_scorpio
    }

}
