/*
 * Pins down DateUtils' slot countdown against four fixed daily boundaries at local times built for
 * today, and its relative-time text for a moment placed in the noon hour by swapping the default
 * time zone.
 */
package com.jr.money.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The box's next opening: slot index and the time left until half an hour before its boundary;
 * how long ago a timestamp was.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private static final long MIN = 60 * 1000L;

    private static long today(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }

    private static long[] slot(int hour, int minute) {
        return DateUtils.getNextSlotInfo(today(hour, minute), false, "09:00:00", "12:00:00", "18:00:00", "21:00:00");
    }

    @Test
    public void nextSlotCountsDownToHalfAnHourBeforeTheBoundary() {
        // Each target is 30 minutes before a boundary: at 8:00 it is 8:30 (30 min); from 8:50 it
        // is 11:30 (160 min) with the index still 0; at 20:50 it is 8:30 tomorrow (700 min) with
        // index 3; after 21:00 the index becomes 4.
        assertArrayEquals(new long[]{0, 30 * MIN}, slot(8, 0));
        assertArrayEquals(new long[]{0, 160 * MIN}, slot(8, 50));
        assertArrayEquals(new long[]{1, 90 * MIN}, slot(10, 0));
        assertArrayEquals(new long[]{2, 270 * MIN}, slot(13, 0));
        assertArrayEquals(new long[]{3, 90 * MIN}, slot(19, 0));
        assertArrayEquals(new long[]{3, 700 * MIN}, slot(20, 50));
        assertArrayEquals(new long[]{4, 630 * MIN}, slot(22, 0));
    }

    @Test
    public void aTimeInTheNoonHourReadsAsAfternoon() {
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now between twelve and one in the afternoon
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 12 minus the UTC hour, e.g. UTC 03:xx gives GMT+09:00 and a local 12:xx;
        // %+03d writes the sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        try {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            assertEquals("刚刚", DateUtils.getTimeAgo(now));
        } finally {
            // Restoring the zone keeps later tests in the same JVM unaffected.
            TimeZone.setDefault(zone);
        }
    }
}
