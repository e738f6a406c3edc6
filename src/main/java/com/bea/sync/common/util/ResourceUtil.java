/*
 * Looks up one bundle at construction and formats its messages by key with MessageFormat.
 */
package com.bea.sync.common.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Formats messages from the resource bundle that belongs to a class: the properties file named after
 * the class, beside it on its class loader.
 */
public class ResourceUtil {

    private final ResourceBundle bundle;

    public ResourceUtil(Class<?> owner) {
        // Throws MissingResourceException here if no bundle exists for the class name.
        bundle = ResourceBundle.getBundle(owner.getName(), Locale.getDefault(), owner.getClassLoader());
    }

    /**
     * @param key  the message key in the bundle
     * @param args the values for the message's {0}, {1}, ... placeholders
     * @return the formatted message
     */
    public String getString(String key, Object[] args) {
        // A missing key also throws MissingResourceException; pattern "{0} of {1}" with args {3,
        // 5} gives "3 of 5".
        return MessageFormat.format(bundle.getString(key), args);
    }
}
