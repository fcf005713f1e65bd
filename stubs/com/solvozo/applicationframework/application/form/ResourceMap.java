// Stand-in for the form framework, which no registry serves.
package com.solvozo.applicationframework.application.form;

import com.solvozo.base.application.util.ULCIcon;

import java.util.ResourceBundle;

/**
 * The texts and icons of a form, read from the properties file named after its class.
 */
public class ResourceMap {
    private final Class<?> fOwner;
    private final ResourceBundle fBundle;

    ResourceMap(Class<?> owner) {
        fOwner = owner;
        fBundle = ResourceBundle.getBundle(owner.getName());
    }

    /**
     * Null when the key is missing.
     */
    public String getString(String key) {
        return fBundle.containsKey(key) ? fBundle.getString(key) : null;
    }

    /**
     * The image whose path, relative to the form's class, stands under the key.
     */
    public ULCIcon getULCIcon(String key) {
        return new ULCIcon(fOwner.getResource(getString(key)));
    }
}
