/*
 * Shows a project-modal dialog for editing a tree tab's caption text and icon, both held on
 * owner.holder. createCenterPanel prefills the field and combo from the current values. OK writes
 * both back and repaints the tab panel, and the extra Default button clears both through
 * ResetTitleAction. Icon choices come from IconUtil.iconPaths, skipping any that fail to load.
 */
package com.obterio.armory.tree.ui;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBTextField;

import com.obterio.armory.etc.misc.IconUtil;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.Messages2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

public class TreeTitleDialog extends DialogWrapper {

  VPTree owner;
  JPanel panel;
  public JBTextField titleField;
  public JComboBox iconCombo;

  public TreeTitleDialog(VPTree owner) {
    super(owner.project.project, true, IdeModalityType.PROJECT);

    this.owner = owner;
    setTitle(Messages2.message("dialog.SetTreeTitle.title"));
    init();
    show();
  }

  @Override
  @NotNull
  protected Action[] createActions()
  {
    Action actions[] = super.createActions();
    Action resetAction = new ResetTitleAction(this);
    resetAction.putValue(Action.NAME, "Default");
    // Copies the standard actions and appends Default as the last button.
    Action myActions[] = new Action[actions.length + 1];
    System.arraycopy(actions, 0, myActions, 0, actions.length);
    myActions[myActions.length - 1] = resetAction;
    return myActions;
  }

  public JComponent getPreferredFocusedComponent() {
    return titleField;
  }

  protected JComponent createCenterPanel() {

    panel = new JPanel(new GridBagLayout());

    titleField = new JBTextField(20);

    iconCombo = new JComboBox(loadIconEntries());
    iconCombo.setEditable(false);
    iconCombo.setRenderer(new IconListRenderer(this));

    if ( owner.holder.captionOverride != null )
      titleField.setText(owner.holder.captionOverride);

    // Scanning starts at index 1, so entry 0 is never chosen here; with no match the combo keeps
    // its initial selection.
    if ( owner.holder.captionIconName != null )
      for (int i = 1; i < iconCombo.getItemCount(); i++)
      {
        IconEntry iconEntry = (IconEntry) iconCombo.getItemAt(i);
        if ( iconEntry.name.equals(owner.holder.captionIconName))
        {
          iconCombo.setSelectedItem(iconEntry);
          break;
        }
      }

    // The prompt spans both columns on row 0, and row 1 holds the icon combo and then the title
    // field, all with 3-pixel insets.
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.insets.top = 3; c.insets.bottom = 3;
    c.insets.left = 3; c.insets.right = 3;
    c.gridx = 0; c.gridy = 0; c.gridwidth = 2;
    panel.add(new JLabel(Messages2.message("dialog.SetTreeTitle.prompt"), SwingConstants.LEFT), c);
    c.gridwidth = 1;
    c.gridx = 0; c.gridy = 1;
    panel.add(iconCombo, c);
    c.gridx = 1; c.gridy = 1;
    panel.add(titleField, c);

    return panel;
  }

  @Override
  protected void doOKAction()
  {
    // The text is stored untrimmed, so an empty field stores "" rather than null.
    owner.holder.captionOverride = titleField.getText();
    // A null selection makes the field access throw, and the catch then sets the icon name to
    // null.
    try {
      owner.holder.captionIconName = ((IconEntry) iconCombo.getSelectedItem()).name;
    } catch(Exception e) {
      owner.holder.captionIconName = null;
    }
    owner.holder.panel.repaint();
    super.doOKAction();
  }

  /**
   * A path whose icon fails to load makes IconEntry throw and is dropped, while a null path keeps
   * an iconless entry.
   */
  IconEntry[] loadIconEntries()
  {
    ArrayList<IconEntry> entries = new ArrayList<IconEntry>();
    for (String path : IconUtil.iconPaths)
    {
      try {
        entries.add(new IconEntry(path));
      } catch(Exception e) {}
    }
    return entries.toArray(new IconEntry[entries.size()]);
  }

}
