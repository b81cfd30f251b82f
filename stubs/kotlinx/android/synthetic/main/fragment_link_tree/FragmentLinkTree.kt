// Stand-in for the view properties that the kotlinx.android.synthetic plugin generated for
// fragment_link_tree (the plugin no longer runs): just the views LinkTreeFragment uses.
package kotlinx.android.synthetic.main.fragment_link_tree

import android.view.View
import androidx.fragment.app.Fragment
import com.jaltevo.app.R

val Fragment.rootLinkTree: View get() = requireView().findViewById(R.id.rootLinkTree)
val Fragment.facebook: View get() = requireView().findViewById(R.id.facebook)
val Fragment.instagram: View get() = requireView().findViewById(R.id.instagram)
val Fragment.whatsapp: View get() = requireView().findViewById(R.id.whatsapp)
val Fragment.mentions: View get() = requireView().findViewById(R.id.mentions)
val Fragment.dailymotionPlaceholder: View get() = requireView().findViewById(R.id.dailymotionPlaceholder)
val Fragment.backButton: View get() = requireView().findViewById(R.id.backButton)
