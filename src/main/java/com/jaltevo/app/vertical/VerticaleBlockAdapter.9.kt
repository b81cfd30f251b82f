package com.jaltevo.app.vertical

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.CustomTheme
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.mobile.ThematicExplorer
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView

class VerticaleBlockAdapter(private val context : Context,
                            private val columnCount: Int,
                            private val schedule: Schedule?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Type de vue pour les articles d'actualités
    public class NewsArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = itemView.findViewById(R.id.titleNews)
        val imageView: ImageView = itemView.findViewById(R.id.imageNews)
        val separatorView: View = itemView.findViewById(R.id.separatorNews)

        companion object {
            const val viewType = 0
        }

        fun bind(article: News, @ColorRes backgroundColorId: Int, isLast: Boolean, listenerClickOnArticle: (article: News) -> Unit) {

            // Pour le dernier item, cacher le trait et ajouter une marge en bas.
            val layoutParams = separatorView.layoutParams as ConstraintLayout.LayoutParams
            // Holders are recycled, so both branches set the padding. A view last bound as the
            // final item would otherwise keep its 16dp bottom margin.
            if (isLast) {
                separatorView.invisible()
                itemView.setPadding(0, 0, 0, itemView.context.dpToPx(16).toInt())
            } else {
                separatorView.visible()
                itemView.setPadding(0,0,0,0)
            }
            separatorView.layoutParams = layoutParams

            // Définir les données de l'article
            titleView.text = article.title
            // imageList must hold at least one entry, since first() throws on an empty list. A
            // blank url leaves the image view untouched.
            if(article.imageList.first().url.isNotEmptyNorBlank()) {
                imageView.loadImg(article.imageList.first().url)
            }

            // The value is used as a drawable or color resource id and resolved by the view.
            itemView.setBackgroundResource(backgroundColorId)

            // The lambda captures this bind's article, so each rebind replaces the previous
            // target.
            itemView.setOnClickListener { listenerClickOnArticle(article) }
        }
    }

    // Type de vue pour une ligne de deux boutons
    public class ThemeTwoRowViewHolder(view: View,
                                       private val listenerClickOnThematicExplorer: (explorer: ThematicExplorer) -> Unit,
                                       private val listenerCommonButton: (deeplink: Block.Deeplink) -> Unit)
        : RecyclerView.ViewHolder(view) {

        /**
         * Computed once per holder from the display density. For example, 2dp is 4px at a density
         * of 2.0. The value is shared by every stroke this holder draws.
         */
        val strokeWidth: Int = itemView.context.dpToPx(2).toInt()

        val firstRowView: TextView = itemView.findViewById(R.id.firstThemeRow)
        val secondRowView: TextView = itemView.findViewById(R.id.secondThemeRow)

        companion object {
            const val viewType = 0
        }

        /**
         * Colors come from themeCustom when it is set; otherwise the enum picks them. Black gives
         * white text on a black fill with a black stroke, and White is the reverse.
         */
        private fun bindButton(view : TextView, button : Block.Button) {
            view.text = button.title
            val themeCustom: CustomTheme? = button.themeCustom
            view.setTextColor(
                themeCustom?.textColor
                    ?: when (button.theme) {
                        Block.Button.Theme.Black -> ContextCompat.getColor(itemView.context, R.color.white)
                        Block.Button.Theme.White -> ContextCompat.getColor(itemView.context, R.color.black)
                    }
            )

            // use stroke of desired width and color
            (view.background as? GradientDrawable)?.setStroke(
                strokeWidth,
                themeCustom?.strokeColor
                    ?: when (button.theme) {
                        Block.Button.Theme.Black -> ContextCompat.getColor(itemView.context, R.color.black)
                        Block.Button.Theme.White -> ContextCompat.getColor(itemView.context, R.color.white)
                    },
            )
            // fill shape by color
            (view.background as? GradientDrawable)?.setColor(
                themeCustom?.bgColor
                    ?: when (button.theme) {
                        Block.Button.Theme.Black -> ContextCompat.getColor(itemView.context, R.color.black)
                        Block.Button.Theme.White -> ContextCompat.getColor(itemView.context, R.color.white)
                    }
            )

            // Without clearing the listener here, a recycled view would still open the previous
            // button's deeplink. The inner let reads the deeplink again at click time.
            if(button.deeplink != null) {
                view.setOnClickListener { button.deeplink?.let { listenerCommonButton(it) } }
            } else {
                view.setOnClickListener(null)
            }
        }

        private fun bindExplorer(view : TextView, explorer : ThematicExplorer) {
            view.text = explorer.title
            // Without a theme, the text falls back to black, but the stroke and fill keep whatever
            // the background drawable already had.
            view.setTextColor(explorer.theme?.textColor ?: Color.BLACK)
            explorer.theme?.let {
                (view.background as? GradientDrawable)?.setStroke(
                    strokeWidth,
                    it.strokeColor
                )
            }

            (view.background as? GradientDrawable)?.let {
                explorer.theme?.let { theme ->
                    it.setColor(theme.bgColor)
                }
            }
            view.setOnClickListener { listenerClickOnThematicExplorer(explorer) }
        }

        fun bind(rowButtonThematic: Block.Button, rowSecondButtonThematic: Block.Button?, backgroundColorId: Int) {

            bindButton(firstRowView, rowButtonThematic)

            // A row may hold a single button. The second slot is then hidden and keeps no click
            // behaviour from this bind.
            if(rowSecondButtonThematic != null) {
                secondRowView.visible()
                bindButton(secondRowView, rowSecondButtonThematic)
            } else {
                secondRowView.invisible()
            }

            itemView.setBackgroundColor(backgroundColorId)
        }

        fun bind(rowThematicExplorer: Pair<ThematicExplorer, ThematicExplorer?>, backgroundColorId: Int) {

            val rowButtonThematic = rowThematicExplorer.first
            val rowSecondButtonThematic = rowThematicExplorer.second

            bindExplorer(firstRowView, rowButtonThematic)

            if(rowSecondButtonThematic != null) {
                secondRowView.visible()
                bindExplorer(secondRowView, rowSecondButtonThematic)
            } else {
                secondRowView.invisible()
            }

            itemView.setBackgroundColor(backgroundColorId)
        }
    }

    // Type de vue pour l'affichage d'une ligne de thématique
    public class ThematicHomeViewHolder(view: View,
                                        private val listenerClickOnThematic: (idThematic : String, page : Int, isChecked : Boolean) -> Unit)
        : RecyclerView.ViewHolder(view) {

        val leftCard: MaterialCardView = itemView.findViewById(R.id.thematicLeftHomeItem)
        val leftNameView: AppCompatTextView = itemView.findViewById(R.id.thematicLeftName)
        val leftBorderImage: ShapeableImageView = itemView.findViewById(R.id.thematicLeftBorderImage)
        val leftImage: ShapeableImageView = itemView.findViewById(R.id.thematicLeftImage)
        val leftOpacityView: ShapeableImageView = itemView.findViewById(R.id.opacityLeftView)
        val leftCheckedImage: AppCompatImageView = itemView.findViewById(R.id.checkedLeftImage)

        val rightCard: MaterialCardView = itemView.findViewById(R.id.thematicRightHomeItem)
        val rightNameView: AppCompatTextView = itemView.findViewById(R.id.thematicRightName)
        val rightBorderImage: ShapeableImageView = itemView.findViewById(R.id.thematicRightBorderImage)
        val rightImage: ShapeableImageView = itemView.findViewById(R.id.thematicRightImage)
        val rightOpacityView: ShapeableImageView = itemView.findViewById(R.id.opacityRightView)
        val rightCheckedImage: AppCompatImageView = itemView.findViewById(R.id.checkedRightImage)

        companion object {
            const val viewType = 0
        }

        fun bind(thematicHomeViewItem: ThematicHomeViewItem, backgroundColorId: Int) {
            val leftThematic = thematicHomeViewItem.thematic.firstThematic
            val rightThematic = thematicHomeViewItem.thematic.secondThematic

            // The left card is always bound. The right card is bound only when a second thematic
            // exists, and is hidden otherwise.
            handleRow(true, leftThematic)

            if(rightThematic != null) {
                rightCard.visible()
                handleRow(false, rightThematic)
            } else {
                rightCard.invisible()
            }

            itemView.setBackgroundColor(backgroundColorId)
        }

        fun handleRow(isLeft: Boolean, thematic: Thematic) {
            val card = if (isLeft) {leftCard} else {rightCard}
            val imageView = if (isLeft) {leftImage} else {rightImage}
            val nameView = if (isLeft) {leftNameView} else {rightNameView}
            val borderImage = if (isLeft) {leftBorderImage} else {rightBorderImage}
            val opacityView = if (isLeft) {leftOpacityView} else {rightOpacityView}
            val checkedImage = if (isLeft) {leftCheckedImage} else {rightCheckedImage}

            nameView.text = thematic.name
            // When the thematic has no image, the image view keeps what it showed before.
            thematic.image?.let { url ->
                imageView.loadImg(url)
            }

            // The stroke color is set only when a theme exists, so an unthemed thematic keeps the
            // previous stroke.
            thematic.theme?.let {
                val strokeColor = it.strokeColor
                borderImage.strokeColor = ColorStateList.valueOf(strokeColor)
            }

            // A checked thematic takes the theme's text and background colors and shows the
            // opacity overlay and the check mark.
            if(thematic.isChecked) {
                val textColor = thematic.theme?.textColor
                textColor?.let {
                    nameView.setTextColor(it)
                }

                val backgroundColor = thematic.theme?.bgColor
                backgroundColor?.let {
                    borderImage.setBackgroundColor(it)
                }

                opacityView.visible()
                checkedImage.visible()
            } else {
                // Non cochée : texte blanc et fond transparent, seulement si un thème est défini
                val textColor = thematic.theme?.textColor
                textColor?.let {
                    nameView.setTextColor(Color.WHITE)
                }

                val backgroundColor = thematic.theme?.bgColor
                backgroundColor?.let {
                    borderImage.setBackgroundColor(Color.TRANSPARENT)
                }

                opacityView.invisible()

                checkedImage.invisible()
            }

            card.setOnClickListener {
                // The page is 0 for the left card and 1 for the right one. isChecked is the value
                // captured at bind time, not a live state.
                listenerClickOnThematic(thematic.id, if (isLeft) 0 else 1, thematic.isChecked)
            }
        }
    }

    // Type de vue pour la liste horizontale des thématiques suivies
    public class ThematicsSubscribedHorizontalScrollViewHolder(view: View,
                                                               private val listenerClickOnThematicSubscribed: (thematic: Thematic, position : Int) -> Unit)
        : RecyclerView.ViewHolder(view) {

        private val thematicsRecyclerView: RecyclerView = view.findViewById(R.id.recyclerViewThematicsSubscribedHorizontal)

        fun bind(thematicsListSubscribedVerticaleViewItem: ThematicsListSubscribedVerticaleViewItem) {
            itemView.setBackgroundColor(thematicsListSubscribedVerticaleViewItem.backgroundColor)
            // A new layout manager and adapter are created on every bind, so the horizontal scroll
            // position is not carried over from an earlier bind.
            thematicsRecyclerView.layoutManager = LinearLayoutManager(thematicsRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)

            val thematicsListSubscribed = thematicsListSubscribedVerticaleViewItem.thematicsListSubscribed
            thematicsRecyclerView.adapter = ThematicsSubscribedAdapter(thematicsListSubscribed, listenerClickOnThematicSubscribed)
        }

        /**
         * This only has an effect after bind has installed a ThematicsSubscribedAdapter. Before
         * that, the selection is skipped, but the scroll request is still sent.
         */
        fun selectThematic(thematic: Thematic, position: Int) {
            val adapter = (thematicsRecyclerView.adapter as? ThematicsSubscribedAdapter)
            adapter?.onSelectThematicSubscribed(thematic)
            // position indexes the nested horizontal list, not this adapter.
            thematicsRecyclerView.layoutManager?.scrollToPosition(position)
        }
    }
}
