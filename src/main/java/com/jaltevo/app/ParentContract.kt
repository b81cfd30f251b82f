/*
 * Base view–presenter contract; presenters drop their view on onDetachView.
 */
package com.jaltevo.app

interface ParentContract {
    interface View
    interface Presenter<V : View> {
        var view: V?

        fun onDetachView() {
            view = null
        }
    }
}
