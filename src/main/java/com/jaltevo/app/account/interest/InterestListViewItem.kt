/*
 * Sealed root of the row types, keeping the adapter's when-branches exhaustive.
 */
package com.jaltevo.app.account.interest

sealed class InterestListViewItem
