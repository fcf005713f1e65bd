// Stand-in for the form framework, which no registry serves.
package com.solvozo.applicationframework.application.form.model;

/**
 * Reports each named property whose value lies below min.
 */
public class GreaterOrEqualValidator extends RangeValidator {
    public GreaterOrEqualValidator(double min, String[] propertyNames) {
        super(min, Double.POSITIVE_INFINITY, propertyNames, "minimumError");
    }
}
