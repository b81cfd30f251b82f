/*
 * Shows a dialog fragment with a title, a body text, an optional dropdown and an optional button,
 * set up through chained setters that each return the same instance. The setters only store values
 * in fields, and onViewCreated reads those fields to fill and show the views, so every setter must
 * run before show(). show() needs a fragment passed to with() and does nothing without one.
 * Picking a dropdown row stores it in hint, can dismiss the dialog, and passes the row or true to
 * the listener given to setButton. onDismiss forwards each dismissal to the listener from
 * setDismissListener.
 */
package com.jaltevo.app.custom

import android.annotation.SuppressLint
import app.ui.widgets.DialogClickListener
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.jaltevo.app.R
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.extension.setClickableHtml
import com.jaltevo.app.extension.visible
import com.google.android.material.textfield.TextInputLayout

class CustomDialog: DialogFragment() {

    /**
     * The fragment whose parentFragmentManager show() uses; it stays null until with() is called.
     */
    private var targetFragment: Fragment? = null
    private var dismissListener: (() -> Unit)? = null

    private var title: String? = null
    private var text: String? = null
    private var buttonText: String? = null
    /**
     * When false, a picked row is reported to buttonClickListener as true instead of as the row's
     * text.
     */
    var needResult: Boolean = true

    private var clickableHtml: Boolean = false
    var spinnerList: List<String>? = null
    /**
     * When true, picking a row dismisses the dialog before buttonClickListener runs.
     */
    var dismissOnClick: Boolean = false
    var buttonClickListener: ((result: Any) -> Unit)? = null

    /** The row picked last in the dropdown, the result that the button's listener hands on. */
    var hint: Any? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_custom_dialog, container)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismissal handling, whether the dismissal came from the
        // close icon, from dismissOnClick or from elsewhere.
        dismissListener?.invoke()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.icClose).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tvTitle).text = title

        // Null text still goes through setClickableHtml as an empty string, while the plain branch
        // sets null and leaves the view empty.
        if (clickableHtml) {
            requireView().findViewById<TextView>(R.id.tvText).setClickableHtml(text ?: "")
        } else {
            requireView().findViewById<TextView>(R.id.tvText).text = text
        }

        // The dropdown is made visible only for a non-null, non-empty list; otherwise its
        // visibility is left untouched.
        spinnerList?.let {
            if (it.isNotEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.spinner).visible()
            }
        }

        // Without a button text, the button is left as inflated and bottomSpace is shown instead.
        if (buttonText != null) {
            requireView().findViewById<TextView>(R.id.button).visible()
            requireView().findViewById<TextView>(R.id.button).text = buttonText
            // The listener given to setButton gets the row picked below, or true without a needed
            // result.
            requireView().findViewById<TextView>(R.id.button).setOnClickListener(DialogClickListener(this, 1))
        } else {
            requireView().findViewById<View>(R.id.bottomSpace).visible()
        }

        // With no list set, the adapter falls back to AstroManager's sign names even though the
        // dropdown was not made visible above; with no attached activity, the adapter is null.
        val adapter = activity?.let {
            ArrayAdapter(
                it,
                R.layout.dropdown_menu_item,
                spinnerList ?: AstroManager.getAstroSignsListOfName().toList()
            )
        }

        requireView().findViewById<AutoCompleteTextView>(R.id.autocomplete).setAdapter(adapter)
        // The order is: store the row in hint, dismiss if dismissOnClick is set, then call the
        // listener. For example, with needResult false, picking any row calls the listener with
        // true.
        requireView().findViewById<AutoCompleteTextView>(R.id.autocomplete).onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, row, position, rowId ->
                hint = adapterView.adapter.getItem(position)?.toString()
                if (dismissOnClick) dismiss()
                buttonClickListener?.let {
                    if (needResult) {
                        val selectedItem =
                            adapterView!!.adapter.getItem(position).toString()
                        it.invoke(selectedItem)
                    } else {
                        it.invoke(true)
                    }
                }
            }
    }

    /**
     * Stores the label, the flags and the listener; dropdown picks report to this same listener.
     */
    fun setButton(
        buttonText: String,
        dismissOnClick: Boolean = false,
        needResult: Boolean = true,
        clickListener: (result: Any) -> Unit,
    ): CustomDialog {
        this.buttonText = buttonText
        this.needResult = needResult
        this.dismissOnClick = dismissOnClick
        this.buttonClickListener = clickListener
        return this
    }

    fun setDismissListener(listener: () -> Unit): CustomDialog {
        this.dismissListener = listener
        return this
    }

    fun setSpinnerList(list: List<String>): CustomDialog {
        this.spinnerList = list
        return this
    }

    fun setText(text: String, clickableHtml: Boolean = false): CustomDialog {
        this.text = text
        this.clickableHtml = clickableHtml
        return this
    }

    fun setTitle(title: String): CustomDialog {
        this.title = title
        return this
    }

    fun with(fragment: Fragment): CustomDialog {
        targetFragment = fragment
        return this
    }

    /**
     * Uses the tag "CustomDialog", and does nothing if with() was not called.
     */
    fun show() {
        targetFragment?.let {
            show(it.parentFragmentManager, "CustomDialog")
        }
    }
}
