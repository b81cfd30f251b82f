/*
 * List helpers return either the first image of a given type or a random one, or null when none
 * matches.
 */
@file:JvmName("ImageFluxKt")

package com.jaltevo.app.mobile

fun List<ImageFlux>.getFirstType(type: ImageFlux.Type): ImageFlux? {
    if (isEmpty())
        return null
    forEach {
        if (it.type == type) {
            return it
        }
    }
    return null
}

fun List<ImageFlux>.getRandomType(type: ImageFlux.Type): ImageFlux? {
    if (isEmpty())
        return null
    // When nothing matches, the filtered list is empty, so randomOrNull returns null.
    return filter {
        it.type == type
    }.randomOrNull()
}
