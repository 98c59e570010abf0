/*
 * Builds the common settings page by adding options to the container in display order. First comes
 * a font-size override checkbox with an indented spinner, then a spacer, then the tree-node and
 * root-node groups. After them come the menu and add-roots checkboxes and last the PHP group's
 * option.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.OptionContainer;
import com.obterio.armory.etc.conf.lazyoptions.Indent;
import com.obterio.armory.etc.conf.lazyoptions.binding.CheckBoxBinding;
import com.obterio.armory.etc.conf.lazyoptions.options.SpacerOption;
import com.obterio.armory.preview.Messages2;

import javax.swing.SpinnerNumberModel;

public class CommonSettingsPanel extends OptionContainer {
  public CommonSettingsPanel() {
    super();
    TreeFontSizeToggle overrideFontSize = new TreeFontSizeToggle(this, Messages2.message("settings.overrideTreeFontSize"));
    addOption(overrideFontSize);
    // The initial value is 12, the bounds are 6 to 32 and the step is 1. The int arguments make
    // the model produce Integer values, which TreeFontSizeSpinner casts to.
    TreeFontSizeSpinner fontSize = new TreeFontSizeSpinner(this, new SpinnerNumberModel(12, 6, 32, 1));
    addOption(fontSize, Indent.DEFAULT);
    // The binding links the override checkbox to the spinner it governs. It is registered as a
    // lifecycle rather than an option, so it adds no row of its own.
    addLifecycle(new CheckBoxBinding(overrideFontSize, fontSize));
    addOption(new SpacerOption());
    addOption(new TreeNodeGroup());
    addOption(new RootNodeGroup());
    addOption(new MenuAsPopupToggle(this, Messages2.message("settings.menuAsNotPopup")));
    addOption(new AddRootsAskDlgToggle(this, Messages2.message("settings.addRootsShowAskDlg")));
    PhpGroup phpGroup = new PhpGroup();
    // Only the group's option field is added here, not the group object.
    addOption(phpGroup.option);
  }
}
