/*
 * Keys of each node's EnumMap, so PrintTree lists properties in this declaration order, ID first.
 */
package com.bea.sync.plugin.aldsp25.node;

/**
 * The properties of the nodes in the metadata tree
 */
public enum PropType {
    ID, KIND, PHYSICAL, KEYS, DEPENDENCY_REFS, DEPENDENCY_XSD_REFS,
    NAME, QNAME_URI, QNAME_LOCAL, QUANTIFIER, SCHEMA_ID,
    DATA_SOURCE, WSDL, CLASS_NAME, CONTENT_LOCATOR, SCHEMA_LOCATOR, DELIMITER, FIXED_LENGTH, HAS_HEADER
}
