// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/** A type, read from the attributes kind, qname ({uri}local), quantifier and schema of an element. */
public class Type {

    /** The names of the type kinds, at the index of their code. */
    public static final String[] KIND_ARRAY = { "element", "attribute", "atomic", "document" };

    private final int kind;

    private final QName qName;

    private final int quantifier;

    private final SchemaRef schemaRef;

    Type(Element element) {
        kind = Integer.parseInt(element.getAttribute("kind"));
        qName = element.hasAttribute("qname") ? QName.valueOf(element.getAttribute("qname")) : null;
        quantifier = Integer.parseInt(element.getAttribute("quantifier"));
        schemaRef = element.hasAttribute("schema") ? new PrimarySchemaRef(element.getAttribute("schema")) : null;
    }

    public int getKind() {
        return kind;
    }

    public QName getQName() {
        return qName;
    }

    public int getQuantifier() {
        return quantifier;
    }

    public SchemaRef getPrimarySchemaRef() {
        return schemaRef;
    }
}
