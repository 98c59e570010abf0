/*
 * Holds named sort schemes, each an ordered list of node types, plus a default type list and
 * display properties for the scheme set. Schemes keep insertion order, and a null scheme name in
 * lookups falls back to the configurable default name. The group keys and their node types are
 * shared static constants.
 */
package com.obterio.armory.sort;

import com.intellij.icons.AllIcons;
import com.obterio.armory.preview.Messages2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SortSchemes {
  @NonNls
  public static final String DEFAULT_SCHEME = Messages2.message("scheme.standard");
  @NonNls public static final String FILES_GROUP = "files";
  @NonNls public static final String OTHERS_GROUP = "others";
  @NonNls public static final String GROUPS_GROUP = "groups";

  public static final NodeType[] OTHERS_TYPES = {new NodeType(OTHERS_GROUP, "")};
  public static final NodeType[] GROUPS_TYPES = {new NodeType(GROUPS_GROUP, "")};

  /**
   * Compares equal to the one-element array entries, because NodeType equality checks keys only.
   */
  public static final NodeType OTHERS_TYPE =
    new NodeType(OTHERS_GROUP, Messages2.message("scheme.key.others"), AllIcons.FileTypes.Any_type);
  public static final NodeType GROUPS_TYPE =
    new NodeType(GROUPS_GROUP, Messages2.message("scheme.key.groups"), AllIcons.Actions.GroupByPrefix);

  public String title;
  public String subtitle;
  public String tooltip;
  public Icon icon;
  public boolean grouped;
  public String parentName;
  public boolean visible;

  public ArrayList<NodeType> defaultNodeTypes = new ArrayList<NodeType>();
  /**
   * LinkedHashMap keeps schemes in insertion order, which getSchemeNames returns.
   */
  LinkedHashMap<String,ArrayList<NodeType>> schemeTypes =
    new LinkedHashMap<String,ArrayList<NodeType>>();
  @NonNls @NotNull String defaultSchemeName = DEFAULT_SCHEME;

  SortSchemes() {
  }

  /**
   * Clears both type collections but leaves the default scheme name and display fields unchanged.
   */
  public void reset() {
    defaultNodeTypes.clear();
    schemeTypes.clear();
  }

  public ArrayList<String> getSchemeNames() {
    ArrayList<String> result = new ArrayList<String>();
    for (String key : schemeTypes.keySet()) {
      result.add(key);
    }
    return result;
  }

  @NotNull
  final ArrayList<NodeType> ensureSchemeTypes(@NotNull String scheme_name) {
    ArrayList<NodeType> result = schemeTypes.get(scheme_name);
    if (result == null) {
      result = new ArrayList<NodeType>();
      schemeTypes.put(scheme_name, result);
    }
    return result;
  }

  @Nullable
  public ArrayList<NodeType> getSchemeTypes(String scheme_name) {
    // A null name falls back to defaultSchemeName; an unknown name returns null rather than an
    // empty list.
    if (scheme_name == null) scheme_name = defaultSchemeName;
    return schemeTypes.get(scheme_name);
  }

  public void setSchemeTypes(
    @NotNull String scheme_name,
    @NotNull ArrayList<NodeType> arr
  ) {
    // Stores a copy, so later changes to the caller's list do not affect the scheme.
    schemeTypes.put(scheme_name, new ArrayList<NodeType>(arr));
  }

  public void removeScheme(@NotNull String scheme_name) {
    schemeTypes.remove(scheme_name);
  }

  public void addNodeType(
    @NotNull String scheme_name,
    @NotNull NodeType type
  ) {
    ArrayList<NodeType> arr = ensureSchemeTypes(scheme_name);
    // contains uses NodeType.equals, so a second type with the same key is skipped even if its
    // title or icon differ.
    if (!arr.contains(type)) {
      arr.add(type);
    }
  }

  public void setDefaultSchemeName(@NotNull String name) {
    defaultSchemeName = name;
  }

  @NotNull
  public String getDefaultSchemeName() {
    return defaultSchemeName;
  }
}
