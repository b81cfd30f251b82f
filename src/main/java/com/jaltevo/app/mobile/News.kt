/*
 * Immutable news item implementing MobileModel; equality, hashing and copy come from all nine
 * constructor fields.
 */
package com.jaltevo.app.mobile

import com.jaltevo.app.network.model.NewsServer

/**
 * Authors and rubrique reuse the NewsServer types directly, and only rubrique may be null.
 */
data class News(val id: String,
                val title: String,
                val summary: String,
                val imageList: List<ImageFlux>,
                val url: String,
                val editoUpdatedAt: String,
                val tags: List<String>,
                val authors: List<NewsServer.AuthorsItemServer>,
                val rubrique: NewsServer.RubriqueServer?): MobileModel
