package com.renralin.memo.util

import org.jsoup.Jsoup
import org.jsoup.safety.Whitelist

class ReplaceHtml {

    fun removeHtml(html: String?): String? {
        // Whitelist.basic keeps anchors and blockquotes, so those tags are stripped afterwards;
        // the anchor regex is lazy and removes each opening tag up to its own quote-angle.
        val shortHtml  =
            Jsoup.clean(
                html,
                Whitelist.basic()
            )?.replace("\\s*<a.*?\">\\s*".toRegex(), "")
                ?.replace("</a>", "")
                ?.replace("<blockquote>", "")
                ?.replace("</blockquote>", "")
                ?.replace("&nbsp;".toRegex(), "\n")
                ?.replace("&amp;".toRegex(), "&")

        // Returns empty text, never null.
        return shortHtml ?: ""
    }
}
