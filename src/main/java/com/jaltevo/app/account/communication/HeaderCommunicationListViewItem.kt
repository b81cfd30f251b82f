/*
 * Header row of the communication list, carrying its title text.
 */
package com.jaltevo.app.account.communication

data class HeaderCommunicationListViewItem(val title: String) : CommunicationListViewItem()
