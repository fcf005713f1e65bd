// Stand-in for the form framework, which no registry serves.
package com.solvozo.applicationframework.application.form;

/**
 * Where an item of a form goes and how it looks: its style, whether it starts a new row, and the
 * columns it spans. A column that is not set is -1.
 */
public abstract class ItemParameter<P extends ItemParameter<P>> {
    final String fName;
    String fStyle;
    boolean fStartNewRow;
    int fStartColumn = -1;
    int fEndColumn = -1;

    ItemParameter(String name) {
        fName = name;
    }

    @SuppressWarnings("unchecked")
    private P self() {
        return (P) this;
    }

    public P style(String style) {
        fStyle = style;
        return self();
    }

    public P startColumn(int startColumn) {
        fStartColumn = startColumn;
        return self();
    }

    public P endColumn(int endColumn) {
        fEndColumn = endColumn;
        return self();
    }
}
