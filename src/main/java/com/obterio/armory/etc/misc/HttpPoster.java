package com.obterio.armory.etc.misc;

import com.intellij.util.net.HttpConfigurable;
import com.obterio.armory.ArmoryLog;

import java.util.List;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.jetbrains.annotations.Nullable;

public class HttpPoster
{              		
	/**
	 * params is iterated directly, so it must be non-null; headers may be null. Callers must
	 * handle a null return, which covers both failures and non-200 responses.
	 */
	public static String post(String url, List<NameValuePair> params, List<? extends Header> headers )
    {
        try
        {
            // A new client is created per call, so no connections or auth state carry over between
            // posts.
            HttpClient client = createClient();
            PostMethod methodPost = new PostMethod(url);

            for(NameValuePair nvp: params)
            {
                methodPost.addParameter(nvp);
            }
            
            if(headers != null)
            {
                for(Header h : headers)
                {
                    methodPost.addRequestHeader(h);
                }
            }

            // Blocks until the response arrives or a timeout fires; a timeout surfaces as an
            // exception caught below.
            int nHttpStatus = client.executeMethod(methodPost);
            
            // Only 200 counts as success: a 201 or a redirect status also logs the status and body
            // and returns null.
            if(nHttpStatus != HttpStatus.SC_OK)
            {
                ArmoryLog.log("Response code: " + nHttpStatus);
                ArmoryLog.log("Body: " + methodPost.getResponseBodyAsString());
                return null;
            }
            
            return methodPost.getResponseBodyAsString();
        }
        catch (Exception e)
        {
            e.printStackTrace(ArmoryLog.stdoutStream());
            return null;
        }
    }
       
    private static HttpClient createClient() 
    {
        HttpClient client = new HttpClient();
        configureClient(client);
        return client;
    }

    private static void configureClient(HttpClient client)
    {
        // Both timeouts are 5000 ms. The first bounds waiting for a connection from the manager,
        // and the second bounds socket reads.
        client.getParams().setConnectionManagerTimeout(5000);
        client.getParams().setSoTimeout(5000);
        
        // Proxy settings come from the IDE-wide configuration; when it is absent or the proxy is
        // off, the client connects directly.
        final HttpConfigurable proxyConfiguration = HttpConfigurable.getInstance();

        if (proxyConfiguration != null)
        {
            if (proxyConfiguration.USE_HTTP_PROXY)
            {
                client.getHostConfiguration().setProxy(proxyConfiguration.PROXY_HOST, proxyConfiguration.PROXY_PORT);

                if (proxyConfiguration.PROXY_AUTHENTICATION)
                {
                    // Credentials are scoped to the proxy's host and port, so the client offers
                    // them only for that proxy.
                    AuthScope authScope = new AuthScope(proxyConfiguration.PROXY_HOST, proxyConfiguration.PROXY_PORT);
                    // The proxy host is passed as the third argument, which becomes the host of
                    // any NT credentials.
                    Credentials credentials = createCredentials(proxyConfiguration.getProxyLogin(), 
                                                                proxyConfiguration.getPlainProxyPassword(),
                                                                proxyConfiguration.PROXY_HOST);
                    client.getState().setProxyCredentials(authScope, credentials);
                }
            }
        }
    }
    
    @Nullable
    private static Credentials createCredentials(String userName, String password, String domain)
    {
        Credentials credentials;
        final int i = userName.indexOf("\\");
        if (i > 0)
        {
            final String domainName = userName.substring(0, i);
            if (userName.length() > i + 1)
            {
                userName = userName.substring(i + 1);
            } 
            else
            {
                return null;
            }
            credentials = new NTCredentials(userName, password, domain, domainName);
        } 
        else
        {
            credentials = new UsernamePasswordCredentials(userName, password);
        }
        
        return credentials;
    }
}
