/*
 * SAX handler that turns a book-list XML response into Book objects. startDocument creates the
 * list and a text buffer. startElement records the current tag, clears the buffer and starts a new
 * Book at each bookInfo. characters copies the buffered text into the Book field named by the
 * current tag. endElement adds the Book at a closing bookInfo and clears the tag, so text between
 * elements changes no field. getBooks returns null until a parse has started.
 */
package com.caldario.rl.parser;

import com.caldario.rl.download.XmlResponseHandler;
import com.caldario.rl.model.Book;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BookListHandler extends XmlResponseHandler {

    private List books;

    private Book currentBook;

    private String currentTag;

    private StringBuffer buffer;

    public final List getBooks() {
        return this.books;
    }

    /**
     * SAX may split one element's text across several calls. Because the buffer keeps earlier
     * chunks, each call rewrites the field from the whole text so far, and the last call leaves
     * the complete value.
     */
    @Override
    public final void characters(char[] ch, int start, int length) {
        super.characters(ch, start, length);
        String str = new String(ch, start, length);
        buffer.append(str);

        // bookId is matched case-sensitively, while the other tags are matched ignoring case.
        if ("bookId".equals(currentTag)) {
            try {
                // Parses the text so far; unparsable text stores -1.
                currentBook.setBookId(Integer.parseInt(buffer.toString().trim()));
            } catch (Exception e) {
                currentBook.setBookId(-1);
            }
        } else if ("bookName".equalsIgnoreCase(currentTag)) {
            // 获得标题
            currentBook.setTitle(buffer.toString());
        } else if ("coverUrl".equalsIgnoreCase(currentTag)) {
            // 获得封面URL
            currentBook.setCoverUrl(buffer.toString());
        } else if ("resourceUrl".equalsIgnoreCase(currentTag)) {
            // 获得资源URL
            currentBook.setResourceUrl(buffer.toString());
        } else if ("starRate".equalsIgnoreCase(currentTag)) {
            try {
                // Same pattern for the rating: "4.5" gives 4.5f, and text that fails to parse
                // stores -1f.
                currentBook.setStarRate(Float.parseFloat(buffer.toString().trim()));
            } catch (Exception e) {
                currentBook.setStarRate(-1f);
            }
        }
    }

    @Override
    public final void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public final void endElement(String uri, String localName, String name) {
        super.endElement(uri, localName, name);
        if ("bookInfo".equals(name)) {
            books.add(currentBook);
        }

        // Cleared so that whitespace arriving after a child element closes is not written into
        // that child's field.
        this.currentTag = null;
    }

    @Override
    public final void startDocument() throws SAXException {
        super.startDocument();
        books = new ArrayList();
        buffer = new StringBuffer();
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) {
        super.startElement(uri, localName, name, attributes);
        this.currentTag = name;
        // Reset for every element, so one field's text does not carry into the next.
        buffer.delete(0, buffer.length());
        if ("bookInfo".equals(currentTag)) {
            currentBook = new Book();
        }
    }
}
