// Stand-in for the form framework, which no registry serves.
package com.solvozo.applicationframework.application.form;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A text field bound to a property. Unless noLabel is set, its label starts a new row in column 0
 * and the field starts in column 1. The form builder sets the field and its error label.
 */
public class TextFieldParameter extends ItemParameter<TextFieldParameter> {
    boolean fNoLabel;
    int fColumns = 10;
    JTextField fField;
    JLabel fErrorLabel;

    TextFieldParameter(String propertyName) {
        super(propertyName);
    }

    public TextFieldParameter noLabel(boolean noLabel) {
        fNoLabel = noLabel;
        return this;
    }

    public TextFieldParameter columns(int columns) {
        fColumns = columns;
        return this;
    }
}
