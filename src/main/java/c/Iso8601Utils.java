package c;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/** A date formatting utility for formatting an ISO 8601 timestamp. */
final class Iso8601Utils {

    /**
     * Output is always rendered in GMT, which is why format ends with a literal 'Z' and no offset.
     */
    static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /** Returns a string for representing the given date in ISO 8601. */
    public static String format(final Date date) {
        // A new calendar per call means calls never share mutable calendar state.
        final Calendar calendar = new GregorianCalendar(GMT, Locale.US);
        // date must not be null, since setTime reads its millisecond value.
        calendar.setTime(date);
        // 24 is the exact length of "YYYY-MM-DDThh:mm:ss.fffZ" when the year has four digits.
        final StringBuilder result = new StringBuilder(24);

        // Append values to string
        // Year: YYYY
        appendPadded(result, calendar.get(Calendar.YEAR), 4);
        // Calendar.MONTH is zero-based, hence the +1 below: January gives "01".
        result.append('-');
        // Month: MM
        appendPadded(result, calendar.get(Calendar.MONTH) + 1, 2);
        result.append('-');
        // Day: DD
        appendPadded(result, calendar.get(Calendar.DAY_OF_MONTH), 2);
        result.append('T');
        // Hour: hh
        appendPadded(result, calendar.get(Calendar.HOUR_OF_DAY), 2);
        result.append(':');
        // Minute: mm
        appendPadded(result, calendar.get(Calendar.MINUTE), 2);
        result.append(':');
        // Second: ss
        appendPadded(result, calendar.get(Calendar.SECOND), 2);
        result.append('.');
        // Millisecond: fff
        appendPadded(result, calendar.get(Calendar.MILLISECOND), 3);
        // Timezone designator ('Z')
        result.append('Z');

        return result.toString();
    }

    /** Appends the decimal value, left-padded with zeros to the given length. */
    private static void appendPadded(StringBuilder builder, int value, int fixedLength) {
        // Padding only adds zeros and never truncates: 7 at length 3 gives "007", and 12345 at
        // length 4 stays "12345".
        String digits = Integer.toString(value);
        for (int padding = fixedLength - digits.length(); padding > 0; padding--) {
            builder.append('0');
        }
        builder.append(digits);
    }
}
