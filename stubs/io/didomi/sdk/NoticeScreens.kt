// Stand-in for the Didomi SDK's own notice and preferences screens (see Didomi.kt), whose classes the
// SDK ships under minified names; app/click's and app/vertical/radio's dispatchers forward their clicks here. The stand-in shows no
// screens of its own (the app's DidomiActivity asks for the choice), so nothing makes these screens and
// a forwarded click has nothing to act on.
package io.didomi.sdk

import android.view.View
import android.widget.Button
import io.didomi.sdk.purpose.common.model.PurposeCategory

/** The notice's purposes list. */
class i4_2

/** The notice's vendors list and its rows. */
class zd_2 {
    class j_2
    class d_2
}

/** A purpose row's click. */
class ae_2 {
    companion object {
        @JvmStatic
        fun b(owner: i4_2, item: zd_2.j_2, stringProvider: (String) -> String, view: View) {}
    }
}

/** The preferences screen and its rows. */
class ag_2 {
    class a_2
    class c_2
}

class fg_2

class eg_2 {
    class a_2

    companion object {
        @JvmStatic
        fun b(owner: fg_2, item: ag_2.a_2, parent: eg_2, view: View) {}
    }
}

/** A purpose category's screen. */
class i8_2 {
    companion object {
        @JvmStatic
        fun B(owner: i8_2, category: PurposeCategory, button: Button, view: View) {}
    }
}

class kg_2 {
    companion object {
        @JvmStatic
        fun e(owner: kg_2, item: eg_2.a_2, titleView: ag_2.c_2, view: View) {}

        @JvmStatic
        fun d(item: eg_2.a_2?, titleView: ag_2.c_2?, view: View) {}
    }
}

class la_2 {
    companion object {
        @JvmStatic
        fun C(owner: la_2, category: PurposeCategory, button: Button, view: View) {}
    }
}
