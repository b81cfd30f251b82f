package com.jaltevo.app.host

import backend.LocalBackend
import com.jaltevo.app.account.Session
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.bundle.LoginBundle

/** A new user of the back-end stand-in, signed in as the login screen signs in: the connect API's answer to Session.signIn. */
suspend fun signIn(email: String, password: String = "Secret123"): LocalBackend.User {
    val user = LocalBackend.startShared().addUser(email, password)
    val login = NetworkManager.executeRequest { NetworkManager.rtlConnectNetwork.login(LoginBundle(email, password)) }
    Session.signIn((login as NetworkManager.ApiResult.Success).value)
    return user
}
