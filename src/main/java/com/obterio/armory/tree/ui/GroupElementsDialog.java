/*
 * Shows a project-modal dialog where the user enters a group name, optionally picking it from a
 * list of existing items. The constructor builds the content through init() and then shows it. The
 * text field always exists, but the list exists only when items is non-empty. Typing updates text
 * and may schedule SelectListItemTask, picking a list entry copies it into the field, and arrow
 * keys in the field move the list selection.
 */
package com.obterio.armory.tree.ui;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.components.JBTextField;

import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

public class GroupElementsDialog extends DialogWrapper {

  public JBTextField textField;
  public JBList list;
  public String text;
  public String items[];

  public GroupElementsDialog(ArmoryProjectController controller, String text, String items[]) {
    super(controller.project, true, IdeModalityType.PROJECT);
    this.text = text;
    this.items = items;
    setTitle(Messages2.message("dialog.groupElements.title"));
    // init() must run before show(), because it calls createCenterPanel, which creates textField
    // and list.
    init();
    show();
  }

  @Nullable
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel inputPanel = new JPanel(new BorderLayout());
    panel.add(inputPanel, BorderLayout.NORTH);
    textField = new JBTextField(text);

    inputPanel.add(textField, BorderLayout.CENTER);
    String msg = Messages2.message("dialog.groupElements.prompt1");
    // With an empty items array, prompt1 is kept and no list is created, so list stays null.
    if ( items.length > 0 )
      msg = Messages2.message("dialog.groupElements.prompt");

    inputPanel.add(new JLabel(msg), BorderLayout.NORTH);
    textField.getDocument().addDocumentListener(new GroupDocumentListener(this));
    if ( items.length > 0 )
    {      
      textField.addKeyListener(new ListKeyNavigator(this));
      list = new JBList(items);
      panel.add(new JBScrollPane(list), BorderLayout.CENTER);
      list.addListSelectionListener(new GroupSelectionListener(this));
    }

    return panel;
  }

  final void syncFromInput()
  {
    text = textField.getText().trim();
    // Without items there is no list to sync, so returning here also avoids touching the null
    // list.
    if ( items.length == 0 )
      return;
    String selectedText = (String) list.getSelectedValue();
    // A matching selection schedules nothing; this breaks the cycle in which selecting an item
    // sets the field text, which calls this method again.
    if (text.equals(selectedText))
      return;
    SwingUtilities.invokeLater(new SelectListItemTask(this));
  }

  @Nullable
  protected ValidationInfo doValidate() {
    // Also refreshes text. Whitespace-only input such as "   " trims to "" and fails validation at
    // the field.
    text = textField.getText().trim();
    if (text.length() == 0)
      return new ValidationInfo(Messages2.message("dialog.groupElements.emptyStr"), textField);
    return null;
  }

  @Nullable
  public JComponent getPreferredFocusedComponent() {
    return textField;
  }
}
