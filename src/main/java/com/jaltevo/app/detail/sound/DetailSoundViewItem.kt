/*
 * Sealed root for every row that DetailSoundViewItemFactory puts in the sound detail list.
 */
package com.jaltevo.app.detail.sound

sealed class DetailSoundViewItem
