/*
 * Builds a registration panel with buy, evaluate and enter-key buttons, purchase and website
 * links, and an expired-evaluation notice. The controls are public fields so other code can attach
 * handlers. The constructor runs initComponents, which lays everything out on IntelliJ's grid
 * layout, then recolours the header for the current theme. getComponent returns the root panel for
 * embedding.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.ui.JBColor;
import com.intellij.ui.components.labels.LinkLabel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class RegistrationForm {
    public JPanel rootPanel;
    public JButton buyButton;
    public JButton enterKeyButton;
    /**
     * Header strip holding the title and the buy and evaluate buttons; kept as a field so the
     * constructor can recolour it.
     */
    private JPanel titlePanel;
    public LinkLabel purchaseLink;
    public LinkLabel websiteLink;
    public JButton evaluateButton;
    public JLabel expiredLabel;

    public RegistrationForm() {
        this.initComponents();

        // JBColor picks white in the light theme and the text-field background in a dark theme,
        // replacing the fixed white set in initComponents.
        this.titlePanel.setBackground(new JBColor(Color.white, UIUtil.getTextFieldBackground()));
        // Leaves both links as plain text with no icon.
        purchaseLink.setIcon(null);
        websiteLink.setIcon(null);
    }

    /**
     * The link labels are created here, before the layout code, because initComponents sets their
     * text and adds them to a panel; creating them later would leave those fields null at that
     * point.
     */
    private void createLinks() {
        purchaseLink = new LinkLabel("", null);
        websiteLink = new LinkLabel("", null);
    }


    /**
     * @noinspection ALL
     */
    private void initComponents() {
        this.createLinks();

        final JPanel root = this.rootPanel = new JPanel();
        // Root grid of 7 rows by 2 columns. Row 0 is the header, 1 the expired notice, 2 the hint,
        // 3 the enter-key button with a spacer, 4 the link sentence, 5 the thanks text, and 6 a
        // vertical spacer.
        root.setLayout(new GridLayoutManager(7, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        final JPanel header = this.titlePanel = new JPanel();
        // Header grid: one row of four cells with 10 px top and bottom and 20 px side insets,
        // holding the title, a stretching spacer, buy and evaluate.
        header.setLayout(new GridLayoutManager(1, 4, new Insets(10, 20, 10, 20), -1, -1, false, false));
        // Color(-1) has every RGB bit set, which is opaque white.
        header.setBackground(new Color(-1));
        header.setEnabled(false);
        root.add(header, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel titleLabel = new JLabel();
        final Font titleFont = titleLabel.getFont();
        // Only when getFont returns null is the bold variant skipped.
        if (titleFont != null) {
            titleLabel.setFont(new Font(titleFont.getName(), Font.BOLD, titleFont.getSize()));
        }
        // getResource returns null if the image is not on the classpath.
        titleLabel.setIcon(new ImageIcon(getClass().getResource("/welcome/register.png")));
        titleLabel.setIconTextGap(15);
        // The title comes from the res/strings bundle, and getBundle throws
        // MissingResourceException if the bundle cannot be found. Its '&' markers become a
        // mnemonic.
        this.setLabelTextWithMnemonic(titleLabel, ResourceBundle.getBundle("res/strings").getString("licensing.welcome.title"));
        header.add(titleLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(58, 18), null));
        final Spacer titleSpacer = new Spacer();
        // This spacer wants horizontal growth, which pushes the buttons to the right edge.
        header.add(titleSpacer, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JButton buy = this.buyButton = new JButton();
        buy.setEnabled(true);
        buy.setOpaque(false);
        buy.setText("Buy Armory");
        header.add(buy, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton evaluate = this.evaluateButton = new JButton();
        evaluate.setOpaque(false);
        evaluate.setRolloverEnabled(false);
        evaluate.setText("Evaluate for free for 20 days");
        header.add(evaluate, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer bottomSpacer = new Spacer();
        // Sits in column 1 of the last row and takes the leftover height, so the rows above stay
        // at the top.
        root.add(bottomSpacer, new GridConstraints(6, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JButton enterKey = this.enterKeyButton = new JButton();
        enterKey.setText("Enter license key");
        root.add(enterKey, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer keySpacer = new Spacer();
        // Fills the rest of row 3, so the button keeps its natural width at the left.
        root.add(keySpacer, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JLabel hintLabel = new JLabel();
        hintLabel.setText("You need a valid license key in order to use Armory.\n");
        hintLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        hintLabel.setVerticalTextPosition(SwingConstants.CENTER);
        // Preferred height 20 with width -1, which leaves the preferred width unset.
        root.add(hintLabel, new GridConstraints(2, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 20), null));
        final JPanel linkPanel = new JPanel();
        // No horizontal gap and a 10 px vertical gap, so the labels read as one sentence.
        linkPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 10));
        root.add(linkPanel, new GridConstraints(4, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel toLabel = new JLabel();
        toLabel.setText("To ");
        linkPanel.add(toLabel);
        // The link labels made by createLinks are placed here through plain JLabel references.
        final JLabel purchaseLabel = this.purchaseLink;
        purchaseLabel.setText("purchase");
        linkPanel.add(purchaseLabel);
        final JLabel visitLabel = new JLabel();
        visitLabel.setText("  a license, please visit ");
        linkPanel.add(visitLabel);
        final JLabel websiteLabel = this.websiteLink;
        websiteLabel.setText("www.plugin-vendor.example");
        linkPanel.add(websiteLabel);
        final JLabel periodLabel = new JLabel();
        periodLabel.setText(".");
        linkPanel.add(periodLabel);
        final JLabel thanksLabel = new JLabel();
        thanksLabel.setText("Thank you for choosing Armory.");
        root.add(thanksLabel, new GridConstraints(5, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel expiredNotice = this.expiredLabel = new JLabel();
        expiredNotice.setText("Your evaluation license has expired.");
        root.add(expiredNotice, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    }


    public JComponent getComponent() {
        return this.rootPanel;
    }

    // Strips '&' markers from the text and uses the first marked character as the mnemonic.
    private void setLabelTextWithMnemonic(JLabel label, String text) {
        StringBuffer plainText = new StringBuffer();
        boolean isMnemonicSet = false;
        char mnemonic = 0;
        int mnemonicIndex = -1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '&') {
                i++;
                if (i == text.length()) {
                    break;
                }
                if (!isMnemonicSet && text.charAt(i) != '&') {
                    isMnemonicSet = true;
                    mnemonic = text.charAt(i);
                    // The index is taken before the character is appended, so it points at that
                    // character in the stripped text.
                    mnemonicIndex = plainText.length();
                }
            }
            plainText.append(text.charAt(i));
        }
        label.setText(plainText.toString());
        // Without a marker the label keeps whatever mnemonic it already had.
        if (isMnemonicSet) {
            label.setDisplayedMnemonic(mnemonic);
            label.setDisplayedMnemonicIndex(mnemonicIndex);
        }
    }
}
