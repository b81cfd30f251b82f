package app.util.reflect

import java.lang.reflect.Method

/**
 * Méthodes publiques de `Throwable` liées aux exceptions supprimées, recherchées par réflexion
 * (null si la plateforme ne les fournit pas).
 */
object SuppressedExceptionMethods {
    val addSuppressedMethod: Method?
    val getSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        // Matches only the overload taking exactly one Throwable; stays null when Throwable
        // exposes no such public method.
        addSuppressedMethod =
            methods.find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
        getSuppressedMethod = methods.find { it.name == "getSuppressed" }
    }
}
