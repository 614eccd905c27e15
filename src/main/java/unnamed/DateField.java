package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.TextField;

/**
 * Date entry field (mode 1, DATE): the date is the field's text, dd-mm-yyyy, typed or set.
 */
public class DateField extends PnrTextField {

    public DateField(String label, int mode, PropertyTable style) {
        super(label, "", 10, TextField.ANY, style);
    }

    public void setDate(Date date) {
        setText(AppContext.getInstance().formatDateDashed(date));
    }

    /**
     * The text as a date, or null when it is no dd-mm-yyyy date.
     */
    public Date getDate() {
        try {
            String s = getText().trim();
            int day = Integer.parseInt(s.substring(0, 2));
            int month = Integer.parseInt(s.substring(3, 5)) - 1;
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, Integer.parseInt(s.substring(6)));
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            Date date = cal.getTime();
            cal.setTime(date);
            if (s.length() != 10 || s.charAt(2) != '-' || s.charAt(5) != '-'
                    || cal.get(Calendar.DAY_OF_MONTH) != day || cal.get(Calendar.MONTH) != month) {
                return null;
            }
            return date;
        } catch (Exception e) {
            return null;
        }
    }
}
