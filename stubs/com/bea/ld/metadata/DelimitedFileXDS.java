// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** A data service over a delimited or fixed-length file. */
public class DelimitedFileXDS extends XDS {

    public String getDelimitedContentFileLocator() {
        return element.getAttribute("content");
    }

    public String getDelimitedSchemaFileLocator() {
        return element.getAttribute("schema");
    }

    public String getDelimiter() {
        return element.getAttribute("delimiter");
    }

    /** @return the record length, or null where the file has none */
    public Long getFixedLength() {
        return element.hasAttribute("fixedLength") ? Long.valueOf(element.getAttribute("fixedLength")) : null;
    }

    public boolean hasHeader() {
        return Boolean.parseBoolean(element.getAttribute("header"));
    }
}
