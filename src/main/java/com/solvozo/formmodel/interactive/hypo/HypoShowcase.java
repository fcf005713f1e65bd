/*
 * Launcher for the loan form showcase; main hands the class to run, and createFormDialog wires a
 * new bean into a model, a form and a dialog.
 */
package com.solvozo.formmodel.interactive.hypo;

import com.solvozo.formmodel.interactive.general.AbstractFormShowcase;

public class HypoShowcase extends AbstractFormShowcase<HypoFormModel> {

    @Override
    protected HypoFormModel createBeanAdapter() {
        throw new RuntimeException();
    }

    @Override
    protected HypoForm createInitialFormBuilder() {
        throw new RuntimeException();
    }

    @Override
    protected HypoFormDialog createFormDialog() {
        // Each dialog gets a fresh bean, so its state starts from the bean's constructor defaults.
        HypoFormModel formModel = new HypoFormModel(new HypoBean());
        HypoForm form = new HypoForm(formModel);
        return new HypoFormDialog(form);
    }

    public static void main(String[] args) {
        run(args, HypoShowcase.class);
    }


}
