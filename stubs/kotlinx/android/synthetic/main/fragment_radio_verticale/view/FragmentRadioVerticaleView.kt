// Stand-in for the view properties that the kotlinx.android.synthetic plugin generated for
// fragment_radio_verticale, on View (the plugin no longer runs): just the views
// VerticaleRadioFragment uses.
package kotlinx.android.synthetic.main.fragment_radio_verticale.view

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.notification.kebabNotification.NotificationButton

val View.rootVerticaleRadio: View get() = findViewById(R.id.rootVerticaleRadio)
val View.blockListVerticale: RecyclerView get() = findViewById(R.id.blockListVerticale)
val View.btnExitRadioVerticale: ImageView get() = findViewById(R.id.btnExitRadioVerticale)
val View.btnMoreRadioVerticale: ImageView get() = findViewById(R.id.btnMoreRadioVerticale)
val View.btnNotification: NotificationButton get() = findViewById(R.id.btnNotification)
