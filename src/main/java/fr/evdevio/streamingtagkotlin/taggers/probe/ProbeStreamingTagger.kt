/*
 * Declares the four control commands that probe streaming taggers implement.
 */
package fr.evdevio.streamingtagkotlin.taggers.probe

interface ProbeStreamingTagger {
    fun disable()

    fun snooze()

    fun stop()

    fun wakeup()
}
