/*
 * Declares the presenter and view interfaces for the program notification screen, both built on
 * ParentContract. The view receives rows as the same Content, string list and ProgramNotification
 * triple the adapter holds, and is told to add, replace or remove single entries, navigate with a
 * Radio, or stop loading.
 */
package com.jaltevo.app.account.notification.programNotification

import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio

interface ProgramNotificationContract {

  interface Presenter : ParentContract.Presenter<View> {
    fun onViewCreated()
    fun onClickNotificationSwitch(programNotification: ProgramNotification)
    fun onClickContentCard(content: Content)
  }

  interface View : ParentContract.View {
    fun setNotifications(contentAndPeopleAndNotif: List<Triple<Content, List<String>, ProgramNotification>>)
    fun addOrUpdateProgramNotification(programNotification: Triple<Content, List<String>, ProgramNotification>)
    fun removeProgramNotification(programNotification: ProgramNotification)
    fun navigateToProgramDetail(content: Content, radio: Radio)
    fun stopLoading()
  }
}
