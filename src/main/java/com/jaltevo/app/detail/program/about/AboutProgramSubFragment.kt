/*
 * Shows a program's about screen as a RecyclerView list whose rows come from
 * AboutProgramPresenter, and forwards row clicks back to it. A new presenter is created with each
 * view and detached in onDestroyView, so each view lifetime gets its own coroutine scope and
 * subscription listener. Once the presenter delivers rows, setList sizes them, adds a button
 * leading to the radio's explorer page, installs AboutProgramAdapter and hides the loader; later
 * follow updates go to that adapter. Navigation calls are passed to MainActivity and do nothing
 * under any other host activity.
 */
package com.jaltevo.app.detail.program.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jaltevo.app.R
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.contentPeopleTextPaint
import com.jaltevo.app.extension.contentTitleTextPaint
import com.jaltevo.app.extension.gone
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Categorizable
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.vertical.ContentListVerticaleViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

class AboutProgramSubFragment: Fragment(), AboutProgramContract.View {

    lateinit var presenter: AboutProgramPresenter
    /**
     * Set only by newInstance and not stored in the arguments bundle, so an instance made any
     * other way passes null to the adapter.
     */
    private var viewPager: ViewPager2? = null

    companion object {
        const val KEY_CONTENT = "keyContent"
        const val KEY_RADIO = "keyRadio"

        fun newInstance(
            content: Content, radio: Radio, viewPager2: ViewPager2
        ): AboutProgramSubFragment {
            return AboutProgramSubFragment().apply {
                // Content and radio travel as parcelables so onViewCreated can read them back with
                // getParcelable.
                arguments = bundleOf(KEY_CONTENT to content, KEY_RADIO to radio)
                this.viewPager = viewPager2
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Built anew here because onDestroyView cancels the previous presenter's scope, which
        // could not launch again.
        presenter = AboutProgramPresenter(this)
        return inflater.inflate(R.layout.sub_fragment_about_program, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.aboutListProgram)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // If either argument is missing the presenter returns early, so the list stays empty and
        // the loader stays visible.
        presenter.onCreateView(
            content = arguments?.getParcelable(KEY_CONTENT),
            radio = arguments?.getParcelable(KEY_RADIO),
        )
    }

    override fun onDestroyView() {
        // Called first so pending loads are cancelled and the subscription listener removed before
        // the view is torn down.
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun setList(
        contentList: List<ContentListVerticaleViewItem>,
        content: Content,
        radio: Radio
    ) {
        val context = requireContext()

        // Every row gets the text paints and pixel sizes before the adapter is built; the content
        // width dimension is passed twice.
        contentList.forEach {
            it.setGreaterHeightItem(
                context.contentTitleTextPaint,
                context.contentPeopleTextPaint,
                context.dimensInPx(R.dimen.widthContentVertical),
                context.dimensInPx(R.dimen.widthContentVertical),
                context.dimensInPx(R.dimen.marginTopContentTitleVerticale),
                context.dimensInPx(R.dimen.marginTopPeopleContentVerticale),
                context.dimensInPx(R.dimen.marginBottomPeopleContentVerticale),
                context.dimensInPx(R.dimen.marginTopFollowButtonContentVerticale),
                context.dimensInPx(R.dimen.heightFollowButtonContentVerticale)
            )
        }

        // The deeplink is built from the radio slug, so a slug "jazz" gives ":explorer/jazz";
        // clicking it reaches navigateToDeeplink through the presenter.
        val button = Block.Button(
            theme = Block.Button.Theme.White,
            themeCustom = null,
            title = getString(R.string.buttonListAboutProgram, radio.title),
            deeplink = Block.Deeplink(
                type = Block.Deeplink.Type.Inapp,
                link = ":explorer/${radio.slug}"
            )
        )

        // Each call replaces the adapter with a new one; the click lambdas forward to the
        // presenter, except social network links, which open directly from the context.
        requireView().findViewById<RecyclerView>(R.id.aboutListProgram).adapter =
            AboutProgramAdapter(
                dataList = contentList, content = content,
                viewPager = viewPager, title = getString(R.string.titleListAboutProgram),
                button = button,
                facebookClickListener = { url -> context.launchSocialNetworkApp(SocialNetworks.FACEBOOK, url) },
                tagClickListener = { tag -> presenter.onClickTagAbout(tag) },
                buttonClickListener = { deeplink -> presenter.onClickMiscButton(deeplink) },
                thematicClickListener = { thematic -> presenter.onClickThematicAbout(thematic) },
                contentClickListener = { programContent, peopleList ->
                    presenter.onClickItemCarousel(programContent, peopleList) },
                followContentClickListener = { item, position ->
                    presenter.onClickFollowContent(item, position)
                },
                instagramClickListener = { url ->
                    context.launchSocialNetworkApp(SocialNetworks.INSTAGRAM, url) },
                twitterClickListener = { url ->
                    context.launchSocialNetworkApp(SocialNetworks.TWITTER, url) },
                tiktokClickListener = { url ->
                    context.launchSocialNetworkApp(SocialNetworks.TIKTOK, url) },
                snapchatClickListener = { url ->
                    context.launchSocialNetworkApp(SocialNetworks.SNAPCHAT, url) }
            )

        // Hidden only once rows are installed, so it shows for the whole load.
        requireView().findViewById<ProgressBar>(R.id.loadingAboutProgram).gone()
    }

    /**
     * The adapter is looked up and safe-cast; before setList installs it, the update is skipped.
     */
    override fun setFollowedItem(
        isFollowed: Boolean,
        positionToUpdate: Int,
        itemChanged: SubItemCarouselItemAdapter.SubContentViewItem
    ) {
        (requireView().findViewById<RecyclerView>(R.id.aboutListProgram).adapter
                as? AboutProgramAdapter)?.setFollowItem(isFollowed, positionToUpdate, itemChanged)
    }

    /**
     * Same lookup as setFollowedItem: with no adapter yet a subscription change is ignored, and
     * rows built afterwards already read the current follow state.
     */
    override fun setContentSubscriptionChange(newContentSubscribedList: List<SubscriptionContent>) {
        (requireView().findViewById<RecyclerView>(R.id.aboutListProgram).adapter
                as? AboutProgramAdapter)
            ?.setContentSubscriptionChange(newContentSubscribedList)
    }

    /**
     * The single tag is wrapped in a list for the activity's replay navigation.
     */
    override fun navigateToReplayList(tag: Content.FluxTag, radio: Radio) {
        (activity as? MainActivity)?.navigateToReplayList(listOf(tag), radio)
    }

    override fun navigateToDetailProgram(
        content: Content,
        idPeopleList: List<String>,
        radio: Radio
    ) {
        (activity as? MainActivity)?.navigateToDetailProgram(content, radio)
    }

    override fun navigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    override fun navigateToReplayList(categorizable: Categorizable, radio: Radio) {
        (activity as? MainActivity)
            ?.navigateToReplayList(categorizable, radio)
    }

    override fun navigateToDeeplink(deeplink: Block.Deeplink) {
        (activity as? MainActivity)?.let {
            // Nothing happens when navigation is null or the host is not MainActivity.
            it.navigation?.handleDeeplinkButton(this, deeplink)
        }
    }
}
