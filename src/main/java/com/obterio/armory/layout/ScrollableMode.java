/*
 * Places columns left to right with no gaps in a DraggablePanel. The panel sits inside a scroll
 * pane whose horizontal bar is always shown and whose vertical bar never is. Each column's width
 * is its PREFERRED_WIDTH_KEY value, which the flow layout reads through the PreferredWidth sizer
 * installed by animateWidth. ScrollResizeHandle drags and resize change that value. onSelect
 * either jumps to a column or animates through ScrollIntoView, keeping at most one animator
 * running. detach cancels that animator and removes the sizers, handles and content it added.
 */
package com.obterio.armory.layout;

import com.intellij.ui.components.JBScrollPane;
import com.obterio.armory.groups.TreeGroup;
import com.obterio.armory.tree.ArmoryTab;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Scrollable layout: all columns in a horizontally scrolling viewport.
 */
public class ScrollableMode extends LayoutMode
  {
  static final String NAME = "scrollable";
  /**
   * The starting preferred width and the end point of the grow-in animation.
   */
  public static int DEFAULT_WIDTH = 280;
  JBScrollPane scrollPane;
  private static final String GUTTER_KEY = "vpa.layout.scrollable.gutter";
  /**
   * The layout is given this mode so that it skips layout while frozen is set.
   */
  DraggablePanel panel = new DraggablePanel(new OwnedFlowLayout(this, FlowLayout.LEFT, 0, 0));
  private ScrollIntoView scrollAnimator;

  public ScrollableMode(TreeGroup group)
    {
    super(group);

    scrollPane = new JBScrollPane(panel, JBScrollPane.VERTICAL_SCROLLBAR_NEVER, JBScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    scrollPane.setBorder(null);

    for (ArmoryTab column : host.tabs)
      {
      // animateWidth keeps any PREFERRED_WIDTH_KEY value already on the column, so a width set
      // earlier is reused instead of reset to DEFAULT_WIDTH.
      PreferredWidth.animateWidth(column, false);
      setGutter(column, true);
      panel.add(column.content);
      }

    // Hidden until showOnly makes it the visible child of treeContainer.
    getPanel().setVisible(false);
    this.controller.panelHolder.treeContainer.add(getPanel());
    }

  @Override
  public JComponent getPanel()
    {
    return scrollPane;
    }

  @Override
  public String getKey()
    {
    return NAME;
    }

  @Override
  public String getLabel()
    {
    return "Scrollable";
    }

  @Override
  public void detach()
    {
    // Stops any running scroll timer so it does not keep moving the viewport of a detached pane.
    if (scrollAnimator != null)
      {
      scrollAnimator.cancel();
      }

    for (ArmoryTab column : host.tabs)
      {
      // Only the sizer is removed; the PREFERRED_WIDTH_KEY value stays on the content.
      PreferredWidth.clearPreferredSize(column);
      setGutter(column, false);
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
  public void insert(ArmoryTab column, int index, boolean addToView)
    {
    // When addToView is true, the column grows from 10 px to DEFAULT_WIDTH, and the animation
    // writes over any stored width.
    PreferredWidth.animateWidth(column, addToView);
    setGutter(column, true);

    // An index of -1 means append.
    if (index == -1)
      {
      panel.add(column.content);
      }
    else
      {
      panel.add(column.content, index);
      }
    }

  @Override
  public void remove(int index, ArmoryTab column)
    {
    panel.remove(column.content);
    }

  @Override
  public void move(ArmoryTab column, boolean right)
    {
    int index = host.tabs.indexOf(column);
    if (index == -1)
      {
      return;
      }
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

    // The same swap as in CompactMode: for example, tabs [A,B,C] with B moved left become [B,A,C].
    panel.remove(neighbour.content);
    this.host.tabs.remove(neighbour);
    this.host.tabs.add(index, neighbour);
    panel.add(neighbour.content, index);
    }

  /**
   * Reads the actual width but writes the preferred-width property, so the flow layout applies it
   * on revalidation; for example, 280 made wider gives 310.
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

    column.content.putClientProperty(ScrollResizeHandle.PREFERRED_WIDTH_KEY, newW);
    column.content.revalidate();
    
    }

  /**
   * Handles are looked up per column, and a column without one is skipped.
   */
  @Override
  public void setGutterVisible(boolean visible)
    {
    for (ArmoryTab column : host.tabs)
      {
      ScrollResizeHandle gutter = getGutter(column);
      if (gutter != null)
        {
        gutter.setVisible(visible);
        
        }
      
      }
    
    }

  private void setGutter(ArmoryTab column, boolean maintain)
    {
    if (maintain)
      {
      ScrollResizeHandle g = new ScrollResizeHandle(column.content);
      column.eastPanel.add(g, BorderLayout.CENTER);
      column.content.putClientProperty(GUTTER_KEY, g);
      
      }
    else
      {
      ScrollResizeHandle g = (ScrollResizeHandle) column.content.getClientProperty(GUTTER_KEY);
      
      if (g != null)
        {
        column.eastPanel.remove(g);
        
        }
      
      column.content.putClientProperty(GUTTER_KEY, null);
      
      }
    
    }

  private ScrollResizeHandle getGutter(ArmoryTab column)
    {
    return (ScrollResizeHandle) column.content.getClientProperty(GUTTER_KEY);
    }

  @Override
  public void onSelect(ArmoryTab column, boolean animate)
    {
    // Without animation, the view jumps directly. The rectangle is widened up to 40 px to the left
    // so the gutter shows, without going below x 0, e.g. converted.x 25 gives x 0 and width +25.
    if (!animate)
      {
      Rectangle r = column.content.getBounds();
      Rectangle converted = SwingUtilities.convertRectangle(column.content.getParent(), r, panel);

      if (converted.x > 0)
        {
        int gutterWidth = 40;
        
        if (gutterWidth > converted.x)
          {
          gutterWidth = converted.x;
          
          }
        converted.x -= gutterWidth;
        converted.width += gutterWidth;
        }

      panel.scrollRectToVisible(converted);
      return;
      }

    // Cancels the previous animation so two timers do not scroll the viewport against each other.
    if (scrollAnimator != null)
      {
      scrollAnimator.cancel();
      
      }
   
    // ScrollIntoView starts no timer if the column is already in view.
    scrollAnimator = new ScrollIntoView(column, scrollPane);
    }

  @Override
  public void scroll(boolean right)
    {
    // Each call moves 20 px. Left stops at 0. Right is limited to the distance between the scroll
    // bar's value and its maximum less the visible extent, e.g. value 690, maximum 1000 and extent
    // 300 moves 10 px.
    int speed = 20;
    Point viewPosition = scrollPane.getViewport().getViewPosition();
    
    if (!right && viewPosition.x > 0)
      {
      viewPosition.x -= speed;
      if (viewPosition.x < 0)
        {
        viewPosition.x = 0;
       
        }
      
      scrollPane.getViewport().setViewPosition(viewPosition);
      }
    if (right)
      {
      int value = scrollPane.getHorizontalScrollBar().getValue();
      int max = scrollPane.getHorizontalScrollBar().getMaximum() - scrollPane.getHorizontalScrollBar().getVisibleAmount();
      
      if (value < max)
        {
        int remaining = max - value;
        if (speed > remaining)
          {
          speed = remaining;
          
          }
        viewPosition.x += speed;
        scrollPane.getViewport().setViewPosition(viewPosition);
        }
      }
    }
  }
