// Stand-in for the form framework, which no registry serves.
package com.solvozo.base.application.datatype;

import com.solvozo.base.shared.ErrorObject;

/**
 * Shows the errors of a form model on the fields of its form.
 */
public abstract class ULCAbstractErrorManager {
    /**
     * Shows the error of one property on its field, or clears it when error is null.
     */
    public abstract void showError(String propertyName, ErrorObject error);
}
