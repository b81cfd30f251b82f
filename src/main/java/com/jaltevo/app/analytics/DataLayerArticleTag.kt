/*
 * Combines one user description with one article description into a single Bundle for logging.
 * toBundle reads every article field and the user fields into flat string keys.
 */
package com.jaltevo.app.analytics

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Both parts are required; nothing here checks their contents, so null fields pass through
 * unchanged.
 */
data class DataLayerArticleTag(
    val user: DataLayerUser,
    val article: DataLayerArticle
) {
    /**
     * Builds a new Bundle on each call with 21 keys: fourteen from the article and seven from the
     * user. A null value is still written under its key, so every key is always present even when
     * most article fields are null, as for DataLayerArticle.Article. Key strings must stay in step
     * with the property names of DataLayerArticle and DataLayerUser by hand.
     */
    fun toBundle(): Bundle {
        return bundleOf(
            "page_category" to article.page_category,
            "article_name" to article.article_name,
            "article_level1" to article.article_level1,
            "article_level2" to article.article_level2,
            "article_tag1" to article.article_tag1,
            "article_tag2" to article.article_tag2,
            "article_tag3" to article.article_tag3,
            "article_tag4" to article.article_tag4,
            "article_tag5" to article.article_tag5,
            "article_auteur" to article.article_auteur,
            "article_date" to article.article_date,
            "article_url" to article.article_url,
            "auteur_level1" to article.auteur_level1,
            "auteur_level2" to article.auteur_level2,
            "user_device" to user.user_device,
            "user_os" to user.user_os,
            "user_authentification" to user.user_authentification,
            "user_connexion" to user.user_connexion,
            "user_application" to user.user_application,
            "user_version" to user.user_version,
            "user_radio" to user.user_radio,
        )
    }
}
