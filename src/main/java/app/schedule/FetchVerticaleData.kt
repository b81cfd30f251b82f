/*
 * Fetches one verticale's blocks, storing the non-null entries in ScheduleManager's RAM value on
 * success.
 */
package app.schedule

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.BlockServer

suspend fun fetchVerticaleData(verticaleId : String): List<BlockServer> {
  return when(val value = ScheduleManager.verticaleRepository.getData(verticaleId)){
      is NetworkManager.ApiResult.Success -> {
          ScheduleManager.updateRamValue(verticaleId, value.value.filterNotNull())
          value.value.filterNotNull()
      }
      is NetworkManager.ApiResult.Error -> {
            // On error the RAM value is left untouched and callers get an empty list, the same as
            // a success with no blocks.
            emptyList()
      }
  }
}
