/*
 * The parent settings node whose content is its child pages. It has no component of its own:
 * createComponent returns null. The children are listed by buildConfigurables, and getId gives the
 * node a searchable identifier.
 */
package com.obterio.armory.etc.conf;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.SearchableConfigurable;
import com.obterio.armory.etc.conf.elpreview.ElementPreviewConfigurable;
import com.obterio.armory.etc.conf.reorderlist.SortingConfigurable;
import com.obterio.armory.etc.conf.secluding.SecludeConfigurable;
import com.obterio.armory.etc.licensing.LicenseUtil;
import com.obterio.armory.etc.licensing.LicensesConfigurable;

import java.util.ArrayList;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public class VPRootConfigurable extends SearchableConfigurable.Parent.Abstract {

  @Override
  public Configurable[] buildConfigurables() {
    // Children are added in display order, with common settings first and licenses last.
    ArrayList<Configurable> list = new ArrayList<Configurable>();
    list.add(new CommonSettingsConfigurable());
    list.add(new KeymapConfigurable());
    list.add(new ElementPreviewConfigurable());
    list.add(new SortingConfigurable());
    // The secluding page is left out only when LicenseUtil reports the WebStorm platform. That
    // platform gets five child pages and all others get six.
    if (!LicenseUtil.isPlatform("WebStorm"))
      list.add(new SecludeConfigurable());
    list.add(new LicensesConfigurable());

    return list.toArray(new Configurable[list.size()]);
  }

  @Override
  public String getDisplayName() {
    return "Armory Settings";
  }

  @Override
  public String getHelpTopic() {
    return null;
  }

  @Override
  public JComponent createComponent() {
    return null;
  }

  @NotNull
  @Override
  public String getId() {
    // The id is the fully qualified class name, so it is unique among classes and stays fixed
    // unless the class is renamed or moved.
    return getClass().getName();
  }
}
