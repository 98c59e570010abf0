/*
 * Lays out a group's columns side by side in one DraggablePanel so that together they span its
 * width, with each column's share following its current width. The constructor adds each column's
 * content and puts a CompactResizeHandle in the column's east panel, stored on the content under
 * GUTTER_KEY. updateGutters then hides the last column's handle. The panel's CompactLayout is
 * given this mode, and layoutColumns rescales all columns to the panel's inner width. During a
 * handle drag, resizeColumn sets one column's width and spreads the space to its right over the
 * later columns by their previous ratios. While frozen is set by beginDrag, layoutColumns leaves
 * all bounds alone.
 */
package com.obterio.armory.layout;

import com.obterio.armory.groups.TreeGroup;
import com.obterio.armory.preview.TreeNodeUtil;
import com.obterio.armory.tree.ArmoryTab;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * Compact mode: all columns share the panel width proportionally.
 * Columns are resized via CompactResizeHandle gutters between them.
 */
public class CompactMode extends LayoutMode
  {
  /**
   * Returned by getKey and built into GUTTER_KEY; LayoutMode.create builds this mode for any name
   * other than ScrollableMode.NAME.
   */
  static final String NAME = "Compact";

  /**
   * Its value differs from ScrollableMode's gutter key, so neither mode reads or removes the
   * other's handles from a column.
   */
  private static final String GUTTER_KEY = "vpa.layout." + NAME + ".gutter";
  /**
   * The floor is applied after the proportional share is computed, so with many narrow columns the
   * widths can add up to more than the panel width; CompactResizeHandle also uses it to stop a
   * drag.
   */
  public static final int MIN_COLUMN_WIDTH = 20;

  /** The content panel that hosts the column panels. */
  DraggablePanel panel = new DraggablePanel(new CompactLayout(this));

  CompactMode(TreeGroup group)
    {
    super(group);

    // Each handle is installed before updateGutters runs, because updateGutters reads every
    // column's handle back from its client property and calls setVisible on it.
    for (ArmoryTab column : host.tabs)
      {
      setGutter(column, true);
      panel.add(column.content);
      }

    updateGutters();

    // The panel stays hidden until showOnly or the group's select makes it the visible child of
    // treeContainer.
    getPanel().setVisible(false);
    this.controller.panelHolder.treeContainer.add(getPanel());
    }

  @Override
  public void detach()
    {
    for (ArmoryTab column : host.tabs)
      {
      setGutter(column, false);
      
      // Exceptions here are caught and ignored, so a content component that has no parent is
      // skipped and the loop goes on with the other columns.
      try
        {
        column.content.getParent().remove(column.content);
        
        }
      catch (Exception e)
        {
        }
      }

    try
      {
      getPanel().getParent().remove(getPanel());
      
      }
    catch (Exception e)
      {
      }
    }

  @Override
  public JComponent getPanel()
    {
    return panel;
    }

  @Override
  public void insert(ArmoryTab column, int index, boolean addToView)
    {
    // The handle must exist before updateGutters runs further down.
    setGutter(column, true);

    // An index of -1 means append after the last column.
    if (index == -1)
      {
      index = panel.getComponentCount();
      
      }

    // Without animation, the column starts at an equal share of the panel; a 600 px panel with 3
    // tabs gives 200 px.
    if (!addToView)
      {
      column.content.setSize(panel.getWidth() / host.tabs.size(), 555);
      }

    panel.add(column.content, index);
    updateGutters();
    
    // ResizeAnimator reads the parent's width, so it must run after the content has been added to
    // the panel.
    if (addToView)
      {
      new ResizeAnimator(column);
      }
    }

  /**
   * The index argument is not used; the content is found by identity, and the handles are
   * recomputed so the new last column loses its handle.
   */
  @Override
  public void remove(int index, ArmoryTab column)
    {
    setGutter(column, false);
    panel.remove(column.content);
    updateGutters();
    }

  /**
   * Swaps the column with its neighbour in both host.tabs and the panel. For example, tabs [A,B,C]
   * with B moved right become [A,C,B]: C is removed and then reinserted at B's old index 1.
   */
  @Override
  public void move(ArmoryTab column, boolean right)
    {
    int index = host.tabs.indexOf(column);
    if (index == -1)
      {
      return;
      }

    // The last column cannot move right and the first cannot move left.
    if (right && index >= host.tabs.size() - 1)
      {
      return;
      }

    if (!right && index == 0)
      {
      return;
      }

    ArmoryTab neighbour;
    if (right)
      {
      neighbour =host.tabs.get(index + 1);
      
      }
    else
      {
      neighbour =host.tabs.get(index - 1);
      
      }

    /* Swap in the panel */
    panel.remove(neighbour.content);

    this.host.tabs.remove(neighbour);
    this.host.tabs.add(index, neighbour);
    
    panel.add(neighbour.content, index);

    updateGutters();

    }

  /**
   * Keyboard resize in 30 px steps, kept within ScrollResizeHandle's MIN_WIDTH 40 and MAX_WIDTH
   * 800; for example, 790 made wider gives 800. Only the size is set, so the next layoutColumns
   * pass turns the new width into a ratio and rescales every column.
   */
  @Override
  public void resize(ArmoryTab column, boolean wider)
    {
    int step = 30;
    int maxW = ScrollResizeHandle.MAX_WIDTH;
    int minW = ScrollResizeHandle.MIN_WIDTH;
    int currentW = column.content.getWidth();

    if (wider && currentW >= maxW)
      {
      return;
      }
    
    if (!wider && currentW <= minW)
      {
      return;
      }

    int newW;
    if (wider)
      {
      newW = currentW + step;
      if (newW > maxW)
        {
        newW = maxW;
        
        }
      }
    else
      {
      newW = currentW - step;
      if (newW < minW)
        {
        newW = minW;
        
        }
      
      }

    if (newW > maxW)
      {
      newW = maxW;
      
      }

    column.content.setSize(newW, column.content.getHeight());
    column.content.revalidate();
  
    }

  @Override
  public String getKey()
    {
    return NAME;
    }

  @Override
  public String getLabel()
    {
    return "Compact";
    }

  /* ------------------------------------------------------------------ */
  /* Gutter management                                                   */
  /* ------------------------------------------------------------------ */

  private void setGutter(ArmoryTab column, boolean maintain)
    {
    if (maintain)
      {
      CompactResizeHandle g = new CompactResizeHandle(column.content);
      column.eastPanel.add(g, BorderLayout.CENTER);
      column.content.putClientProperty(GUTTER_KEY, g);
      
      }
    else
      {
      CompactResizeHandle g = (CompactResizeHandle) column.content.getClientProperty(GUTTER_KEY);
      if (g != null)
        {
        column.eastPanel.remove(g);
        
        }
      column.content.putClientProperty(GUTTER_KEY, null);
      
      }
    }

  void updateGutters()
    {
    for (int i = 0; i < host.tabs.size(); i++)
      {
      CompactResizeHandle g = (CompactResizeHandle) host.tabs.get(i).content.getClientProperty(GUTTER_KEY);

      /* Hide gutter on the last column — no right neighbour to resize into */
      g.setVisible(i < host.tabs.size() - 1);
      
      }
    }

  /* ------------------------------------------------------------------ */
  /* Layout                                                              */
  /* ------------------------------------------------------------------ */

  /**
   * Rebuild proportional ratios from current widths, then reposition.
   */
  void layoutColumns()
    {
    // While a drag is running, existing bounds are kept so the dragged column is not snapped back.
    if (frozen)
      {
      return;
      }

    Container panel = this.panel;
    Component[] comps = panel.getComponents();

    /* Rebuild ratios from current widths so resizes redistribute proportionally */
    double total = 0;
    for (Component c : comps)
      {
      total += c.getWidth();
      
      }
    // If every width is 0, as with freshly added columns, all ratios become 0 and each column gets
    // MIN_COLUMN_WIDTH.
    if (total == 0)
      {
      total = 1.0;
      
      }

    // For example, widths 100 and 300 give ratios 0.25 and 0.75; with an inner width of 800 they
    // become 200 and 600.
    double[] ratios = new double[comps.length];
    for (int i = 0; i < comps.length; i++)
      {
      ratios[i] = (double) comps[i].getWidth() / total;
      
      }

    Insets ins = panel.getInsets();
    int availW = panel.getWidth() - ins.left - ins.right;
    int availH = panel.getHeight() - ins.top - ins.bottom;

    if (availW < 1)
      {
      availW = 1;
      
      }
    if (availH < 1)
      {
      availH = 1;
      }

    /* Proportional share based on rebuilt ratios */
    int x = ins.left;
    for (int i = 0; i < comps.length; i++)
      {
      // The cast truncates, so a few pixels may stay unused at the right edge.
      int w = (int) (ratios[i] * availW);
      if (w < MIN_COLUMN_WIDTH)
        {
        w = MIN_COLUMN_WIDTH;
        
        }
      comps[i].setBounds(x, ins.top, w, availH);
      x += w;
      }
    }

  /* ------------------------------------------------------------------ */
  /* Public resize API — called by CompactResizeHandle during drag        */
  /* ------------------------------------------------------------------ */

  /** Resize a column directly; the following columns share the slack proportionally. */
  public void resizeColumn(ArmoryTab column, int newWidth)
    {
    Container panel = this.panel;
    Component[] comps = panel.getComponents();
    // The last column has nothing to its right to give space to, so a drag on it does nothing.
    int idx = TreeNodeUtil.indexOfIdentity(comps, column.content);
    if (idx == -1 || idx == comps.length - 1)
      {
      return;
      }

    /* Rebuild ratios from the other columns so the resized one
     * doesn't skew anything — they share the slack proportionally */
    double total = 0;
    // Ratios are taken only over the columns after the resized one. Followers of 100 and 300 give
    // 0.25 and 0.75, whatever width the dragged column had.
    for (int i = idx + 1; i < comps.length; i++)
      {
      total += comps[i].getWidth();
      }
    if (total == 0)
      {
      total = 1.0;
      }

    double[] otherRatios = new double[comps.length];
    for (int i = idx + 1; i < comps.length; i++)
      {
      otherRatios[i] = (double) comps[i].getWidth() / total;
      }

    /* Clamp width */
    if (idx == 0)
      {
      /* Column 1: can grow up to full panel width */
      if (newWidth >= panel.getWidth())
        {
        // Only the first column is clamped here, to one pixel under the panel width; for later
        // columns, the limit comes from the drag clamp in CompactResizeHandle.
        newWidth = panel.getWidth() - 1;
        
        }
      }

    /* Apply new width */
    comps[idx].setSize(newWidth, comps[idx].getHeight());

    /* Reposition all subsequent columns */
    Insets ins = panel.getInsets();
    // The followers start at the resized column's new right edge. For example, with a 1000 px
    // panel, no insets and column 0 now 400 px wide, availW is 600 and followers at 0.25 and 0.75
    // become 150 and 450.
    int x = comps[idx].getX() + comps[idx].getWidth();
    int availW = panel.getWidth() - ins.right - x;
    int availH = panel.getHeight() - ins.top - ins.bottom;

    if (availW < 1)
      {
      availW = 1;
      
      }
    if (availH < 1)
      {
      availH = 1;
      }

    for (int i = idx + 1; i < comps.length; i++)
      {
      int w = (int) (otherRatios[i] * availW);
      if (w < MIN_COLUMN_WIDTH)
        {
        w = MIN_COLUMN_WIDTH;
        
        }
      comps[i].setBounds(x, ins.top, w, availH);
      x += w;
      }

    panel.revalidate();
    }
  }
