/*
 * Models a two-part loan for buying an object and keeps its derived figures consistent as inputs
 * change. The setters for price, value and Eigenmittel each call updateFinancing, which splits the
 * loan between the two Financing slots. updateLoanAmounts then refreshes the amortisation side. A
 * mode flag decides whether the amortisation years or the yearly amount is recomputed from the
 * other. Interest and cost getters are computed on each call from the stored amounts and are never
 * cached. Money values are rounded to two decimals on the way in, while intermediate arithmetic
 * uses MC.
 */
package com.solvozo.formmodel.interactive.hypo;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Date;

public class HypoBean {
    /**
     * Intermediate arithmetic keeps 16 significant digits with HALF_UP rounding; stored amounts
     * are then cut to two decimals by roundAmount.
     */
    public static final MathContext MC = new MathContext(16, RoundingMode.HALF_UP);

    public static final BigDecimal BIG_DECIMAL_ZERO = new BigDecimal("0");
    /**
     * Share of the object value that the first financing may cover, 66% as written, used in
     * updateFinancing.
     */
    public static final BigDecimal BIG_DECIMAL_TWO_THIRD = new BigDecimal("0.66");
    public static final BigDecimal BIG_DECIMAL_100 = new BigDecimal("100");
    public static final BigDecimal BIG_DECIMAL_12 = new BigDecimal("12");

    /**
     * One loan slot holding a rounded amount and a percentage rate, from which its annual and
     * monthly interest are derived on demand.
     */
    public static class Financing {
        private BigDecimal fLoanAmount = null;
        private BigDecimal fInterestRate = null;

        public BigDecimal getLoanAmount() {
            return fLoanAmount;
        }

        public void setLoanAmount(BigDecimal loanAmount) {
            fLoanAmount = roundAmount(loanAmount);
        }
        public BigDecimal getInterestRate() {
            return fInterestRate;
        }
        
        public void setInterestRate(BigDecimal interestRate) {
            // Stored as given, without rounding; it is read as a percentage, so 1.5 means 1.5%.
            fInterestRate = interestRate;
        }
        
        /**
         * Amount divided by 100 times the rate, rounded to cents, or null if either input is
         * missing; e.g. 297000 at 1.5 gives 2970 × 1.5 = 4455.00.
         */
        public BigDecimal getAnnualInterest() {
            if (fLoanAmount != null && fInterestRate != null) {
                return roundAmount(fLoanAmount.divide(BIG_DECIMAL_100, MC).multiply(getInterestRate(),
                    MC));
            } else {
                return null;
            }
        }

        public BigDecimal getMonthlyInterest() {
            return calculateMonthlyAmount(getAnnualInterest());
        }
    }

    private Date fDateOfBirth;

    private BigDecimal fObjectPrice;

    private BigDecimal fObjectValue;

    private BigDecimal fEigenmittel;

    /**
     * Always two slots; index 0 is the first loan and index 1 the second, which is also the amount
     * to amortise. The update and interest code dereferences both, so each slot must hold a
     * Financing.
     */
    private Financing[] fFinancings = new Financing[2];

    private BigDecimal fYearlyAmortisationAmount;

    private int fAmortisationYears;

    /**
     * True when the years are the user's input and the yearly amount is derived; false when the
     * yearly amount is the input and the years are derived.
     */
    private boolean fAmortisationCalculationByYears;

    /**
     * The Financing slots are filled first because setAmortisationYears reads getFinancing(1).
     * Object value is still null, so the updateFinancing calls here change nothing. The default
     * ends in by-years mode with 25 years and a null yearly amount.
     */
    public HypoBean() {
        setFinancing(0, new Financing());
        setFinancing(1, new Financing());
        setObjectPrice(null);
        setDateOfBirth(null);
        setEigenmittel(null);
        intSetYearlyAmortisationsAmount(null);
        setAmortisationYears(25);
    }

    public static BigDecimal roundAmount(BigDecimal amount) {
        if (amount == null) {
            return null;
        } else {
            // HALF_UP to cents, so 1234.565 becomes 1234.57 and 1234.564 becomes 1234.56.
            return amount.setScale(2, RoundingMode.HALF_UP);
        }
    }

    public static BigDecimal roundInterest(BigDecimal interest) {
        if (interest == null) {
            return null;
        } else {
            return interest.setScale(4, RoundingMode.HALF_UP);
        }
    }

    public Date getDateOfBirth() {
        return fDateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        fDateOfBirth = dateOfBirth;
    }

    /**
     * The amount to amortise is the second loan only; the first loan, capped by the value share,
     * is not amortised here.
     */
    public BigDecimal getAmortisationAmount() {
        return getFinancing(1).getLoanAmount();
    }

    public BigDecimal getObjectPrice() {
        return fObjectPrice;
    }

    public void setObjectPrice(BigDecimal objectPrice) {
        fObjectPrice = roundAmount(objectPrice);
        updateFinancing();
    }

    public void setFinancing(int index, Financing financing) {
        fFinancings[index] = financing;
    }

    public Financing getFinancing(int index) {
        return fFinancings[index];
    }

    public BigDecimal getEigenmittel() {
        return fEigenmittel;
    }

    public void setEigenmittel(BigDecimal eigenmittel) {
        fEigenmittel = roundAmount(eigenmittel);
        updateFinancing();
    }

    /**
     * Runs only when both price and value are set, with missing Eigenmittel counted as zero.
     * Example: price 500000, Eigenmittel 100000 and value 450000 give a loan of 400000. The first
     * part is min(450000 × 0.66 = 297000, 400000) = 297000, and the second part is 103000. If
     * Eigenmittel covers the whole price, both parts are set to zero rather than to a negative
     * amount.
     */
    private void updateFinancing() {
        BigDecimal objectPrice = getObjectPrice();
        BigDecimal objectValue = getObjectValue();
        BigDecimal eigenmittel = getEigenmittel();
        if (eigenmittel == null) {
            eigenmittel = BIG_DECIMAL_ZERO;
        }
        if (objectValue != null && objectPrice != null) {
            final BigDecimal loanAmount = objectPrice.subtract(eigenmittel, MC);
            if (loanAmount.compareTo(BIG_DECIMAL_ZERO) > 0) {
                BigDecimal firstAmount = objectValue.multiply(BIG_DECIMAL_TWO_THIRD, MC).min(loanAmount); 
                updateLoanAmounts(firstAmount, loanAmount.subtract(firstAmount, MC));
            } else {
                updateLoanAmounts(BIG_DECIMAL_ZERO, BIG_DECIMAL_ZERO);
            }
        }
    }

    private void updateLoanAmounts(BigDecimal loanAmountFirst, BigDecimal loanAmountSecond) {
        getFinancing(0).setLoanAmount(loanAmountFirst);
        getFinancing(1).setLoanAmount(loanAmountSecond);
        // Recomputes whichever amortisation figure is not the user's input, based on the new
        // second loan amount.
        if (fAmortisationCalculationByYears) {
            updateYearlyAmortisation();
        } else {
            updateAmortisationYears();
        }
    }

    public BigDecimal getLoanAmount() {
        // Null only when both parts are null; a single null part is treated as absent, not as
        // zero.
        return safeAdd(getFinancing(0).getLoanAmount(), getFinancing(1).getLoanAmount());
    }

    public BigDecimal getYearlyAmortisationAmount() {
        return fYearlyAmortisationAmount;
    }

    /**
     * Switches to amount mode so that later loan changes keep this yearly amount and recompute the
     * years.
     */
    public void setYearlyAmortisationAmount(BigDecimal yearlyAmortisationAmount) {
        intSetYearlyAmortisationsAmount(yearlyAmortisationAmount);
        fAmortisationCalculationByYears = false;
        updateAmortisationYears();
    }

    /**
     * Ceiling division of the amortisation amount by the yearly amount, e.g. 103000 / 10000 gives
     * 10. Since 10 × 10000 = 100000 is less than 103000, the result becomes 11 years. A missing
     * amount or a yearly amount that is not positive sets the years to 0.
     */
    protected void updateAmortisationYears() {
        if (getAmortisationAmount() != null && getYearlyAmortisationAmount() != null && getYearlyAmortisationAmount().compareTo(BIG_DECIMAL_ZERO) > 0) {
            fAmortisationYears = getAmortisationAmount().divideToIntegralValue(getYearlyAmortisationAmount(), MC).intValue();
            if (getAmortisationAmount().compareTo(getYearlyAmortisationAmount().multiply(new BigDecimal(getAmortisationYears()), MC)) > 0) {
                fAmortisationYears += 1;
            }
        } else {
            fAmortisationYears = 0;
        }
    }

    /**
     * Sets the yearly amount without touching the mode flag, for internal recalculation and
     * construction.
     */
    private void intSetYearlyAmortisationsAmount(BigDecimal yearlyAmortisationAmount) {
        fYearlyAmortisationAmount = roundAmount(yearlyAmortisationAmount);
    }

    public int getAmortisationYears() {
        return fAmortisationYears;
    }

    /**
     * Switches to years mode so that later loan changes keep the years and recompute the yearly
     * amount.
     */
    public void setAmortisationYears(int amortisationYears) {
        fAmortisationYears = amortisationYears;
        fAmortisationCalculationByYears = true;
        updateYearlyAmortisation();
    }

    private void updateYearlyAmortisation() {
        // For example, 103000 over 25 years gives 4120.00. With zero or negative years, the whole
        // amount falls into one year; with no amount, the yearly amount becomes null.
        if (getAmortisationAmount() != null && getAmortisationYears() > 0) {
            intSetYearlyAmortisationsAmount(getAmortisationAmount().divide(new BigDecimal(getAmortisationYears()), MC));
        } else {
            intSetYearlyAmortisationsAmount(getAmortisationAmount());
        }
    }

    public BigDecimal getAnnualCosts() {
        // Never null, because getAnnualInterest always returns a number, at least zero.
        return safeAdd(getYearlyAmortisationAmount(), getAnnualInterest());
    }

    public BigDecimal getAnnualInterest() {
        BigDecimal annualInterest = BIG_DECIMAL_ZERO;
        // Sums every slot and skips slots whose interest is null, so with no rates set the result
        // is 0.
        for (Financing financing : fFinancings) {
            BigDecimal interest = financing.getAnnualInterest();
            if (interest != null) {
                annualInterest = annualInterest.add(interest, MC);
            }
        }
        return annualInterest;
    }

    public BigDecimal getMonthlyInterest() {
        return calculateMonthlyAmount(getAnnualInterest());
    }

    public BigDecimal getMonthlyCosts() {
        return calculateMonthlyAmount(getAnnualCosts());
    }

    public BigDecimal getObjectValue() {
        return fObjectValue;
    }
    
    public void setObjectValue(BigDecimal objectValue) {
        // Unlike price and Eigenmittel, the value is stored unrounded before the loan split is
        // recomputed.
        fObjectValue = objectValue;
        updateFinancing();
    }
    
    private static BigDecimal safeAdd(BigDecimal amount1, BigDecimal amount2) {
        if (amount1 == null) {
            return amount2;
        } else {
            return amount2 == null ? amount1 : amount1.add(amount2, MC);
        }
    }

    private static BigDecimal calculateMonthlyAmount(BigDecimal annualAmount) {
        // The annual amount divided by 12 and rounded to cents, e.g. 4455.00 gives 371.25; null
        // passes through.
        return annualAmount == null ? null : roundAmount(annualAmount.divide(BIG_DECIMAL_12, MC));
    }

    /**
     * Property paths by which the form and form model address bean values; the indexed ones reach
     * into the Financing slots.
     */
    public static final String DATEOFBIRTH = "dateOfBirth";

    public static final String OBJECTPRICE = "objectPrice";

    public static final String OBJECTVALUE = "objectValue";
    
    public static final String EIGENMITTEL = "eigenmittel";
    
    public static final String LOANAMOUNT = "loanAmount";

    public static final String MONTHLYINTEREST = "monthlyInterest";

    public static final String ANNUALINTEREST = "annualInterest";

    public static final String FINANCING = "financing";

    public static final String FINANCING1 = "financing[0]";

    public static final String FINANCING2 = "financing[1]";

    public static final String FINANCING1_LOANAMOUNT = "financing[0].loanAmount";

    public static final String FINANCING2_LOANAMOUNT = "financing[1].loanAmount";

    public static final String FINANCING1_INTERESTRATE = "financing[0].interestRate";

    public static final String FINANCING2_INTERESTRATE = "financing[1].interestRate";

    public static final String FINANCING1_MONTHLYINTEREST = "financing[0].monthlyInterest";

    public static final String FINANCING2_MONTHLYINTEREST = "financing[1].monthlyInterest";

    public static final String FINANCING1_ANNUALINTEREST = "financing[0].annualInterest";

    public static final String FINANCING2_ANNUALINTEREST = "financing[1].annualInterest";

    public static final String YEARLYAMORTISATIONAMOUNT = "yearlyAmortisationAmount";

    /**
     * Refers to getAmortisationAmount, which is the second financing's loan amount.
     */
    public static final String AMORTISATIONAMOUNT = "amortisationAmount";

    public static final String AMORTISATIONYEARS = "amortisationYears";

    public static final String ANNUALCOSTS = "annualCosts";

    public static final String MONTHLYCOSTS = "monthlyCosts";


}
