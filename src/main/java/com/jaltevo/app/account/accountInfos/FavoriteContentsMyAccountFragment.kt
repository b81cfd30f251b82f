/*
 * Shows the followed contents in a two-column grid and opens a content's detail page when one is
 * tapped. onCreateView builds the presenter, onViewCreated sets up insets, list and back button
 * and then asks the presenter to load, and onDestroyView detaches it. Data comes in through
 * setContentSubscribed, which also keeps the first non-empty radio list for resolving taps. When
 * the subscription list is empty, the grid is swapped for the empty-state view.
 */
package com.jaltevo.app.account.accountInfos

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.custom.ContentSubscribedDecoration
import com.jaltevo.app.custom.OneClickParametrizable
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.subscription.ContentSubscribedAdapter

class FavoriteContentsMyAccountFragment : Fragment(),
    FavoriteContentsMyAccountContract.View {
    /**
     * Created in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: FavoriteContentsMyAccountPresenter
    /**
     * Searched by slug against a content's `radioId` when the adapter gives no radio for a tap.
     */
    var radioList: List<Radio> = emptyList()
    val clickGuard = OneClickParametrizable()

    override fun navigateToContent(content: Content, radio: Radio) {
        (activity as? MainActivity)?.navigateToDetailProgram(content, radio, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter registers a repository listener in its constructor, so each view creation
        // adds one listener, which onDestroyView removes.
        presenter = FavoriteContentsMyAccountPresenter(this)
        return inflater.inflate(R.layout.fragment_favorite_contents_my_account, container, false)
    }

    override fun onDestroyView() {
        // Detaching first removes the listener and cancels the presenter's coroutines, so no later
        // callback reaches `requireView()` on a destroyed view.
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onShowNoFavoriteContentScreen() {
        // `requireView()` throws if the view is gone, which is why the presenter must be detached
        // in onDestroyView.
        requireView().findViewById<View>(R.id.viewNoFavoriteContent).visible()
        requireView().findViewById<RecyclerView>(R.id.rvFavoriteContentsMyAccount).invisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the status bar transparent, the insets listener below pads the root so content is
        // not drawn under it.
        requireActivity().window.statusBarColor = Color.TRANSPARENT
        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById<ConstraintLayout>(R.id.rootFragmentFavoriteContentsMyAccount)
        ) { rootView, insets ->
            // Keeps the content below the transparent status bar
            rootView.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        val rvContentFavorite = view.findViewById<RecyclerView>(R.id.rvFavoriteContentsMyAccount)

        // Every position spans 1 of the 2 columns, so every item takes exactly one cell.
        rvContentFavorite.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = 1
            }
        }
        // 17 dp is converted to pixels for the decoration's spacing.
        rvContentFavorite.addItemDecoration(
            ContentSubscribedDecoration(requireContext().dpToPx(17).toInt())
        )
        // The adapter starts with an empty list and is filled later by setContentSubscribed. A tap
        // does nothing when neither the adapter nor `radioList` yields a radio.
        rvContentFavorite.setAdapter(
            ContentSubscribedAdapter(emptyList(), onClickContent = { content, pair ->
                // The adapter is built without a radio: the content's own radio is looked up.
                (pair ?: radioList.find { it.slug == content.radioId })?.let { radio ->
                    (activity as? MainActivity)?.navigateToDetailProgram(
                        content = content,
                        radio = radio
                    )
                }
            })
        )

        rvContentFavorite.isNestedScrollingEnabled = false
        requireView().findViewById<AppCompatImageButton>(R.id.backButtonFavoriteContentsMyAccount)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }

        // Called last so the adapter exists when data arrives; otherwise the `as?` cast in
        // setContentSubscribed would find no adapter and drop the list.
        presenter.onCreateView()
    }


    override fun setContentSubscribed(
        contentSubscribedList: List<Pair<Content, List<People>>>,
        radioList: List<Radio>
    ) {
        // Only the first non-empty list is kept: an empty one leaves the field open for a later
        // call, and once it is set, newer lists are ignored.
        if (this.radioList.isEmpty()) {
            this.radioList = radioList
        }
        (requireView().findViewById<RecyclerView>(R.id.rvFavoriteContentsMyAccount).adapter as? ContentSubscribedAdapter)?.setDataList(
            contentSubscribedList
        )
    }

    companion object {
        const val backStackName = "FavoriteProgramsMyAccountFragment"

        fun newInstance() = FavoriteContentsMyAccountFragment()
    }
}
