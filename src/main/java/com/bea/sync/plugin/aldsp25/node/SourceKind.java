/*
 * Values under PropType.KIND on SOURCE nodes, such as RELATIONAL_XDS in the test.
 */
package com.bea.sync.plugin.aldsp25.node;

/**
 * The kinds of a data service's physical source
 */
public enum SourceKind {
    RELATIONAL_XDS, WEBSERVICE_DS, JAVA_FUNCTION_DS, USER_DEFINED_VIEW_XDS, DELIMITED_FILE_XDS, XML_FILE_XDS
}
