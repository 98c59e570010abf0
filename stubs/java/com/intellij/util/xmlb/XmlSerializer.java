// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util.xmlb;

import com.intellij.util.xmlb.annotations.Tag;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Writes a bean's public fields and getter/setter properties as {@code <option name="x" value="1"/>}
 * (or as the element named by {@code @Tag}); JDOM elements, lists/sets and nested beans go inside it.
 */
public class XmlSerializer {

    /** One public non-final field or read/write property of a bean class. */
    static final class Accessor {
        final String name;
        final Type type;
        final Field field;
        final Method getter;
        final Method setter;
        final String tag;

        Accessor(String name, Type type, Field field, Method getter, Method setter, Tag tag) {
            this.name = name;
            this.type = type;
            this.field = field;
            this.getter = getter;
            this.setter = setter;
            this.tag = tag == null || tag.value().isEmpty() ? null : tag.value();
        }

        Object get(Object bean) throws ReflectiveOperationException {
            return field != null ? field.get(bean) : getter.invoke(bean);
        }

        void set(Object bean, Object value) throws ReflectiveOperationException {
            if (field != null)
                field.set(bean, value);
            else
                setter.invoke(bean, value);
        }
    }

    static List<Accessor> accessors(Class<?> cls) {
        List<Accessor> list = new ArrayList<>();
        // Only public fields and getter/setter pairs are found here, whereas the platform
        // serializer also picks up non-public fields that carry a serialization annotation such as
        // @Tag.
        for (Field f : cls.getFields())
            if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL | Modifier.TRANSIENT)) == 0)
                list.add(new Accessor(f.getName(), f.getGenericType(), f, null, null, f.getAnnotation(Tag.class)));
        try {
            for (PropertyDescriptor p : Introspector.getBeanInfo(cls, Object.class).getPropertyDescriptors())
                if (p.getReadMethod() != null && p.getWriteMethod() != null)
                    list.add(new Accessor(p.getName(), p.getReadMethod().getGenericReturnType(), null,
                            p.getReadMethod(), p.getWriteMethod(), p.getReadMethod().getAnnotation(Tag.class)));
        } catch (java.beans.IntrospectionException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public static Element serialize(Object bean) {
        Element element = new Element(bean.getClass().getSimpleName());
        try {
            for (Accessor a : accessors(bean.getClass())) {
                Object value = a.get(bean);
                if (value == null)
                    continue;
                Element holder = a.tag != null ? new Element(a.tag) : new Element("option").setAttribute("name", a.name);
                write(holder, value);
                element.addContent(holder);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return element;
    }

    public static <T> T deserialize(Element element, Class<T> cls) {
        try {
            java.lang.reflect.Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            T bean = c.newInstance();
            deserializeInto(bean, element);
            return bean;
        } catch (ReflectiveOperationException e) {
            // Failures come out as IllegalStateException in this stub, whereas the platform
            // serializer throws its own XmlSerializationException.
            throw new IllegalStateException("cannot create " + cls, e);
        }
    }

    public static void deserializeInto(Object bean, Element element) {
        try {
            for (Accessor a : accessors(bean.getClass()))
                for (Object o : element.getChildren()) {
                    Element holder = (Element) o;
                    if (a.tag != null ? holder.getName().equals(a.tag)
                            : holder.getName().equals("option") && a.name.equals(holder.getAttributeValue("name")))
                        a.set(bean, read(holder, a.type, a.tag != null ? a.tag : a.name));
                }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Element holder, Object value) {
        if (value instanceof Element) {
            for (Object a : ((Element) value).getAttributes())
                holder.setAttribute((Attribute) ((Attribute) a).clone());
            for (Object c : ((Element) value).getContent())
                holder.addContent((org.jdom.Content) ((org.jdom.Content) c).clone());
        } else if (value instanceof Collection) {
            // Each collection element becomes an item child here, whereas the platform writes a
            // nested list element whose entries are option children, so XML from one is not read
            // by the other.
            for (Object item : (Collection<?>) value) {
                Element child = new Element("item");
                write(child, item);
                holder.addContent(child);
            }
        } else if (isSimple(value.getClass())) {
            holder.setAttribute("value", value instanceof Enum ? ((Enum<?>) value).name() : value.toString());
        } else {
            holder.addContent(serialize(value));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Element holder, Type type, String name) {
        Class<?> cls = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (cls == Element.class) {
            Element element = new Element(name);
            for (Object a : holder.getAttributes())
                if (!(holder.getName().equals("option") && ((Attribute) a).getName().equals("name")))
                    element.setAttribute((Attribute) ((Attribute) a).clone());
            for (Object c : holder.getContent())
                element.addContent((org.jdom.Content) ((org.jdom.Content) c).clone());
            return element;
        }
        if (Collection.class.isAssignableFrom(cls)) {
            Collection list = Set.class.isAssignableFrom(cls) ? new HashSet() : new ArrayList();
            Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
            for (Object c : holder.getChildren("item"))
                list.add(read((Element) c, itemType, "item"));
            return list;
        }
        if (isSimple(cls))
            return parse(holder.getAttributeValue("value"), cls);
        Element child = (Element) holder.getChildren().get(0);
        return deserialize(child, cls);
    }

    static boolean isSimple(Class<?> cls) {
        return cls.isPrimitive() || cls.isEnum() || cls == String.class || Number.class.isAssignableFrom(cls)
                || cls == Boolean.class || cls == Character.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parse(String s, Class<?> cls) {
        if (s == null || cls == String.class) return s;
        if (cls.isEnum()) return Enum.valueOf((Class<Enum>) cls, s);
        if (cls == boolean.class || cls == Boolean.class) return Boolean.valueOf(s);
        if (cls == int.class || cls == Integer.class) return Integer.valueOf(s);
        if (cls == long.class || cls == Long.class) return Long.valueOf(s);
        if (cls == double.class || cls == Double.class) return Double.valueOf(s);
        if (cls == float.class || cls == Float.class) return Float.valueOf(s);
        if (cls == short.class || cls == Short.class) return Short.valueOf(s);
        if (cls == byte.class || cls == Byte.class) return Byte.valueOf(s);
        return s.charAt(0);
    }
}
