/*
 * Applies an astro fetch result to AstroManager. On success the BlockAstroServer is converted with
 * toMobile, stored in userAstroBlock and, if non-null, passed to each listener's updateAstroSign;
 * on error each listener gets onShowError; any other result is ignored.
 */
package account

import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.BlockAstroServer

suspend fun AstroUpdateLambda(result: NetworkManager.ApiResult<*>) {
    when (result) {
        is NetworkManager.ApiResult.Success<*> -> AstroManager.apply {
            // The cast assumes a successful result carries a BlockAstroServer.
            userAstroBlock = (result.value as BlockAstroServer).toMobile()
            astroListeners
                .forEach {
                    userAstroBlock?.let { block ->
                        it.updateAstroSign(block)
                    }
                }
        }
        is NetworkManager.ApiResult.Error -> AstroManager.apply {
            astroListeners
                .forEach {
                    it.onShowError()
                }
        }
        else -> {}
    }
}
