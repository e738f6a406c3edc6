// Stand-in for the data-services metadata API, which no registry serves (see README.md).
package com.bea.ld.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/** A data service function, with its param elements and an optional returnType element. */
public class Function {

    private final QName qName;

    private final int kind;

    private final List<QName> parameterNames = new ArrayList<QName>();

    private final List<Type> parameterTypes = new ArrayList<Type>();

    private Type returnType;

    Function(Element element) {
        qName = QName.valueOf(element.getAttribute("qname"));
        kind = Integer.parseInt(element.getAttribute("kind"));
        for (Element param : XDS.elements(element, "param")) {
            parameterNames.add(QName.valueOf(param.getAttribute("name")));
            parameterTypes.add(new Type(param));
        }
        for (Element type : XDS.elements(element, "returnType")) {
            returnType = new Type(type);
        }
    }

    public QName getQName() {
        return qName;
    }

    public int getKind() {
        return kind;
    }

    public QName[] getParameterNames() {
        return parameterNames.toArray(new QName[0]);
    }

    public Type[] getParameterTypes() {
        return parameterTypes.toArray(new Type[0]);
    }

    /** @return the return type, or null where the function has none */
    public Type getReturnType() {
        return returnType;
    }
}
