package com.ixsafen.android.sdk.capture.validation

import org.junit.Assert.assertEquals
import org.junit.Test

class DocumentCodeValidatorTest {

    private fun valid(vararg lines: String) = DocumentCodeValidator().validate(lines.joinToString("\n")).success

    @Test
    fun `check digits decide, read noise passes only where they still hold`() {
        val td3 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<"
        val results = listOf(
            valid("Surname", td3, "L898902C36UTO7408122F1204159ZE184226B<<<<<10"),
            // a misread first line, O read for 0 in a date, K read for < fillers, a space in the line
            valid("P<UTOERIKSSON<<ANNA<MARIA<<<<<ccce<cccccc<", "L898902C36UTO7408122F12O4159ZE 184226BKKKKK10"),
            // an O read for the 0 of a document number: swapping it back makes its digit hold
            valid(td3, "ABO1234568UTO9001011M3001019<<<<<<<<<<<<<<00"),
            valid(td3, "L898902C37UTO7408122F1204159ZE184226B<<<<<10"), // document number digit
            valid(td3, "L898902C36UTO7408122F1204159ZE184226B<<<<<11"), // composite digit
            valid(td3), // one line only
            valid("I<UTOD231458907<<<<<<<<<<<<<<<", "7408122F1204159UTO<<<<<<<<<<<6", "ERIKSSON<<ANNA<MARIA<<<<<<<<<<"),
            valid("I<UTOD231458907<<<<<<<<<<<<<<<", "7408122F1204159UTO<<<<<<<<<<<5"), // composite digit
            // a visa has no composite digit
            valid("V<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", "L8988901C4XXX4009078F96121096ZE184226B<<<<<<")
        )
        assertEquals(listOf(true, true, true, false, false, false, true, false, true), results)
    }
}
