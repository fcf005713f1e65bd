package com.solvozo.formmodel.interactive.hypo;

import com.solvozo.base.application.datatype.ULCAbstractErrorManager;
import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.shared.ErrorObject;

import javax.swing.JLabel;
import java.text.MessageFormat;
import java.util.Map;

/**
 * Shows an error below its field with the error icon and a readable message. The framework's own
 * errors carry the key of their message, worded through the error messages with the value as {0};
 * an error without a text gets the default message, and any other text is shown as it stands.
 */
public class ULCHypoErrorManager extends ULCAbstractErrorManager {
    private final Map<String, String> fErrorMessages;
    private final ULCIcon fErrorIcon;
    private final String fDefaultMessage;
    private final HypoForm fForm;

    public ULCHypoErrorManager(Map<String, String> errorMessages, ULCIcon errorIcon, String defaultMessage, HypoForm form) {
        fErrorMessages = errorMessages;
        fErrorIcon = errorIcon;
        fDefaultMessage = defaultMessage;
        fForm = form;
    }

    @Override
    public void showError(String propertyName, ErrorObject error) {
        JLabel errorLabel = fForm.getErrorLabel(propertyName);
        errorLabel.setIcon(error == null ? null : fErrorIcon);
        errorLabel.setText(error == null ? null : getMessage(error));
    }

    private String getMessage(ErrorObject error) {
        String message = fErrorMessages.get(error.getMessage());
        if (message != null) {
            return MessageFormat.format(message, error.getValue());
        }
        return error.getMessage() == null ? fDefaultMessage : error.getMessage();
    }
}
