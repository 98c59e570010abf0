/*
 * A FlowLayout that does no layout while its ScrollableMode is frozen between beginDrag and
 * endDrag, so the positions set during a drag are kept.
 */
package com.obterio.armory.layout;

import java.awt.Container;
import java.awt.FlowLayout;

class OwnedFlowLayout extends FlowLayout
  {
  final ScrollableMode owner;

  public OwnedFlowLayout(ScrollableMode owner, int align, int hgap, int vgap)
    {
    super(align, hgap, vgap);
    
    this.owner = owner;
    }

  public void layoutContainer(Container parent)
    {
    if (owner.frozen)
      {
      return;
      }
    
    super.layoutContainer(parent);
    }
  }
