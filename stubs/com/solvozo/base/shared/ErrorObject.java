// Stand-in for the form framework, which no registry serves.
package com.solvozo.base.shared;

/**
 * An error of one property: its message, or the key of a message, and the value that caused it.
 */
public class ErrorObject {
    private final String fMessage;
    private final Object fValue;

    public ErrorObject(String message, Object value) {
        fMessage = message;
        fValue = value;
    }

    public String getMessage() {
        return fMessage;
    }

    public Object getValue() {
        return fValue;
    }
}
