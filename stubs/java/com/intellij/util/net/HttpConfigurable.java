// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util.net;

/** The host's HTTP proxy settings: no proxy unless set. */
public class HttpConfigurable {
    private static final HttpConfigurable INSTANCE = new HttpConfigurable();

    public boolean USE_HTTP_PROXY;
    public String PROXY_HOST;
    public int PROXY_PORT = 80;
    public boolean PROXY_AUTHENTICATION;
    public String PROXY_LOGIN;
    private String plainProxyPassword;

    public static HttpConfigurable getInstance() {
        return INSTANCE;
    }

    public String getProxyLogin() {
        return PROXY_LOGIN;
    }

    public String getPlainProxyPassword() {
        return plainProxyPassword;
    }

    public void setPlainProxyPassword(String password) {
        this.plainProxyPassword = password;
    }
}
