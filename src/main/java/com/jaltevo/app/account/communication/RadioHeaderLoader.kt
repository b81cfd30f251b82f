/*
 * Puts a radio logo on a communication header view holder: the slug "other" gets a placeholder,
 * any other slug is looked up in the schedule's radio list, and both paths draw on the main
 * thread.
 */
package com.jaltevo.app.account.communication

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio

class RadioHeaderLoader(private val slug : String, private val holder : CommunicationAdapter.HeaderViewHolder) {


    suspend fun load() {
        if (slug == "other") {
            withContextMain {
                loadHeaderLogoPlaceholder(holder)
            }
            return
        }

        // Null when no radio in the list has this slug, and that null is passed on to
        // loadHeaderRadioLogo.
        val radio : Radio? = ScheduleManager.getRadioList().firstOrNull { it.slug == slug }

        withContextMain {
            loadHeaderRadioLogo(holder, radio)
        }
    }

}
