/*
 * Sealed root for the communication list's row types, headers and content.
 */
package com.jaltevo.app.account.communication

sealed class CommunicationListViewItem
