/*
 * Persists each tree tab's group, widths, caption, icon and node id lists as XML in the project
 * state, and rebuilds tabs from that XML. Saving replaces treesState with one tree element per
 * tab, in getPanels order, each holding expand, select and roots lists of val strings. Loading
 * inserts one tab per tree element, restores its attributes and id lists, and restores expansion.
 * The scroll pane widths are applied only after every tab exists.
 */
package com.obterio.armory.tree.ui;

import com.obterio.armory.layout.ScrollResizeHandle;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.preview.ArmoryProjectController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.NonNls;

public class TreeStateStore {

  @NonNls static public final String TAG_TREE = "tree";
  @NonNls static public final String TAG_EXPAND = "expand";
  @NonNls static public final String TAG_SELECT = "select";
  @NonNls static public final String TAG_ROOTS = "roots";
  @NonNls static public final String TAG_ITEM = "item";
  static public final String ATTR_VAL = "val";

  public static void saveTreesState(ArmoryProjectController controller)
  {
    // Any earlier saved state is discarded. The new element is stored first and then filled in
    // place.
    controller.projectState.treesState = new Element("treesState");
    Element rootE = controller.projectState.treesState;
    int order = 0;
    for (ArmoryTab tab : controller.getPanels())
    {
      Element treeE = new Element(TAG_TREE);
      treeE.setAttribute("order", "" + order++);
      // ws is the index into sourceLoader.groups. Loading falls back to 0 when the value is
      // missing, unparsable or out of range.
      treeE.setAttribute("ws", "" + controller.sourceLoader.groups.indexOf(tab.group));

      // width1 is written only when the property holds an Integer; otherwise the attribute is left
      // out.
      Object clientProperty = tab.panel.getClientProperty("vpa_preferred_width");
      if ( clientProperty != null && clientProperty instanceof Integer )
        treeE.setAttribute("width1", clientProperty.toString());
      // width2 records the scroll pane's current actual width.
      treeE.setAttribute("width2", String.valueOf(tab.scrollPane.getWidth()));

      if ( tab.captionOverride != null )
        treeE.setAttribute("title", tab.captionOverride);
      if ( tab.captionIconName != null )
        treeE.setAttribute("icon", tab.captionIconName);

      rootE.addContent(treeE);

      tab.stateSaver.captureState();
      Element expandedE = new Element(TAG_EXPAND);
      writeItems(expandedE, tab.stateSaver.expandedIds);
      treeE.addContent(expandedE);
      Element selectedE = new Element(TAG_SELECT);
      writeItems(selectedE, tab.stateSaver.selectedIds);
      treeE.addContent(selectedE);
      Element rootsE = new Element(TAG_ROOTS);
      writeItems(rootsE, tab.stateSaver.rootIds);
      treeE.addContent(rootsE);
    }
  }

  public static void loadTreesState(ArmoryProjectController controller)
  {
    Element rootE = controller.projectState.treesState;
    if ( rootE == null )
      return;
    List list = rootE.getChildren(TAG_TREE);
    HashMap<ArmoryTab, Integer> widths = new HashMap<ArmoryTab, Integer>();
    for (Object obj : list)
    {
      Element treeE = (Element) obj;
      // For example, ws=5 with three groups, or ws=-1 from an indexOf miss, both load group 0.
      int wsNo = 0;
      try {
        wsNo = Integer.parseInt(treeE.getAttributeValue("ws"));
        if ( wsNo < 0 || wsNo >= controller.sourceLoader.groups.size() )
          wsNo = 0;
      } catch(Exception e) {}
      // Each tree element inserts one new tab for the chosen group.
      ArmoryTab tab = controller.panelHolder.insertItem(-1, false, controller.sourceLoader.groups.get(wsNo));
      try {
        // width1 is applied only within MIN_WIDTH..MAX_WIDTH inclusive; a missing or non-numeric
        // value leaves the property unset.
        int width = Integer.parseInt(treeE.getAttributeValue("width1"));
        if ( width >= ScrollResizeHandle.MIN_WIDTH && width <= ScrollResizeHandle.MAX_WIDTH )
            tab.panel.putClientProperty("vpa_preferred_width", width);
      } catch(Exception e) {}
      try {
        int width = Integer.parseInt(treeE.getAttributeValue("width2"));
        widths.put(tab, width);
      } catch(Exception e) {}

      String title = treeE.getAttributeValue("title");
      // An empty title or icon attribute counts as absent and leaves the tab's current value.
      if ( title != null && title.length() > 0 )
        tab.captionOverride = title;

      String icon = treeE.getAttributeValue("icon");
      if ( icon != null && icon.length() > 0 )
        tab.captionIconName = icon;
        
      // A missing child element keeps the saver's existing list of that kind.
      Element expandE = treeE.getChild(TAG_EXPAND);
      if ( expandE != null )
        tab.stateSaver.expandedIds = readItems(expandE);

      Element selectE = treeE.getChild(TAG_SELECT);
      if ( selectE != null )
        tab.stateSaver.selectedIds = readItems(selectE);

      Element rootsE = treeE.getChild(TAG_ROOTS);
      if ( rootsE != null )
        tab.stateSaver.rootIds = readItems(rootsE);

      tab.stateSaver.restoreExpansion();
    }

    // restore size of all tabs after all tabs have been created
    for (ArmoryTab tab : widths.keySet())
    {
      // Only the width changes; the current height is kept.
      int width = widths.get(tab);
      tab.scrollPane.setSize(width, tab.scrollPane.getHeight());
    }

  }

  /**
   * Appends one item child per string, in list order, with the string as its val attribute. An
   * empty list adds no children.
   */
  private static void writeItems(Element element, ArrayList<String> items)
  {
    for (String item : items) {
      Element itemE = new Element(TAG_ITEM);
      element.addContent(itemE);
      itemE.setAttribute(ATTR_VAL, item);
    }
  }

  /**
   * Reads item children in document order and skips any without val, so duplicates and order from
   * writeItems survive a round trip.
   */
  private static ArrayList<String> readItems(Element element)
  {
    ArrayList<String> items = new ArrayList<String>();
    for (Element child : (List<Element>) element.getChildren(TAG_ITEM))
    {
      String val = child.getAttributeValue(ATTR_VAL);
      if (val != null)
        items.add(val);
    }
    return items;
  }

}
