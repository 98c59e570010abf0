package com.obterio.armory.layout;

import com.obterio.armory.groups.TreeGroup;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.ArmoryTab;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Column layout modes.
 */
public abstract class LayoutMode
  {
  public TreeGroup host;
  public ArmoryProjectController controller;
  /**
   * While true, CompactMode.layoutColumns and OwnedFlowLayout.layoutContainer skip their work, so
   * columns keep the positions the drag gave them.
   */
  protected boolean frozen;

  /** Prevent relayout during DnD. */
  public void beginDrag()
    {
    frozen = true;
    }

  /** Re-enable relayout after DnD. */
  public void endDrag()
    {
    frozen = false;

    /* Remove dragging client property from all columns */
    for (ArmoryTab tab : host.tabs)
      {
      // Clearing the key on every column returns DraggablePanel to its normal paint order.
      tab.content.putClientProperty(DRAGGING_KEY, null);
      
      }
    
    }
  
  public static final String DRAGGING_KEY = "vpa.layout.dragging";

  public abstract String getKey();

  public abstract String getLabel();

  public abstract void detach();

  public abstract void insert(ArmoryTab column, int index, boolean addToView);

  public void add(ArmoryTab column, int index)
    {
    insert(column, index, false);
    }

  public abstract void remove(int index, ArmoryTab column);

  public abstract void move(ArmoryTab column, boolean right);

  public abstract void resize(ArmoryTab column, boolean wider);

  public LayoutMode(TreeGroup group)
    {
    this.host = group;
    this.controller = group.controller;
    }

  public void onSelect(ArmoryTab column, boolean animate)
    {
    }

  public abstract JComponent getPanel();

  public void scroll(boolean right)
    {
    }

  /** Temporarily hide or restore gutter handles during drag. */
  public void setGutterVisible(boolean visible)
    {
    }

  /** Make only this mode's panel visible in panelHolder, hide all others. */
  public void showOnly()
    {
    // Each mode adds its panel to this container in its constructor, so several panels can be
    // children here; only this mode's panel is left visible.
    for (Component c : controller.panelHolder.treeContainer.getComponents())
      {
      c.setVisible(c == getPanel());
      
      }
    
    controller.panelHolder.treeContainer.revalidate();
    }

  public static LayoutMode create(TreeGroup group, String layoutMode)
    {
    // Any key other than the scrollable one, including null, gives CompactMode.
    if (ScrollableMode.NAME.equals(layoutMode))
      {
      return new ScrollableMode(group);
      
      }
    else
      {
      return new CompactMode(group);
      
      }
    }

  public static void switchMode(ArmoryProjectController controller)
    {
    TreeGroup group = controller.sourceLoader.getCurrentGroup();

    // The old mode is detached before the new one is built, because the new constructor re-adds
    // every column's content to its own panel and gives each column its own gutter.
    if (ScrollableMode.NAME.equals(group.layout.getKey()))
      {
      group.layout.detach();
      group.layout = new CompactMode(group);
      
      }
    else
      {
      group.layout.detach();
      group.layout = new ScrollableMode(group);
      }
    
    // Detaching the columns moved focus to another tree; select() shows the new panel and gives
    // the focus back to the group's active tree.
    group.select();
    }

  /**
   * Returns 1 for scrollable and 0 otherwise. An exception anywhere in the lookup chain also gives
   * 0.
   */
  public static int isScrollable(ArmoryProjectController controller)
    {
    try
      {
      String currentMode = controller.sourceLoader.getCurrentGroup().layout.getKey();
      if (ScrollableMode.NAME.equals(currentMode))
        {
        return 1;
        
        }
      
      return 0;
      
      }
    catch (Exception e)
      {
      return 0;
      }
    }
  }
