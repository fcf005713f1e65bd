/*
 * Presentation model that binds a HypoBean to the form. It converts BigDecimal values to doubles
 * for the fields. It validates ranges and an 80% loan-to-value rule, and switches fields between
 * read-only and mandatory according to the loan split. It also exposes a monthly amortisation
 * figure that the bean does not provide.
 */
package com.solvozo.formmodel.interactive.hypo;

import com.solvozo.applicationframework.application.form.model.BigDecimalToDoubleMapper;
import com.solvozo.applicationframework.application.form.model.FormModel;
import com.solvozo.applicationframework.application.form.model.GreaterOrEqualValidator;
import com.solvozo.applicationframework.application.form.model.IValidator;
import com.solvozo.applicationframework.application.form.model.RangeValidator;
import com.solvozo.base.shared.ErrorObject;

import java.math.BigDecimal;

/**
 * Presentation model for a {@link HypoBean}.
 *
 */
public class HypoFormModel extends FormModel<HypoBean> {

    /**
     * The bean which represents the business logic is the model.
     */
    public HypoFormModel(HypoBean bean) {
        super(bean);
    }

    @Override
    protected void addMappers() {
        // BigDecimal properties are shown and edited through a double-based mapper.
        addMapper(BigDecimal.class, new BigDecimalToDoubleMapper());
    }

    @Override
    protected IValidator[] createValidators() {
       
        // The bean's default of 25 years lies inside the allowed 0 to 25 range. Rates are limited
        // to 0 to 18 percent, and the listed amounts must not be negative.
        return new IValidator[] { 
            new RangeValidator(0.0, 18.0,new String[] { HypoBean.FINANCING1_INTERESTRATE, HypoBean.FINANCING2_INTERESTRATE }),
            new GreaterOrEqualValidator(0.0,new String[] { HypoBean.OBJECTPRICE, HypoBean.OBJECTVALUE, HypoBean.EIGENMITTEL, HypoBean.YEARLYAMORTISATIONAMOUNT }),
            new RangeValidator(0, 25, new String[] {HypoBean.AMORTISATIONYEARS}),
            new IValidator() {
                public void validate(FormModel<?> formModel) {
                    HypoBean hypoCalc = getBean();
                    BigDecimal loanAmount = hypoCalc.getLoanAmount();
                    BigDecimal objectValue = hypoCalc.getObjectValue();
                    // Example: a value of 450000 gives a maximum of 360000.0, so a total loan of
                    // 400000 marks the object value as in error. With either figure missing, the
                    // check is skipped.
                    if (loanAmount != null && objectValue != null) {
                        BigDecimal maxLoanAmount = objectValue.multiply(new BigDecimal("0.8"));
                        if (maxLoanAmount.compareTo(loanAmount) < 0) {
                            String errorMessage = "The total loan amount may not be greater then " + maxLoanAmount + " (80% of the objects value)";
                            setErrorForProperty(HypoBean.OBJECTVALUE, new ErrorObject(errorMessage, loanAmount));
                        }
                    }
                }
            }
        };
    }

    @Override
    public void updatePresentationState() {
        BigDecimal amortisationAmount = getBean().getAmortisationAmount();
        // Amortisation inputs are editable only while there is a positive second loan to amortise.
        boolean amortisationNecessary = amortisationAmount != null && amortisationAmount.doubleValue() > 0;
        setReadonly(HypoBean.AMORTISATIONYEARS, !amortisationNecessary);
        setReadonly(HypoBean.YEARLYAMORTISATIONAMOUNT, !amortisationNecessary);

        BigDecimal loanAmount1 = getBean().getFinancing(0).getLoanAmount();
        // A loan rate is editable and required only while that loan's amount is positive, so a
        // zero or empty loan needs no rate.
        boolean loan1Necessary = loanAmount1 != null && loanAmount1.doubleValue() > 0;
        setReadonly(HypoBean.FINANCING1_INTERESTRATE, !loan1Necessary);
        setMandatory(HypoBean.FINANCING1_INTERESTRATE, loan1Necessary);

        BigDecimal loanAmount2 = getBean().getFinancing(1).getLoanAmount();
        boolean loan2Necessary = loanAmount2 != null && loanAmount2.doubleValue() > 0;
        setReadonly(HypoBean.FINANCING2_INTERESTRATE, !loan2Necessary);
        setMandatory(HypoBean.FINANCING2_INTERESTRATE, loan2Necessary);
    }

    public BigDecimal getMonthlyAmortisationAmmount() {
        BigDecimal yearlyAmortisationAmount = getBean().getYearlyAmortisationAmount();
        // The bean's yearly amount divided by 12 and rounded to cents, e.g. 4120.00 gives 343.33;
        // null when no yearly amount exists.
        return yearlyAmortisationAmount == null ? null : HypoBean.roundAmount(yearlyAmortisationAmount.divide(HypoBean.BIG_DECIMAL_12, HypoBean.MC));
    }

    @Override
    protected void initState() {
        // The loan amounts are always derived by the bean's split, so users cannot edit them.
        // Price and value are required because the split runs only when both are set.
        setReadonly(new String[] { HypoBean.FINANCING1_LOANAMOUNT, HypoBean.FINANCING2_LOANAMOUNT });
        setMandatory(new String[] {HypoBean.OBJECTPRICE, HypoBean.OBJECTVALUE });
    }

}
