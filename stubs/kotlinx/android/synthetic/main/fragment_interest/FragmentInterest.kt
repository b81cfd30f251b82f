// Stand-in for the view properties that the kotlinx.android.synthetic plugin generated for
// fragment_interest (the plugin no longer runs): just the views InterestFragment uses.
package kotlinx.android.synthetic.main.fragment_interest

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R

val Fragment.rootFragmentInterest: View get() = requireView().findViewById(R.id.rootFragmentInterest)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Fragment.closeButtonInterest: View get() = requireView().findViewById(R.id.closeButtonInterest)
val Fragment.infoButton: View get() = requireView().findViewById(R.id.infoButton)
val Fragment.btnValidate: View get() = requireView().findViewById(R.id.btnValidate)
val Fragment.btnValidateText: View get() = requireView().findViewById(R.id.btnValidateText)
val Fragment.btnValidateProgress: View get() = requireView().findViewById(R.id.btnValidateProgress)
