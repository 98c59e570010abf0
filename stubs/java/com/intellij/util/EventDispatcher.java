// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps listeners of one interface; a call on the multicaster is made on every listener, in the order added. */
public class EventDispatcher<T extends EventListener> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T multicaster;

    private EventDispatcher(Class<T> listenerClass) {
        multicaster = listenerClass.cast(Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class)
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "multicaster of " + listenerClass.getName();
                    method.setAccessible(true);
                    for (T listener : listeners) {
                        try {
                            // A listener that throws stops this loop, so the listeners after it
                            // are not called; IntelliJ's own dispatcher goes on to the remaining
                            // listeners.
                            method.invoke(listener, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                    return null;
                }));
    }

    public static <T extends EventListener> EventDispatcher<T> create(Class<T> listenerClass) {
        return new EventDispatcher<>(listenerClass);
    }

    public T getMulticaster() {
        return multicaster;
    }

    public void addListener(T listener) {
        listeners.add(listener);
    }

    /** The listener is removed when {@code parentDisposable} is disposed. */
    public void addListener(T listener, Disposable parentDisposable) {
        addListener(listener);
        Disposer.register(parentDisposable, () -> removeListener(listener));
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }
}
