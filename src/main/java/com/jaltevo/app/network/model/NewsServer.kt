/*
 * Defines the Gson-mapped shape of a news item from the server and converts it into the app's
 * mobile `News` model. The nested author and rubrique types describe sub-objects of the same JSON.
 * `toMobile` turns null strings into empty strings and null lists into empty lists, and it drops
 * null entries. Author and rubrique objects pass into `News` unchanged, still as these server
 * types.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.News
import com.google.gson.annotations.SerializedName

data class NewsServer(

        @SerializedName("summary")
        val summary: String? = null,

        @SerializedName("editoUpdatedAt")
        val editoUpdatedAt: String? = null,

        @SerializedName("images")
        val images: List<ImagesItem?>? = null,

        @SerializedName("revoId")
        val revoId: String? = null,

        @SerializedName("radioId")
        val radioId: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("tags")
        val tags: List<CategorizableServer?>? = null,

        @SerializedName("path")
        val path: String? = null,

        @SerializedName("rubrique")
        val rubrique: RubriqueServer? = null,

        @SerializedName("id")
        val id: String? = null,

        @SerializedName("hostsId")
        val hostsId: List<String>? = null,

        @SerializedName("updatedAt")
        val updatedAt: String? = null,

        @SerializedName("authors")
        val authors: List<AuthorsItemServer?>? = null
) : ServerModel {


    /**
     * Author entry as sent by the server. After null entries are filtered out, these objects go
     * into `News.authors` as they are, with no conversion.
     */
    data class AuthorsItemServer(

            @SerializedName("images")
            val images: List<Any?>? = null,

            @SerializedName("revoId")
            val revoId: String? = null,

            @SerializedName("radioId")
            val radioId: String? = null,

            @SerializedName("id")
            val id: String? = null,

            @SerializedName("fullname")
            val fullname: String? = null,

            @SerializedName("updatedAt")
            val updatedAt: String? = null
    )

    /**
     * Rubrique sub-object. `toMobile` hands it to `News.rubrique` unchanged, and it may be null.
     */
    data class RubriqueServer(

            @SerializedName("deprecated")
            val deprecated: Boolean? = null,

            @SerializedName("revoId")
            val revoId: String? = null,

            @SerializedName("id")
            val id: String? = null,

            @SerializedName("type")
            val type: String? = null,

            @SerializedName("title")
            val title: String? = null,

            @SerializedName("subscribable")
            val subscribable: Boolean? = null,

            @SerializedName("slug")
            val slug: String? = null,

            @SerializedName("updatedAt")
            val updatedAt: String? = null,

            @SerializedName("discr")
            val discr: String? = null
    )

    /**
     * Tags keep only non-null titles, so `[{title:"A"}, null, {title:null}]` becomes `["A"]`.
     * Images keep each non-null item's non-null `toMobile()` result. `path` becomes `url`.
     */
    override fun toMobile() = News(
            id = id.orEmpty(),
            title = title.orEmpty(),
            summary = summary.orEmpty(),
            imageList = (images?.mapNotNull { it?.toMobile() } ?: listOf()),
            url = path.orEmpty(),
            editoUpdatedAt = editoUpdatedAt.orEmpty(),
            tags = (tags?.mapNotNull { it?.title } ?: listOf()),
            authors = (authors?.filterNotNull() ?: listOf()),
            rubrique = rubrique
    )

}
