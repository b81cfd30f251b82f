// Stand-in for the view properties that the kotlinx.android.synthetic plugin generated for
// fragment_thematic (the plugin no longer runs): just the views ThematicFragment uses.
package kotlinx.android.synthetic.main.fragment_thematic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.jaltevo.app.R

/**
 * Each read runs findViewById anew and throws once the fragment has no view (requireView), while
 * the plugin's properties cache their lookups and give null in that case.
 */
val Fragment.rootFragmentThematic: View get() = requireView().findViewById(R.id.rootFragmentThematic)
val Fragment.thematicRecyclerView: RecyclerView get() = requireView().findViewById(R.id.thematicRecyclerView)
val Fragment.shimmerThematicFrameLayout: ShimmerFrameLayout get() = requireView().findViewById(R.id.shimmerThematicFrameLayout)
val Fragment.errorImage: ImageView get() = requireView().findViewById(R.id.errorImage)
val Fragment.refreshButtonThematicFragment: MaterialButton get() = requireView().findViewById(R.id.refreshButtonThematicFragment)
val Fragment.ignoreButtonThematicFragment: MaterialButton get() = requireView().findViewById(R.id.ignoreButtonThematicFragment)
val Fragment.nextButtonThematicFragment: MaterialButton get() = requireView().findViewById(R.id.nextButtonThematicFragment)
val Fragment.titleTextviewThematicFragment: TextView get() = requireView().findViewById(R.id.titleTextviewThematicFragment)
val Fragment.subtitleTextviewThematicFragment: TextView get() = requireView().findViewById(R.id.subtitleTextviewThematicFragment)
val Fragment.explainTextviewThematicFragment: TextView get() = requireView().findViewById(R.id.explainTextviewThematicFragment)
val Fragment.infoMessageTextView: TextView get() = requireView().findViewById(R.id.infoMessageTextView)
