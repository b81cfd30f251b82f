/*
 * Navigation callbacks that a host offers its account screens. Each method moves to one screen,
 * while navigationSuccess leaves the flow. navigateToFavoriteContent defaults isFromMyAccount to
 * false, and navigateToHoroscope defaults fromBlockVerticale to BlockType.None.
 */
package com.jaltevo.app

import com.jaltevo.app.vertical.VerticaleViewItem
import java.io.Serializable

interface ConnectFragmentNavigation {

    fun navigateToCreateAccount()

    fun navigateToFavoriteContentsMyAccount()

    fun navigateToForgotPassword()

    fun navigateToLogin()

    fun navigateToRegistration()

    fun navigateToThematic()

    fun navigateToFavoriteContent(queries: String, isFromMyAccount: Boolean = false)

    fun navigateToWelcome()

    fun navigateToHoroscope(fromBlockVerticale: Serializable = VerticaleViewItem.BlockType.None)

    fun navigateToAccountCreatedSuccess()

    fun navigationSuccess()
}
