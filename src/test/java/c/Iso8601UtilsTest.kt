/*
 * Checks Iso8601Utils.format on fixed epoch milliseconds: UTC with a trailing Z, zero-padded
 * fields and milliseconds, and a five-digit year printed whole.
 */
package c

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class Iso8601UtilsTest {

    @Test
    fun formatsInGmtWithZeroPadding() {
        assertEquals("1970-01-01T00:00:00.000Z", Iso8601Utils.format(Date(0)))
        assertEquals("2009-02-03T04:05:06.007Z", Iso8601Utils.format(Date(1233633906007)))
        assertEquals("12345-01-01T00:00:00.000Z", Iso8601Utils.format(Date(327403382400000)))
    }
}
