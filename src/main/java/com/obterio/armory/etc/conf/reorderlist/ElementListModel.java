/*
 * Swing list model in which each edit changes the backing list first and then fires the matching
 * interval event, so an attached JList repaints only the rows that changed. Index-based calls such
 * as insertAt, removeAt and exchangeRows expect indices within the list's range.
 */
package com.obterio.armory.etc.conf.reorderlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * List model over a list it does not copy: addElements adopts the given list, so every edit made
 * here also changes that list (SortModel relies on this to edit its schemes).
 */
public class ElementListModel<T> extends AbstractListModel<T> {

    private List<T> elements = new ArrayList<>();

    @Override
    public int getSize() {
        return elements.size();
    }

    @Override
    public T getElementAt(int index) {
        return elements.get(index);
    }

    /**
     * Replaces the contents with the given list itself.
     */
    public void addElements(List<T> elements) {
        // The old size is read before the list is swapped, so the removal event covers the rows
        // the view still shows; for example, 3 old rows and 5 new ones fire removed 0..2 and then
        // added 0..4.
        int oldSize = this.elements.size();
        this.elements = elements;
        if (oldSize > 0) {
            fireIntervalRemoved(this, 0, oldSize - 1);
        }
        if (elements.size() > 0) {
            fireIntervalAdded(this, 0, elements.size() - 1);
        }
    }

    public void addElement(T element) {
        insertAt(elements.size(), element);
    }

    public void insertAt(int index, T element) {
        elements.add(index, element);
        fireIntervalAdded(this, index, index);
    }

    public void removeElement(T element) {
        // Only the first equal element is removed, and an element that is absent fires no event.
        int index = elements.indexOf(element);
        if (index != -1) {
            removeAt(index);
        }
    }

    public void removeAt(int index) {
        elements.remove(index);
        fireIntervalRemoved(this, index, index);
    }

    public void exchangeRows(int index1, int index2) {
        Collections.swap(elements, index1, index2);
        // One change event spans both rows, so swapping rows 4 and 1 reports 1..4.
        fireContentsChanged(this, Math.min(index1, index2), Math.max(index1, index2));
    }

    public int indexOf(T element) {
        return elements.indexOf(element);
    }

    public int[] indicesOf(List<T> items) {
        int[] indices = new int[items.size()];
        for (int i = 0; i < indices.length; i++) {
            // An item that is not in the list leaves -1 at its position.
            indices[i] = elements.indexOf(items.get(i));
        }
        return indices;
    }

    public void sort(Comparator comparator) {
        Collections.sort(elements, comparator);
        // An empty list fires no event, because its interval would be 0..-1.
        if (elements.size() > 0) {
            fireContentsChanged(this, 0, elements.size() - 1);
        }
    }
}
