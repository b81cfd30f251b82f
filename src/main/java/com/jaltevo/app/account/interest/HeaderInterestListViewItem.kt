/*
 * Carries a section title that is shown as a header row in the interest list.
 */
package com.jaltevo.app.account.interest

data class HeaderInterestListViewItem(val title: String) : InterestListViewItem()
