/*
 * SAX handler that builds StudyRecord entries from a section-list XML response, matching tag names
 * ignoring case. startDocument creates the list and buffer. startElement clears the buffer and
 * opens a new record at each section tag. characters writes the buffered text into the field named
 * by the current tag, and endElement finishes a record. Only sections whose parentId is not 0 are
 * kept, so top-level entries are dropped from getSections.
 */
package com.caldario.rl.parser;

import com.caldario.rl.download.XmlResponseHandler;
import com.caldario.rl.model.StudyRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SectionListHandler extends XmlResponseHandler {

    private List sections;

    private StudyRecord currentSection;

    private String currentTag;

    private StringBuffer buffer = null;

    public final List getSections() {
        return this.sections;
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        super.characters(ch, start, length);
        String str = new String(ch, start, length);
        buffer.append(str);

        if ("sectionId".equalsIgnoreCase(currentTag)) {
            // Numeric fields are parsed from the trimmed text so far, as it may arrive in chunks.
            currentSection.setSectionId(Integer.parseInt(buffer.toString().trim()));
        } else if ("sectionName".equalsIgnoreCase(currentTag)) {
            currentSection.setSectionName(buffer.toString());
        } else if ("sectionType".equalsIgnoreCase(currentTag)) {
            // There is no fallback value here: text that Integer.parseInt rejects throws
            // NumberFormatException out of characters and ends the parse. The same holds for every
            // numeric tag.
            currentSection.setSectionType(Integer.parseInt(buffer.toString().trim()));
        } else if ("parentId".equalsIgnoreCase(currentTag)) {
            currentSection.setParentId(Integer.parseInt(buffer.toString().trim()));
        } else if ("orderNum".equalsIgnoreCase(currentTag)) {
            currentSection.setOrderNum(Integer.parseInt(buffer.toString().trim()));
        } else if ("status".equalsIgnoreCase(currentTag)) {
            currentSection.setStatus(Integer.parseInt(buffer.toString().trim()));
        } else if ("isFree".equalsIgnoreCase(currentTag)) {
            // Any nonzero number means free, so "1" or "2" gives true and "0" gives false.
            currentSection.setFree(Integer.parseInt(buffer.toString().trim()) != 0);
        }
    }

    @Override
    public final void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public final void endElement(String uri, String localName, String name) {
        super.endElement(uri, localName, name);
        if ("section".equalsIgnoreCase(name)) {
            // For example, parentId 5 is added and parentId 0 is left out.
            if (currentSection.getParentId() != 0) {
                sections.add(currentSection);
            }
        }

        // Cleared so that text after the element closes does not overwrite its field.
        currentTag = null;
    }

    @Override
    public final void startDocument() throws SAXException {
        super.startDocument();
        sections = new ArrayList();
        buffer = new StringBuffer();
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) {
        super.startElement(uri, localName, name, attributes);
        currentTag = name;
        buffer.delete(0, buffer.length());
        if ("section".equalsIgnoreCase(currentTag)) {
            currentSection = new StudyRecord();
        }
    }
}
