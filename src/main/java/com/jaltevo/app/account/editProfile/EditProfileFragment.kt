/*
 * Shows and edits the signed-in user's profile form and acts as the view of its presenter. Fields
 * are filled from the session user when the view is created. Dropdown picks and the date picker
 * push values into the presenter as they change, while the validate button's listener hands the
 * typed text over before saving. The presenter reports back through the error, loader and success
 * callbacks, and success records whether every field is filled before leaving the screen. The
 * presenter is created in onCreateView, so every other callback needs that to run first.
 */
package com.jaltevo.app.account.editProfile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.jaltevo.app.extension.isEmptyOrBlank
import com.jaltevo.app.R
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.extension.formatFrench
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.hideSoftKeyboard
import com.jaltevo.app.extension.isDark
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.lockScreen
import com.jaltevo.app.extension.select
import com.jaltevo.app.extension.showKeyboard
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.unlockScreen
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.manager.PreferenceManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import i5.EditProfileClickListener
import java.util.Calendar
import java.util.Date

class EditProfileFragment : DeepFragment(), View.OnFocusChangeListener, DatePickerDialog.OnDateSetListener,
    EditProfileContract.View {

    /**
     * Assigned in onCreateView, so any callback that reaches it earlier throws
     * UninitializedPropertyAccessException. Each new view gets a fresh presenter.
     */
    lateinit var presenter: EditProfilePresenter
    /**
     * Position here is the civility code: the session's profile.civility indexes this array, so it
     * must be 0 to 2, and dropdown positions are passed to setCivility as the same code.
     */
    private val civilityOptions = arrayOf("Non renseigné", "Mme", "M")
    /**
     * Read once when the fragment is constructed, then replaced by each date picked; it seeds the
     * picker and gates astro picks.
     */
    private var birthday: Date? = Session.user?.profile?.birthdayAsDate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): android.view.View? {
        presenter = EditProfilePresenter(this)
        return inflater.inflate(
            R.layout.fragment_edit_profile,
            container,
            false
        )
    }

    /**
     * monthOfYear is zero-based as in Calendar, so picking 14 March 1990 arrives as (1990, 2, 14).
     * Only the date fields are set, so the result keeps the current time of day.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val dateToFormat = Calendar.getInstance().apply {
            set(year, monthOfYear, dayOfMonth)
        }
        // Kept locally so the next picker opens on this date and astro picks are accepted.
        birthday = dateToFormat.time

        presenter.setBirthday(dateToFormat.time)

        // for change astro if user change birthday
        requireView().findViewById<AutoCompleteTextView>(R.id.autocompleteAstro)
            .setText(AstroManager.signFromBirthday(dateToFormat.time)?.name, false)

        requireView().findViewById<TextInputEditText>(R.id.editTextBirthday)
            .setText(dateToFormat.time.formatFrench())

        // Moving focus off the birthday field means a later focus on it fires onFocusChange again
        // and reopens the picker.
        requireView().findViewById<TextInputEditText>(R.id.editTextZipcode).requestFocus()

        // The presenter is given the sign key only when the name maps to a non-blank key;
        // otherwise it is not told of a new sign, even though the field shows the new name.
        AstroManager.signFromBirthday(dateToFormat.time)?.name?.let {
            if (AstroManager.keyFromName(it).isNotEmptyNorBlank()) {
                presenter.setAstroSign(AstroManager.keyFromName(it))
            }
        }

    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called before any field is filled or listener attached.
        presenter.onCreateView()

        // Pads the header by the status bar height, so 24 px of top inset gives 24 px of top
        // padding, and returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById<ConstraintLayout>(R.id.rootFragmentInfo)
        ) { _, insets ->
            requireView().findViewById<ConstraintLayout>(R.id.headerLayout).updatePadding(
                top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            )
            insets
        }

        val backButton = requireView().findViewById<ImageButton>(R.id.backButtonInfo)
        backButton.setOnClickListener { activity?.onBackPressed() }

        // A click covers the case where the field already has focus, so onFocusChange would not
        // fire again.
        requireView().findViewById<TextInputEditText>(R.id.editTextBirthday).setOnClickListener {
            showBirthdayPicker()
        }

        // The save listener copies the typed fields into the presenter's bundle before saving it.
        requireView().findViewById<FrameLayout>(R.id.btnValidate).setOnClickListener(EditProfileClickListener(this, 2))

        // With no session user, every field stays as laid out; with a user but no profile, only
        // email and username are filled.
        Session.user?.let { user ->
            user.profile?.let { profile ->
                requireView().findViewById<AutoCompleteTextView>(R.id.autocompleteCivility)
                    .setText(civilityOptions[profile.civility], false)
                // nameFromKey turns the stored sign key into the display name that the astro
                // adapter lists.
                requireView().findViewById<AutoCompleteTextView>(R.id.autocompleteAstro)
                    .setText(AstroManager.nameFromKey(profile.astroSign), false)
                requireView().findViewById<TextInputEditText>(R.id.editTextZipcode)
                    .setText(profile.address?.zipcode)
                requireView().findViewById<TextInputEditText>(R.id.editTextFirstname)
                    .setText(profile.firstname)
                requireView().findViewById<TextInputEditText>(R.id.editTextLastname)
                    .setText(profile.lastname)
                requireView().findViewById<TextInputEditText>(R.id.editTextBirthday)
                    .setText(profile.birthdayInFrench())

                requireView().findViewById<ImageView>(R.id.ivAvatar).loadImg(profile.avatar, 35)

                requireView().findViewById<Button>(R.id.buttonAvatar).setOnClickListener {
                    presenter.isValid()
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.editTextEmail).setText(user.email)
            requireView().findViewById<TextInputEditText>(R.id.editTextUsername)
                .setText(user.username)
            if (user.isSocialConnect) {
                requireView().findViewById<TextInputLayout>(R.id.inputPassword).gone()
                requireView().findViewById<AppCompatTextView>(R.id.btnModifyPassword).gone()
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.btnModifyEmail).setOnClickListener(EditProfileClickListener(this, 3))

        requireView().findViewById<AppCompatTextView>(R.id.btnModifyPassword).setOnClickListener(EditProfileClickListener(this, 4))

        // Each field routes focus gains to onFocusChange, which opens the picker, the astro
        // dropdown or the keyboard depending on the field.
        requireView().findViewById<TextInputEditText>(R.id.editTextBirthday).onFocusChangeListener =
            this
        requireView().findViewById<TextInputEditText>(R.id.editTextFirstname).onFocusChangeListener =
            this
        requireView().findViewById<TextInputEditText>(R.id.editTextLastname).onFocusChangeListener =
            this
        requireView().findViewById<TextInputEditText>(R.id.editTextZipcode).onFocusChangeListener =
            this
        requireView().findViewById<TextInputEditText>(R.id.editTextUsername).onFocusChangeListener =
            this
        requireView().findViewById<AutoCompleteTextView>(R.id.autocompleteCivility).onFocusChangeListener =
            this
        requireView().findViewById<AutoCompleteTextView>(R.id.autocompleteAstro).onFocusChangeListener =
            this

        // The same three labels as civilityOptions, in the same order, so a dropdown position
        // equals the civility code. With no activity the adapter is null.
        val arrayAdapterCivility =
            activity?.let {
                ArrayAdapter(
                    it,
                    R.layout.dropdown_menu_item,
                    arrayOf("Non renseigné", "Mme", "M")
                )
            }
        requireView().findViewById<AutoCompleteTextView>(R.id.autocompleteCivility)
            .setAdapter(arrayAdapterCivility)
        // Civility is pushed to the presenter on each pick, with no birthday condition, unlike
        // astro.
        requireView().findViewById<AutoCompleteTextView>(R.id.autocompleteCivility)
            .setOnItemClickListener { _, _, position, _ ->
                presenter.setCivility(position)
            }

        val arrayAdapterAstro = activity?.let {
            ArrayAdapter(
                it,
                R.layout.dropdown_menu_item,
                AstroManager.getAstroSignsListOfName()
            )
        }
        requireView().findViewById<AutoCompleteTextView>(R.id.autocompleteAstro)
            .setAdapter(arrayAdapterAstro)
        // Position indexes getAstroSignsList(), so the adapter's name list must match its order.
        requireView().findViewById<AutoCompleteTextView>(R.id.autocompleteAstro)
            .setOnItemClickListener { _, _, position, _ ->
                if (birthday != null) {
                    // Runs only once a birthday is set, from the session or the picker; before
                    // that, a pick changes the field text but not the presenter.
                    presenter.setAstroSign(AstroManager.getAstroSignsList()[position].key)
                }
            }
    }

    /**
     * Only focus gains act. Birthday and astro are matched before the generic branch, since the
     * birthday field is itself a TextInputEditText. The civility dropdown matches no branch, so
     * its focus does nothing here.
     */
    override fun onFocusChange(view: android.view.View, focused: Boolean) {
        if (focused) {
            when (view) {
                requireView().findViewById<TextInputEditText>(R.id.editTextBirthday) -> {
                    hideSoftKeyboard()
                    showBirthdayPicker()
                }
                requireView().findViewById<AutoCompleteTextView>(R.id.autocompleteAstro) -> {
                    hideSoftKeyboard()
                    requireView().findViewById<AutoCompleteTextView>(R.id.autocompleteAstro)
                        .showDropDown()
                }
                is TextInputEditText -> {
                    view.select()
                    view.requestFocus()
                    view.showKeyboard()
                }
            }
        }
    }

    override fun onDestroyView() {
        // The presenter is detached before super tears the view down.
        presenter.onDetachView()
        super.onDestroyView()
    }

    /**
     * Opens on the stored birthday, or on today if there is none, and caps the selectable range at
     * today so no future date can be chosen.
     */
    fun showBirthdayPicker() {
        val dateToFormat = Calendar.getInstance().apply {
            if (this@EditProfileFragment.birthday != null) {
                time = this@EditProfileFragment.birthday!!
            }
        }
        val datePickerDialog = DatePickerDialog.newInstance(
            this,
            dateToFormat.get(Calendar.YEAR),
            dateToFormat.get(Calendar.MONTH),
            dateToFormat.get(Calendar.DAY_OF_MONTH),
        )
        val maxDate = Calendar.getInstance()
        datePickerDialog.version = DatePickerDialog.Version.VERSION_2
        datePickerDialog.maxDate = maxDate

        // Without a context the dialog keeps its default colours. In dark mode it switches to the
        // dark theme, with a white OK button and a separate cancel colour.
        context?.let {
            datePickerDialog.accentColor = ContextCompat.getColor(it, R.color.brandBackgroundColor)
            if (it.resources.isDark()) {
                datePickerDialog.isThemeDark = true
                datePickerDialog.setOkColor(ContextCompat.getColor(it, R.color.white))
                datePickerDialog.setCancelColor(ContextCompat.getColor(it, R.color.textCGU))
            }
        }

        // The result comes back through onDateSet, since this fragment is the listener.
        datePickerDialog.show(this.parentFragmentManager, "DatePickerDialog")
    }

    /**
     * The avatar dialog's button: avatars are chosen on the avatar site, opened in the browser.
     */
    fun openGallery() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://fr.gravatar.com/")))
    }

    /**
     * Resets the six layouts that the error callbacks below can set; lastname and astro have no
     * error callback.
     */
    override fun clearErrors() {
        requireView().findViewById<TextInputLayout>(R.id.inputEmail).error = null
        requireView().findViewById<TextInputLayout>(R.id.inputBirthday).error = null
        requireView().findViewById<TextInputLayout>(R.id.inputFirstname).error = null
        requireView().findViewById<TextInputLayout>(R.id.inputZipcode).error = null
        requireView().findViewById<TextInputLayout>(R.id.inputUsername).error = null
        requireView().findViewById<TextInputLayout>(R.id.inputCivility).error = null
    }

    /**
     * While saving, the validate label gives way to a spinner and the activity's screen is locked;
     * false reverses all three.
     */
    override fun toggleLoader(visible: Boolean) {
        if (visible) {
            requireView().findViewById<AppCompatTextView>(R.id.btnValidateText).gone()
            requireView().findViewById<ProgressBar>(R.id.btnValidateProgress).visible()
            activity?.let { it.lockScreen() }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.btnValidateText).visible()
            requireView().findViewById<ProgressBar>(R.id.btnValidateProgress).gone()
            activity?.let { it.unlockScreen() }
        }
    }

    /**
     * Shows the text as a toast rather than on a field.
     */
    override fun validationError(error: String) {
        context?.showToast(
            error
        )
    }

    override fun validationError(errorRes: Int) {
        context?.showToast(getString(errorRes))
    }

    override fun validationSuccess() {
        activity?.unlockScreen()
        context?.showToast(getString(R.string.edit_info_success))

        // True only when all eight text fields (email, password, firstname, lastname, username,
        // birthday, zipcode, astro) are non-blank and the civility text does not contain the first
        // option label. For example, a blank zipcode makes it false.
        val isUserInfoInformed =
            !requireView().findViewById<TextInputEditText>(R.id.editTextEmail).text.toString().isEmptyOrBlank() && !requireView().findViewById<TextInputEditText>(
                R.id.editTextPassword
            ).text.toString().isEmptyOrBlank() && !requireView().findViewById<AutoCompleteTextView>(R.id.autocompleteCivility).text.contains(
                "Non renseigné"
            ) && !requireView().findViewById<TextInputEditText>(R.id.editTextFirstname).text.toString().isEmptyOrBlank() && !requireView().findViewById<TextInputEditText>(
                R.id.editTextLastname
            ).text.toString().isEmptyOrBlank() && !requireView().findViewById<TextInputEditText>(R.id.editTextUsername).text.toString().isEmptyOrBlank() && !requireView().findViewById<TextInputEditText>(
                R.id.editTextBirthday
            ).text.toString().isEmptyOrBlank() && !requireView().findViewById<TextInputEditText>(R.id.editTextZipcode).text.toString().isEmptyOrBlank() && !requireView().findViewById<AutoCompleteTextView>(
                R.id.autocompleteAstro
            ).text.toString().isEmptyOrBlank()

        context?.let {
            // Saved only when a context exists. The flag is overwritten on every successful save,
            // so clearing a field and saving sets it back to false.
            PreferenceManager(it).isAllUserInfoInformed = isUserInfoInformed
        }

        // Leaves the screen once the result is stored.
        requireActivity().onBackPressed()
    }

    /**
     * Each field error callback resolves the resource into the matching layout's error text, which
     * stays until clearErrors.
     */
    override fun firstnameError(errorRes: Int) {
        requireView().findViewById<TextInputLayout>(R.id.inputFirstname).error =
            getString(errorRes)
    }

    override fun zipcodeError(errorRes: Int) {
        requireView().findViewById<TextInputLayout>(R.id.inputZipcode).error =
            getString(errorRes)
    }

    override fun emailError(errorRes: Int) {
        requireView().findViewById<TextInputLayout>(R.id.inputEmail).error = getString(errorRes)
    }

    override fun usernameError(errorRes: Int) {
        requireView().findViewById<TextInputLayout>(R.id.inputUsername).error =
            getString(errorRes)
    }

    override fun birthdayError(errorRes: Int) {
        requireView().findViewById<TextInputLayout>(R.id.inputBirthday).error =
            getString(errorRes)
    }

    override fun civilityError(errorRes: Int) {
        requireView().findViewById<TextInputLayout>(R.id.inputCivility).error =
            getString(errorRes)
    }

    companion object {
        const val backStackName = "EditProfileFragment"

        fun newInstance() = EditProfileFragment()
    }
}
