/*
 * Models the article fields of an analytics data layer as a sealed hierarchy with two cases: a
 * generic article and one built from a News item. Every field is nullable and defaults to null in
 * the base class, and each subclass overrides only the fields it fills.
 */
package com.jaltevo.app.analytics

import com.jaltevo.app.mobile.News

/**
 * Fields are open, so an override in a subclass replaces what these getters return even though the
 * base constructor is always called with nulls here.
 */
sealed class DataLayerArticle(
    open val page_category: String? = null,
    open val article_name: String? = null,
    open val article_level1: String? = null,
    open val article_level2: String? = null,
    open val article_tag1: String? = null,
    open val article_tag2: String? = null,
    open val article_tag3: String? = null,
    open val article_tag4: String? = null,
    open val article_tag5: String? = null,
    open val article_auteur: String? = null,
    open val article_date: String? = null,
    open val article_url: String? = null,
    open val auteur_level1: String? = null,
    open val auteur_level2: String? = null,
) {
    /**
     * Fills only the page category and level, each overridable per instance; the other fields stay
     * null.
     */
    data class Article(
        override val page_category: String? = "actualité",
        override val article_level1: String? = "home",
    ) :
        DataLayerArticle()

    /**
     * Derives its fields from news, so article_name and auteur_level2 both carry news.title.
     */
    data class ArticleDetail(val news: News) :
        DataLayerArticle() {
        override val page_category: String = "actualité"
        override val article_name: String = news.title
        override val article_level1: String = "actu"
        override val auteur_level2: String = news.title
    }
}
