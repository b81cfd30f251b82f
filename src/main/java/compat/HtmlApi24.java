package compat;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.RequiresApi;

/**
 * Html.fromHtml with the flags argument, which exists from API 24 on; kept apart so older
 * platforms never load the call.
 */
@RequiresApi(Build.VERSION_CODES.N)
public final class HtmlApi24 {
    private HtmlApi24() {}

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
