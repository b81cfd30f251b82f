// Stand-in for the view properties that the kotlinx.android.synthetic plugin generated for
// fragment_radio_card (the plugin no longer runs): just the views RadioCardFragment uses.
package kotlinx.android.synthetic.main.fragment_radio_card

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.jaltevo.app.R

/**
 * Unlike the plugin's properties, which cache each lookup and give null when the fragment has no
 * view, these call requireView(), which throws then, and search the view tree on every read.
 */
val Fragment.parentFragmentRadioCard: View get() = requireView().findViewById(R.id.parentFragmentRadioCard)
val Fragment.parentRadioCard: CardView get() = requireView().findViewById(R.id.parentRadioCard)
val Fragment.imageEmissionRadio: ImageView get() = requireView().findViewById(R.id.imageEmissionRadio)
val Fragment.hourEmissionRadio: TextView get() = requireView().findViewById(R.id.hourEmissionRadio)
val Fragment.nameEmissionRadio: TextView get() = requireView().findViewById(R.id.nameEmissionRadio)
val Fragment.peopleEmissionRadio: TextView get() = requireView().findViewById(R.id.peopleEmissionRadio)
val Fragment.btnListenEmissionRadio: View get() = requireView().findViewById(R.id.btnListenEmissionRadio)
val Fragment.btnKnowMoreEmissionRadio: Button get() = requireView().findViewById(R.id.btnKnowMoreEmissionRadio)
val Fragment.btnWatchLiveEmissionRadioLiveCard: View get() = requireView().findViewById(R.id.btnWatchLiveEmissionRadioLiveCard)
val Fragment.groupBtnWatchLiveEmissionRadioLiveCard: View get() = requireView().findViewById(R.id.groupBtnWatchLiveEmissionRadioLiveCard)
val Fragment.playIconVerticale: View get() = requireView().findViewById(com.tapptic.rtl2.R.id.playIconVerticale)
val Fragment.pauseIconVerticale: ImageView get() = requireView().findViewById(com.tapptic.rtl2.R.id.pauseIconVerticale)
val Fragment.loadingIconVerticale: View get() = requireView().findViewById(com.tapptic.rtl2.R.id.loadingIconVerticale)
