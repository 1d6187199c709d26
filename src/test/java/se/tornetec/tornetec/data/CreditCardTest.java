/*
 * Pins CreditCard's static checks on plain strings, with no Android runtime. They cover the card
 * type named by a number's prefix and length, or null, and the digit-only CVV and MM/YY expiry
 * formats.
 */
package se.tornetec.tornetec.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The card rules that the card fields validate with.
 */
public class CreditCardTest {

    @Test
    public void cardTypesByPrefixAndLength() {
        assertEquals("VISA", CreditCard.getTypeForNumber("4111111111111111"));
        // Seven digits starting with 4 are already VISA, while six give null, so length counts as
        // well as prefix.
        assertEquals("VISA", CreditCard.getTypeForNumber("4123456"));
        assertNull(CreditCard.getTypeForNumber("412345"));
        assertEquals("MASTERCARD", CreditCard.getTypeForNumber("5555555555554444"));
        // A 56 prefix is not MASTERCARD, while 55 is.
        assertNull(CreditCard.getTypeForNumber("5655555555554444"));
        assertEquals("DINERS", CreditCard.getTypeForNumber("30569309025904"));
        assertEquals("DISCOVER", CreditCard.getTypeForNumber("6011111111111117"));
        assertEquals("JCB", CreditCard.getTypeForNumber("3530111333300000"));
        assertEquals("AMEX", CreditCard.getTypeForNumber("378282246310005"));
        // Spaces are not stripped: a grouped number gives null.
        assertNull(CreditCard.getTypeForNumber("4111 1111 1111 1111"));
        assertNull(CreditCard.getTypeForNumber("9111111111111111"));
    }

    @Test
    public void cvvHasThreeOrFourDigits() {
        assertTrue(CreditCard.isValidCVV("123"));
        assertTrue(CreditCard.isValidCVV("1234"));
        assertFalse(CreditCard.isValidCVV("12"));
        assertFalse(CreditCard.isValidCVV("12345"));
        assertFalse(CreditCard.isValidCVV("12a"));
    }

    @Test
    public void expiryIsMonthSlashYear() {
        assertTrue(CreditCard.isValidExpiry("09/26"));
        assertTrue(CreditCard.isValidExpiry("12/30"));
        // The month needs two digits between 01 and 12, and both the slash and a two-digit year
        // are required.
        assertFalse(CreditCard.isValidExpiry("9/26"));
        assertFalse(CreditCard.isValidExpiry("13/26"));
        assertFalse(CreditCard.isValidExpiry("00/26"));
        assertFalse(CreditCard.isValidExpiry("1226"));
        assertFalse(CreditCard.isValidExpiry("12/ 6"));
    }
}
