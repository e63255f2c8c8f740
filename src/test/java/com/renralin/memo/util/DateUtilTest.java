/*
 * Checks DateUtil's display and send formats under the Configs.THEME_STATUS language setting.
 * Because that static is process-wide, the @After method sets it back to "en" after each test.
 */
package com.renralin.memo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class DateUtilTest {

    @After
    public void english() {
        Configs.THEME_STATUS = "en";
    }

    @Test
    public void showsDatesInTheChosenLanguage() {
        Configs.THEME_STATUS = "en";
        // An input of yyyy-MM-dd is shown as day, short month and year.
        assertEquals("05 Mar 2024", DateUtil.newInstanse().getDateFormatShow("2024-03-05"));
        Configs.THEME_STATUS = "th";
        // Only the prefix of the Thai rendering is compared.
        assertTrue(DateUtil.newInstanse().getDateFormatShow("2024-03-05").startsWith("05 \u0e21\u0e35.\u0e04. "));
    }

    @Test
    public void timesAreOnTheTwentyFourHourClock() {
        assertEquals("13:05:00", DateUtil.newInstanse().getDateForrmatTime("2024-03-05 13:05:00"));
        // Single-digit month and day are zero-padded, so "2024-3-5" becomes "2024-03-05".
        assertEquals("2024-03-05", DateUtil.newInstanse().getDateFormatSent("2024-3-5"));
    }
}
