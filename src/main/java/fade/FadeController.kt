package fade

/**
 * A fade target whose alpha AnimatorUpdateDispatcher sets from a running animation.
 */
interface FadeController : FadeTarget
