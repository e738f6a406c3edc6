// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;

/** A key of a data service: its field elements, each with a path such as CUSTOMER/ID. */
public class Key {

    private final List<List<String>> fields = new ArrayList<List<String>>();

    Key(Element element) {
        for (Element field : XDS.elements(element, "field")) {
            fields.add(Arrays.asList(field.getAttribute("path").split("/")));
        }
    }

    /** @return each field's path, split into its steps */
    public Collection<List<String>> getFields() {
        return fields;
    }
}
