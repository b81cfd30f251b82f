package rewarded;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Supplier;
import com.smaato.sdk.rewarded.repository.RetainedAdPresenterRepository;

/**
 * Holder for the {@link RetainedAdPresenterRepository} and the {@link Supplier}
 * that are handed to {@link RewardedInterstitialAdImpl}.
 */
public final class RetainedPresenterHolder {

    public final RetainedAdPresenterRepository repository;
    public final Supplier presenterSupplier;

    /**
     * Both arguments must be non-null. The second is typed a_2 and stored as a Supplier, so a_2
     * must implement Supplier.
     */
    public RetainedPresenterHolder(RetainedAdPresenterRepository repository,
                                   com.smaato.sdk.core.dns.a_2 presenterSupplier) {
        this.repository = Objects.requireNonNull(repository);
        this.presenterSupplier = Objects.requireNonNull(presenterSupplier);
    }

}
