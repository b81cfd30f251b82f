/*
 * Concrete provider that takes the five lateinit fields and assigns them in init, so an instance
 * is ready for equals and hashCode at once. Callbacks, URLs, length and lists keep their base
 * defaults until set.
 */
package fr.evdevio.streamingtagkotlin.providers.user

import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.enumeration.Implementation
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType

class UserInfoProviderImpl(
		streamingType: StreamingType,
		serial: String,
		consentType : ConsentType,
		implementation : Implementation,
		streamName: String
) : UserInfoProvider() {

	/*  **********************************
	 *-------- Constructor ----------*
	 ********************************* */

	init {
		this.streamingType = streamingType
		this.serial = serial
		this.consentType = consentType
		this.implementation = implementation
		this.streamName = streamName
	}
}
