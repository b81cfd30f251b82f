/*
 * Watches system setting changes and turns the music stream level into a volume between 0 and 1.
 * When the value actually changes, it pushes the new value to every ad session in the registry
 * through the listener, which must be a VolumeChangeNotifier. The last value sent is kept so
 * repeated change events with the same level send nothing.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.iab.omid.library.feedad.adsession.a_2;

import java.util.Collections;
import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {

    public final Context context;
    public final AudioManager audioManager;
    public final VolumeSource volumeSource;
    public final OmidMarker listener;

    /**
     * The last volume sent. It starts at 0, so the first nonzero reading is always sent.
     */
    public float volume;

    public VolumeObserver(Handler handler, Context context, VolumeSource volumeSource, OmidMarker listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeSource = volumeSource;
        this.listener = listener;
    }

    /**
     * The current stream level divided by the maximum level. For example, 7 of 15 gives about
     * 0.467. A zero level or a zero maximum gives 0, and values above 1 are capped at 1.
     */
    public float readVolume() {
        float fVolume;
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (maxVolume > 0 && currentVolume > 0) {
            fVolume = (float) currentVolume / (float) maxVolume;
            if (fVolume > 1) {
                fVolume = (float) 1.0;
            }
        } else {
            fVolume = 0;
        }
        return fVolume;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Update the volume
        float newVolume = readVolume();
        // Only a real change updates the stored value and notifies the sessions.
        if (newVolume != volume) {
            volume = newVolume;
            notifyVolume();
        }
    }

    public void notifyVolume() {
        // The listener is assumed to be a VolumeChangeNotifier, and any other type throws
        // ClassCastException here.
        VolumeChangeNotifier notifier = (VolumeChangeNotifier) this.listener;
        notifier.volume = volume;
        if (notifier.registry == null) {
            // When the notifier has no registry yet, it takes the shared registry instance the
            // first time it is used.
            notifier.registry = AdSessionRegistry.instance;
        }
        // push the new volume to every registered ad session
        for (Iterator iterator = Collections.unmodifiableCollection(notifier.registry.adSessions).iterator(); iterator.hasNext(); ) {
            // Each session's state publisher gets the same stored volume.
            a_2 session = (a_2) iterator.next();
            session.getAdSessionStatePublisher().a(volume);
        }
    }
}
