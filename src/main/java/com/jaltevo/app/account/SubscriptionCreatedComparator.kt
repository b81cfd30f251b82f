package com.jaltevo.app.account

import com.jaltevo.app.mobile.SubscriptionContent

/**
 * Orders subscriptions by createdAt, oldest first, for the account presenter's subscription list.
 */
class SubscriptionCreatedComparator : Comparator<SubscriptionContent> {
    override fun compare(o1: SubscriptionContent, o2: SubscriptionContent): Int {
        // compareValues returns negative, zero or positive as o1 is earlier, equal or later.
        return compareValues(o1.createdAt, o2.createdAt)
    }
}
