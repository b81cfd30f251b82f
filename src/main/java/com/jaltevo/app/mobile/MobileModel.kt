/*
 * Marker interface with no members, implemented here by LocationGeoBo.
 */
package com.jaltevo.app.mobile

interface MobileModel
