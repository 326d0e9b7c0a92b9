/*
 * Builds Commons HttpClient GET and POST methods from a parameter map, a URL and extra headers.
 * POST parameters go into the form body, while GET parameters are appended to the URL by
 * appendQuery. Both kinds get the same default headers from setHeaders, and caller headers then
 * replace any default of the same name.
 */
package com.caldario.rl.download;

import java.util.Map;

import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public final class RequestBuilder
{

    /**
     * Returns null when url is null; map keys and values must be Strings, because they are cast.
     */
    public static PostMethod createPostRequest(Map params, String url, Map headers)
    {
        PostMethod request;
        request = null;
        if (url != null)
        {
            request = new PostMethod(url);
            if (params != null && !params.isEmpty())
            {
                // One NameValuePair per entry, in the map's iteration order.
                NameValuePair pairs[] = new NameValuePair[params.size()];
                int i = 0;
                for (Object key : params.keySet())
                {
                    String name = (String)key;
                    pairs[i] = new NameValuePair();
                    pairs[i].setName(name);
                    pairs[i].setValue((String)params.get(name));
                    i++;
                }

                request.setRequestBody(pairs);
            }
            setHeaders(request, headers);
        }
        return request;
    }

    /**
     * The query string comes from appendQuery, and then the default and caller headers are
     * applied.
     */
    public static GetMethod createGetRequest(Map params, String url, Map headers)
    {
        String s1 = appendQuery(params, url);
        String s2 = (new StringBuilder()).append("").append(s1).toString();
        GetMethod request = null;
        if (s2 != null)
        {
            request = new GetMethod(s2);
            setHeaders(request, headers);
        }
        return request;
    }

    /**
     * Appends key=value pairs joined by & without URL-encoding them; a null or empty map returns s
     * unchanged. For example, {a=1, b=2} on "x?" gives "x?a=1&b=2", and on "x?k=v" gives
     * "x?k=v&a=1&b=2".
     */
    public static String appendQuery(Map map, String s)
    {
        if (map != null && !map.isEmpty())
        {
            StringBuilder stringbuilder = new StringBuilder();
            boolean flag;
            // flag is true when s ends in neither ? nor &, meaning a separator is needed before
            // the first pair.
            if (s.lastIndexOf("?") != s.length() - 1)
            {
                if (s.lastIndexOf("&") != s.length() - 1)
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
            } else
            {
                flag = false;
            }
            int i = 0;
            for (Object key : map.keySet())
            {
                String s1 = (String)key;
                // Before the first pair an & is added only when flag is set; clearing flag leaves
                // the later pairs to rely on i alone.
                if (i != 0 || flag)
                {
                    stringbuilder.append("&");
                    flag = false;
                }
                stringbuilder.append(s1);
                stringbuilder.append("=");
                stringbuilder.append((String)map.get(s1));
                i++;
            }

            return (new StringBuilder(String.valueOf(s))).append(stringbuilder.toString()).toString();
        } else
        {
            return s;
        }
    }

    /**
     * Sets the form content type, a Charset header and a browser-style User-Agent, then copies the
     * caller's headers. Because setRequestHeader replaces any header of the same name, a caller's
     * Content-Type or User-Agent takes precedence.
     */
    private static void setHeaders(HttpMethodBase request, Map map)
    {
        request.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
        // Added rather than set, unlike the other headers.
        request.addRequestHeader("Charset", "utf-8");
        request.setRequestHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
        if (map != null)
        {
            for (Object key : map.keySet())
            {
                String s = (String)key;
                request.setRequestHeader(s, (String)map.get(s));
            }
        }
    }
}
