// Stand-in for the Didomi SDK's purpose category (see ../../../Didomi.kt): a group of purposes that the
// notice shows under one title.
package io.didomi.sdk.purpose.common.model

data class PurposeCategory(
    val id: String,
    val name: String,
    val purposeIds: List<String>,
)
