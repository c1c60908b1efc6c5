/*
 * Checks InputValidator with one accepted and one rejected input for each rule: phone numbers by
 * their prefix and length, a minimum of four characters for passwords, an 18-character id ending
 * in X against 17 characters, a string holding a Chinese character, and validate on a non-empty
 * and an empty string.
 */
package com.zentera.vehiclenetwork.model.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {

    @Test
    public void phonePasswordAndIdRules() {
        assertTrue(InputValidator.isValidPhone("13800000001"));
        assertFalse(InputValidator.isValidPhone("12800000001"));
        assertFalse(InputValidator.isValidPhone("1380000000"));
        assertTrue(InputValidator.isValidPassword("1234"));
        assertFalse(InputValidator.isValidPassword("123"));
        assertTrue(InputValidator.isIdCardNumber("11010519491231002X"));
        assertFalse(InputValidator.isIdCardNumber("11010519491231002"));
        assertFalse(InputValidator.hasNoChinese("京A12345"));
        assertTrue(InputValidator.validate("LSVAB123"));
        assertFalse(InputValidator.validate(""));
    }
}
