// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EditorColorsManager {
    private static final EditorColorsManager instance = new EditorColorsManager();
    private final List<EditorColorsListener> listeners = new CopyOnWriteArrayList<>();
    private EditorColorsScheme globalScheme = new EditorColorsScheme();

    public static EditorColorsManager getInstance() {
        return instance;
    }

    public EditorColorsScheme getGlobalScheme() {
        return globalScheme;
    }

    /** Makes {@code scheme} the global one and tells the listeners. */
    public void setGlobalScheme(EditorColorsScheme scheme) {
        globalScheme = scheme;
        for (EditorColorsListener listener : listeners)
            listener.globalSchemeChange(scheme);
    }

    public void addEditorColorsListener(EditorColorsListener listener) {
        listeners.add(listener);
    }

    /** The listener is removed when {@code parentDisposable} is disposed. */
    public void addEditorColorsListener(EditorColorsListener listener, Disposable parentDisposable) {
        listeners.add(listener);
        Disposer.register(parentDisposable, () -> listeners.remove(listener));
    }

    public void removeEditorColorsListener(EditorColorsListener listener) {
        listeners.remove(listener);
    }
}
