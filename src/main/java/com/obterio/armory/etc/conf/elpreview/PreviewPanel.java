/*
 * A settings panel where the user picks a text style from a list, edits it in a TextAttributesForm
 * and watches it on a sample element in an ElementPreviewPanel. load fills the styles map from
 * VPElementPreviewConfig, and save writes it back, so changes reach the config only on save.
 * Selecting an entry loads that style into the form, switches the preview to a sample method in
 * the key's language and starts a short blink. The form edits the TextStyle objects held in
 * styles, and a PreviewRefresher re-renders after each edit. List rows map to styles by position,
 * so the list and the map must keep the same order and size.
 */
package com.obterio.armory.etc.conf.elpreview;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.impl.source.DummyHolder;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBList;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.jetbrains.php.lang.psi.PhpPsiElementFactory;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.python.psi.LanguageLevel;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyElementGenerator;
import com.jetbrains.python.psi.PyFunction;
import com.obterio.armory.etc.preview.ElementPreviewPanel;
import com.obterio.armory.etc.conf.VPConfig;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class PreviewPanel implements Disposable {

    /**
     * Root of the layout that buildUi builds and getComponent returns.
     */
    public JPanel panel;
    public JSpinner fontSizeSpinner;
    ElementPreviewPanel stylePreview;
    /**
     * Holds one title per key of styles, in the map's key order, so a selected index is also a
     * position in styles.keySet() and styles.values().
     */
    JList styleList;
    private TextAttributesForm attributesForm;

    /**
     * Working style set shown and edited by this panel; the form changes its TextStyle objects
     * directly through setAttributes.
     */
    public TreeMap<TextStyleKey,TextStyle> styles;

    /**
     * Drives the current BlinkAction; it is null until the first blink, and each startBlink stops
     * it and replaces it.
     */
    Timer blinkTimer;

    /**
     * Re-reads the font size and the styles from the config, which replaces the working map and
     * drops unsaved edits. The list titles are not rebuilt here, so rows stay aligned only while
     * the config keeps the same keys.
     */
    public void load(){

        fontSizeSpinner.setValue(VPConfig.getInstance().PREVIEW_PANEL_FONT_SIZE);

        styles = TextStyleCopier.copyStyles(VPElementPreviewConfig.getInstance().getAllStyles());

        stylePreview.setStyles(styles);
        stylePreview.refresh();

    }

    /**
     * Writes the spinner's size and the working styles back. putAllStyles adds or replaces keys in
     * whichever light or dark map is active, and leaves other keys alone.
     */
    public void save(){
        VPConfig.getInstance().PREVIEW_PANEL_FONT_SIZE = (Integer)fontSizeSpinner.getValue();

        VPElementPreviewConfig.getInstance().putAllStyles(TextStyleCopier.copyStyles(styles));
    }

    /**
     * Creates the list, the preview and the spinner from the config styles; buildUi calls this
     * first because its layout code adds these three components. Building the list by iterating
     * styles.keySet() gives the row-to-position mapping that selectedStyle and selectedKey rely
     * on.
     */
    private void reloadStyles(){

        styles = TextStyleCopier.copyStyles(VPElementPreviewConfig.getInstance().getAllStyles());

        DefaultListModel listModel = new DefaultListModel();

        for(TextStyleKey key : styles.keySet()){
            TextStyle style = styles.get(key);

            listModel.addElement(style.getTitle());
        }

        styleList = new JBList(listModel);

        stylePreview = new ElementPreviewPanel(styles);
        // Starts at 12, within 6..32 in steps of 1; load later replaces the value with the stored
        // size.
        fontSizeSpinner = new JSpinner(new SpinnerNumberModel(12, 6, 32, 1));
    }


    public PreviewPanel() {

        buildUi();

        // The spinner exists only after buildUi has run reloadStyles, so the listener is attached
        // here.
        fontSizeSpinner.addChangeListener(new FontSizeListener(this));

        // Until updatePreview chooses a language-specific element, the preview shows an empty
        // placeholder file made in the default project.
        PsiFile placeholderElement = new DummyHolder(PsiManager.getInstance(ProjectManager.getInstance().getDefaultProject()), null);
        placeholderElement.setName("some-example-file.txt");

        stylePreview.setElement(placeholderElement);

        // The listeners are attached before setSelectedIndex(0), so selecting the first entry
        // already runs updatePreview, which fills the form and starts the first blink.
        styleList.addListSelectionListener(new StyleSelectionListener(this));
        styleList.addMouseListener(new PreviewMouseAdapter(this));
        styleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        styleList.setSelectedIndex(0);

        // With no styles nothing can be selected, so the form is hidden instead of showing its
        // placeholder style.
        if (styles.size() == 0){
            attributesForm.getComponent().setVisible(false);
        }

        // Every edit in the form re-renders the preview.
        attributesForm.addListener(new PreviewRefresher(this));

        // Passing this as the parent Disposable ties the listener registration to this panel's
        // disposal.
        EditorColorsManager.getInstance().addEditorColorsListener(new ColorSchemeListener(this), this);

        refreshControls();
    }

    /**
     * Runs on each settled selection change. It loads the selected style into the form, switches
     * the preview element by the key's language and then blinks. A null key or language returns
     * before the blink. Any language other than JAVA, PHP or Python keeps the previous element but
     * still blinks.
     */
    final void updatePreview(){

        TextStyle attribute = selectedStyle();
        attributesForm.setAttributes(attribute);

        TextStyleKey selectedKey = selectedKey();
        if (selectedKey == null){
            return;
        }

        String language = selectedKey.getLanguage();


        if (language == null){
            return;
        }

        Project project = ProjectManager.getInstance().getDefaultProject();

        // The Java sample is parsed into a class and renamed; whatever getAllMethods returns at
        // index 0 becomes the preview element.
        if (language.equals("JAVA")){

            String text = "public static void foo(String arg1, Integer arg2){}";

            PsiClass aClass = PsiElementFactory.SERVICE.getInstance(project).createClassFromText(text, null);
            aClass.setName("MyClass");

            PsiMethod[] allMethods = aClass.getAllMethods();
            PsiMethod psiMethod = allMethods[0];

            stylePreview.setElement(psiMethod);
        }
        // The PHP sample is parsed from a whole class snippet, and the Method element found in it
        // is shown.
        if (language.equals("PHP")){

            Method method = PhpPsiElementFactory.createPhpPsiFromText(project, Method.class,
                    "class MyClass{static public function foo(array $arg1, $arg2 = false){ return 123; }}"
            );

            stylePreview.setElement(method);
        }
        if (language.equals("Python")){

            PyElementGenerator psiElementGenerator = PyElementGenerator.getInstance(project);

            PyClass pyClass = psiElementGenerator.createFromText(LanguageLevel.PYTHON30, PyClass.class,
                    "class MyClass:\n   def method1(self, arg1, arg2 = {}, arg3 = \"default\"):\n       pass\n"
            );

            // The class contains one function, method1, so the first PyFunction found under it is
            // that method.
            PyFunction method1 = (PyFunction) PsiTreeUtil.findChildrenOfType(pyClass, PyFunction.class).toArray()[0];

            stylePreview.setElement(method1);
        }

        startBlink();

    }

    /**
     * Shows the preview against the map returned by TextStyleCopier.copyStyles, then starts a 200
     * ms timer. Its BlinkAction writes only into that map. The two variants come from the
     * TextStyle copy constructor and are forced to white-on-black and black-on-white.
     */
    final void startBlink(){
        // Stopping the old timer first keeps two blink actions from writing to the preview at once
        // when the selection changes mid-blink.
        if (blinkTimer != null ) blinkTimer.stop();

        final TreeMap styles = TextStyleCopier.copyStyles(this.styles);

        stylePreview.setStyles(styles);

        TextStyle evenAttribute = new TextStyle(selectedStyle());
        TextStyle oddAttribute  = new TextStyle(selectedStyle());

        evenAttribute.getAttributes().setForegroundColor(JBColor.WHITE);
        evenAttribute.getAttributes().setBackgroundColor(JBColor.BLACK);

        oddAttribute.getAttributes().setForegroundColor(JBColor.BLACK);
        oddAttribute.getAttributes().setBackgroundColor(JBColor.WHITE);

        // Six ticks of 200 ms give about 1.2 s before BlinkAction switches the preview back to the
        // working styles.
        blinkTimer = new Timer(200, new BlinkAction(this, styles, evenAttribute, oddAttribute));
        blinkTimer.start();
    }

    /**
     * Returns the value at the selected row's position in the iteration order of styles, or null
     * when nothing is selected.
     */
    private TextStyle selectedStyle(){
        Object[] objects = this.styles.values().toArray();
        int selectedIndex = this.styleList.getSelectedIndex();
        if (selectedIndex < 0){
            return  null;
        }
        return (TextStyle) objects[selectedIndex];
    }

    /**
     * Same positional lookup as selectedStyle, but it returns the key; BlinkAction uses it to
     * choose which map entry to flash.
     */
    final TextStyleKey selectedKey(){
        Object[] objects = this.styles.keySet().toArray();
        int selectedIndex = this.styleList.getSelectedIndex();

        if (selectedIndex < 0){
            return  null;
        }
        return (TextStyleKey) objects[selectedIndex];
    }

    /**
     * Loads the selected style into the form, or disables the form's root component when nothing
     * is selected.
     */
    public void refreshControls() {

        TextStyle selectedStyle = selectedStyle();

        if (selectedStyle != null){
            attributesForm.setAttributes(selectedStyle);
        }
        else {attributesForm.getComponent().setEnabled(false);}
    }

    /**
     * The color scheme listener registered with this object as parent belongs to this Disposable
     * and is released with it.
     */
    @Override
    public void dispose() {

    }


    /**
     * Lays out a 5x3 grid. Row 0 holds the font size label and spinner, row 1 the Example label,
     * row 2 the preview across all columns, and row 3 the list label. Row 4 holds the scrollable
     * style list in columns 0-1 and the attribute form in column 2.
     */
    private void buildUi() {
        reloadStyles();
        panel = new JPanel();
        panel.setLayout(new GridLayoutManager(5, 3, new Insets(20, 0, 0, 20), -1, -1, false, false));
        final JPanel formPanel = new JPanel();
        formPanel.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel.add(formPanel, new GridConstraints(4, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        attributesForm = new TextAttributesForm();
        formPanel.add(attributesForm.getComponent(), new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_NORTH, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        formPanel.add(new Spacer(), new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JScrollPane listScrollPane = new JScrollPane();
        // The list's scroll pane asks for a preferred size of 232x128.
        panel.add(listScrollPane, new GridConstraints(4, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(232, 128), null));
        listScrollPane.setViewportView(styleList);
        final JLabel exampleLabel = new JLabel();
        exampleLabel.setText("Example:");
        panel.add(exampleLabel, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel listLabel = new JLabel();
        listLabel.setText("List of the styles:");
        listLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        panel.add(listLabel, new GridConstraints(3, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 40), null));
        final JPanel fontSizePanel = new JPanel();
        fontSizePanel.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 20, 0), -1, -1, false, false));
        panel.add(fontSizePanel, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel fontSizeLabel = new JLabel();
        fontSizeLabel.setText("Font size:");
        fontSizePanel.add(fontSizeLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        fontSizePanel.add(fontSizeSpinner, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        fontSizePanel.add(new Spacer(), new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        // The preview spans all three columns and fills horizontally, so it widens with the panel.
        panel.add(stylePreview, new GridConstraints(2, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    }

    public JComponent getComponent() {
        return panel;
    }

}
