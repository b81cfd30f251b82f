// Stand-in for the view properties that the kotlinx.android.synthetic plugin generated for
// item_radio_header's views (the plugin no longer runs): just the view InterestAdapter uses.
package kotlinx.android.synthetic.main.item_radio_header.view

import android.view.View
import android.widget.ImageView
import com.jaltevo.app.R

val View.logo: ImageView get() = findViewById(R.id.logo)
