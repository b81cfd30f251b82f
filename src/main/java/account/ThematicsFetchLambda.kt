/*
 * On success, clears ThematicManager.thematicsList, refills it with the converted thematics
 * (toMobile nulls dropped) and returns that shared list; any other result leaves the list
 * untouched and returns an empty list.
 */
package account

import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.ThematicServer

suspend fun ThematicsFetchLambda(result: NetworkManager.ApiResult<*>): List<Thematic> {
    return if (result is NetworkManager.ApiResult.Success<*>) {
        ThematicManager.apply {
            thematicsList
                .clear()
            thematicsList
                .addAll(
                    (result.value as List<ThematicServer>).mapNotNull { it.toMobile() }
                )
        }.thematicsList
    }
    else {
        emptyList<Thematic>()
    }
}
