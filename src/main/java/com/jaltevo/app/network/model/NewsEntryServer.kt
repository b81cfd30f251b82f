/*
 * Gson-mapped news entry that toMobile turns into a NewsEntry. A missing label or query becomes an
 * empty string.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.NewsEntry
import com.google.gson.annotations.SerializedName

data class NewsEntryServer(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("query")
    val query: String? = null,
    @SerializedName("header")
    val header: BlockInsertServer? = null,
) : ServerModel {

    /**
     * A missing header stays null and is not passed to BlockInsertServer.toMobile.
     */
    override fun toMobile(): NewsEntry {
        return NewsEntry(
            label = label.orEmpty(),
            query = query.orEmpty(),
            header = header?.toMobile()
        )
    }
}
