/*
 * Wraps one Interest as a toggleable content row in the interest list.
 */
package com.jaltevo.app.account.interest

import com.jaltevo.app.mobile.Interest

data class ContentInterestListViewItem(val interest: Interest) : InterestListViewItem()
