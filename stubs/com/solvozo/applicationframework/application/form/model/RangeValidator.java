// Stand-in for the form framework, which no registry serves.
package com.solvozo.applicationframework.application.form.model;

import com.solvozo.base.shared.ErrorObject;

/**
 * Reports each named property whose value lies outside min to max, bounds included. An empty
 * value is not checked.
 */
public class RangeValidator implements IValidator {
    private final double fMin;
    private final double fMax;
    private final String[] fPropertyNames;
    private final String fMessageKey;

    public RangeValidator(double min, double max, String[] propertyNames) {
        this(min, max, propertyNames, "rangeError");
    }

    RangeValidator(double min, double max, String[] propertyNames, String messageKey) {
        fMin = min;
        fMax = max;
        fPropertyNames = propertyNames;
        fMessageKey = messageKey;
    }

    public void validate(FormModel<?> formModel) {
        for (String propertyName : fPropertyNames) {
            Object value = formModel.getValue(propertyName);
            if (value != null && (((Number) value).doubleValue() < fMin || ((Number) value).doubleValue() > fMax)) {
                formModel.setErrorForProperty(propertyName, new ErrorObject(fMessageKey, value));
            }
        }
    }
}
