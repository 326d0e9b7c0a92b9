package com.caldario.rl.download;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the SAX handlers that RequestTask parses a reply with; these three callbacks throw no
 * checked exception, so the handlers can call them without declaring one.
 */
public class XmlResponseHandler extends DefaultHandler {
    /**
     * Each does nothing, so a subclass overrides only the events it needs.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
    }

    @Override
    public void endElement(String uri, String localName, String name) {
    }
}
