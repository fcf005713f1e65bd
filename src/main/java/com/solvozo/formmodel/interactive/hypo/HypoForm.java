/*
 * Lays out the interactive form for HypoBean on a five-column grid, with labels in the first
 * column and input or result fields in the other four. The blocks are object inputs, a financing
 * table with rows for each loan and a total, an amortisation row, and annual and monthly costs.
 * Fields are bound by the property paths defined on HypoBean and are styled as amounts or
 * percentages through small helper methods. Validation messages are shown by a ULCHypoErrorManager
 * built from the form's resources.
 */
package com.solvozo.formmodel.interactive.hypo;

import com.solvozo.applicationframework.application.form.AbstractFormBuilder;
import com.solvozo.applicationframework.application.form.LabelParameter;
import com.solvozo.applicationframework.application.form.TextFieldParameter;
import com.solvozo.base.application.datatype.ULCAbstractErrorManager;
import com.solvozo.base.application.util.ULCIcon;

import javax.swing.SwingConstants;

public class HypoForm extends AbstractFormBuilder<HypoFormModel> {

    public HypoForm(HypoFormModel formModel) {
        super(formModel);
    }

    @Override
    protected void initForm() {
        // first column is just as wide as necessary. The other ones are equal wide
        setColumnWeights(new float[] { 0.0f, 1.0f, 1.0f, 1.0f, 1.0f });
        setLabelHorizontalAlignment(SwingConstants.TRAILING);

        // endColumn(2) lets these single inputs span past the first data column, so they are not
        // as narrow as one table cell.
        addAmountTextField(HypoBean.OBJECTPRICE).endColumn(2); 
        addAmountTextField(HypoBean.EIGENMITTEL).endColumn(2);
        addAmountTextField(HypoBean.OBJECTVALUE).endColumn(2); 

        // 2nd block
        addStyledTitle("financingTitle");
        // Header row of the financing table; startNewRow forces it below the title, and each
        // header is placed over its data column 1 to 4.
        addLabel("amount").startNewRow(true).startColumn(1);
        addLabel("interestRate").startColumn(2); 
        addLabel("annualInterest").startColumn(3);
        addLabel("monthlyInterest").startColumn(4);

        // Row label in column 0, followed by the cells bound to the first financing slot; noLabel
        // keeps the fields from adding their own labels and shifting the grid.
        addLabel("loan1");
        addAmountTextField(HypoBean.FINANCING1_LOANAMOUNT).startColumn(1).noLabel(true);
        addPercentTextField(HypoBean.FINANCING1_INTERESTRATE).startColumn(2).noLabel(true);
        addAmountTextField(HypoBean.FINANCING1_ANNUALINTEREST).startColumn(3).noLabel(true);
        addAmountTextField(HypoBean.FINANCING1_MONTHLYINTEREST).startColumn(4).noLabel(true);

        addLabel("loan2");
        addAmountTextField(HypoBean.FINANCING2_LOANAMOUNT).startColumn(1).noLabel(true);
        addPercentTextField(HypoBean.FINANCING2_INTERESTRATE).startColumn(2).noLabel(true);
        addAmountTextField(HypoBean.FINANCING2_ANNUALINTEREST).startColumn(3).noLabel(true);
        addAmountTextField(HypoBean.FINANCING2_MONTHLYINTEREST).startColumn(4).noLabel(true);

        addLabel("total");
        // The total loan spans columns 1 and 2 because the rate column has no total.
        addAmountTextField(HypoBean.LOANAMOUNT).startColumn(1).endColumn(2).noLabel(true);
        addAmountTextField(HypoBean.ANNUALINTEREST).startColumn(3).noLabel(true);
        addAmountTextField(HypoBean.MONTHLYINTEREST).startColumn(4).noLabel(true);

        // 3rd block
        addStyledTitle("amortizeTitle");
        addLabel("amount").startNewRow(true).startColumn(1);
        addLabel("years").startColumn(2);
        addLabel("annualAmortisation").startColumn(3);
        addLabel("monthlyAmortisation").startColumn(4);
        addLabel("amortize");
        addAmountTextField(HypoBean.AMORTISATIONAMOUNT).startColumn(1).noLabel(true);
        // columns(5) keeps the years field narrow, since it holds a small integer and not an
        // amount.
        addTextField(HypoBean.AMORTISATIONYEARS).startColumn(2).noLabel(true).columns(5);
        addAmountTextField(HypoBean.YEARLYAMORTISATIONAMOUNT).startColumn(3).noLabel(true);
        // This name matches getMonthlyAmortisationAmmount on HypoFormModel, as the bean has no
        // such property.
        addAmountTextField("monthlyAmortisationAmmount").startColumn(4).noLabel(true);

        // 4th block
        addStyledTitle("feasibilityTitle");
        addLabel(HypoBean.ANNUALCOSTS).startColumn(3);
        addLabel(HypoBean.MONTHLYCOSTS).startColumn(4);
        // The row label sits in the first column, and the cost fields below are aligned under the
        // headers in columns 3 and 4.
        addLabel("totalCosts").endColumn(1);
        addAmountTextField(HypoBean.ANNUALCOSTS).startColumn(3).noLabel(true);
        addAmountTextField(HypoBean.MONTHLYCOSTS).startColumn(4).noLabel(true);
    }

    protected TextFieldParameter addPercentTextField(String propertyName) {
        return addTextField(propertyName).style("Percent");
    }
    
    protected TextFieldParameter addAmountTextField(String propertyName) {
        return addTextField(propertyName).style("Amount");
    }

    protected LabelParameter addStyledTitle(String titleText) {
        return addTitle(titleText).style("Title");
    }

	@Override
	protected ULCAbstractErrorManager createErrorManager() {
		// The error icon and the fallback message text come from the form's resource map under
		// these keys.
		ULCIcon errorIcon = getResourceMap().getULCIcon("errorIcon");
		String defaultMessage = getResourceMap().getString("defaultMessage");
		return new ULCHypoErrorManager(createErrorMessages(), errorIcon, defaultMessage, this);
	}
}
