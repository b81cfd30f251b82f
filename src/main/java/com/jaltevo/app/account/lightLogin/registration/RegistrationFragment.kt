/*
 * Hosts the registration form as the view side of the contract. It builds a RegistrationPresenter
 * when the layout is inflated, sends password keystrokes and picked dates to it, and turns the
 * presenter's callbacks into field errors, toasts, hint opacity and a loading state. Clicks and
 * window insets are handed to RegistrationClickListener and RegistrationCallbacks objects that
 * hold this fragment. Setup in onViewCreated needs the presenter to exist already, and
 * onDestroyView detaches it so its coroutine work is cancelled. On success it either opens
 * ConnectWallActivity for a result or asks an enclosing ConnectWallActivity to show the success
 * step.
 */
package com.jaltevo.app.account.lightLogin.registration

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import com.jaltevo.app.ConnectWallActivity
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.extension.formatFrench
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.lockScreen
import com.jaltevo.app.extension.showKeyboard
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.text
import com.jaltevo.app.extension.unlockScreen
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import app.registration.RegistrationCallbacks
import app.registration.RegistrationClickListener

class RegistrationFragment: DeepFragment(), RegistrationContract.View, TextWatcher, DatePickerDialog.OnDateSetListener {

    companion object {
        const val backStackName = "RegistrationFragment"
        fun newInstance(): RegistrationFragment {
            return RegistrationFragment()
        }
    }

    /**
     * Created in onCreateView and used by every later callback; reading it before the view is
     * inflated throws because it is lateinit.
     */
    lateinit var presenter: RegistrationPresenter

    /**
     * Registered while the fragment is being constructed, because AndroidX only accepts result
     * registrations before the fragment is created; the result goes to a RegistrationCallbacks
     * holding this fragment.
     */
    private val accountCreatedLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        RegistrationCallbacks(this)
    )

    override fun onAccountCreatedError(errorReason: String, errorMessage: Int?) {
        // A resource id takes priority; with no id the raw reason is shown, which may be the empty
        // default.
        if (errorMessage == null) {
            context?.showToast(errorReason)
        } else {
            context?.showToast(getString(errorMessage))
        }
    }

    override fun onClearErrors() {
        // Clearing focus on the root first takes focus away from whichever input held it, then the
        // three field errors are reset.
        requireView().findViewById<ConstraintLayout>(R.id.rootFragmentRegistration).clearFocus()
        requireView().findViewById<TextInputLayout>(R.id.inputEmail).error = null
        requireView().findViewById<TextInputLayout>(R.id.inputPassword).error = null
        requireView().findViewById<TextInputLayout>(R.id.inputBirthday).error = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new presenter is built each time the view is created, matching onDestroyView, which
        // detaches the previous one.
        presenter = RegistrationPresenter(this)
        return inflater.inflate(R.layout.fragment_registration, container, false)
    }

    /*
     * Date picker
     * */

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Kotlin's indexed set maps to Calendar.set(year, month, day), so the month is passed
        // unchanged and Calendar counts it from 0; 2000, 0, 15 gives 15 January 2000 at the
        // current time of day.
        val calendar = Calendar.getInstance()
        calendar[year, monthOfYear] = dayOfMonth
        // The presenter stores the date and marks the birthday as valid; the field only shows the
        // formatted text.
        presenter.setBirthday(calendar.time)
        requireView().findViewById<TextInputEditText>(R.id.editTextBirthday).setText(calendar.time.formatFrench())
    }

    override fun onDestroyView() {
        // Detaching before the super call cancels the presenter's coroutine job, so no
        // account-creation result reaches a view that is being torn down.
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onDisplayInvalidEmail() {
        // The email error is shown twice: inline on the field and as a toast.
        requireView().findViewById<TextInputLayout>(R.id.inputEmail).error = getString(R.string.error_email)
        context?.showToast(getString(R.string.error_email))
    }

    override fun onDisplayPasswordError(errorRes: Int) {
        // The field always shows the generic password error, while the toast carries the specific
        // reason the presenter chose (length, capital or digit).
        requireView().findViewById<TextInputLayout>(R.id.inputPassword).error = getString(R.string.error_password)
        context?.showToast(getString(errorRes))
    }

    override fun onHideToggleLoader() {
        // Undoes onShowToggleLoader: the text colour goes back to black, the spinner is hidden and
        // the screen is unlocked, so the two must stay paired.
        requireView().findViewById<MaterialButton>(R.id.createAccountButtonRegistrationFragment).setTextColor(Color.BLACK)
        requireView().findViewById<ProgressBar>(R.id.createAccountButtonProgressRegistrationFragment).gone()
        activity?.unlockScreen()
    }

    override fun onShowCreateAccountSuccessScreen() {
        // Unlocks the screen that onShowToggleLoader locked before leaving this form.
        activity?.unlockScreen()
        (activity as? MainActivity)?.let {
            BatchManager.setDoNotDisturb(false)
            val intent = Intent(requireContext(), ConnectWallActivity::class.java)
            intent.putExtra("intent_is_from_connect_wall_activity", true)
            accountCreatedLauncher.launch(intent)
        } ?: (activity as? ConnectWallActivity)?.navigateToAccountCreatedSuccess()
    }

    override fun onShowToggleLoader() {
        // White text and the visible spinner over the button show work in progress, and locking
        // the activity blocks further input until onHideToggleLoader or the success screen unlocks
        // it.
        requireView().findViewById<MaterialButton>(R.id.createAccountButtonRegistrationFragment).setTextColor(Color.WHITE)
        requireView().findViewById<ProgressBar>(R.id.createAccountButtonProgressRegistrationFragment).visible()
        activity?.lockScreen()
    }

    /*
     * TextWatcher
     * */

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Each keystroke drops the error icon and rechecks the whole password, so the three hint
        // labels follow the typed text.
        requireView().findViewById<TextInputLayout>(R.id.inputPassword).errorIconDrawable = null
        presenter.checkPassword(requireView().findViewById<TextInputLayout>(R.id.inputPassword).text())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts a new user-creation bundle in Session before any field value is written into it.
        presenter.setup()
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById<ConstraintLayout>(R.id.rootFragmentRegistration), RegistrationCallbacks(this))
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener(RegistrationClickListener(this, RegistrationClickListener.BACK))
        requireView().findViewById<TextInputEditText>(R.id.editTextBirthday).setOnClickListener(RegistrationClickListener(this, RegistrationClickListener.BIRTHDATE))
        requireView().findViewById<MaterialButton>(R.id.createAccountButtonRegistrationFragment).setOnClickListener(RegistrationClickListener(this, 2))
        requireView().findViewById<AppCompatTextView>(R.id.rgpdAcceptanceTextView).movementMethod = LinkMovementMethod.getInstance()
        // The placeholder token in the acceptance text is replaced with the policy URL string and
        // then parsed as HTML; the LinkMovementMethod set above makes the resulting link tappable.
        requireView().findViewById<AppCompatTextView>(R.id.rgpdAcceptanceTextView).text = HtmlCompat.fromHtml(getString(R.string.registration_rgpd_acceptance).replace("URL_CHARTE_CONFIDENTIALITE", getString(R.string.confidentialityChartUrl)), HtmlCompat.FROM_HTML_MODE_LEGACY)
        requireView().findViewById<TextInputEditText>(R.id.editTextEmail).requestFocus()
        requireView().findViewById<TextInputEditText>(R.id.editTextEmail).showKeyboard()
        // Only the password field gets the watcher; email and birthday are not checked while
        // typing.
        requireView().findViewById<TextInputEditText>(R.id.editTextPassword).addTextChangedListener(this)
        // Focusing the birthday field does not open the keyboard, since the date comes from the
        // picker.
        requireView().findViewById<TextInputEditText>(R.id.editTextBirthday).showSoftInputOnFocus = false
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onDisplayBirthdayError() {
        requireView().findViewById<TextInputLayout>(R.id.inputBirthday).error = getString(R.string.error_birthday)
    }

    override fun passwordContainsCapital(isChecked: Boolean) {
        // Met requirements are drawn fully opaque and unmet ones at half opacity.
        requireView().findViewById<AppCompatTextView>(R.id.checkCapital).alpha = if (isChecked) {1f} else {0.5f}
    }

    override fun passwordContainsDigit(isChecked: Boolean) {
        requireView().findViewById<AppCompatTextView>(R.id.checkDigit).alpha = if (isChecked) {1f} else {0.5f}
    }

    override fun passwordIsLongEnough(isChecked: Boolean) {
        requireView().findViewById<AppCompatTextView>(R.id.checkLongEnough).alpha = if (isChecked) {1f} else {0.5f}
    }
}
