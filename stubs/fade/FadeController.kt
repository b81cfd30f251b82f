/*
 * Stand-in for fade.FadeController of an outside library that no registry serves: the fade target
 * whose alpha the app's animator listener sets.
 */
package fade

interface FadeController : FadeTarget
