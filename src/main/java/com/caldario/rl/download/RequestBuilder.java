package com.caldario.rl.download;

import java.util.Map;

public final class RequestBuilder
{

    /**
     * Returns null when the URL is null; otherwise a POST with one form pair per map entry plus
     * the fixed headers.
     */
    public static a.a.a.a.c.f createPostRequest(Map map, String s, Map map1)
    {
        a.a.a.a.c.f obj;
        obj = null;
        if (s != null)
        {
            obj = new a.a.a.a.c.f(s);
            if (map != null && !map.isEmpty())
            {
                // One entry per map key, filled in keySet order; the values must be Strings or the
                // cast fails.
                a.a.a.a.ah aah[] = new a.a.a.a.ah[map.size()];
                int i = 0;
                for (Object key : map.keySet())
                {
                    String s1 = (String)key;
                    aah[i] = new a.a.a.a.ah();
                    aah[i].d(s1);
                    aah[i].e((String)map.get(s1));
                    i++;
                }

                obj.a(aah);
            }
            setHeaders(obj, map1);
        }
        return obj;
    }

    /**
     * Builds a GET for the URL with the map appended as a query string.
     */
    public static a.a.a.a.c.d createGetRequest(Map map, String s, Map map1)
    {
        String s1 = appendQuery(map, s);
        // Concatenating with "" turns a null URL into the text "null", so the null check below
        // never fails and a request is always built.
        String s2 = (new StringBuilder()).append("").append(s1).toString();
        a.a.a.a.c.d request = null;
        if (s2 != null)
        {
            request = new a.a.a.a.c.d(s2);
            setHeaders(request, map1);
        }
        return request;
    }

    /**
     * Appends key=value pairs to the URL without encoding. Example: "a?x=1" with {y:2} gives
     * "a?x=1&y=2"; "a?" gives "a?y=2".
     */
    public static String appendQuery(Map map, String s)
    {
        if (map != null && !map.isEmpty())
        {
            StringBuilder stringbuilder = new StringBuilder();
            boolean flag;
            // No leading "&" when the URL already ends in "?" or "&".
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
                // Every pair after the first gets "&"; the first gets one only when the URL needs
                // a separator.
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
     * Sets the default headers first so entries in the map with the same name replace them.
     */
    private static void setHeaders(a.a.a.a.v request, Map map)
    {
        request.b("Content-Type", "application/x-www-form-urlencoded");
        // Added with a rather than b, unlike the other headers.
        request.a("Charset", "utf-8");
        request.b("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
        if (map != null)
        {
            for (Object key : map.keySet())
            {
                String s = (String)key;
                request.b(s, (String)map.get(s));
            }
        }
    }
}
