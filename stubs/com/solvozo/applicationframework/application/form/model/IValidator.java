// Stand-in for the form framework, which no registry serves.
package com.solvozo.applicationframework.application.form.model;

/**
 * Checks a form model after each change and reports errors with setErrorForProperty.
 */
public interface IValidator {
    void validate(FormModel<?> formModel);
}
