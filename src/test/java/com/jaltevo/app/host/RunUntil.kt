package com.jaltevo.app.host

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import java.time.Duration

/**
 * Runs the main looper in 50 ms steps of its clock, while the app's threads and the back-end on
 * loopback go on in real time, until [condition] holds (or [steps] steps: about 30 s of the looper's clock).
 */
fun runUntil(steps: Int = 600, condition: () -> Boolean) {
    repeat(steps) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/**
 * The host's audio output takes what the player writes at once, so the radio's short replays would
 * all have played before a screen shows one playing; with this listener it takes them at a
 * device's pace (the player writes 16-bit samples).
 */
val realTimeAudio = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, format ->
    Thread.sleep(data.size * 1000L / (format.sampleRate * format.channelCount * 2))
}
