/*
 * Builds a HypoFormDialog on the event thread before each test and disposes it after, then drives
 * it as a user would. Text is typed and committed through an action event or a focus loss. The
 * tests read back the grid cells, field texts, editability, borders and error labels that
 * AbstractFormBuilder produced. Fields are found by the property name each one carries.
 */
package com.solvozo.formmodel.interactive.hypo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import static org.junit.Assert.*;

public class HypoFormTest {
    private HypoFormDialog fDialog;

    /**
     * Depth-first search through nested containers for the component named after the property, as
     * createTextField names each field; null when none matches.
     */
    static JTextField field(Container container, String name) {
        for (Component component : container.getComponents()) {
            if (name.equals(component.getName())) {
                return (JTextField) component;
            }
            JTextField field = component instanceof Container ? field((Container) component, name) : null;
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    static void type(Container container, String name, String text) throws Exception {
        // Runs on the event thread and waits; the action event commits the text as Enter would.
        SwingUtilities.invokeAndWait(() -> {
            field(container, name).setText(text);
            field(container, name).postActionEvent();
        });
    }

    private JLabel errorLabel(String name) {
        // The field's parent is the panel from createTextField, where the error label was added
        // second, below the field.
        return (JLabel) field(fDialog, name).getParent().getComponent(1);
    }

    @Before
    public void openDialog() throws Exception {
        SwingUtilities.invokeAndWait(() -> fDialog = new HypoShowcase().createFormDialog());
    }

    @After
    public void closeDialog() throws Exception {
        SwingUtilities.invokeAndWait(fDialog::dispose);
    }

    /**
     * Cell of a component on the grid: column, row and width.
     */
    private int[] cell(Component component) {
        GridBagConstraints constraints = ((GridBagLayout) component.getParent().getLayout()).getConstraints(component);
        return new int[] { constraints.gridx, constraints.gridy, constraints.gridwidth };
    }

    private JLabel label(String text) {
        // Only direct children of the form panel are searched, so labels and titles match, not the
        // error labels nested with the fields.
        JPanel form = (JPanel) fDialog.getContentPane().getComponent(0);
        for (Component component : form.getComponents()) {
            if (component instanceof JLabel && text.equals(((JLabel) component).getText())) {
                return (JLabel) component;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void laysOutTheFormAsInitFormSays() {
        assertEquals("Mortgage calculator", fDialog.getTitle());
        // A labelled field puts its label in column 0 of a new row and the field in column 1; here
        // the field's panel spans columns 1 and 2.
        assertArrayEquals(new int[] { 0, 0, 1 }, cell(label("Object price")));
        assertEquals(SwingConstants.TRAILING, label("Object price").getHorizontalAlignment());
        assertArrayEquals(new int[] { 1, 0, 2 }, cell(field(fDialog, HypoBean.OBJECTPRICE).getParent()));
        assertArrayEquals(new int[] { 0, 3, 5 }, cell(label("Financing")));
        assertTrue(label("Financing").getFont().isBold());
        assertArrayEquals(new int[] { 0, 6, 1 }, cell(label("Loan 2")));
        assertArrayEquals(new int[] { 3, 12, 1 }, cell(label("Annual costs")));

        // equalizeColumnWidths gives every column of positive weight the same minimum width, so
        // columns 1 and 4 come out equal.
        int[] columnWidths = ((GridBagLayout) label("Loan 2").getParent().getLayout()).getLayoutDimensions()[0];
        assertEquals(columnWidths[1], columnWidths[4]);
    }

    /**
     * Price 500000, eigenmittel 100000, committed as focus leaves it, and value 500000.
     */
    private void typeExample() throws Exception {
        type(fDialog, HypoBean.OBJECTPRICE, "500000");
        SwingUtilities.invokeAndWait(() -> {
            JTextField eigenmittel = field(fDialog, HypoBean.EIGENMITTEL);
            eigenmittel.setText("100000");
            // Calling the focus listeners directly exercises the builder's focusLost commit
            // without real focus.
            for (FocusListener listener : eigenmittel.getFocusListeners()) {
                listener.focusLost(new FocusEvent(eigenmittel, FocusEvent.FOCUS_LOST));
            }
        });
        type(fDialog, HypoBean.OBJECTVALUE, "500000");
    }

    @Test
    public void showsTheCalculationAsItIsTyped() throws Exception {
        typeExample();
        type(fDialog, HypoBean.FINANCING1_INTERESTRATE, "1.5");
        type(fDialog, HypoBean.FINANCING2_INTERESTRATE, "2");
        // Worked out: 330000 at 1.5% is 4950 a year and 412.50 a month; 70000 at 2% is 1400 and
        // 116.67; interest is 6350 and 529.17; adding 2800 of amortisation gives 9150 and 762.50.
        // The rate typed as 1.5 is shown as 1.50.
        String[] expected = { HypoBean.FINANCING1_LOANAMOUNT, "330000.00", HypoBean.FINANCING2_LOANAMOUNT, "70000.00",
            HypoBean.LOANAMOUNT, "400000.00", HypoBean.FINANCING1_ANNUALINTEREST, "4950.00", HypoBean.FINANCING1_MONTHLYINTEREST, "412.50",
            HypoBean.FINANCING2_ANNUALINTEREST, "1400.00", HypoBean.FINANCING2_MONTHLYINTEREST, "116.67", HypoBean.ANNUALINTEREST, "6350.00",
            HypoBean.MONTHLYINTEREST, "529.17", HypoBean.YEARLYAMORTISATIONAMOUNT, "2800.00", "monthlyAmortisationAmmount", "233.33",
            HypoBean.ANNUALCOSTS, "9150.00", HypoBean.MONTHLYCOSTS, "762.50", HypoBean.FINANCING1_INTERESTRATE, "1.50" };
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i], expected[i + 1], field(fDialog, expected[i]).getText());
        }
        // refresh makes read-only properties uneditable and gives mandatory ones the line border.
        assertFalse(field(fDialog, HypoBean.FINANCING1_LOANAMOUNT).isEditable());
        assertNotEquals(UIManager.getBorder("TextField.border"), field(fDialog, HypoBean.FINANCING2_INTERESTRATE).getBorder());
    }

    @Test
    public void showsEachErrorWithIconAndMessageUntilMended() throws Exception {
        typeExample();
        // Each row gives the property, the wrong text, the mending text and the expected message.
        // "abc" can't be read as a number, so commit shows an error without a message key and the
        // default text appears; a value of 450000 lowers the limit to 360000, 80% of it.
        String[][] wrongAndMended = {
            { HypoBean.OBJECTPRICE, "abc", "500000", "Please enter a valid number" },
            { HypoBean.OBJECTPRICE, "", "500000", "Please enter a value" },
            { HypoBean.FINANCING1_INTERESTRATE, "20", "1.5", "20 is outside the allowed range" },
            { HypoBean.OBJECTVALUE, "450000", "500000", "The total loan amount may not be greater then 360000.00 (80% of the objects value)" },
        };
        for (String[] entry : wrongAndMended) {
            type(fDialog, entry[0], entry[1]);
            assertEquals(entry[3], errorLabel(entry[0]).getText());
            assertNotNull(errorLabel(entry[0]).getIcon());
            // The mending text differs from the formatted value shown, so it is committed, and
            // refresh then clears the label's text and icon.
            type(fDialog, entry[0], entry[2]);
            assertNull(errorLabel(entry[0]).getText());
            assertNull(errorLabel(entry[0]).getIcon());
        }
    }
}
