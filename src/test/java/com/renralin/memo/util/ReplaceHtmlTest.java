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
        // the text between two links and an ampersand stay (blanks before a link go, as above)
        assertEquals("one andtwo & three", replaceHtml.removeHtml("<a href=\"http://a\">one</a> and <a href=\"http://b\">two</a> &amp; three"));
    }
}
