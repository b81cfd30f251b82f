/*
 * Groups ScheduleServer lists under string keys; the map has no default, so callers must supply
 * it.
 */
package com.jaltevo.app.network.model

data class AllScheduleServer(
        val allSchedule: Map<String, List<ScheduleServer>>
)
