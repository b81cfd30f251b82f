/*
 * Stand-in for the properties that the kotlinx.android.synthetic plugin (Kotlin Android Extensions,
 * no longer runnable with this compiler) generates for layout fragment_detail_program: the views
 * DetailProgramFragment uses, looked up in the fragment's view by id.
 */
package kotlinx.android.synthetic.main.fragment_detail_program

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.jaltevo.app.R
import com.jaltevo.app.account.notification.kebabNotification.NotificationButton
import com.jaltevo.app.custom.LikeButton

/**
 * Each read looks the view up again, where the plugin's properties keep found views in a
 * per-fragment cache. requireView() throws IllegalStateException when the fragment has no view,
 * where the plugin's lookup gives null, so these properties work only while the fragment's view
 * exists, from onCreateView returning until onDestroyView.
 */
val Fragment.rootDetailProgram: View get() = requireView().findViewById(R.id.rootDetailProgram)
val Fragment.appBarLayoutDetailProgram: AppBarLayout get() = requireView().findViewById(R.id.appBarLayoutDetailProgram)
val Fragment.collapsingToolbarDetailProgram: CollapsingToolbarLayout get() = requireView().findViewById(R.id.collapsingToolbarDetailProgram)
val Fragment.toolbarDetailProgram: Toolbar get() = requireView().findViewById(R.id.toolbarDetailProgram)
val Fragment.titleToolbarDetailProgram: TextView get() = requireView().findViewById(R.id.titleToolbarDetailProgram)
val Fragment.backButtonDetailProgram: View get() = requireView().findViewById(R.id.backButtonDetailProgram)
val Fragment.moreButtonDetailProgram: View get() = requireView().findViewById(R.id.moreButtonDetailProgram)
val Fragment.notificationButton: NotificationButton get() = requireView().findViewById(R.id.notificationButton)
val Fragment.containerImageHeaderDetailProgram: View get() = requireView().findViewById(R.id.containerImageHeaderDetailProgram)
val Fragment.imageHeaderDetailProgram: ImageView get() = requireView().findViewById(R.id.imageHeaderDetailProgram)
val Fragment.includeHeaderFicheSon: View get() = requireView().findViewById(R.id.includeHeaderFicheSon)
val Fragment.titleHeaderDetailProgram: TextView get() = requireView().findViewById(R.id.titleHeaderDetailProgram)
val Fragment.peopleHeaderDetailProgram: TextView get() = requireView().findViewById(R.id.peopleHeaderDetailProgram)
val Fragment.timeInformationHeaderDetailProgram: TextView get() = requireView().findViewById(R.id.timeInformationHeaderDetailProgram)
val Fragment.followButtonDetailProgram: LikeButton get() = requireView().findViewById(R.id.followButtonDetailProgram)
val Fragment.btnLiveShowHeaderDetailProgram: View get() = requireView().findViewById(R.id.btnLiveShowHeaderDetailProgram)
val Fragment.iconPlayHeaderDetailProgram: View get() = requireView().findViewById(R.id.iconPlayHeaderDetailProgram)
val Fragment.iconPauseHeaderDetailProgram: View get() = requireView().findViewById(R.id.iconPauseHeaderDetailProgram)
val Fragment.loadingHeaderDetailProgram: View get() = requireView().findViewById(R.id.loadingHeaderDetailProgram)
val Fragment.btnEnterShowHeaderDetailProgram: View get() = requireView().findViewById(R.id.btnEnterShowHeaderDetailProgram)
val Fragment.btnEnterShowHeaderDetailProgramTitle: TextView get() = requireView().findViewById(R.id.btnEnterShowHeaderDetailProgramTitle)
val Fragment.btnStopOuEncore: View get() = requireView().findViewById(R.id.btnStopOuEncore)
val Fragment.titleBtnStopOuEncore: TextView get() = requireView().findViewById(R.id.titleBtnStopOuEncore)
val Fragment.btnLinkTree: View get() = requireView().findViewById(R.id.btnLinkTree)
val Fragment.tabLayoutDetailProgram: TabLayout get() = requireView().findViewById(R.id.tabLayoutDetailProgram)
val Fragment.pagerDetailProgram: ViewPager2 get() = requireView().findViewById(R.id.pagerDetailProgram)
val Fragment.loadingDeeplinkDetailProgram: View get() = requireView().findViewById(R.id.loadingDeeplinkDetailProgram)
