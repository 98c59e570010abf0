// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.util;

public class BuildNumber {
    private final String productCode;
    private final int baselineVersion;
    private final int buildNumber;

    public BuildNumber(String productCode, int baselineVersion, int buildNumber) {
        this.productCode = productCode;
        this.baselineVersion = baselineVersion;
        this.buildNumber = buildNumber;
    }

    public String asString() {
        return productCode + "-" + baselineVersion + "." + buildNumber;
    }
}
