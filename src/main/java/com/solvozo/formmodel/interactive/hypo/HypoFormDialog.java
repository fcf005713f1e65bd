package com.solvozo.formmodel.interactive.hypo;

import javax.swing.JDialog;

/**
 * Shows one HypoForm, titled from the form's resources.
 */
public class HypoFormDialog extends JDialog {

    public HypoFormDialog(HypoForm form) {
        setTitle(form.getResourceMap().getString("title"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        add(form.getComponent());
        pack();
    }
}
