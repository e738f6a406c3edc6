// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** A data service over an XML file. */
public class XmlFileXDS extends XDS {

    public String getXmlContentFileLocator() {
        return element.getAttribute("content");
    }

    public String getXmlSchemaFileLocator() {
        return element.getAttribute("schema");
    }
}
