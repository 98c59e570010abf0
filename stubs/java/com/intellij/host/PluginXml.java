// Stand-in for the IntelliJ host (not the real platform): reads the plug-in descriptor from the classpath.
package com.intellij.host;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class PluginXml {
    private static Element root;

    public static synchronized Element root() {
        if (root == null) {
            try (InputStream in = PluginXml.class.getResourceAsStream("/META-INF/plugin.xml")) {
                root = new SAXBuilder().build(in).getRootElement();
            } catch (Exception e) {
                throw new IllegalStateException("cannot read META-INF/plugin.xml", e);
            }
        }
        return root;
    }

    /** The elements named {@code tag} under every {@code <extensions>} block. */
    public static List<Element> extensions(String tag) {
        List<Element> list = new ArrayList<>();
        for (Object ext : root().getChildren("extensions"))
            list.addAll(((Element) ext).getChildren(tag));
        return list;
    }

    /** The implementation classes of {@code <application-components>} or {@code <project-components>}. */
    public static List<String> components(String block) {
        List<String> list = new ArrayList<>();
        Element e = root().getChild(block);
        if (e != null)
            for (Object c : e.getChildren("component"))
                list.add(((Element) c).getChildTextTrim("implementation-class"));
        return list;
    }

    /** Creates {@code className} with the first constructor that takes {@code args}, else the no-arg one. */
    public static Object create(String className, Object... args) {
        try {
            Class<?> cls = Class.forName(className);
            for (Constructor<?> c : cls.getDeclaredConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                if (types.length != args.length) continue;
                boolean fits = true;
                for (int i = 0; i < types.length; i++)
                    fits &= args[i] == null || types[i].isInstance(args[i]);
                if (fits) {
                    c.setAccessible(true);
                    return c.newInstance(args);
                }
            }
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }
}
