/*
 * Moves a held Calendar one month forward or back, rolling the year at the December/January
 * boundary, and reports the days in its current month. Instance methods delegate to static
 * versions that accept any Calendar.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Functionality for advancing and retreating months.
 */
public class CalendarMonth {

    /**
     * Indexed by Calendar.MONTH, 0 for January to 11 for December; daysInMonthOf widens February's
     * 28 to 29 in leap years.
     */
    private static final int[] daysInMonth = {
	31, 28, 31,
	30, 31, 30,
	31, 31, 30,
	31, 30, 31 };

    private final Calendar calendar;

    public CalendarMonth(final Calendar calendar) {
	this.calendar = calendar;
    }

    public void nextMonth() {
	advanceMonth(calendar);
    }

    public static void advanceMonth(final Calendar calendar) {
	int month = calendar.get(Calendar.MONTH);
	if(month < 11) {
	    month++;
	    calendar.set(Calendar.MONTH, month);
	} else {
	    // The year is raised before the month is reset to 0, so month 11 of year Y becomes month 0
	    // of year Y + 1.
	    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
	    calendar.set(Calendar.MONTH, 0);
	}
    }

    public void previousMonth() {
	rewindMonth(calendar);
    }

    public static void rewindMonth(final Calendar calendar) {
	int month = calendar.get(Calendar.MONTH);
	if(month > 0) {
	    month--;
	    calendar.set(Calendar.MONTH, month);
	} else {
	    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
	    calendar.set(Calendar.MONTH, 11);
	}
    }

    public int getDaysInMonth() {
	return daysInMonthOf(calendar);
    }

    public static int daysInMonthOf(final Calendar calendar) {
	int n = daysInMonth[calendar.get(Calendar.MONTH)];
	if (n == 28) {
	    // leap year check: move to the 29th and see whether it is still the 29th
	    int day = calendar.get(Calendar.DAY_OF_MONTH);
	    if (day == 29) {
		 n = 29;
	    } else {
		// Adds 29 - day whole days in milliseconds: from day 10 that is 19 days, landing on the
		// 29th in a leap year but on 1 March otherwise.
		final long timeAfterAWeek = calendar.getTime().getTime() + (((long) (29 - day)) * 24L * 60L * 60L * 1000L);
		final Date dateAfterAWeek = new Date(timeAfterAWeek);
		final Calendar dayScanner = Calendar.getInstance();
		dayScanner.setTime(dateAfterAWeek);
		if (dayScanner.get(Calendar.DAY_OF_MONTH) == 29) {
		    n = 29;
		}
	    }
	}
	return n;
    }
}
