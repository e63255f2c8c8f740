package com.renralin.memo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReplaceHtmlTest {

    @Test
    public void stripsLinksQuotesAndScriptsButKeepsBasicText() {
        ReplaceHtml replaceHtml = new ReplaceHtml();
        // the link pattern also eats the blanks around the opening tag
        assertEquals("<b>Budget</b>approved",
                replaceHtml.removeHtml("<script>x()</script><b>Budget</b> <a href=\"http://h\">approved</a>"));
        assertEquals("", replaceHtml.removeHtml("<blockquote></blockquote>"));
    }
}
