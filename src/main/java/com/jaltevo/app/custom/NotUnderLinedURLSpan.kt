/*
 * Draws a URL link in the link colour without an underline; clicks are still handled by URLSpan.
 */
package com.jaltevo.app.custom

import android.text.TextPaint
import android.text.style.URLSpan

class NotUnderLinedURLSpan(url:String): URLSpan(url) {
			override fun updateDrawState(ds: TextPaint) {
				ds.color = ds.linkColor
				ds.isUnderlineText = false // this is the only difference
			}
		}
