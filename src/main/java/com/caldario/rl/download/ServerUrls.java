/*
 * Maps action names to server endpoint URLs. The word-service URLs are built in the static
 * initializer from one shared host. resolveUrl compares its argument with each action constant and
 * returns the matching URL, or null for an unknown action.
 */
package com.caldario.rl.download;

public final class ServerUrls
    implements UrlResolver
{

    public ServerUrls()
    {
    }

    private static String graphHost = "http://graph.wordapp.example";
    /**
     * resolveUrl never returns this URL.
     */
    public static String updateXmlUrl = "http://appstore.wordapp.example:7080/appstore/update/xmls/wordapp_reportlistener.xml";
    public static String uploadOperationAction = "ACTION_UPLOAD_OPERATION";
    
    public static String bookListAction = "ACTION_GET_BOOK_LIST";
    
    public static String sectionListAction = "ACTION_GET_SECTION_LIST";
    
    public static String wordListAction = "ACTION_GET_WORD_LIST";
    public static String countUserAction = "ACTION_COUNT_USER";
    private static String listenBookUrl;
    private static String sectionUrl;
    private static String listenWordUrl;
    private static String statReportUrl;
    private static String cnzzStatUrl;

    
    static 
    {
        listenBookUrl = (new StringBuilder(String.valueOf(graphHost))).append("/word/list_listen_book").toString();
        sectionUrl = (new StringBuilder(String.valueOf(graphHost))).append("/word/list_section").toString();
        listenWordUrl = (new StringBuilder(String.valueOf(graphHost))).append("/word/list_listen_word").toString();
        statReportUrl = "http://appstat.wordapp.example:45678/stat_report";
        cnzzStatUrl = "http://hzs16.cnzz.com/stat.htm";
    }

    /**
     * equals is called on the constants, so a null argument returns null instead of throwing.
     */
    public final String resolveUrl(String s)
    {
        if (bookListAction.equals(s))
            return listenBookUrl;
        if (sectionListAction.equals(s))
            return sectionUrl;
        if (wordListAction.equals(s))
            return listenWordUrl;
        if (uploadOperationAction.equals(s))
            return statReportUrl;
        if (countUserAction.equals(s))
            return cnzzStatUrl;
        else
            return null;
    }
}
