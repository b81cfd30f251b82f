/*
 * Wraps one Communication as a content row of the communication list.
 */
package com.jaltevo.app.account.communication

import com.jaltevo.app.mobile.Communication

data class ContentCommunicationListViewItem(val communication: Communication) : CommunicationListViewItem()
