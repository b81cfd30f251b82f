/*
 * Holds PeopleServer entries under string keys; with no argument, the map is empty rather than
 * null.
 */
package com.jaltevo.app.network.model

data class AllPeopleServer(
        val peopleMap: Map<String, PeopleServer> = emptyMap()
)
