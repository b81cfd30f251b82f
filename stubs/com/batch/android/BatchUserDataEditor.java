// Stand-in for Batch's user data editor (see Batch.java): changes apply on save().
package com.batch.android;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class BatchUserDataEditor {
    private final List<Runnable> changes = new ArrayList<>();

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        changes.add(() -> Batch.User.identifier = identifier);
        return this;
    }

    public BatchUserDataEditor addTag(String collection, String tag) {
        changes.add(() -> {
            Set<String> tags = Batch.User.tagCollections.get(collection);
            if (tags == null) {
                tags = new LinkedHashSet<>();
                Batch.User.tagCollections.put(collection, tags);
            }
            tags.add(tag);
        });
        return this;
    }

    public BatchUserDataEditor removeTag(String collection, String tag) {
        changes.add(() -> {
            Set<String> tags = Batch.User.tagCollections.get(collection);
            if (tags != null) {
                tags.remove(tag);
            }
        });
        return this;
    }

    public BatchUserDataEditor clearTagCollection(String collection) {
        changes.add(() -> Batch.User.tagCollections.remove(collection));
        return this;
    }

    /**
     * This stub applies the queued changes at once, only to in-memory maps; Batch saves them in
     * the background and sends them to its servers.
     */
    public void save() {
        synchronized (Batch.User.tagCollections) {
            for (Runnable change : changes) {
                change.run();
            }
        }
        changes.clear();
    }
}
