/*
 * Computes one shared cell height for a carousel row. For each content sub-item, it measures the
 * title's text height plus the first person's name height at the given width. It keeps the largest
 * of these sums and adds the fixed image, margin and button heights. The result goes into the
 * mutable heightItemCell that implementers hold.
 */
package com.jaltevo.app.mobile

import android.text.Layout
import android.text.TextPaint

import com.jaltevo.app.extension.heightMultilineTextInView
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

interface SuperContentListViewItem {

    var heightItemCell: Int?

    val contentList: List<SubItemCarouselItemAdapter.SubViewItem>

    fun setGreaterHeightItem(
        contentTitleTextPaint: TextPaint,
        peopleTextPaint: TextPaint,
        widthContentVerticale: Int,
        heightImageContent: Int,
        marginTopContentTitle: Int,
        marginTopPeople: Int,
        marginBottomPeople: Int,
        marginTopFollowButton: Int,
        heightFollowButton: Int
    ) {

        // Only SubContentViewItem entries are measured, and other SubViewItem kinds are skipped;
        // maxOrNull gives null when none are left.
        val greaterHeight = contentList
            .filterIsInstance<SubItemCarouselItemAdapter.SubContentViewItem>()
            .map {

                val people = it.peopleList

                it.content.title.heightMultilineTextInView(
                    contentTitleTextPaint,
                    widthContentVerticale,
                    1.0f,
                    0.0f,
                    Layout.Alignment.ALIGN_NORMAL,
                    ) +

                        if (people
                            .isNotEmpty()
                    ) {
                            // Only the first person's fullName adds height; further entries in
                            // peopleList are ignored.
                            people[0].fullName.heightMultilineTextInView(
                                peopleTextPaint,
                                widthContentVerticale,
                                1.0f,
                                0.0f,
                                Layout.Alignment.ALIGN_NORMAL,
                                )
                        } else {
                            0
                        }
            }
            .maxOrNull()

        // The ?.plus chain carries null through, so with no content items heightItemCell becomes
        // null, not the fixed sum; e.g. text 80, image 200, margins 8, 4, 4, 8 and button 40 give
        // 344.
        heightItemCell = greaterHeight?.plus(
            heightImageContent
        )?.plus(
            marginTopContentTitle
        )
            ?.plus(
                marginTopPeople
            )
            ?.plus(
                marginBottomPeople
            )
            ?.plus(
                marginTopFollowButton
            )
            ?.plus(
                heightFollowButton
            )

    }
}
