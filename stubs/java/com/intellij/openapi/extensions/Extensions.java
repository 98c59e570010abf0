// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.extensions;

import com.intellij.host.PluginXml;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * The plug-in's implementations of an extension point: the {@code implementation} classes of the
 * plugin.xml extensions whose tag is the point's short name; one instance each per area (the
 * project, given to constructors that take it, or null for the application).
 */
public class Extensions {
    private static final Map<List<Object>, Object> instances = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T[] getExtensions(ExtensionPointName<T> name, Object area) {
        return (T[]) instances.computeIfAbsent(Arrays.asList(name.getName(), area), k -> {
            List<Element> elements = PluginXml.extensions(name.getName().substring(name.getName().lastIndexOf('.') + 1));
            Object array = Array.newInstance(name.type, elements.size());
            for (int i = 0; i < elements.size(); i++) {
                String className = elements.get(i).getAttributeValue("implementation");
                Array.set(array, i, area == null ? PluginXml.create(className) : PluginXml.create(className, area));
            }
            return array;
        });
    }
}
