// Stand-in for the form framework, which no registry serves.
package com.solvozo.applicationframework.application.form;

import com.solvozo.applicationframework.application.form.model.FormModel;
import com.solvozo.base.application.datatype.ULCAbstractErrorManager;
import com.solvozo.base.shared.ErrorObject;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lays out the items that initForm adds on a grid with Swing, their texts and styles read from the
 * resources named after the form's class. Each text field commits on Enter and when focus leaves
 * it; after every change of the form model, every field shows its value, state and error again.
 */
public abstract class AbstractFormBuilder<T extends FormModel<?>> {
    private static final Border MANDATORY_BORDER = BorderFactory.createLineBorder(Color.BLUE, 2);

    private final T fFormModel;
    private final ResourceMap fResourceMap = new ResourceMap(getClass());
    private final List<ItemParameter<?>> fItems = new ArrayList<>();
    private final Map<String, TextFieldParameter> fTextFields = new LinkedHashMap<>();
    private final JPanel fComponent = new JPanel(new GridBagLayout());
    private final ULCAbstractErrorManager fErrorManager;
    private double[] fColumnWeights;
    private int fLabelHorizontalAlignment = SwingConstants.LEADING;
    private int fRow = -1;
    private int fLastColumn;

    public AbstractFormBuilder(T formModel) {
        fFormModel = formModel;
        initForm();
        ((GridBagLayout) fComponent.getLayout()).columnWeights = fColumnWeights;
        fLastColumn = fColumnWeights.length;
        for (ItemParameter<?> item : fItems) {
            // A labelled field: its label starts a new row, the field by default in column 1.
            if (item instanceof TextFieldParameter && !((TextFieldParameter) item).fNoLabel) {
                place(new LabelParameter(item.fName, false).startNewRow(true));
                item.startColumn(Math.max(item.fStartColumn, 1));
            }
            place(item);
        }
        equalizeColumnWidths();
        fErrorManager = createErrorManager();
        formModel.addChangeListener(this::refresh);
        refresh();
    }

    protected abstract void initForm();

    protected abstract ULCAbstractErrorManager createErrorManager();

    /**
     * The texts of the framework's own errors, read from the resources under their keys.
     */
    protected Map<String, String> createErrorMessages() {
        Map<String, String> errorMessages = new HashMap<>();
        for (String key : new String[] { "mandatoryError", "rangeError", "minimumError" }) {
            errorMessages.put(key, fResourceMap.getString(key));
        }
        return errorMessages;
    }

    public ResourceMap getResourceMap() {
        return fResourceMap;
    }

    public JComponent getComponent() {
        return fComponent;
    }

    public JLabel getErrorLabel(String propertyName) {
        return fTextFields.get(propertyName).fErrorLabel;
    }

    protected void setColumnWeights(float[] columnWeights) {
        fColumnWeights = new double[columnWeights.length];
        for (int i = 0; i < columnWeights.length; i++) {
            fColumnWeights[i] = columnWeights[i];
        }
    }

    protected void setLabelHorizontalAlignment(int labelHorizontalAlignment) {
        fLabelHorizontalAlignment = labelHorizontalAlignment;
    }

    protected TextFieldParameter addTextField(String propertyName) {
        return add(new TextFieldParameter(propertyName));
    }

    protected LabelParameter addLabel(String text) {
        return add(new LabelParameter(text, false));
    }

    protected LabelParameter addTitle(String text) {
        return add(new LabelParameter(text, true));
    }

    private <P extends ItemParameter<P>> P add(P item) {
        fItems.add(item);
        return item;
    }

    /**
     * An item with a start column goes on the current row, or on a new one when that column lies
     * left of the last item's end; one without follows the last item, wrapping after the last
     * column.
     */
    private void place(ItemParameter<?> item) {
        int columns = fColumnWeights.length;
        int start = item.fStartColumn < 0 ? fLastColumn + 1 : item.fStartColumn;
        if (item.fStartNewRow || start <= fLastColumn || start >= columns) {
            fRow++;
            start = Math.max(item.fStartColumn, 0);
        }
        fLastColumn = Math.min(Math.max(item.fEndColumn, start), columns - 1);
        JComponent component = item instanceof LabelParameter ? createLabel((LabelParameter) item) : createTextField((TextFieldParameter) item);
        fComponent.add(component, new GridBagConstraints(start, fRow, fLastColumn - start + 1, 1, 0, 0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
    }

    /**
     * Columns of positive weight start as wide as the widest item that fills one of them alone.
     */
    private void equalizeColumnWidths() {
        GridBagLayout layout = (GridBagLayout) fComponent.getLayout();
        int width = 0;
        for (Component component : fComponent.getComponents()) {
            GridBagConstraints constraints = layout.getConstraints(component);
            if (constraints.gridwidth == 1 && fColumnWeights[constraints.gridx] > 0) {
                width = Math.max(width, component.getPreferredSize().width);
            }
        }
        layout.columnWidths = new int[fColumnWeights.length];
        for (int i = 0; i < fColumnWeights.length; i++) {
            layout.columnWidths[i] = fColumnWeights[i] > 0 ? width + 8 : 0;
        }
    }

    private JLabel createLabel(LabelParameter label) {
        JLabel component = new JLabel(fResourceMap.getString(label.fName), label.fTitle ? SwingConstants.LEADING : fLabelHorizontalAlignment);
        String font = fResourceMap.getString(label.fStyle + ".font");
        if (font != null) {
            component.setFont(Font.decode(font));
        }
        return component;
    }

    /**
     * The field, with its error label below it.
     */
    private JPanel createTextField(TextFieldParameter textField) {
        textField.fField = new JTextField(textField.fColumns);
        textField.fField.setName(textField.fName);
        textField.fField.addActionListener(event -> commit(textField));
        textField.fField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                commit(textField);
            }
        });
        textField.fErrorLabel = new JLabel();
        fTextFields.put(textField.fName, textField);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(textField.fField);
        panel.add(textField.fErrorLabel, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Writes the field's text, read as the type of the property's value; an empty text is no value.
     * Text as the field shows it already is not written again, and text that can't be read or
     * written is an error on the field.
     */
    private void commit(TextFieldParameter textField) {
        String text = textField.fField.getText().trim();
        if (!textField.fField.isEditable() || text.equals(format(textField))) {
            return;
        }
        try {
            Class<?> type = fFormModel.getValueType(textField.fName);
            fFormModel.setValue(textField.fName, text.isEmpty() ? null : type.getMethod("valueOf", String.class).invoke(null, text));
        } catch (Exception e) {
            fErrorManager.showError(textField.fName, new ErrorObject(null, text));
            packWindow();
        }
    }

    /**
     * The value in the format of the field's style, or as it stands.
     */
    private String format(TextFieldParameter textField) {
        Object value = fFormModel.getValue(textField.fName);
        String format = fResourceMap.getString(textField.fStyle + ".format");
        return value == null ? "" : format == null ? value.toString() : String.format(Locale.ROOT, format, value);
    }

    private void refresh() {
        for (TextFieldParameter textField : fTextFields.values()) {
            textField.fField.setText(format(textField));
            textField.fField.setEditable(!fFormModel.isReadonly(textField.fName));
            textField.fField.setBorder(fFormModel.isMandatory(textField.fName) ? MANDATORY_BORDER : UIManager.getBorder("TextField.border"));
            fErrorManager.showError(textField.fName, fFormModel.getError(textField.fName));
        }
        packWindow();
    }

    /**
     * Fits the window to the errors shown.
     */
    private void packWindow() {
        Window window = SwingUtilities.getWindowAncestor(fComponent);
        if (window != null) {
            window.pack();
        }
    }
}
