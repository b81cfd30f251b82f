/*
 * Identifies a banner ad request by publisher id, ad space id and banner size. It supplies the
 * equality, hash and parameter list that the core repository strategy relies on, and names
 * BannerAdPresenter as the presenter type for this kind of ad.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.repository.CoreAdTypeStrategy;

import java.io.Serializable;
import java.util.Arrays;

public final class BannerAdStrategy
extends CoreAdTypeStrategy
{

    public final BannerAdSize size;

    public BannerAdStrategy(String publisherId, String adSpaceId, BannerAdSize size) {
        super(publisherId, adSpaceId);
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            return true;
        }
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals a BannerAdStrategy.
        if (o == null || (BannerAdStrategy.class != o.getClass())) {
            return false;
        }
        BannerAdStrategy that = (BannerAdStrategy)o;
        if (!this.publisherId.equals(that.publisherId)) {
            return false;
        }
        if (!this.adSpaceId.equals(that.adSpaceId)) {
            return false;
        }
        BannerAdSize bannerAdSize = this.size;
        BannerAdSize otherSize = that.size;
        // Size is compared by reference, which for enum constants means identity; two null sizes
        // count as equal.
        boolean sameSize = bannerAdSize == otherSize;
        result = sameSize;
        if (sameSize) return result;
        return false;
    }

    @Override
    public Iterable getParams() {
        BannerAdSize bannerAdSize = this.size;
        if (bannerAdSize != null) {
            return Arrays.asList(new Serializable[]{this.publisherId, this.adSpaceId, Integer.valueOf(bannerAdSize.ordinal())});
        }
        return Arrays.asList(new String[]{this.publisherId, this.adSpaceId});
    }

    @Override
    public int hashCode() {
        // Combines the fields with a 31 multiplier, and a null size contributes 0, in line with
        // equals treating two null sizes as equal. For example, publisher hash 1, ad space hash 2
        // and a null size give (31*1+2)*31+0 = 1023.
        int publisherHash = this.publisherId.hashCode();
        int hash = this.adSpaceId.hashCode();
        int combined = 31 * publisherHash + hash;
        BannerAdSize bannerAdSize = this.size;
        if (bannerAdSize != null) {
            hash = bannerAdSize.hashCode();
        } else {
            hash = 0;
        }
        return combined * 31 + hash;
    }

    @Override
    public Class getAdPresenterClass() {
        return BannerAdPresenter.class;
    }
}
