/*
 * Draws a month calendar as a 7 by 7 grid. Row 0 holds weekday headers starting on Monday, and the
 * rows below hold day numbers, with the previous and next months' days in an inactive style around
 * the displayed month. populate lays out whichever month its Calendar argument names and then
 * restores or chooses the selection. nextMonth and previousMonth rebuild the grid from the
 * displayed month and year, and arrow keys the grid leaves unhandled call them.
 * getSelectedCalendar turns the selected cell back into a date with the same column arithmetic.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;

public class CalendarView extends GridView {
    /**
     * Non-leap month lengths indexed by Calendar.MONTH; monthLength corrects February.
     */
    private static final int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * Column 0 is Monday; columnOf shifts Calendar.DAY_OF_WEEK values by this.
     */
    private static int weekStart = Calendar.MONDAY;
    private static String weekdayHeaders = "M,T,W,T,F,S,S";
    private static String monthNames = "January,February,March,April,May,June,July,August,September," +
        "October,November,December";
    private Calendar calendar;
    private int displayMonth;
    private int displayYear;
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * 0 puts the month title in the caption, 1 on the command bar label.
     */
    private int titleMode;

    public CalendarView() {
        this(Calendar.getInstance(), null);
    }

    public CalendarView(PropertyTable userProperties) {
        this(Calendar.getInstance(), userProperties);
    }

    /**
     * The today fields are read before populate, because populate moves the calendar it is given
     * to the 1st of the month and later to today's day.
     */
    public CalendarView(Calendar calendar, PropertyTable userProperties) {
        super(7, 7, userProperties);
        this.calendar = calendar;
        String[] headers = TextUtil.split(weekdayHeaders, ',');
        for (int i = 0; i < headers.length; i++) {
            String header = headers[i];
            setCell(i, 0, new TextItem(null, header, StyleRegistry.calendarWeekdayStyle));
        }
        todayYear = this.calendar.get(Calendar.YEAR);
        todayMonth = this.calendar.get(Calendar.MONTH);
        todayDay = this.calendar.get(Calendar.DAY_OF_MONTH);
        populate(calendar);
        setSpacing(10);
    }

    private void populate(Calendar monthValue) {
        updating = true;
        // The old selection is kept by grid position, so after a month change the same cell stays
        // selected even though it now holds another date.
        int oldRow = selectedRow();
        int oldColumn = selectedColumn();

        int thisMonth = monthValue.get(Calendar.MONTH);
        int thisYear = monthValue.get(Calendar.YEAR);
        displayMonth = thisMonth;
        displayYear = thisYear;
        String monthString = TextUtil.split(monthNames, ',')[thisMonth] + " " + thisYear;
        if (titleMode == 0) {
            setCaption(monthString);
        } else if (titleMode == 1) {
            CommandBar form = getCommandBar();
            if (form != null)
                form.setLabel(monthString);
        }

        monthValue.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = monthValue.get(Calendar.DAY_OF_WEEK);
        boolean showTodayMark = (thisMonth == todayMonth) && (thisYear == todayYear);
        // Column of the 1st; a month starting on Wednesday gives c = 2, so columns 0 and 1 of row
        // 1 are filled from the previous month.
        int c = columnOf(firstDayOfWeek);
        int r = 1;
        if (c > 0) {
            // fill the leading cells with the last days of the previous month
            Calendar cal = Calendar.getInstance();
            // Uses a fresh Calendar set to the 1st so that monthLength sees the previous month;
            // January steps back to December of the year before.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            if (thisMonth == 0) {
                cal.set(Calendar.YEAR, monthValue.get(Calendar.YEAR) - 1);
                cal.set(Calendar.MONTH, 11);
            } else {
                cal.set(Calendar.YEAR, monthValue.get(Calendar.YEAR));
                cal.set(Calendar.MONTH, thisMonth - 1);
            }
            int count = monthLength(cal);
            // Counts down from the previous month's length, right to left: with 31 days and c = 2,
            // column 1 gets 31 and column 0 gets 30.
            while (--c >= 0) {
                TextItem label = new TextItem(null, Integer.toString(count), StyleRegistry
                    .calendarDayInactiveStyle);
                label.setAlignment(3);
                setCell(c, r, label);
                count--;
            }
            c = columnOf(firstDayOfWeek);
        }

        int len = monthLength(monthValue);
        int day = 1;
        // Places day numbers left to right and wraps after column 6; today's number gets its own
        // style only when the displayed month and year are today's.
        for (; day <= len; day++) {
            Component label;
            if (showTodayMark && day == todayDay) {
                label = new TextItem(null, Integer.toString(day), StyleRegistry.calendarCurrentDayStyle);
            } else {
                label = new TextItem(null, Integer.toString(day), StyleRegistry.calendarDayStyle);
            }
            ((TextItem) label).setAlignment(3);
            setCell(c, r, label);
            c++;
            if (c > 6) {
                c = 0;
                r++;
            }
        }

        // Fills the rest of the last row with next month's days, starting at 1. If the month ended
        // in column 6, c has already wrapped to 0, so this fills a whole row.
        day = 1;
        for (; c < 7; c++) {
            TextItem item = new TextItem(null, Integer.toString(day), StyleRegistry
                .calendarDayInactiveStyle);
            item.setAlignment(3);
            setCell(c, r, item);
            day++;
        }
        r += 1;

        // Empties the rows below the last filled one, so a month needing fewer rows doesn't keep
        // the previous month's cells.
        while (r < 7) {
            for (int col = 0; col < 7; col++) {
                setCell(col, r, null);
            }
            r++;
        }
        updating = false;
        if ((oldRow != -1) && (oldColumn != -1)) {
            select(oldColumn, oldRow);
        } else if (showTodayMark) {
            // Today's row is counted from the 1st's column: with the 1st in column 2 and today the
            // 15th, (2 + 14) / 7 + 1 = 3.
            int newRow = (columnOf(firstDayOfWeek) + todayDay - 1) / 7 + 1;
            monthValue.set(Calendar.DAY_OF_MONTH, todayDay);
            select(columnOf(monthValue.get(Calendar.DAY_OF_WEEK)), newRow);
        }

        if (focusColumn != 0)
            scrollTo(focusColumn, focusColumn, focusRow);

        refresh();
    }

    private int columnOf(int dayOfWeek) {
        // Maps Calendar.SUNDAY (1) to SATURDAY (7) onto Monday-first columns: Monday gives 0 and
        // Sunday gives 7 + 1 - 2 = 6.
        return (dayOfWeek >= weekStart) ? (dayOfWeek - weekStart) : (7 + dayOfWeek - weekStart);
    }

    /**
     * For February this adds (29 - day) days to cal's time and checks whether the result is the
     * 29th. From the 10th it moves 19 days ahead, which lands on the 29th in a leap year and on
     * the 1st of March otherwise. cal itself is left unchanged.
     */
    public static int monthLength(Calendar cal) {
        int month = cal.get(Calendar.MONTH);
        int len = daysPerMonth[month];
        if (len == 28) {
            // February: check whether the 29th exists in this year
            int day = cal.get(Calendar.DAY_OF_MONTH);
            if (day == 29) return 29;

            Date date = cal.getTime();
            long time = date.getTime() + ((29L - day) * 24L * 60L * 60L * 1000L);
            Date testDate = new Date(time);
            Calendar testCal = Calendar.getInstance();
            testCal.setTime(testDate);
            if (testCal.get(Calendar.DAY_OF_MONTH) == 29) return 29;
        }
        return len;
    }

    /**
     * Keys the grid leaves unhandled change month: LEFT or UP goes back a month, and RIGHT or DOWN
     * goes forward.
     */
    protected boolean handleKey(int keyCode, int gameAction) {
        boolean handled = super.handleKey(keyCode, gameAction);
        if (!handled) {
            if ((gameAction == Canvas.LEFT) || (gameAction == Canvas.UP)) {
                previousMonth();
                return true;
            }
            if ((gameAction == Canvas.RIGHT) || (gameAction == Canvas.DOWN)) {
                nextMonth();
                return true;
            }
        }
        return handled;
    }

    /**
     * Steps from the displayed month, not from the selection; December wraps to January of the
     * next year.
     */
    public void nextMonth() {
        Calendar newDate = Calendar.getInstance();
        int month = displayMonth;
        int year = displayYear;
        month += 1;
        if (month > Calendar.DECEMBER) {
            month = 0;
            year++;
        }
        // The day is set to 1 before the month, so a current date on the 31st can't roll over into
        // a later month when the target month is shorter.
        newDate.set(Calendar.DAY_OF_MONTH, 1);
        newDate.set(Calendar.MONTH, month);
        newDate.set(Calendar.YEAR, year);
        populate(newDate);
    }

    public void previousMonth() {
        Calendar newDate = Calendar.getInstance();
        int month = displayMonth;
        int year = displayYear;
        month -= 1;
        if (month < Calendar.JANUARY) {
            month = Calendar.DECEMBER;
            year--;
        }
        newDate.set(Calendar.DAY_OF_MONTH, 1);
        newDate.set(Calendar.MONTH, month);
        newDate.set(Calendar.YEAR, year);
        populate(newDate);
    }

    /**
     * Row is shifted by one for the header, and base is the column of the 1st. For a cell before
     * the 1st in the first week, the day is counted back from the previous month's length: base 2,
     * column 0 and a 31-day month give 30. Otherwise day = row * 7 - base + column + 1, so row 2,
     * column 2 and base 2 give 15. A day beyond the month's length is reduced by that length.
     */
    public Calendar getSelectedCalendar() {
        int column = selectedColumn();
        int row = selectedRow() - 1;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, displayYear);
        cal.set(Calendar.MONTH, displayMonth);
        int base = columnOf(cal.get(Calendar.DAY_OF_WEEK));
        if ((row == 0) && (column < base)) {
            CalendarMonth previousCal = new CalendarMonth(cal);
            previousCal.previousMonth();
            int size = previousCal.getDaysInMonth();
            cal.set(Calendar.DAY_OF_MONTH, (size + column - base) + 1);
        } else {
            int day = (row * 7) - base + column + 1;
            int lenInDays = CalendarMonth.daysInMonthOf(cal);
            if (day <= lenInDays)
                cal.set(Calendar.DAY_OF_MONTH, day);
            else {
                CalendarMonth calendarMonth = new CalendarMonth(cal);
                calendarMonth.nextMonth();
                cal.set(Calendar.DAY_OF_MONTH, day - lenInDays);
            }
        }
        return cal;
    }

    public Date getSelectedDate() {
        return getSelectedCalendar().getTime();
    }

    public void setListener(ActionListener actionListener) {
        super.setListener(actionListener);
    }
}
