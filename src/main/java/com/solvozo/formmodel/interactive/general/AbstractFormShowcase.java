package com.solvozo.formmodel.interactive.general;

import com.solvozo.applicationframework.application.form.AbstractFormBuilder;
import com.solvozo.applicationframework.application.form.model.FormModel;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Window of a form showcase: one button, and each press shows a new dialog of the form.
 */
public abstract class AbstractFormShowcase<T extends FormModel<?>> {

    protected abstract T createBeanAdapter();

    protected abstract AbstractFormBuilder<T> createInitialFormBuilder();

    protected abstract JDialog createFormDialog();

    /**
     * Creates the showcase of the given class and opens its window.
     */
    public static void run(String[] args, Class<? extends AbstractFormShowcase<?>> showcaseClass) {
        try {
            AbstractFormShowcase<?> showcase = showcaseClass.getDeclaredConstructor().newInstance();
            SwingUtilities.invokeLater(() -> showcase.open(showcaseClass.getSimpleName()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void open(String title) {
        JFrame frame = new JFrame(title);
        JButton button = new JButton("Open form");
        button.addActionListener(event -> createFormDialog().setVisible(true));
        frame.add(button);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }
}
