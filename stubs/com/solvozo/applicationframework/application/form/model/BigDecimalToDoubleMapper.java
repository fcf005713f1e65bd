// Stand-in for the form framework, which no registry serves.
package com.solvozo.applicationframework.application.form.model;

import java.math.BigDecimal;

/**
 * Exchanges a BigDecimal property with the form as a Double.
 */
public class BigDecimalToDoubleMapper {
    public Class<?> getViewType() {
        return Double.class;
    }

    public Object toView(Object modelValue) {
        return modelValue == null ? null : ((BigDecimal) modelValue).doubleValue();
    }

    public Object toModel(Object viewValue) {
        return viewValue == null ? null : BigDecimal.valueOf((Double) viewValue);
    }
}
