// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

/** A data service over a web service. */
public class WebserviceXDS extends XDS {

    public String getWsdl() {
        return element.getAttribute("wsdl");
    }
}
