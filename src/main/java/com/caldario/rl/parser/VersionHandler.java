/*
 * SAX handler that reads a version-check XML response into a single Question holding the version
 * code, name, minimum version code, download URL, file name and update notes. The Question is
 * created at the first startElement and is not reset in startDocument, so a second parse with the
 * same handler writes into the same object. getVersionInfo returns null if no element was seen.
 * startElement creates the note list at updateInfo, each closing info adds its text, and the
 * closing updateInfo copies the list into a String array on the Question.
 */
package com.caldario.rl.parser;

import com.caldario.rl.download.XmlResponseHandler;
import com.caldario.rl.model.Question;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class VersionHandler extends XmlResponseHandler {

    private Question versionInfo;

    private String currentTag;

    /**
     * Exists only after an updateInfo start tag, so info elements are expected to sit inside it.
     */
    private List updateInfoList;

    private StringBuffer buffer;

    public final Question getVersionInfo() {
        return versionInfo;
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        super.characters(ch, start, length);
        String str = new String(ch, start, length);
        buffer.append(str);
        if ("versionCode".equals(currentTag)) {
            // The code is parsed from the trimmed text so far, as it may arrive in chunks.
            versionInfo.setVersionCode(Integer.parseInt(buffer.toString().trim()));
        } else if ("versionName".equals(currentTag)) {
            versionInfo.setVersionName(buffer.toString());
        } else if ("minVersionCode".equals(currentTag)) {
            // Like versionCode, throws NumberFormatException on non-numeric text.
            versionInfo.setMinVersionCode(Integer.parseInt(buffer.toString().trim()));
        } else if ("downloadUrl".equals(currentTag)) {
            versionInfo.setDownloadUrl(buffer.toString());
        } else if ("fileName".equals(currentTag)) {
            versionInfo.setFileName(buffer.toString());
        }
    }

    @Override
    public final void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public final void endElement(String uri, String localName, String name) {
        super.endElement(uri, localName, name);
        if ("info".equals(name)) {
            // Each info element appends its whole text once it has ended.
            updateInfoList.add(buffer.toString());
        } else if ("updateInfo".equals(name)) {
            // Sized from the list so that toArray fills this array in place; for example, three
            // info elements give a three-element array in document order.
            String[] strs = new String[updateInfoList.size()];
            updateInfoList.toArray(strs);
            versionInfo.setUpdateInfo(strs);
        }

        // Cleared so that text between elements changes no field.
        this.currentTag = null;
    }

    @Override
    public final void startDocument() throws SAXException {
        super.startDocument();
        buffer = new StringBuffer();
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) {
        super.startElement(uri, localName, name, attributes);
        if (versionInfo == null) {
            versionInfo = new Question();
        }

        // Cleared for every start tag, so at a closing info the buffer holds only that element's
        // text.
        buffer.delete(0, buffer.length());
        this.currentTag = name;
        if ("updateInfo".equals(name)) {
            updateInfoList = new ArrayList();
        }
    }
}
