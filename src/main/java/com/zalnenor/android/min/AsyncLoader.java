/*
 * Runs a subclass's blocking load() in an AsyncTask and hands the outcome to the listeners passed
 * to execute; the outcome is either the value or the thrown error, wrapped in an AsyncResult. The
 * task field binds load as its work. The background step packs the result and the listeners
 * together in a LoadResult, and onPostExecute then calls each listener in order on the main
 * thread.
 */
package com.zalnenor.android.min;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class AsyncLoader<T> {

    /**
     * Created once per loader, and an AsyncTask can be executed only once, so each AsyncLoader can
     * run its load a single time.
     */
    @NonNull
    public final LoadTask<T> task = new LoadTask<>(this::load);

    @WorkerThread
    public abstract T load() throws HttpStatusException, UnsupportedEncodingException;

    public static class LoadResult<T> {
        @NonNull
        public final AsyncResult<T> result;
        @NonNull
        public final Collection<ValueConsumer<AsyncResult<T>>> listeners;

        public LoadResult(@NonNull AsyncResult<T> result, @NonNull Collection<ValueConsumer<AsyncResult<T>>> listeners) {
            this.result = result;
            this.listeners = listeners;
        }
    }


    public static class LoadTask<T> extends AsyncTask<ValueConsumer<AsyncResult<T>>, Void, LoadResult<T>> {

        @NonNull
        public final ResponseFetcher<T> work;

        public LoadTask(@NonNull ResponseFetcher<T> work) {
            this.work = work;
        }

        @Override
        public LoadResult<T> doInBackground(ValueConsumer<AsyncResult<T>>[] listeners) {
            List<ValueConsumer<AsyncResult<T>>> l = Arrays.asList(listeners);
            try {
                T t = work.fetch();
                return new LoadResult<>(new AsyncResult<>(t), l);
            } catch (Throwable e) {
                return new LoadResult<>(new AsyncResult<>(e), l);
            }
        }

        @Override
        public void onPostExecute(LoadResult<T> result) {
            for (ValueConsumer<AsyncResult<T>> listener : result.listeners) {
                listener.accept(result.result);
            }
        }
    }

}
