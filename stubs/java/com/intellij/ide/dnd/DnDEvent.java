// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.dnd;

import com.intellij.ui.awt.RelativeRectangle;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/** A drag over a target: the object a DnDSource attached (null for drags from outside), the point in target coordinates. */
public class DnDEvent {
    public interface DropTargetHighlightingType {
        int RECTANGLE = 1;
        int FILLED_RECTANGLE = 2;
        int H_ARROWS = 4;
        int V_ARROWS = 8;
    }

    private final Object attachedObject;
    private final Point point;
    private final Transferable transferable;
    private boolean dropPossible;
    private String expectedDropResult;
    private RelativeRectangle highlighting;

    DnDEvent(Object attachedObject, Point point, Transferable transferable) {
        this.attachedObject = attachedObject;
        this.point = point;
        this.transferable = transferable;
    }

    public Object getAttachedObject() {
        return attachedObject;
    }

    public Point getPoint() {
        return point;
    }

    public boolean isDropPossible() {
        return dropPossible;
    }

    public void setDropPossible(boolean possible) {
        this.dropPossible = possible;
    }

    public void setDropPossible(boolean possible, String expectedDropResult) {
        this.dropPossible = possible;
        this.expectedDropResult = expectedDropResult;
    }

    public String getExpectedDropResult() {
        return expectedDropResult;
    }

    /**
     * The highlighting type is ignored and nothing is drawn; the platform's drop target
     * highlighting shows the rectangle in that style over the target.
     */
    public void setHighlighting(RelativeRectangle rectangle, int highlightingType) {
        this.highlighting = rectangle;
    }

    public RelativeRectangle getHighlighting() {
        return highlighting;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return transferable != null && transferable.isDataFlavorSupported(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        return transferable.getTransferData(flavor);
    }
}
