// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.util;

import org.jdom.Element;

/** Fields are stored as child elements {@code <option name="..." value="..."/>}. */
public class JDOMExternalizerUtil {
    public static String readField(Element parent, String fieldName, String defaultValue) {
        for (Object o : parent.getChildren("option")) {
            Element option = (Element) o;
            if (fieldName.equals(option.getAttributeValue("name"))) {
                String value = option.getAttributeValue("value");
                return value == null ? defaultValue : value;
            }
        }
        return defaultValue;
    }

    public static void writeField(Element root, String fieldName, String value) {
        root.addContent(new Element("option").setAttribute("name", fieldName).setAttribute("value", value));
    }
}
