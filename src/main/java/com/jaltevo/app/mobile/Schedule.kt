package com.jaltevo.app.mobile

import java.util.concurrent.TimeUnit

/**
 * Only HOURS, MINUTES and SECONDS entries are read, and any that are missing count as zero.
 */
val Map<TimeUnit, Long>.durationToDisplay: String
    get() {
        val durationArray: Array<Long> = arrayOf(0L, 0L, 0L)
        for (duration: Map.Entry<TimeUnit, Long> in this) {
            when (duration.key) {
                TimeUnit.HOURS -> {
                    durationArray[0] = duration.value
                }
                TimeUnit.MINUTES -> {
                    durationArray[1] = duration.value
                }
                TimeUnit.SECONDS -> {
                    durationArray[2] = duration.value
                }
                else -> {
                }
            }
        }

        // Hours appear only when positive: {MINUTES=5, SECONDS=7} gives "05:07", and adding
        // HOURS=1 gives "1:05:07".
        return "${(if (durationArray[0] > 0) "${durationArray[0]}:" else "")}${durationArray[1].toString().padStart(2,'0')}:${durationArray[2].toString().padStart(2, '0')}"
    }
