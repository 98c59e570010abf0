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

/**
 * Panel shown for registration; the public fields let callers attach handlers and show or hide the
 * expired notice.
 */
public class RegistrationForm {
    public JPanel rootPanel;
    public JButton buyButton;
    public JButton enterKeyButton;
    private JPanel titlePanel;
    public LinkLabel purchaseLink;
    public LinkLabel websiteLink;
    public JButton evaluateButton;
    public JLabel expiredLabel;

    public RegistrationForm() {
        this.initComponents();

        // Replaces the fixed white set in initComponents with a themed color: white in light
        // themes, the text-field background in dark ones.
        this.titlePanel.setBackground(new JBColor(Color.white, UIUtil.getTextFieldBackground()));
        // Links show text only, with no icon.
        purchaseLink.setIcon(null);
        websiteLink.setIcon(null);
    }

    /**
     * Must run before the layout code, which takes these existing labels instead of creating new
     * ones.
     */
    private void createLinks() {
        purchaseLink = new LinkLabel("", null);
        websiteLink = new LinkLabel("", null);
    }


    /**
     * @noinspection ALL
     */
    private void initComponents() {
        // The layout below reads purchaseLink and websiteLink, so they must already exist or it
        // throws NullPointerException.
        this.createLinks();

        final JPanel jPanel = this.rootPanel = new JPanel();
        // Root grid has 7 rows and 2 columns: title, expired notice, hint, key button, link
        // sentence, thanks, then a vertical spacer in row 6.
        jPanel.setLayout(new GridLayoutManager(7, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        final JPanel jPanel1 = this.titlePanel = new JPanel();
        // Title row: icon label, a spacer that takes the spare width, then the two buttons in
        // columns 2 and 3.
        jPanel1.setLayout(new GridLayoutManager(1, 4, new Insets(10, 20, 10, 20), -1, -1, false, false));
        jPanel1.setBackground(new Color(-1));
        jPanel1.setEnabled(false);
        jPanel.add(jPanel1, new GridConstraints(0, 0, 1, 2, 0, 3, 3, 3, null, null, null));
        final JLabel jLabel1 = new JLabel();
        final Font label1Font = jLabel1.getFont();
        if (label1Font != null) {
            jLabel1.setFont(new Font(label1Font.getName(), Font.BOLD, label1Font.getSize()));
        }
        // getResource gives null when the image is not on the classpath, and constructing the icon
        // then fails.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/welcome/register.png")));
        jLabel1.setIconTextGap(15);
        // The res/strings bundle must hold licensing.welcome.title, otherwise a
        // MissingResourceException is thrown.
        this.setLabelTextWithMnemonic(jLabel1, ResourceBundle.getBundle("res/strings").getString("licensing.welcome.title"));
        jPanel1.add(jLabel1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(58, 18), null));
        final Spacer spacer1 = new Spacer();
        jPanel1.add(spacer1, new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        final JButton jButton1 = this.buyButton = new JButton();
        jButton1.setEnabled(true);
        jButton1.setOpaque(false);
        jButton1.setText("Buy Armory");
        jPanel1.add(jButton1, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        final JButton jButton2 = this.evaluateButton = new JButton();
        jButton2.setOpaque(false);
        jButton2.setRolloverEnabled(false);
        jButton2.setText("Evaluate for free for 20 days");
        jPanel1.add(jButton2, new GridConstraints(0, 3, 1, 1, 0, 1, 3, 0, null, null, null));
        final Spacer spacer2 = new Spacer();
        jPanel.add(spacer2, new GridConstraints(6, 1, 1, 1, 0, 2, 1, 6, null, null, null));
        final JButton jButton3 = this.enterKeyButton = new JButton();
        jButton3.setText("Enter license key");
        jPanel.add(jButton3, new GridConstraints(3, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        final Spacer spacer3 = new Spacer();
        jPanel.add(spacer3, new GridConstraints(3, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        final JLabel jLabel2 = new JLabel();
        jLabel2.setText("You need a valid license key in order to use Armory.\n");
        // 3 is SwingConstants.BOTTOM; the text position 0 is SwingConstants.CENTER.
        jLabel2.setVerticalAlignment(3);
        jLabel2.setVerticalTextPosition(0);
        jPanel.add(jLabel2, new GridConstraints(2, 0, 1, 2, 8, 0, 0, 0, null, new Dimension(-1, 20), null));
        final JPanel jPanel2 = new JPanel();
        // Centered FlowLayout with no horizontal gap, so the labels and links read as one
        // sentence.
        jPanel2.setLayout(new FlowLayout(1, 0, 10));
        jPanel.add(jPanel2, new GridConstraints(4, 0, 1, 2, 8, 0, 3, 3, null, null, null));
        final JLabel jLabel3 = new JLabel();
        jLabel3.setText("To ");
        jPanel2.add(jLabel3);
        final JLabel jLabel4 = this.purchaseLink;
        jLabel4.setText("purchase");
        jPanel2.add(jLabel4);
        final JLabel jLabel5 = new JLabel();
        jLabel5.setText("  a license, please visit ");
        jPanel2.add(jLabel5);
        final JLabel jLabel6 = this.websiteLink;
        jLabel6.setText("www.plugin-vendor.example");
        jPanel2.add(jLabel6);
        final JLabel jLabel7 = new JLabel();
        jLabel7.setText(".");
        jPanel2.add(jLabel7);
        final JLabel jLabel8 = new JLabel();
        jLabel8.setText("Thank you for choosing Armory.");
        jPanel.add(jLabel8, new GridConstraints(5, 0, 1, 2, 8, 0, 0, 0, null, null, null));
        final JLabel jLabel9 = this.expiredLabel = new JLabel();
        jLabel9.setText("Your evaluation license has expired.");
        jPanel.add(jLabel9, new GridConstraints(1, 0, 1, 2, 8, 0, 0, 0, null, null, null));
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
        // Example: "&Save && Exit" gives "Save & Exit" with mnemonic 'S' at index 0; a lone
        // trailing '&' is dropped.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '&') {
                i++;
                if (i == text.length()) {
                    break;
                }
                // A doubled '&' is an escape for one literal '&', never a mnemonic; only the first
                // marker counts.
                if (!isMnemonicSet && text.charAt(i) != '&') {
                    isMnemonicSet = true;
                    mnemonic = text.charAt(i);
                    mnemonicIndex = plainText.length();
                }
            }
            plainText.append(text.charAt(i));
        }
        label.setText(plainText.toString());
        if (isMnemonicSet) {
            label.setDisplayedMnemonic(mnemonic);
            label.setDisplayedMnemonicIndex(mnemonicIndex);
        }
    }
}
