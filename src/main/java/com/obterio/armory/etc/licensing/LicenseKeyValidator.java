/*
 * Validates a license key typed into an IntelliJ input dialog. getErrorText returns an error text,
 * or null when the key may be accepted; checkInput and canClose accept only on null.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.openapi.ui.InputValidatorEx;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.etc.conf.VPConfig;

import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.Nullable;

class LicenseKeyValidator implements InputValidatorEx {

    public LicenseKeyValidator() {
    }

    @Nullable
    public String getErrorText(String s) {
        // A key already stored is rejected before parsing; each stored text is trimmed, but the
        // input is compared as given.
        final List children = VPConfig.getInstance().licenses.getChildren();

        for (Element element : (List<Element>) children) {
            if (element.getText().trim().equals(s)) {
                return "This license has already been added";
            }
        }

        final License license;
        // The specific exceptions must be caught before Exception, or their own messages would
        // never be shown.
        try {
            license = new License(s);
        } catch (IncompatiblePlatformException e) {
            e.printStackTrace(ArmoryLog.stdoutStream());
            return "This license isn't compatible with " + LicenseUtil.getProductName();
        } catch (InvalidSignatureException e) {
            e.printStackTrace(ArmoryLog.stdoutStream());
            return "Wrong license signature";
        } catch (Exception e) {
            e.printStackTrace(ArmoryLog.stdoutStream());
            return "Inconsistent license code";
        }

        if (license.isExpired()) {
            return "License is expired";
        }

        return null;
    }

    /**
     * Every call parses the key again; nothing is cached between calls.
     */
    public boolean checkInput(String s) {
        return getErrorText(s) == null;
    }

    public boolean canClose(String s) {
        return getErrorText(s) == null;
    }
}
