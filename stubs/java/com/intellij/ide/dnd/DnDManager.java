// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.dnd;

import java.awt.GraphicsEnvironment;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.InputEvent;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;

/**
 * DnD sources and targets over Swing drag and drop. The object a source attaches is kept here for the drag (the
 * Swing transferable only carries its text); targets are asked {@code update} on every drag-over and {@code drop}
 * when it lands. Nothing is registered in a headless environment.
 */
public class DnDManager {
    private static final DnDManager INSTANCE = new DnDManager();
    private Object attachedObject;

    public static DnDManager getInstance() {
        return INSTANCE;
    }

    public void registerSource(DnDSource source, JComponent component) {
        if (GraphicsEnvironment.isHeadless())
            return;
        DragGestureRecognizer recognizer = DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(component,
                DnDConstants.ACTION_COPY_OR_MOVE, e -> {
                    DnDAction action = e.getDragAction() == DnDConstants.ACTION_COPY ? DnDAction.COPY : DnDAction.MOVE;
                    if (!source.canStartDragging(action, e.getDragOrigin()))
                        return;
                    attachedObject = source.startDragging(action, e.getDragOrigin()).getAttachedObject();
                    try {
                        // No drag image is given, and updateDraggedImage and dropActionChanged are
                        // never called, unlike the platform's drag and drop.
                        e.startDrag(null, new StringSelection(String.valueOf(attachedObject)), new DragSourceAdapter() {
                            @Override
                            public void dragDropEnd(DragSourceDropEvent dsde) {
                                attachedObject = null;
                                source.dragDropEnd();
                            }
                        });
                    } catch (InvalidDnDOperationException ex) {
                        attachedObject = null;
                        source.dragDropEnd();
                    }
                });
        component.putClientProperty(source, recognizer);
        if (component instanceof JTree) {
            // a press on a selected row then keeps a multiple selection for the drag, which the recognizer above starts
            ((JTree) component).setDragEnabled(true);
            component.setTransferHandler(new TransferHandler() {
                @Override
                public int getSourceActions(JComponent c) {
                    return COPY_OR_MOVE;
                }

                @Override
                public void exportAsDrag(JComponent comp, InputEvent e, int action) {
                }
            });
        }
    }

    public void unregisterSource(DnDSource source, JComponent component) {
        DragGestureRecognizer recognizer = (DragGestureRecognizer) component.getClientProperty(source);
        if (recognizer != null)
            recognizer.setComponent(null);
        component.putClientProperty(source, null);
    }

    public void registerTarget(DnDTarget target, JComponent component) {
        if (GraphicsEnvironment.isHeadless())
            return;
        new DropTarget(component, DnDConstants.ACTION_COPY_OR_MOVE, new DropTargetAdapter() {
            @Override
            public void dragEnter(DropTargetDragEvent e) {
                dragOver(e);
            }

            @Override
            public void dragOver(DropTargetDragEvent e) {
                DnDEvent event = new DnDEvent(attachedObject, e.getLocation(), e.getTransferable());
                target.update(event);
                if (event.isDropPossible())
                    e.acceptDrag(e.getDropAction());
                else
                    e.rejectDrag();
            }

            @Override
            public void dragExit(DropTargetEvent e) {
                target.cleanUpOnLeave();
            }

            @Override
            public void drop(DropTargetDropEvent e) {
                e.acceptDrop(e.getDropAction());
                DnDEvent event = new DnDEvent(attachedObject, e.getLocation(), e.getTransferable());
                target.update(event);
                if (event.isDropPossible())
                    target.drop(event);
                e.dropComplete(event.isDropPossible());
                target.cleanUpOnLeave();
            }
        });
    }

    /**
     * Clears the component's whole Swing drop target whatever `target` is; the platform removes
     * only that target's registration.
     */
    public void unregisterTarget(DnDTarget target, JComponent component) {
        component.setDropTarget(null);
    }
}
