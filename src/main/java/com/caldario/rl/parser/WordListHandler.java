/*
 * SAX handler that collects one BookItem per word element from a word-list XML response. It reads
 * the voice URL, word text, sound mark and remark from child tags matched ignoring case, and trims
 * each value. It follows the same start, characters and end flow as the other list handlers, and
 * writes a debug line through Logger for each finished word. The remark is read from a tag spelled
 * reamrk, so a tag spelled remark is ignored.
 */
package com.caldario.rl.parser;

import com.caldario.rl.download.Logger;
import com.caldario.rl.download.XmlResponseHandler;
import com.caldario.rl.model.BookItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class WordListHandler extends XmlResponseHandler {

    private List words;

    private BookItem currentWord;

    private String currentTag;

    private StringBuffer buffer;

    public final List getWords() {
        return words;
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        super.characters(ch, start, length);
        String str = new String(ch, start, length);
        buffer.append(str);
        if ("voiceUrl".equalsIgnoreCase(currentTag)) {
            currentWord.setVoiceUrl(buffer.toString().trim());
        } else if ("resourceName".equalsIgnoreCase(currentTag)) {
            currentWord.setWord(buffer.toString().trim());
        } else if ("soundMark".equalsIgnoreCase(currentTag)) {
            // 服务端返回 "null" 时按空字符串处理
            if(buffer == null || "null".equals(buffer.toString())) buffer = new StringBuffer("");
            // When the text arrives in chunks, only the complete "null" is matched. For example,
            // "nu" is stored first, and the following "ll" makes "null", which replaces it with an
            // empty string.
            currentWord.setSoundMark(buffer.toString().trim());
        } else if ("reamrk".equalsIgnoreCase(currentTag)) {
            currentWord.setRemark(buffer.toString().trim());
        }
    }

    @Override
    public final void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public final void endElement(String uri, String localName, String name) {
        super.endElement(uri, localName, name);
        if ("word".equalsIgnoreCase(name)) {
            // Written only when Logger's log folder exists.
            Logger.logDebug("WORDNAME:" + currentWord.getWord() + ";wordurl:" + currentWord.getVoiceUrl());
            words.add(currentWord);
        }

        currentTag = null;
    }

    @Override
    public final void startDocument() throws SAXException {
        super.startDocument();
        words = new ArrayList();
        buffer = new StringBuffer();
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) {
        super.startElement(uri, localName, name, attributes);
        this.currentTag = name;
        buffer.delete(0, buffer.length());
        if ("word".equalsIgnoreCase(currentTag)) {
            currentWord = new BookItem();
        }
    }
}
