package com.obterio.armory.etc.conf;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ApplicationComponent;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.ui.Gray;
import com.intellij.util.EventDispatcher;
import com.intellij.util.xmlb.XmlSerializerUtil;
import com.intellij.util.xmlb.annotations.Tag;

import org.jdesktop.swingx.color.ColorUtil;
import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Persisted under the name ArmoryConfiguration in the application config folder; the public fields
 * below are what gets written and read back.
 */
@State(name = "ArmoryConfiguration", storages = @Storage(file = "$APP_CONFIG$/ArmoryConfiguration.xml"))
public class VPConfig extends ApplicationComponent.Adapter implements PersistentStateComponent<VPConfig> {

  /* ----- Tree and preview panel configuration ----- */

  // whether the preview panel is visible
  public Boolean PREVIEW_PANEL_VISIBLE = true;
  // preview panel's font size
  public Integer PREVIEW_PANEL_FONT_SIZE = 16;
  // whether to override the tree font size
  public Boolean TREE_FONT_SIZE_ENABLED = false;
  // tree font size
  public Integer TREE_FONT_SIZE = 16;
  // whether to compute the tree's width automatically
  public Boolean TREE_AUTO_WIDTH = false;
  // whether to show the return type of methods in the tree
  public boolean TREENODE_SHOW_METHOD_TYPE = false;
  // whether to show the arguments of methods in the tree
  public boolean TREENODE_SHOW_METHOD_ARGS = false;
  public boolean TREENODE_SHOW_METHOD_PARZS = false;
  // whether to show the type of fields in the tree
  public boolean TREENODE_SHOW_FIELD_TYPE = false;
  // whether to show the value of fields in the tree
  public boolean TREENODE_SHOW_FIELD_VALUE = false;
  // whether to show the path next to the root node
  public boolean ROOTNODE_SHOW_PATH = true;
  // whether to show methods inherited from ancestor classes of PHP classes
  public boolean PHP_SHOW_ANCESTOR_METHODS = false;
  // whether to show fields inherited from ancestor classes of PHP classes
  public boolean PHP_SHOW_ANCESTOR_FIELDS = false;

  /* ----- Secluding code configuration ----- */

  public String SECLUDE_ID = "folding";
  // color of the area outside the secluded code, for light themes and for Darcula
  public String SECLUDE_OUTER_COLOR = ColorUtil.toHexString(Gray._240);
  public String SECLUDE_OUTER_COLOR_DRACULA = ColorUtil.toHexString(Gray._80);

  /* ----- Element reordering configuration ----- */

  // the sorting scheme used for reordering
  @Tag("sortingScheme")
  public Element sortingScheme = new Element("sortingScheme");

  /* ----- Common configuration ----- */

  // whether the menu is shown as a popup
  public boolean MENU_AS_POPUP = true;
  public boolean UNDOCUMENTED1 = false;
  // whether to ask with a dialog when adding roots
  public boolean ADD_ROOTS_ASK_DLG = true;
  // sort type of the project list
  public int PROJECT_LIST_SORT_TYPE = 0;
  public boolean PROJECT_LIST_STICK_OPENED = true;
  // stored licenses
  @Tag("licenses")
  public Element licenses = new Element("licenses");

  /**
   * Single application-level instance; every option class reads and writes its fields directly on
   * this object.
   */
  public static VPConfig getInstance() {
    Application app = ApplicationManager.getApplication();
    return app.getComponent(VPConfig.class);
  }

  /**
   * Returns this instance itself, so the serializer saves the live field values.
   */
  @Nullable
  @Override
  public VPConfig getState() {
    return this;
  }

  /**
   * Copies the loaded values onto this instance, so objects already obtained through getInstance
   * see them.
   */
  @Override
  public void loadState(VPConfig state) {
    XmlSerializerUtil.copyBean(state, this);
  }

  /**
   * Assigning a field notifies no one; listeners run only when fireChanges is called.
   */
  private final EventDispatcher<ConfigChangeListener> myListeners = EventDispatcher.create(ConfigChangeListener.class);

  /**
   * Call after changing fields so listeners can reread the settings.
   */
  public void fireChanges() {
    myListeners.getMulticaster().changed();
  }

  public void addChangeListener(@NotNull ConfigChangeListener listener) {
    myListeners.addListener(listener);
  }

  /**
   * The listener is removed when parentDisposable is disposed.
   */
  public void addChangeListener(@NotNull ConfigChangeListener listener, @NotNull Disposable parentDisposable) {
    myListeners.addListener(listener, parentDisposable);
  }

  public void removeChangeListener(@NotNull ConfigChangeListener listener) {
    myListeners.removeListener(listener);
  }

}
