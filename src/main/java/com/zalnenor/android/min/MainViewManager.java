package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * A singleton that manages the currently active advertisement.
 */
public class MainViewManager {

    /**
     * Created lazily by getInstance, which is not synchronized.
     */
    public static MainViewManager instance = null;

    /**
     * Reverses the natural order, so larger keys come first. For example, 3.0 sorts before 1.0.
     */
    public static int compareDescending(Float f1, Float f2) {

        return f2.compareTo(f1);
    }

    /**
     * A null view is accepted and nothing is activated.
     */
    public static void activateView(@Nullable AbstractFeedAdView abstractFeedAdView) {
        Objects.toString(abstractFeedAdView == null ? "null" : abstractFeedAdView.getTag());
        if (abstractFeedAdView != null) {
            abstractFeedAdView.onBecomeMainView();
        }
    }

    /**
     * A sorted collection of all the AdView objects.
     */
    public final ObservableSortedSet<Float, AbstractFeedAdView> viewStack;

    /**
     * Retrieves the singleton instance of the MainViewManager.
     * @return The singleton instance, which will be created on first call.
     */
    public static MainViewManager getInstance() {
        if (instance == null) {
            instance = new MainViewManager();
        }
        return instance;
    }

    public @Nullable
    AbstractFeedAdView getTopView() {
        return viewStack.current.getValue();
    }

    public MainViewManager() {
        this.viewStack = new ObservableSortedSet<>(new Handlers.ResultMapper(12), new Comparators.KeyComparator(10));
        this.viewStack.addListener(new Dispatchers.ActionDispatcher(16));
    }
}
