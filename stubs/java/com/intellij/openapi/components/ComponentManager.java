// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.components;

import com.intellij.host.PluginXml;
import com.intellij.openapi.Disposable;
import com.intellij.util.xmlb.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * The host's container of the application or of a project: creates the plug-in components of its
 * plugin.xml block and the services asked for, and loads/saves the {@link PersistentStateComponent}s
 * among them from/to XML files in {@code stateDir} ({@code <root><component name="...">state</component></root>}).
 */
public abstract class ComponentManager implements Disposable {
    private final Map<Class<?>, Object> services = new LinkedHashMap<>();
    private final String block;
    private final String rootName;
    private final File stateDir;

    protected ComponentManager(String block, String rootName, File stateDir) {
        this.block = block;
        this.rootName = rootName;
        this.stateDir = stateDir;
    }

    /** Creates every component of the plugin.xml block not created yet. */
    public void createComponents() {
        for (String name : PluginXml.components(block)) {
            try {
                getComponent(Class.forName(name));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The plug-in component of this class (created on first use), or null if plugin.xml registers none. */
    public <T> T getComponent(Class<T> cls) {
        return PluginXml.components(block).contains(cls.getName()) ? getService(cls) : null;
    }

    /** The one instance of {@code cls} in this container, created (with this container as argument where the constructor takes it) and loaded on first use. */
    public <T> T getService(Class<T> cls) {
        Object service;
        synchronized (services) {
            service = services.get(cls);
        }
        if (service == null) {
            service = PluginXml.create(cls.getName(), this);
            synchronized (services) {
                services.put(cls, service);
            }
            loadState(service);
            if (service instanceof ApplicationComponent)
                ((ApplicationComponent) service).initComponent();
        }
        return cls.cast(service);
    }

    /** Saves the state of every persistent component and service. */
    public void save() {
        ArrayList<Object> list;
        synchronized (services) {
            list = new ArrayList<>(services.values());
        }
        for (Object service : list)
            saveState(service);
    }

    @Override
    public void dispose() {
        synchronized (services) {
            for (Object service : services.values())
                if (service instanceof ApplicationComponent)
                    ((ApplicationComponent) service).disposeComponent();
        }
    }

    /** {@code $APP_CONFIG$/x.xml} etc.: the macro stands for {@code stateDir}; a bare macro names a file of its own. */
    private File storageFile(State state) {
        String spec = state.storages().length == 0 ? "$OTHER$" : state.storages()[0].file();
        String path = spec.replaceFirst("^\\$\\w+\\$/?", "");
        return new File(stateDir, path.isEmpty() ? spec.replace("$", "").toLowerCase() + ".xml" : path);
    }

    @SuppressWarnings("unchecked")
    private void loadState(Object service) {
        State state = service.getClass().getAnnotation(State.class);
        if (!(service instanceof PersistentStateComponent) || state == null || stateDir == null || !storageFile(state).isFile())
            return;
        Element component = find(read(storageFile(state)), state.name());
        if (component == null)
            return;
        Class<?> stateClass = stateClass(service.getClass());
        ((PersistentStateComponent<Object>) service).loadState(
                stateClass == Element.class ? component : XmlSerializer.deserialize(component, stateClass));
    }

    private void saveState(Object service) {
        State state = service.getClass().getAnnotation(State.class);
        if (!(service instanceof PersistentStateComponent) || state == null || stateDir == null)
            return;
        Object value = ((PersistentStateComponent<?>) service).getState();
        if (value == null)
            return;
        Element component = value instanceof Element ? (Element) ((Element) value).clone() : XmlSerializer.serialize(value);
        component.setName("component");
        component.setAttribute("name", state.name());
        File file = storageFile(state);
        Element root = file.isFile() ? read(file) : new Element(rootName);
        Element old = find(root, state.name());
        if (old != null)
            root.removeContent(old);
        root.addContent(component);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            new XMLOutputter(Format.getPrettyFormat()).output(new Document((Element) root.detach()), out);
        } catch (Exception e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    private static Element read(File file) {
        try {
            return new SAXBuilder().build(file).getRootElement();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private static Element find(Element root, String name) {
        for (Object child : root.getChildren("component"))
            if (name.equals(((Element) child).getAttributeValue("name")))
                return (Element) child;
        return null;
    }

    /** The T of {@code PersistentStateComponent<T>} implemented by {@code cls} or a superclass. */
    private static Class<?> stateClass(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass())
            for (Type type : c.getGenericInterfaces())
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == PersistentStateComponent.class)
                    return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        return Element.class;
    }
}
