/*
 * Checks a builder's required settings in a fixed order and throws a TagCreationException with a
 * localized message for the first check that fails.
 */
package fr.evdevio.streamingtagkotlin.taggers.configuration.validator

import fr.evdevio.streamingtagkotlin.R
import fr.evdevio.streamingtagkotlin.exception.TagCreationException
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.manual.ReplayStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.probe.LiveProbeStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.probe.ReplayProbeStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.technical.ContextHolder

/**
 * Validates mandatory configuration of the builder.
 * It throws [TagCreationException] errors.
 */

object TagConfigurationValidator {

    fun validate(streamingTaggerBuilder: StreamingTaggerBuilder) {
        streamingTaggerBuilder.let {
            // Branches are tried top to bottom and only the first match counts: a builder with a
            // blank serial and no stream name is reported for the serial only.
            when {
                it.serial.isNullOrBlank() -> R.string.err_config_empty_serial
                it.consentType == null -> R.string.err_config_empty_consent_type
                it.streamName.isNullOrBlank() -> R.string.err_config_empty_stream_name
                it.streamingType == null -> R.string.err_config_empty_streaming_type
                // The media provider must be stored as a non-blank customer value under the
                // MEDIA_PROVIDER key.
                it.customerValues[HitParamType.MEDIA_PROVIDER].isNullOrBlank() -> R.string.err_config_empty_media_provider
                // Type-specific checks run only after all shared checks pass, and the smart cast
                // from the is test gives access to each subclass's callback field.
                it is LiveProbeStreamingTaggerBuilder && it.playerStateCallback == null -> R.string.err_config_empty_player_state_callback
                it is ReplayStreamingTaggerBuilder && it.positionCallback == null -> R.string.err_config_empty_position_callback
                it is ReplayProbeStreamingTaggerBuilder && it.positionCallback == null -> R.string.err_config_empty_position_callback
                else -> null

            }
        }?.also {
            // Reached only when a check produced a resource id, which ContextHolder turns into
            // text; when every check passes, the method returns normally.
            throw TagCreationException(ContextHolder.getString(it))
        }
    }
}
