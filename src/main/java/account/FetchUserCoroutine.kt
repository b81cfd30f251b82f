package account

import com.jaltevo.app.account.Session
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.UserServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs RequestCoroutine on the IO dispatcher and stores a successful value as the session user. On
 * an Error result it invokes the optional error callback, and any other result is ignored.
 */
suspend fun FetchUserCoroutine(error: (() -> Unit)?) {
    val result = withContext(Dispatchers.IO) {
        RequestCoroutine()
    }
    if (result is NetworkManager.ApiResult.Success<*>) {
        Session.setUser(result.value as UserServer)
    } else if (result is NetworkManager.ApiResult.Error) {
        error?.invoke()
    }
}
