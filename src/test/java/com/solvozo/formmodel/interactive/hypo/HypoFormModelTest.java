/*
 * Drives HypoFormModel directly, without Swing, on a fresh HypoBean per test. Each test enters
 * values in order through setValue and then checks what the model derives: computed values, errors
 * from getError, and the read-only and mandatory state.
 */
package com.solvozo.formmodel.interactive.hypo;

import org.junit.Test;

import static org.junit.Assert.*;

public class HypoFormModelTest {
    private final HypoFormModel fModel = new HypoFormModel(new HypoBean());

    /**
     * Takes name, value pairs in order, one setValue per pair, so each entry sees the state the
     * earlier ones left; an odd count fails on the missing value.
     */
    private void enter(Object... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            fModel.setValue((String) namesAndValues[i], namesAndValues[i + 1]);
        }
    }

    private void enterExample() {
        enter(HypoBean.OBJECTPRICE, 500000.0, HypoBean.EIGENMITTEL, 100000.0, HypoBean.OBJECTVALUE, 500000.0);
    }

    @Test
    public void keepsTheAmortisationSideEnteredLast() {
        enterExample();
        // The expected numbers fit the second loan of 70000 that HypoFormTest shows for the same
        // entries: 70000 / 30000 is 3 years once rounded up; with own funds 110000 the entered
        // 30000 stays and 60000 / 30000 is 2; after 20 years is entered, 70000 / 20 is 3500.
        enter(HypoBean.YEARLYAMORTISATIONAMOUNT, 30000.0);
        assertEquals(3, fModel.getValue(HypoBean.AMORTISATIONYEARS));
        enter(HypoBean.EIGENMITTEL, 110000.0);
        assertEquals(30000.0, fModel.getValue(HypoBean.YEARLYAMORTISATIONAMOUNT));
        assertEquals(2, fModel.getValue(HypoBean.AMORTISATIONYEARS));

        enter(HypoBean.AMORTISATIONYEARS, 20, HypoBean.EIGENMITTEL, 100000.0);
        assertEquals(3500.0, fModel.getValue(HypoBean.YEARLYAMORTISATIONAMOUNT));
    }

    @Test
    public void ownFundsCoveringThePriceNeedNoFinancing() {
        // Own funds above the price must leave both loans at zero, not below.
        enter(HypoBean.OBJECTPRICE, 500000.0, HypoBean.OBJECTVALUE, 500000.0, HypoBean.EIGENMITTEL, 600000.0);
        assertEquals(0.0, fModel.getValue(HypoBean.FINANCING1_LOANAMOUNT));
        assertEquals(0.0, fModel.getValue(HypoBean.FINANCING2_LOANAMOUNT));
    }

    @Test
    public void validatesYearsOwnFundsAndTheLoanLimit() {
        enterExample();
        assertNull(fModel.getError(HypoBean.OBJECTVALUE));
        enter(HypoBean.AMORTISATIONYEARS, 30, HypoBean.EIGENMITTEL, -1.0);
        assertEquals("rangeError", fModel.getError(HypoBean.AMORTISATIONYEARS).getMessage());
        assertEquals("minimumError", fModel.getError(HypoBean.EIGENMITTEL).getMessage());
        // One cent less of own funds lifts the loan to 400000.01, above 80% of the value 500000,
        // so the error is put on the object value with the limit in its message.
        enter(HypoBean.EIGENMITTEL, 99999.99);
        assertTrue(fModel.getError(HypoBean.OBJECTVALUE).getMessage().contains("400000.00 (80%"));
    }

    @Test
    public void followsThePresentationRules() {
        // "monthlyAmortisationAmmount" is no HypoBean constant, so FormModel reads it on the form
        // model itself; a property without a setter counts as read-only.
        for (String propertyName : new String[] { HypoBean.FINANCING1_LOANAMOUNT, HypoBean.LOANAMOUNT, HypoBean.AMORTISATIONYEARS,
            HypoBean.FINANCING1_INTERESTRATE, "monthlyAmortisationAmmount" }) {
            assertTrue(propertyName, fModel.isReadonly(propertyName));
        }
        assertTrue(fModel.isMandatory(HypoBean.OBJECTVALUE));

        enterExample();
        assertFalse(fModel.isReadonly(HypoBean.YEARLYAMORTISATIONAMOUNT));
        assertTrue(fModel.isMandatory(HypoBean.FINANCING2_INTERESTRATE));
        enter(HypoBean.EIGENMITTEL, 200000.0);
        for (String propertyName : new String[] { HypoBean.AMORTISATIONYEARS, HypoBean.YEARLYAMORTISATIONAMOUNT, HypoBean.FINANCING2_INTERESTRATE }) {
            assertTrue(propertyName, fModel.isReadonly(propertyName));
        }
        assertFalse(fModel.isMandatory(HypoBean.FINANCING2_INTERESTRATE));
        assertFalse(fModel.isReadonly(HypoBean.FINANCING1_INTERESTRATE));
    }
}
