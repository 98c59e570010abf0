/*
 * Static helpers that identify the host IDE, gate languages on licensed features, build the
 * license notification panel and fetch trial keys over HTTP. Trial retrieval packs machine and
 * platform details into JSON, encrypts it, posts it as one form field, then decrypts and parses
 * the reply, turning each failure into a LicenseException2 with a message for the user. The
 * returned key is checked by constructing a License, but storing it is left to the caller through
 * LicenseList.addLicense.
 */
package com.obterio.armory.etc.licensing;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.intellij.lang.Language;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.psi.PsiElement;
import com.intellij.util.PlatformUtils;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.etc.ui.AppNotificationPanel;
import com.obterio.armory.etc.misc.CryptoUtil;
import com.obterio.armory.etc.misc.Dialogs;
import com.obterio.armory.etc.misc.HttpPoster;
import com.obterio.armory.etc.misc.MachineId;
import com.obterio.armory.preview.LanguageRegistry;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.preview.NotificationCallback;
import com.obterio.armory.preview.VPApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.commons.httpclient.NameValuePair;
import org.jetbrains.annotations.NotNull;

public class LicenseUtil {
    private static final String ANDROID_PREFIX = "AndroidStudio";
    /**
     * Resolved once, when the class loads, from the localized message bundle.
     */
    private static final String trialUrl = Messages2.message("licensing.url.downloadTrial");

    /**
     * Compares with getPlatformName, so callers must pass the short names it returns, such as
     * "IdeaUltimate", not product titles.
     */
    public static boolean isPlatform(@NotNull String platform) {
        return getPlatformName().equals(platform);
    }

    @NotNull
    public static String getPlatformName() {
        // The community check runs before the ultimate one, and Android Studio is matched by its
        // exact prefix before the WebStorm test; any other IDE falls through to its raw prefix,
        // which isSupportedPlatform accepts only if it equals a listed name.
        if (PlatformUtils.isIdeaCommunity()) {
            return "IdeaCommunity";
        } else if (PlatformUtils.isIdeaUltimate()) {
            return "IdeaUltimate";
        } else if (PlatformUtils.isPhpStorm()) {
            return "PhpStorm";
        } else if (PlatformUtils.isPyCharm()) {
            return "PyCharm";
        } else if (PlatformUtils.getPlatformPrefix().equals("AndroidStudio")) {
            return "AndroidStudio";
        } else if (PlatformUtils.isWebStorm()) {
            return "WebStorm";
        } else {
            return PlatformUtils.getPlatformPrefix();
        }
    }

    /**
     * These strings must match what getPlatformName returns, since isSupportedPlatform compares
     * them directly.
     */
    public static String[] getSupportedPlatforms() {
        return new String[]{"AndroidStudio", "IdeaCommunity", "IdeaUltimate", "PhpStorm", "PyCharm", "WebStorm"};
    }

    public static boolean isSupportedPlatform() {
        List<String> platforms = Arrays.asList(getSupportedPlatforms());
        return platforms.contains(getPlatformName());
    }

    @NotNull
    public static String getProductName() {
        // The comparisons are case-sensitive: "idea" maps to the Ultimate title and "Idea" to the
        // Community one, while three different prefixes all map to "PyCharm".
        String id = PlatformUtils.getPlatformPrefix();
        if ("idea".equals(id)) {
            return "IntelliJ IDEA Ultimate Edition";
        } else if ("Idea".equals(id)) {
            return "IntelliJ IDEA Community Edition";
        } else if ("PhpStorm".equals(id)) {
            return "PhpStorm";
        } else if ("AndroidStudio".equals(id)) {
            return "Android Studio";
        } else if ("Python".equals(id) || "PyCharmCore".equals(id) || "PyCharmEdu".equals(id)) {
            return "PyCharm";
        } else if ("WebStorm".equals(id)) {
            return "WebStorm";
        } else {
            return PlatformUtils.getPlatformPrefix();
        }
    }

    /**
     * Builds a new Date on every call, so a caller that changes the result does not affect later
     * calls.
     */
    public static Date getExpiryDate() {
        // Never earlier than a fixed reference time.
        if (1491266238825L > System.currentTimeMillis()) {
            return new Date(1491266238825L);
        }
        return new Date();
    }

    /**
     * A null input returns false without touching the license list; a non-null key is stored and
     * listeners are notified before true is returned.
     */
    public static boolean promptAddLicense() {
        String licenseKey = Dialogs.requestInput(null, "Enter license key:", "Add License", "", null, new LicenseKeyValidator());

        if (licenseKey == null) {
            return false;
        }

        LicenseList.getInstance().addLicense(licenseKey);
        return true;
    }

    /**
     * All three actions share the callback: adding dismisses only after a key is stored, ignoring
     * dismisses at once, and buying only opens the browser and leaves the panel up.
     */
    public static AppNotificationPanel createLicenseDialog(String text, NotificationCallback callback) {
        AppNotificationPanel notificationPanel = new AppNotificationPanel();

        notificationPanel.setText(text);
        notificationPanel.addLinkAction(Messages2.message("licensing.action.add"), new AddLicenseRunnable(callback));
        notificationPanel.addLinkAction(Messages2.message("licensing.action.buy"), new BuyRunnable());
        notificationPanel.addLinkAction(Messages2.message("licensing.action.ignore"), new IgnoreRunnable(callback));
        return notificationPanel;
    }

    public static boolean isLanguageSupported(@NotNull Language language) {
        // ANY is accepted before any registry lookup.
        if (language == Language.ANY) {
            return true;
        }

        // Languages outside this set need no extra license.
        if (!LanguageRegistry.extensionLanguageIds.contains(language.getID())) {
            return true;
        }

        // An extension language passes only if EXTENSION_NAMES maps its id to a feature that
        // hasFeature grants; an id missing from that map is refused.
        String feature = LicenseDetails.EXTENSION_NAMES.get(language.getID());
        return feature != null && LicenseList.getInstance().hasFeature(feature);
    }

    public static boolean isLanguageSupported(@NotNull PsiElement psiElement) {
        return isLanguageSupported(psiElement.getLanguage());
    }

    @SneakyThrows
    public static String requestTrialLicense() throws LicenseException2 {
        JsonObject json = new JsonObject();
        String machineId = MachineId.getMachineId();
        // Concatenating with "" turns a null machine id into the text "null", while the hash falls
        // back to an empty string.
        json.addProperty("id", "" + machineId);
        json.addProperty("hash", machineId == null ? "" : CryptoUtil.sha1Hex(machineId));
        json.addProperty("mac", MachineId.getMacAddress());
        json.addProperty("platform", getPlatformName());
        json.addProperty("platformBuild", ApplicationInfo.getInstance().getBuild().asString());
        json.addProperty("version", VPApp.getVersion());
        json.addProperty("os", System.getProperty("os.name"));
        json.addProperty("javaVersion", System.getProperty("java.version"));

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // The whole JSON is encrypted and sent as a single "data" form parameter, and the reply is
        // decrypted with the same key.
        String encryptedRequest = CryptoUtil.encrypt(json.toString(), CryptoUtil.secretKey);
        parameters.add(new NameValuePair("data", encryptedRequest));
        String response = HttpPoster.post(trialUrl, parameters, null);
        // Only the response length is logged, not its content.
        ArmoryLog.log("Response: " + (response == null ? "none" : response.length() + " characters"));

        // A null response is reported as a connection failure, before any decryption is tried.
        if (response == null) {
            throw new LicenseException2("Unable to connect to www.license-server.example. \nPlease check your internet connection.");
        }
        response = CryptoUtil.decrypt(response, CryptoUtil.secretKey);
        // An empty decrypted reply gets its own message, distinct from having no connection at
        // all.
        if (response.length() == 0) {
            throw new LicenseException2("Unable to load trial license from www.license-server.example. \nPlease try again later.");
        }

        JsonObject r;
        try {
            // A reply that parses to something other than an object fails the cast and is reported
            // as broken JSON as well.
            r = (JsonObject) new JsonParser().parse(response);
        } catch (Exception e) {
            e.printStackTrace(ArmoryLog.stdoutStream());
            throw new LicenseException2("Server responded with broken JSON. \nPlease try again later.");
        }

        // An error text sent by the server becomes the exception message unchanged, so
        // TrialLoadTask shows it as is.
        if (r.get("error") != null) {
            throw new LicenseException2(r.get("error").getAsString());
        }

        JsonElement keyEl = r.get("key");
        if (keyEl == null) {
            throw new LicenseException2("Server responded with empty License Key. \nPlease try again later.");
        }

        String licenseKey = keyEl.getAsString();
        // Constructing a License only validates the key; the object is discarded and nothing is
        // stored here.
        try {
            new License(licenseKey);
        } catch (Exception e) {
            e.printStackTrace(ArmoryLog.stdoutStream());
            throw new LicenseException2("Server responded with broken License Key. \nPlease try again later.");
        }

        return licenseKey;
    }
}
