// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Keeps the parent-child tree of disposables; disposing a parent disposes its children first (last registered first). */
public class Disposer {
    private static final Map<Disposable, List<Disposable>> children = new IdentityHashMap<>();
    private static final Set<Disposable> disposed = Collections.newSetFromMap(new IdentityHashMap<>());

    public static synchronized void register(Disposable parent, Disposable child) {
        children.computeIfAbsent(parent, p -> new ArrayList<>()).add(child);
    }

    public static void dispose(Disposable disposable) {
        List<Disposable> list;
        synchronized (Disposer.class) {
            if (!disposed.add(disposable))
                return;
            list = children.remove(disposable);
            for (List<Disposable> siblings : children.values())
                siblings.removeIf(d -> d == disposable);
        }
        if (list != null)
            for (int i = list.size() - 1; i >= 0; i--)
                dispose(list.get(i));
        disposable.dispose();
    }

    public static synchronized boolean isDisposed(Disposable disposable) {
        return disposed.contains(disposable);
    }
}
