package com.zalnenor.android.min;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class AsyncLoader<T> {

    @NonNull
    public final LoadTask<T> task = new LoadTask<>(this::load);

    @WorkerThread
    public abstract T load() throws HttpException2, UnsupportedEncodingException;

    public static class LoadResult<T> {
        @NonNull
        public final Result2<T> result;
        @NonNull
        public final Collection<Callback2<Result2<T>>> listeners;

        public LoadResult(@NonNull Result2<T> result, @NonNull Collection<Callback2<Result2<T>>> listeners) {
            this.result = result;
            this.listeners = listeners;
        }
    }


    public static class LoadTask<T> extends AsyncTask<Callback2<Result2<T>>, Void, LoadResult<T>> {

        @NonNull
        public final ResponseFetcher<T> work;

        public LoadTask(@NonNull ResponseFetcher<T> work) {
            this.work = work;
        }

        @Override
        public LoadResult<T> doInBackground(Callback2<Result2<T>>[] listeners) {
            List<Callback2<Result2<T>>> l = Arrays.asList(listeners);
            try {
                T t = work.fetch();
                return new LoadResult<>(new Result2<>(t), l);
            } catch (Throwable e) {
                return new LoadResult<>(new Result2<>(e), l);
            }
        }

        @Override
        public void onPostExecute(LoadResult<T> result) {
            for (Callback2<Result2<T>> listener : result.listeners) {
                listener.accept(result.result);
            }
        }
    }

}
