/*
 * Groups the parcelable value types for a block: backgrounds, tags, events, buttons and their
 * deeplinks, all nested in a sealed class that carries a radioId. The nested classes are not
 * subclasses of Block; each implements only MobileModel and Parcelable, so @Parcelize generates
 * their parcel code from the primary-constructor properties. Button and Event hold an optional
 * Deeplink, and Button's equality defers to the equals of Deeplink and CustomTheme. Except for
 * Event, which keeps the data-class defaults, every nested class overrides equals, hashCode and
 * toString by hand over its fields in declaration order.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.android.parcel.Parcelize

/**
 * radioId is open so subclasses can override it as a constructor property; none of the nested
 * classes here take it.
 */
sealed class Block (open val radioId: String) : MobileModel {

    @Parcelize
    data class MessageBackground (
        val label:String,
        @ColorInt val color: Int
    ) : MobileModel, Parcelable {

        override fun equals(other: Any?): Boolean {
            when {
                other == null -> return false
                this === other -> return true
                this::class != other::class -> return false
            }
            other as MessageBackground
            if (label != other.label) return false
            if (color != other.color) return false
            return true
        }

        override fun hashCode(): Int {
            var result = label.hashCode()
            result = 31 * result + color
            return result
        }

        override fun toString(): String {
            return "MessageBackground(label=$label, color=$color)"
        }
    }

    @Parcelize
    data class Tag (
        val text: String,
        @ColorInt val textColor: Int,
        @ColorInt val bgColor: Int,
        val picto: String?
    ) : MobileModel, Parcelable {

        override fun equals(other: Any?): Boolean {
            when {
                other == null -> return false
                this === other -> return true
                this::class != other::class -> return false
            }

            other as Tag

            if (text != other.text) return false
            if (textColor != other.textColor) return false
            if (bgColor != other.bgColor) return false
            if (picto != other.picto) return false

            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + textColor
            result = 31 * result + bgColor
            // A null picto contributes 0. For text "a" (hash 97), textColor 1, bgColor 2 and no
            // picto, the result is 31*(31*(31*97+1)+2) = 2890750.
            result = 31 * result + (picto?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Tag(text=$text, textColor=$textColor, bgColor=$bgColor, picto=$picto)"
        }

    }

    /**
     * Relies on the generated equals, hashCode and toString. Every field is nullable, so an Event
     * with all nulls is valid and equals any other all-null Event.
     */
    @Parcelize
    data class Event (
        val image: String?,
        val title: String?,
        val desc: String?,
        val imgDesc: String?,
        val deeplink: Deeplink?
    ) : MobileModel, Parcelable

    @Parcelize
    data class Button (
        val theme: Theme,
        val themeCustom: CustomTheme?,
        val title: String,
        val deeplink: Deeplink?
    ) : MobileModel, Parcelable {

        enum class Theme {
            Black,
            White
        }

        override fun equals(other: Any?): Boolean {
            when {
                other == null -> return false
                this === other -> return true
                this::class != other::class -> return false
            }

            other as Button

            if (theme != other.theme) return false
            // Compared through CustomTheme's own equals, so Button equality is only as strict as
            // that class defines it.
            if (themeCustom != other.themeCustom) return false
            if (title != other.title) return false
            if (deeplink != other.deeplink) return false

            return true
        }

        override fun hashCode(): Int {
            var result = theme.hashCode()
            result = 31 * result + (themeCustom?.hashCode() ?: 0)
            result = 31 * result + title.hashCode()
            result = 31 * result + (deeplink?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Button(theme=$theme, themeCustom=$themeCustom, title=$title, deeplink=$deeplink)"
        }

    }

    @Parcelize
    data class Deeplink (
        val type: Type,
        val link: String
    ) : MobileModel, Parcelable {

        /**
         * Type tells how link is to be read. Equality needs both type and link to match, so the
         * same link under Webview and under Scheme makes two distinct deeplinks.
         */
        enum class Type {
            Inapp, Webview, Scheme, Custom
        }

        override fun equals(other: Any?): Boolean {
            when {
                other == null -> return false
                this === other -> return true
                this::class != other::class -> return false
            }

            other as Deeplink

            if (type != other.type) return false
            if (link != other.link) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + link.hashCode()
            return result
        }

        override fun toString(): String {
            return "Deeplink(type=$type, link=$link)"
        }

    }

}
