/*
 * Builds the code-secluding settings form: a mode combo, a color picker with a reset link, and a
 * viewer editor previewing a sample file. The constructor first lays out the form, during which
 * createPreview parses the sample and opens the editor; it then fills the combo with labels whose
 * positions match modeIds and hooks up the listeners. loadSettings copies the stored mode and
 * theme-specific color into the controls and redraws the preview, while isModified and
 * saveSettings compare and write those same two values. refreshHighlighting resets the previous
 * secluder and applies the selected mode to one method of the sample.
 */
package com.obterio.armory.etc.conf.secluding;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.ColorPanel;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.labels.ActionLink;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.python.psi.PyFunction;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.etc.secluding.FoldingSecluder;
import com.obterio.armory.etc.secluding.HighlightingSecluder;
import com.obterio.armory.etc.secluding.SecludeManager;
import com.obterio.armory.etc.secluding.Secluder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang.ArrayUtils;
import org.jdesktop.swingx.color.ColorUtil;

public class SecludePanel {
    /**
     * Root of the form; SecludeConfigurable hands it to the settings dialog.
     */
    public JPanel mainPanel;
    private JComboBox modeCombo;
    /**
     * Package-visible so ResetColorAction can set its color directly.
     */
    ColorPanel colorPanel;
    private JComponent previewComponent;
    private JLabel colorLabel;
    private ActionLink defaultColorLink;
    /**
     * Viewer editor over the sample text; every secluder made here acts on it, and disposeEditor
     * releases it.
     */
    private Editor previewEditor;

    /**
     * Stored mode ids; position i matches modeLabels[i] and combo index i, e.g. combo index 1
     * means "highlighting". The ids equal the SecludeConfigurable mode constants.
     */
    private final String[] modeIds = { "none", "highlighting", "folding" };
    private final String[] modeLabels = { "None", "Highlighting", "Folding" };
    /**
     * Secluder currently applied to the preview; it is reset before each replacement.
     */
    private Secluder secluder;
    /**
     * Parsed sample whose method elements are the targets of the preview.
     */
    private PsiFile samplePsiFile;
    // Parent of the color scheme listener; SecludeConfigurable disposes it with the page.
    final PanelDisposable disposable = new PanelDisposable(this);

    /**
     * Parses the bundled example for the first installed language, in the order Java, PHP, Python,
     * under the default project, and opens a viewer editor on a new document holding the same
     * text. With none of the three installed, samplePsiFile stays null, and the assert reports
     * that only when assertions are enabled.
     */
    private void createPreview() {
        Project prj = ProjectManager.getInstance().getDefaultProject();

        // The same Java, PHP, Python order is checked in refreshHighlighting, so the PSI type it
        // searches for matches the file parsed here.
        if (Language.findLanguageByID("JAVA") != null) {
            samplePsiFile = PsiFileFactory.getInstance(prj).createFileFromText(
                    Language.findLanguageByID("JAVA"), com.obterio.armory.etc.misc.FileUtil.readFile("/res/examples/java.txt"));
        } else if (Language.findLanguageByID("PHP") != null) {
            samplePsiFile = PsiFileFactory.getInstance(prj).createFileFromText(
                    Language.findLanguageByID("PHP"), com.obterio.armory.etc.misc.FileUtil.readFile("/res/examples/php.txt"));
        } else if (Language.findLanguageByID("Python") != null) {
            samplePsiFile = PsiFileFactory.getInstance(prj).createFileFromText(
                    Language.findLanguageByID("Python"), com.obterio.armory.etc.misc.FileUtil.readFile("/res/examples/python.txt"));
        }

        assert (samplePsiFile != null) : "There is no supported languages";


        Document previewDocument = EditorFactory.getInstance().createDocument(samplePsiFile.getText());

        // The final true opens the editor as a viewer, so the preview cannot be edited; no project
        // is passed.
        previewEditor = EditorFactory.getInstance().createEditor(previewDocument, null, samplePsiFile.getFileType(), true);
        previewComponent = previewEditor.getComponent();

        // Created here because the layout code only sets its text and places it, so it must exist
        // before layout continues.
        defaultColorLink = new ActionLink("", new ResetColorAction(this));
    }

    public SecludePanel() {
        // Layout must run first because it creates every control used below.
        this.$$$setupUI$$$();

        colorPanel.setBorder(BorderFactory.createLineBorder(JBColor.BLACK, 2));

        // Clears the layout's placeholder items so combo indexes line up with modeIds.
        modeCombo.removeAllItems();

        for (String item: modeLabels) {
            modeCombo.addItem(item);
        }

        // Listeners are attached only after the items are added, so filling the combo triggers no
        // preview refresh.
        modeCombo.addActionListener(new ModeComboListener(this));
        colorPanel.addActionListener(new RefreshAction(this));

        // Tied to disposable, so disposing that removes the listener.
        EditorColorsManager.getInstance().addEditorColorsListener(new ColorSchemeListener(this), disposable);
    }

    /**
     * isModified compares this text with the stored value by exact string equality, so a stored
     * color written in another hex spelling counts as a change.
     */
    private String getSelectedHexColor() {
        Color chosenColor = colorPanel.getSelectedColor();

        assert(chosenColor != null);

        return ColorUtil.toHexString(chosenColor);
    }


    /**
     * Show or  hide color value in the UI
     * Basically for highlighting mode there should be visible some ui
     * to choose the color. For other modes it doesn`t matter
     */
    final void updateVisibility() {
        // Needs a selection: getSelectedIndex gives -1 when none exists, which is out of range for
        // modeIds.
        boolean enabled = SecludeConfigurable.HIGHLIGHTING_MODE.equals(modeIds[modeCombo.getSelectedIndex()]);
        colorLabel.setVisible(enabled);
        colorPanel.setVisible(enabled);
        defaultColorLink.setVisible(enabled);
    }

    /**
     * Replaces old secluder with selected secluder
     * First it resets current secluder,
     * than it runs demo of current mode
     */
    final void refreshHighlighting() {
        // Mode id looked up through the combo index, with the same -1 precondition as
        // updateVisibility.
        String selected = modeIds[modeCombo.getSelectedIndex()];
        ArrayList<PsiElement> matches = new ArrayList<PsiElement>();

        // Collects method elements using the PSI type of the language createPreview chose.
        if (Language.findLanguageByID("JAVA") != null) {
            matches.addAll(PsiTreeUtil.findChildrenOfType(samplePsiFile, PsiMethod.class));
        } else if (Language.findLanguageByID("PHP") != null) {
            matches.addAll(PsiTreeUtil.findChildrenOfType(samplePsiFile, Method.class));
        } else if (Language.findLanguageByID("Python") != null) {
            matches.addAll(PsiTreeUtil.findChildrenOfType(samplePsiFile, PyFunction.class));
        }

        // The previous secluder is reset before any new one is made.
        if (secluder != null) {
            secluder.reset();
        }

        // Only one of the three checks can match, since selected comes from modeIds; the none mode
        // uses the shared Secluder.NONE, while the others get a new secluder bound to the preview
        // editor.
        if (selected.equals(SecludeConfigurable.NONE_MODE)) {
            secluder = Secluder.NONE;
        }

        if (selected.equals(SecludeConfigurable.FOLDING_MODE)) {
            secluder = new FoldingSecluder(previewEditor);
        }

        // The highlighting secluder takes the color straight from the picker, so the preview shows
        // an unsaved color.
        if (selected.equals(SecludeConfigurable.HIGHLIGHTING_MODE)) {
            secluder = new HighlightingSecluder(previewEditor);
            ((HighlightingSecluder)secluder).overrideColor = colorPanel.getSelectedColor();
        }

        // Only the second match found (index 1) is passed to the secluder; with fewer than two
        // matches get throws IndexOutOfBoundsException.
        secluder.seclude(matches.get(1));
    }

    /**
     * Copies the stored mode and the stored color for the current theme into the controls, then
     * rebuilds the preview.
     */
    public void loadSettings() {
        VPConfig config = VPConfig.getInstance();
        boolean darcula = UIUtil.isUnderDarcula();

        // An id not present in modeIds gives -1, and setSelectedIndex(-1) then clears the combo
        // selection.
        int modeIndex = ArrayUtils.indexOf(modeIds, config.SECLUDE_ID);

        // Selecting fires ModeComboListener, so the preview is first redrawn with the color still
        // in the picker; the refresh at the end uses the loaded color.
        modeCombo.setSelectedIndex(modeIndex);

        // The Darcula flag picks which stored color applies; Color.decode throws
        // NumberFormatException on text it cannot parse as a number.
        colorPanel.setSelectedColor(Color.decode(darcula ?
                config.SECLUDE_OUTER_COLOR_DRACULA : config.SECLUDE_OUTER_COLOR));

        // The current secluder is reset, then replaced by the one SecludeManager gives for the
        // preview editor; refreshHighlighting resets that one in turn before making one for the
        // selected mode.
        if (secluder != null) {
            secluder.reset();
        }

        secluder = SecludeManager.getInstance().getSecluder(previewEditor);

        updateVisibility();
        refreshHighlighting();
    }

    /**
     * Reports a change when the selected mode id or the hex color for the current theme differs
     * from the stored value; the other theme's color is never compared.
     */
    public boolean isModified() {
        VPConfig config = VPConfig.getInstance();

        if (!modeIds[this.modeCombo.getSelectedIndex()]
                .equals(VPConfig.getInstance().SECLUDE_ID)) {
            return true;
        }

        if (UIUtil.isUnderDarcula()) {
            if (!getSelectedHexColor().equals(config.SECLUDE_OUTER_COLOR_DRACULA)) {
                return true;
            }
        } else {
            if (!getSelectedHexColor().equals(config.SECLUDE_OUTER_COLOR)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Writes the mode and only the current theme's color slot, leaving the other theme's color as
     * stored.
     */
    public void saveSettings() {
        VPConfig config = VPConfig.getInstance();
        config.SECLUDE_ID = modeIds[this.modeCombo.getSelectedIndex()];

        if (UIUtil.isUnderDarcula()) {
            config.SECLUDE_OUTER_COLOR_DRACULA = getSelectedHexColor();
        } else {
            config.SECLUDE_OUTER_COLOR = getSelectedHexColor();
        }

    }
    /**
     * SecludeConfigurable calls this when the page's UI is disposed, before it disposes the
     * panel's disposable.
     */
    public void disposeEditor() {
        EditorFactory.getInstance().releaseEditor(previewEditor);
    }


    /**
     * Lays the form out on a 3-row, 5-column grid. Row 0 holds the label and mode combo; row 1
     * holds a padding cell, color label, picker, reset link and a stretching spacer; row 2 holds
     * the preview spanning all five columns. createPreview runs first because the preview
     * component and reset link must exist before they are added.
     */
    private void $$$setupUI$$$() {
        createPreview();
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(3, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        modeCombo = new JComboBox();
        // Placeholder items only; the constructor replaces them with modeLabels.
        final DefaultComboBoxModel placeholderModel = new DefaultComboBoxModel();
        placeholderModel.addElement("Item one");
        placeholderModel.addElement("Item two");
        placeholderModel.addElement("Item three");
        modeCombo.setModel(placeholderModel);
        mainPanel.add(modeCombo, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel behaviorLabel = new JLabel();
        behaviorLabel.setText("Outer code behavior");
        mainPanel.add(behaviorLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        // The preview grows in both directions, with a preferred size of 150 by 50.
        mainPanel.add(previewComponent, new GridConstraints(2, 0, 1, 5, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(150, 50), null));
        colorPanel = new ColorPanel();
        mainPanel.add(colorPanel, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final Spacer colorRowSpacer = new Spacer();
        // The spacer takes spare width in the last column, keeping the color controls at the left.
        mainPanel.add(colorRowSpacer, new GridConstraints(1, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        colorLabel = new JLabel();
        colorLabel.setText("Outer code color:");
        mainPanel.add(colorLabel, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel colorRowPadding = new JPanel();
        colorRowPadding.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        // Gives row 1 a preferred height of 30 from a cell that is never hidden, unlike the color
        // controls; the last argument indents it by one level.
        mainPanel.add(colorRowPadding, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(-1, 30), null, 1));
        defaultColorLink.setText("default color");
        mainPanel.add(defaultColorLink, new GridConstraints(1, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    }

    /**
     * @noinspection ALL
     */
    public JComponent getMainPanel() {
        // Returns the same root panel as the public mainPanel field.
        return mainPanel;
    }
}
