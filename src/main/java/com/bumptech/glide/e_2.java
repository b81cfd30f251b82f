/*
 * Keeps reusable objects in a queue. a polls one or builds a new PooledObject when the queue is
 * empty, b gives one back but keeps at most ten, and c clears a GifHeaderParser before queuing it.
 * The int constructor pre-fills the queue with size new d_2 objects. The two-int constructor uses
 * Util.createQueue(0) for kind 2 and an ArrayDeque otherwise.
 */
package com.bumptech.glide;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.util.Util;

import java.util.ArrayDeque;
import java.util.Queue;

import pool.PooledObject;

public final class e_2 {
    public final Queue a;

    public e_2(int kind, int unused) {
        if (kind != 2) {
            a = new ArrayDeque<>();
            return;
        }
        a = Util.createQueue(0);
    }

    public final PooledObject a() {
        PooledObject pooled;
        synchronized (a) {
            pooled = (PooledObject) a.poll();
        }
        return pooled == null ? new PooledObject() : pooled;
    }

    public final void b(PooledObject pooled) {
        synchronized (a) {
            if (a.size() < 10) {
                a.offer(pooled);
            }
        }
    }

    public final synchronized void c(GifHeaderParser parser) {
        parser.clear();
        a.offer(parser);
    }

    public e_2(int size) {
        a = Util.createQueue(size);
        for (int i = 0; i < size; i++) {
            a.offer(new d_2());
        }
    }
}
