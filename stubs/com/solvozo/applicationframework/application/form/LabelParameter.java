// Stand-in for the form framework, which no registry serves.
package com.solvozo.applicationframework.application.form;

/**
 * A label, or a title, which takes a row of its own across all columns.
 */
public class LabelParameter extends ItemParameter<LabelParameter> {
    final boolean fTitle;

    LabelParameter(String name, boolean title) {
        super(name);
        fTitle = title;
        fStartNewRow = title;
        fEndColumn = title ? Integer.MAX_VALUE : -1;
    }

    public LabelParameter startNewRow(boolean startNewRow) {
        fStartNewRow = startNewRow;
        return this;
    }
}
