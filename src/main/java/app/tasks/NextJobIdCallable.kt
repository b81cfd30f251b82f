package app.tasks

import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.utils.IdGeneratorKt
import java.util.concurrent.Callable

/**
 * Returns the next job scheduler id, restarting from [minId] when the stored id is outside [minId]..[maxId].
 */
class NextJobIdCallable(val idGenerator: IdGenerator, val minId: Int, val maxId: Int) : Callable<Int> {

    override fun call(): Int {
        val currentId = IdGeneratorKt.`access$nextId`(idGenerator.a, "next_job_scheduler_id")
        var id: Int = currentId
        // When out of range, minId is handed out and minId + 1 stored for the next call; e.g.
        // range 1000..2000 with 2500 stored returns 1000 and stores 1001.
        if (currentId !in minId..maxId) {
            IdGeneratorKt.`access$updatePreference`(
                idGenerator.a,
                "next_job_scheduler_id",
                minId + 1
            )
            id = minId
        }
        return id
    }
}
