package app.account.register

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.bundle.SocialBundle

// Facebook hands over an access token, the other providers an authorization code
suspend fun SocialLoginExecutor(loginType: String, socialToken: String) =
    NetworkManager.executeRequest {
        // The provider name passes through unchanged. Only exactly "facebook" selects
        // access_token.
        NetworkManager.rtlConnectNetwork.social(loginType, SocialBundle(socialToken, if (loginType == "facebook") "access_token" else "code"))
    }
