/*
 * Turns a signed license code into a license record. The constructor hands the code to
 * SignedLicenseParser, copies known keys into fields, keeps defaults for absent keys and rejects a
 * foreign platform. The expiry and update-period checks compare the stored dates with
 * LicenseUtil.getExpiryDate(), and the compatibility check compares the update date with a fixed
 * cut-off. getStatus, the format methods and toHtml turn those results into text for the license
 * table and the detail pane. No method changes the fields after construction.
 */
package com.obterio.armory.etc.licensing;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import com.obterio.armory.etc.misc.FileUtil;

public final class License implements LicenseDetails {
    public static final String TYPE_KEY = "type";
    public static final String LEVEL_KEY = "level";
    public static final String PLATFORM_KEY = "platform";
    public static final String FEATURES_KEY = "features";
    public static final String NUMBER_KEY = "number";
    public static final String EMAIL_KEY = "email";
    public static final String NAME_KEY = "name";
    public static final String EXPIRE_KEY = "expire";
    public static final String UPDATES_UNTIL_KEY = "updatesUntil";

    public static final String PERSONAL = "personal";
    public static final String COMMERCIAL = "commercial";
    public static final String TRIAL = "trial";

    /**
     * Maps feature ids to display names for getFeatureNames; ids missing here are shown as they
     * are.
     */
    public static Map<String, String> PRODUCT_NAMES = new HashMap<>();

    private String type = "";
    private String level = "";
    private String platform = "";
    private LinkedHashSet<String> features = new LinkedHashSet<>();
    /**
     * Long.MAX_VALUE stands for no limit: it is never before the reference date, and the format
     * methods print it as "Never" or "Unlimited".
     */
    private Date expireDate = new Date(Long.MAX_VALUE);
    private Date updatesUntilDate = new Date(Long.MAX_VALUE);
    private int number;
    private String email = "";
    private String owner = "";

    static {
        PRODUCT_NAMES.put(LicenseDetails.BASE, "Armory");
        PRODUCT_NAMES.put(LicenseDetails.JAVA_EXT, "Java");
        PRODUCT_NAMES.put(LicenseDetails.KOTLIN_EXT, "Kotlin");
        PRODUCT_NAMES.put(LicenseDetails.PHP_EXT, "PHP");
        PRODUCT_NAMES.put(LicenseDetails.PYTHON_EXT, "Python");
        PRODUCT_NAMES.put(LicenseDetails.GROOVY_EXT, "Groovy");
        PRODUCT_NAMES.put(LicenseDetails.SCALA_EXT, "Scala");
    }

    /**
     * Throws a plain Exception for blank input and lets parser failures propagate.
     * NumberFormatException from malformed number or date fields also propagates;
     * LicenseKeyValidator turns all of these into messages.
     */
    public License(String signedData) throws Exception {
        if (signedData.trim().length() == 0) {
            throw new Exception("Empty licence code");
        }

        Map data = new SignedLicenseParser().parseSignedData(signedData);

        if (data.get(TYPE_KEY) != null) {
            this.type = (String) data.get(TYPE_KEY);
        }

        if (data.get(LEVEL_KEY) != null) {
            this.level = (String) data.get(LEVEL_KEY);
        }

        if (data.get(PLATFORM_KEY) != null) {
            this.platform = (String) data.get(PLATFORM_KEY);
        }
        // "*" accepts any platform; an absent platform stays "" and is left to
        // LicenseUtil.isPlatform to judge.
        if (!this.platform.equals("*") && !LicenseUtil.isPlatform(this.platform)) {
            throw new IncompatiblePlatformException(this.platform);
        }

        if (data.get(FEATURES_KEY) != null) {
            // Features are comma-separated and trimmed, e.g. "java_ext, php_ext" gives java_ext
            // then php_ext; the linked set keeps that order and drops repeats.
            for (String s : ((String) data.get(FEATURES_KEY)).split(",")) {
                this.features.add(s.trim());
            }
        }

        if (data.get(NUMBER_KEY) != null) {
            this.number = Integer.parseInt((String) data.get(NUMBER_KEY));
        }

        if (data.get(EMAIL_KEY) != null) {
            this.email = (String) data.get(EMAIL_KEY);
        }

        if (data.get(NAME_KEY) != null) {
            this.owner = (String) data.get(NAME_KEY);
        }

        if (data.get(EXPIRE_KEY) != null) {
            // Dates arrive as seconds since the epoch and are scaled to milliseconds, e.g.
            // "1500000000" becomes 1500000000000.
            this.expireDate = new Date(Long.parseLong((String) data.get(EXPIRE_KEY)) * 1000L);
        }

        if (data.get(UPDATES_UNTIL_KEY) != null) {
            this.updatesUntilDate = new Date(Long.parseLong((String) data.get(UPDATES_UNTIL_KEY)) * 1000L);
        }
    }

    @Override
    public boolean hasFeature(String featureName) {
        return features.contains(featureName);
    }

    @Override
    public boolean isExpired() {
        // True only when the reference date is strictly later than the expiry, so a license still
        // counts at its exact expiry instant.
        return LicenseUtil.getExpiryDate().after(expireDate);
    }

    @Override
    public boolean isTrial() {
        return level.equals(TRIAL);
    }

    @Override
    public boolean isUpdateExpired() {
        return LicenseUtil.getExpiryDate().after(updatesUntilDate);
    }

    @Override
    public boolean isValid() {
        // An ended update period does not make a license invalid; only expiry or incompatibility
        // does.
        final boolean expired = isExpired();
        final boolean invalid = isIncompatible();
        return !expired && !invalid;
    }

    // Licenses whose free update period ended before this fixed cut-off do not cover this plugin version.
    public boolean isIncompatible() {
        return 1491266238825L > updatesUntilDate.getTime();
    }

    public int getNumber() {
        return number;
    }

    @Override
    public String getTypeName() {
        // Chosen from the level field, not the type field; any other level gives "Unknown
        // License".
        if (PERSONAL.equals(this.level)) {
            return "Personal License";
        } else if (COMMERCIAL.equals(this.level)) {
            return "Commercial License";
        } else if (TRIAL.equals(this.level)) {
            return "Trial License";
        } else {
            return "Unknown License";
        }
    }

    @Override
    public String getEmail() {
        return this.email;
    }

    @Override
    public String getOwner() {
        return this.owner;
    }

    @Override
    public Date getUpdatesUntil() {
        return this.updatesUntilDate;
    }

    public String formatUpdatesUntil(boolean includeTimeIfExpired) {
        final Date updatesUntilDate = this.updatesUntilDate;
        // The Long.MAX_VALUE default means no update limit was given.
        if (updatesUntilDate.getTime() == Long.MAX_VALUE) {
            return "Unlimited";
        }

        // The flag only chooses whether the time of day is appended; it is not compared with any
        // date. SimpleDateFormat uses the default time zone.
        return new SimpleDateFormat(includeTimeIfExpired ? "yyyy.MM.dd 'at' HH:mm:ss" : "yyyy.MM.dd").format(this.updatesUntilDate);
    }

    public String formatExpiry(boolean includeTimeIfExpired) {
        final Date expireDate = this.expireDate;
        if (expireDate.getTime() == Long.MAX_VALUE) {
            return "Never";
        }

        return new SimpleDateFormat(includeTimeIfExpired ? "yyyy.MM.dd 'at' HH:mm:ss" : "yyyy.MM.dd").format(this.expireDate);
    }

    public String getFeatureNames() {
        List names = new ArrayList();
        for (String feature : this.features) {
            // Unknown ids pass through, e.g. java_ext and custom give "Java, custom".
            if (PRODUCT_NAMES.containsKey(feature)) {
                names.add(PRODUCT_NAMES.get(feature));
            } else {
                names.add(feature);
            }
        }

        return FileUtil.join(", ", names);
    }

    public String getStatus() {
        // Later checks overwrite earlier ones, so incompatibility outranks expiry, which outranks
        // an ended update period; a license both expired and past its updates reports "Expired".
        String status = "OK";
        final boolean updateExpired = isUpdateExpired();

        if (updateExpired) {
            status = "Free update period is over";
        }

        final boolean expired = isExpired();
        if (expired) {
            status = "Expired";
        }

        if (isIncompatible()) {
            status = "Incompatible with the version of plugin";
        }

        return status;
    }


    /**
     * Owner, email and items rows appear only when non-empty, and the free-updates row is left out
     * for trials. Expired dates get a red cell. LicenseSelectionListener wraps the result in html
     * tags for a Swing label.
     */
    public String toHtml() {
        StringBuilder html = new StringBuilder();
        html.append("<table>");

        html.append("<tr>");
        html.append("<td align=right>").append("License type:").append("</td>");
        html.append("<td><b>").append(getTypeName()).append("</b></td>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td align=right>").append("Number:").append("</td>");
        html.append("<td><b>").append(number).append("</b></td>");
        html.append("</tr>");

        if (getOwner().length() > 0) {
            html.append("<tr>");
            html.append("<td align=right>").append("Owner:").append("</td>");
            html.append("<td><b>").append(getOwner()).append("</b></td>");
            html.append("</tr>");
        }

        if (getEmail().length() > 0) {
            html.append("<tr>");
            html.append("<td align=right>").append("Email:").append("</td>");
            html.append("<td><b>").append(getEmail()).append("</b></td>");
            html.append("</tr>");
        }

        if (features.size() > 0) {
            html.append("<tr>");
            html.append("<td align=right>").append("Items:").append("</td>");
            html.append("<td><b>").append(getFeatureNames()).append("</b></td>");
            html.append("</tr>");
        }

        html.append("<tr>");
        html.append("<td align=right>").append("Platform:").append("</td>");
        html.append("<td><b>").append(platform).append("</b></td>");
        html.append("</tr>");

        if (!isTrial()) {
            html.append("<tr>");
            html.append("<td align=right>").append("Free updates until:").append("</td>");
            final String extra = isUpdateExpired() ? "color=red" : "";
            html.append("<td ").append(extra).append("><b>").append(formatUpdatesUntil(true)).append("</b></td>");
            html.append("</tr>");
        }

        html.append("<tr>");
        html.append("<td align=right>").append("Expires:").append("</td>");
        final String extra = isExpired() ? "color=red" : "";
        html.append("<td ").append(extra).append("><b>").append(formatExpiry(true)).append("</b></td>");
        html.append("</tr>");

        html.append("<tr>");
        html.append("<td align=right>").append("Status:").append("</td>");
        html.append("<td><b>").append(getStatus()).append("</b></td>");
        html.append("</tr>");

        html.append("</table>");
        return html.toString();
    }
}
