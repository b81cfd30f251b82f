// The kinds past the click actions build kotlin-reflect's types and descriptors and reach its
// internals, which the library keeps to itself.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package account

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.jaltevo.app.R
import com.jaltevo.app.account.AccountFragment
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.accountInfos.FavoriteContentsMyAccountFragment
import com.jaltevo.app.account.communication.CommunicationFragment
import com.jaltevo.app.account.communication.CommunicationPresenter
import com.jaltevo.app.account.interest.InterestFragment
import com.jaltevo.app.account.notification.HandleNotificationFragment
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.detail.program.DetailProgramFragment
import com.jaltevo.app.detail.sound.ProgramButtonViewHolder
import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.extension.loadDrawable
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.MainContract
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.ThematicExplorer
import com.jaltevo.app.network.Melvarel
import com.jaltevo.app.news.NewsFragment
import com.jaltevo.app.radioList.RadioListPresenter
import com.jaltevo.app.settings.KebabContactDialog
import com.jaltevo.app.settings.SettingsFragment
import com.jaltevo.app.vertical.VerticaleRadioFragment
import com.tapptic.rtl2.R as VariantR
import app.player.actions.SlugSeparatorTransform
import reflection.ArgumentTypeProvider
import reflection.DeferredValue
import app.settings.actions.openFrequencyList
import app.settings.actions.CmpHandlingCallback
import app.settings.actions.openRadioLocaleSettings
import app.settings.actions.openWazeSettings
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.Variance

// Dispatches on kind: 0..22 run a click action, the other kinds compute reflection values.
class ClickHandler(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : () -> Any? {

    /**
     * Lets callers build a kind-1 handler without knowing the field layout. The content goes into
     * target and the fragment into payload, which is the order the kind-1 branch casts them in.
     */
    constructor(fragment: AccountFragment, content: Content) : this(1, content, fragment)

    /**
     * Runs the click action for kinds 0 to 22, and only invoke calls it, for exactly that range.
     * Each branch casts target and payload to the types that kind expects, so a handler built with
     * the wrong pair throws ClassCastException on its first click. Any kind with no branch here
     * does nothing, because the when has no else.
     */
    private fun handle() {
        when (kind) {

            0 -> {
                // The drawable may be null, and then the branch changes nothing.
                val bitmap = target as Drawable?
                val fragment = payload as AccountFragment
                // This is an equality check, not an identity check. A drawable equal to the stored
                // one skips the reload, so repeated calls with the same image load it only once.
                if (bitmap != null && bitmap != fragment.firstBackgroundDrawable) {
                    // `view!!` requires the fragment's view to exist. If it is called before the
                    // view is created or after it is destroyed, this throws.
                    val backgroundImageFirst: ImageView = fragment.view!!.findViewById(R.id.backgroundImageFirst)
                    backgroundImageFirst.loadDrawable(bitmap)
                    // Recording the drawable here is what makes the equality check above skip the
                    // next call with the same image.
                    fragment.firstBackgroundDrawable = bitmap
                }
                Unit
            }

            1 -> {
                val fragment = payload as AccountFragment
                val content = target as Content
                // Only the first radio whose slug equals the content's radioId is used. With no
                // match, the click does nothing, so content for an unknown radio is silently
                // ignored.
                val radio = fragment.radioList.firstOrNull { it.slug == content.radioId }
                if (radio != null) {
                    fragment.navigateToContent(content, radio)
                }
            }

            // This is the same lookup as kind 1, but the fields are swapped: the fragment comes
            // from target and the content from payload.
            2 -> {
                val fragment = target as FavoriteContentsMyAccountFragment
                val content = payload as Content
                val radio = fragment.radioList.firstOrNull { it.slug == content.radioId }
                if (radio != null) {
                    fragment.navigateToContent(content, radio)
                }
                Unit
            }

            3 -> {
                // Turns the switch off when the user was not subscribed
                val alreadySubscribed = (target as Ref.BooleanRef).element
                val presenter = payload as CommunicationPresenter
                if (!alreadySubscribed) {
                    // Views other than CommunicationFragment, including a null view, fail the `is`
                    // check, and nothing happens.
                    val fragment = presenter.view
                    if (fragment is CommunicationFragment) {
                        fragment.toggleSwitch("nl-rtl-astro", false)
                    }
                }
                Unit
            }

            4 -> {
                // The tracked label falls back to an empty string when the content or its title is
                // null. The notification click is still forwarded to the presenter either way.
                ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH, ATIManager.Click.Custom((target as Content?)?.title ?: ""), ATIManager.Chapter1.ContentBell)
                (payload as DetailProgramFragment).presenter.onClickNotification()
            }

            5 -> {
                val content = target as Content
                // For example, a Podcast gets REPLAY, while every other content type, such as a
                // live show, gets BOTH.
                val notificationType = if (content.type == Content.Type.Podcast) {
                    NotificationSwitch.Type.REPLAY
                } else {
                    NotificationSwitch.Type.BOTH
                }
                (payload as ProgramButtonViewHolder).clickOnNotificationListener?.invoke(content, notificationType)
                Unit
            }

            // The payload string is handed to navigateToContentList. The call is skipped when the
            // fragment's activity is missing or is not a MainActivity.
            6 -> {
                ((target as ExplorerFragment).activity as? MainActivity)
                    ?.navigateToContentList(payload as String)
            }

            // Kinds 7 to 14 and 19 to 22 all follow one pattern: cast target to the fragment, cast
            // payload to the clicked item, and forward both to the fragment's presenter.
            7 -> {
                (target as ExplorerFragment).presenter.onClickPlayContent(payload as Content)
                Unit
            }

            8 -> {
                (target as ExplorerFragment).presenter.onClickArticle(payload as News)
            }

            9 -> {
                (target as ExplorerFragment).presenter.onClickThematic(payload as ThematicExplorer)
            }

            10 -> {
                (target as ExplorerFragment).presenter.onClickPlayRecentlyPlayed(payload as SongPlayed)
            }

            11 -> {
                (target as VerticaleHomeFragment).presenter.onClickPlayContent(payload as Content)
            }

            12 -> {
                (target as VerticaleHomeFragment).presenter.onClickArticle(payload as News)
            }

            13 -> {
                (target as VerticaleHomeFragment).presenter.onClickThematicExplorer(payload as ThematicExplorer)
            }

            14 -> {
                (target as VerticaleHomeFragment).presenter.onClickPlayRecentlyPlayed(payload as SongPlayed)
            }

            // Both the activity cast and its navigation may be null. Either one being null skips
            // the deeplink without an error.
            15 -> {
                val fragment = target as NewsFragment
                val activity = fragment.activity as? MainActivity
                activity?.navigation?.handleDeeplinkButton(fragment, payload as Block.Deeplink)
            }

            16 -> {
                (target as NewsFragment).presenter.onClickNews(payload as News)
            }

            17 -> {
                val presenter = target as RadioListPresenter
                val attachedSlug = payload as String
                // indexOfFirst returns -1 when no displayed radio has the slug, and the guard
                // below turns that case into a no-op.
                val index = presenter.radioListDisplayed.indexOfFirst { it.slug == attachedSlug }
                if (index != -1) {
                    // The index is only valid for radioListDisplayed as it is read here, so the
                    // same list is passed along with it.
                    presenter.view?.selectBottomList(index, presenter.radioListDisplayed)
                }
                Unit
            }

            18 -> {
                // Click on one of the settings buttons, matched by view id
                val binding = payload as SettingsFragment

                // A null view gives a null id, which matches no branch, so the click is ignored.
                when ((target as View?)?.id) {

                    VariantR.id.btnLiveAutomatic -> {
                        ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH, ATIManager.Click.Custom("sampleradio"), ATIManager.Chapter1.AccountRadioAutoStart)
                        binding.dataLayerTracking(DataLayerPage.SettingType.Startup)
                        (binding.activity as? MainActivity)?.navigateToAutomaticLive()
                        Unit
                    }

                    VariantR.id.btnPickFrequency -> {
                        // openRadioLocaleSettings, openFrequencyList and openWazeSettings are
                        // started as coroutines on the fragment's own scope, not run inline.
                        binding.scope.launch { openRadioLocaleSettings(binding) }
                        Unit
                    }

                    VariantR.id.btnListFequency -> {
                        binding.scope.launch { openFrequencyList(binding) }
                    }

                    VariantR.id.btnWaze -> {
                        binding.scope.launch { openWazeSettings(binding) }
                    }

                    VariantR.id.btnVoteApplication -> {
                        binding.dataLayerTracking(DataLayerPage.SettingType.Rating)
                        SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Settings, SwitchFirebaseAnalytics.Event.Name.EvaluerApp, SwitchFirebaseAnalytics.Event.Category.MonCompte)
                        (binding.activity as? MainActivity)?.navigateToBottomRating()
                        Melvarel.sendRateAppEvent()
                        Unit
                    }

                    VariantR.id.btnContact -> {
                        SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Settings, SwitchFirebaseAnalytics.Event.Name.Contact, SwitchFirebaseAnalytics.Event.Category.MonCompte)
                        // payload is already smart-cast to SettingsFragment by the cast above, so
                        // its parentFragmentManager is used to show the dialog.
                        KebabContactDialog().show(payload.parentFragmentManager, "--KebabContactDialog--")
                    }

                    VariantR.id.btnSignOut -> {
                        ATIManager.trackATIEvent(ATIManager.EventClick.TOUCH, ATIManager.Click.AccountLogout)

                        Session.signOut()
                        (binding.activity as MainActivity).navigateToBottomBar(MainContract.BottomBarItem.Account)
                    }

                    VariantR.id.btnAbout -> {
                        binding.dataLayerTracking(DataLayerPage.SettingType.About)
                        SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Settings, SwitchFirebaseAnalytics.Event.Name.About, SwitchFirebaseAnalytics.Event.Category.MonCompte)
                        (binding.activity as? MainActivity)?.navigateToAboutView()
                    }

                    VariantR.id.btnMyInfo -> {
                        binding.dataLayerTracking(DataLayerPage.SettingType.UserEdit)
                        // `activity as Context` throws if the fragment is detached, so this button
                        // requires an attached fragment. The same holds for the other
                        // SettingsSubActivity starts.
                        SettingsSubActivity.start(binding.activity as Context, "EDIT_PROFILE")
                    }

                    VariantR.id.btnCommunications -> {
                        binding.dataLayerTracking(DataLayerPage.SettingType.Communications)
                        SettingsSubActivity.start(binding.activity as Context, "COMMUNICATION")
                    }

                    VariantR.id.btnInterests -> {
                        // Interests and notifications go through onCmpHandling with the fragment's
                        // class name. The callback is told which screen to open by its second
                        // argument, 0 here and 1 below.
                        binding.onCmpHandling(InterestFragment::class.java.name, CmpHandlingCallback(binding, 0))
                        Unit
                    }

                    VariantR.id.btnNotifications -> {
                        binding.onCmpHandling(HandleNotificationFragment::class.java.name, CmpHandlingCallback(binding, 1))
                        Unit
                    }

                    VariantR.id.btnPersonalData -> {
                        binding.dataLayerTracking(DataLayerPage.SettingType.PersonnalData)
                        SettingsSubActivity.start(binding.activity as Context, "CONSENT")
                    }

                    VariantR.id.btnAutoPLay -> {
                        SettingsSubActivity.start(binding.activity as Context, "AUTO_PLAY")
                        Unit
                    }

                    VariantR.id.backButtonSettings -> {
                        val activity = binding.activity as? MainActivity
                        // The settings fragment passes itself as the fragment to go back from.
                        activity?.backFromFragment(payload)
                        Unit
                    }

                    VariantR.id.btnDarkMode -> {
                        binding.dataLayerTracking(DataLayerPage.SettingType.DarkMode)
                        SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Settings, SwitchFirebaseAnalytics.Event.Name.DarkMode, SwitchFirebaseAnalytics.Event.Category.MonCompte)
                        (binding.activity as? MainActivity)?.navigateToDarkModeView()
                    }
                }
            }

            19 -> {
                (target as VerticaleRadioFragment).presenter.onClickPlayContent(payload as Content)
            }

            20 -> {
                (target as VerticaleRadioFragment).presenter.onClickArticle(payload as News)
            }

            21 -> {
                (target as VerticaleRadioFragment).presenter.onClickThematicExplorer(payload as ThematicExplorer)
            }

            22 -> {
                (target as VerticaleRadioFragment).presenter.onClickPlayRecentlyPlayed(payload as SongPlayed)
            }
        }
    }

    /**
     * Checks the ranges in order. Kinds 0 to 22 run a click and return Unit. Hex 0x17 to 0x1c,
     * which is 23 to 28, each build one reflection value. Every other kind, including negative
     * ones, reaches the final branch. Because `in 0..22` is tested first, 0x17 (23) is the first
     * kind that reaches the reflection branches.
     */
    override fun invoke(): Any? {
        when (kind) {

            in 0..22 -> {
                handle()
                return Unit
            }

            0x17 -> {
                // target is a val, so the cast also smart-casts it for reading its signature. The
                // descriptor is looked up in the function's container by the name in payload and
                // that signature.
                return (target as KFunctionImpl).container.findFunctionDescriptor(payload as String, target.signature)
            }

            0x18 -> {
                val impl = target as KTypeImpl
                val arguments = impl.type.arguments
                // With no type arguments, the result is an empty list and no lazy Java type list
                // is created.
                if (arguments.isEmpty()) return emptyList<KTypeProjection>()

                // The same lazy list is shared by every argument's provider below. In PUBLICATION
                // mode, concurrent first reads may each compute it, but only one result is kept
                // and returned to all of them.
                val argumentsLazy = lazy(LazyThreadSafetyMode.PUBLICATION, DeferredValue<List<java.lang.reflect.Type>>(this, 4))

                return ArrayList<KTypeProjection>(arguments.size).apply {
                    arguments.forEachIndexed { index, typeProjection ->
                        add(if (typeProjection.isStarProjection) {
                            KTypeProjection.STAR
                        } else {
                            // A null payload means no Java type is available, so each argument's
                            // KTypeImpl is built without a provider. Otherwise the provider gets
                            // its own index so it can pick its entry from the shared list.
                            val computeJavaType = if (payload == null) null else ArgumentTypeProvider(index, this@ClickHandler, argumentsLazy)
                            val type = KTypeImpl(typeProjection.type, computeJavaType)
                            // The when is exhaustive over the three variances. For example, the
                            // arguments `*, out String` become `[STAR, covariant(String)]`.
                            when (typeProjection.projectionKind) {
                                Variance.INVARIANT -> KTypeProjection.invariant(type)
                                Variance.IN_VARIANCE -> KTypeProjection.contravariant(type)
                                Variance.OUT_VARIANCE -> KTypeProjection.covariant(type)
                            }
                        })
                    }
                }
            }

            0x19 -> {
                val jClass = target as java.lang.Class<*>

                // Builds text of the form `@` plus the class's canonical name plus `(entry,
                // entry)`. An empty map still gets its parentheses, giving `@a.B()`, because
                // joinTo always writes its prefix and postfix. Each entry's text comes from
                // SlugSeparatorTransform.mapEntryText.
                return buildString {
                    append('@')
                    append(jClass.canonicalName)
                    (payload as Map<String, Any?>).entries.joinTo(this, ", ", "(", ")", transform = { SlugSeparatorTransform.mapEntryText(it) as CharSequence })
                }
            }

            0x1a -> {
                val factory = target as JvmBuiltInClassDescriptorFactory
                // The containing declaration is computed by the factory's own function from its
                // module descriptor, so the result depends on that module.
                val fqName = factory.computeContainingDeclaration.invoke(factory.moduleDescriptor)
                val storageManager = payload as StorageManager

                // Builds an abstract interface descriptor named CLONEABLE_NAME, with Any as its
                // only supertype and no source element. It is constructed first and then
                // initialized, because the member scope needs the descriptor itself. The
                // initialization also passes an empty set of constructors and no primary
                // constructor.
                return ClassDescriptorImpl(fqName, JvmBuiltInClassDescriptorFactory.CLONEABLE_NAME, Modality.ABSTRACT, ClassKind.INTERFACE, listOf(factory.moduleDescriptor.builtIns.anyType), SourceElement.NO_SOURCE, false, storageManager).apply {
                    initialize(CloneableClassScope(storageManager, this), emptySet(), null)
                }
            }

            0x1b -> {
                val builtIns = target as JvmBuiltIns
                // The customizer gets the built-ins module, the storage manager from payload, and
                // a deferred value built from the same built-ins, so that value is not computed
                // here.
                return JvmBuiltInsCustomizer(builtIns.builtInsModule, payload as StorageManager, DeferredValue(builtIns, 9))
            }

            0x1c -> {
                val customizer = target as JvmBuiltInsCustomizer
                // Finds the Cloneable class id across the owner module's dependencies. The
                // NotFoundClasses built on the same storage manager is what the search falls back
                // to when the class is absent. The class's default type is returned.
                return FindClassInModuleKt.findNonGenericClassAcrossDependencies(customizer.getSettings().ownerModuleDescriptor,
                        JvmBuiltInClassDescriptorFactory.CLONEABLE_CLASS_ID, NotFoundClasses(payload as StorageManager, customizer.getSettings().ownerModuleDescriptor))
                        .defaultType
            }

            else -> {
                // target must be a LazyJavaClassDescriptor. It is copied with an empty resolver
                // cache and the class descriptor from payload, which may be null.
                return (target as LazyJavaClassDescriptor).`copy$descriptors_jvm`(JavaResolverCache.EMPTY, payload as ClassDescriptor?)
            }
        }
    }
}
