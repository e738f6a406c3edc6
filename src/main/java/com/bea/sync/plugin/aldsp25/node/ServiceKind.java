/*
 * Values under PropType.KIND on data service nodes, such as RELATIONAL_DB.
 */
package com.bea.sync.plugin.aldsp25.node;

/**
 * The kinds of a data service
 */
public enum ServiceKind {
    RELATIONAL_DB, WEBSERVICE, JAVA_FUNCTION, USER_DEFINED_VIEW, DELIMITED_FILE, XML_FILE
}
