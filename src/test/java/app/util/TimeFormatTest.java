/*
 * Pins what formatHoursMinutesSeconds returns for milliseconds below and above a minute and an
 * hour.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatTest {

    @Test
    public void minutesAndHoursCarryTheirUnit() {
        assertEquals("30s", TimeFormat.formatHoursMinutesSeconds(30_000));
        assertEquals("1m 05s", TimeFormat.formatHoursMinutesSeconds(65_000));
        assertEquals("1h 00m ", TimeFormat.formatHoursMinutesSeconds(3_600_000));
        // 3725000 ms is 1h 2m 5s; the seconds are dropped.
        assertEquals("1h 02m ", TimeFormat.formatHoursMinutesSeconds(3_725_000));
    }
}
