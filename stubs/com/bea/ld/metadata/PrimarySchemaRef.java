// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** A reference to the schema of a type. */
public class PrimarySchemaRef extends SchemaRef {

    PrimarySchemaRef(String locator) {
        super(locator);
    }
}
