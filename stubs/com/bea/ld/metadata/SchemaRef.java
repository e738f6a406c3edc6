// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** A reference to a schema file. */
public class SchemaRef extends NodeRef {

    SchemaRef(String locator) {
        super(locator);
    }
}
