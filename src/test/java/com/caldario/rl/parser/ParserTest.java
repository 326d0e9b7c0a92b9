/*
 * Checks the four SAX reply handlers by feeding each a fixed XML string and reading back the model
 * objects it builds. The cases cover text split by character references and joined again, numbers
 * that fail to parse and come back as -1, whitespace trimmed around numbers and words, sections
 * dropped for lacking a parent, nested info lines, and the literal "null" sound mark.
 */
package com.caldario.rl.parser;

import static org.junit.Assert.*;

import com.caldario.rl.download.XmlResponseHandler;
import com.caldario.rl.model.Book;
import com.caldario.rl.model.BookItem;
import com.caldario.rl.model.Question;
import com.caldario.rl.model.StudyRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** The four reply parsers and the rules they read the server's XML by. */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /**
     * Runs a fresh SAX parser over the XML, encoded as UTF-8, and returns the same handler. The
     * type parameter keeps the handler's own class, so a test can chain getBooks, getSections and
     * the like onto the call without a cast.
     */
    private static <T extends XmlResponseHandler> T parse(T handler, String xml) throws Exception {
        SAXParserFactory.newInstance().newSAXParser()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
        return handler;
    }

    @Test
    public void booksKeepSplitTextAndMarkBadNumbers() throws Exception {
        // Character references such as &#48; and &amp; let a SAX parser hand one element's text
        // over in several pieces. The first book passes only if those pieces are joined before
        // parsing: "10", "0", "1" give 1001, and "4", ".", "5" give 4.5. The second book carries
        // text that is not a number.
        List books = parse(new BookListHandler(), "<bookList>"
                + "<bookInfo><bookId>10&#48;1</bookId><bookName>A &amp; B</bookName><coverUrl>http://c/1.png</coverUrl>"
                + "<resourceUrl>人教版</resourceUrl><starRate>4&#46;5</starRate></bookInfo>"
                + "<bookInfo><bookId>x</bookId><bookName>C</bookName><starRate>?</starRate></bookInfo></bookList>").getBooks();
        assertEquals(2, books.size());
        Book first = (Book) books.get(0);
        assertEquals(1001, first.getBookId());
        assertEquals("A & B", first.getTitle());
        assertEquals("http://c/1.png", first.getCoverUrl());
        assertEquals("人教版", first.getResourceUrl());
        assertEquals(4.5f, first.getStarRate(), 0);
        // An id of "x" and a rate of "?" come back as -1 rather than throwing, so one bad field
        // does not lose the rest of the list.
        assertEquals(-1, ((Book) books.get(1)).getBookId());
        assertEquals(-1f, ((Book) books.get(1)).getStarRate(), 0);
    }

    @Test
    public void sectionsWithoutParentAreDropped() throws Exception {
        // The first section's id "1&#49;" joins to 11, and its parentId, wrapped in newlines and
        // spaces, trims to 7. The second section has parentId 0 and the third has none; the size
        // of 1 shows both are dropped. An isFree of 5 reads as free.
        List sections = parse(new SectionListHandler(), "<sectionList>"
                + "<section><sectionId>1&#49;</sectionId><sectionName>One</sectionName><sectionType>1</sectionType>"
                + "<parentId>\n 7 \n</parentId><orderNum>2</orderNum><status>3</status><isFree>5</isFree></section>"
                + "<section><sectionId>12</sectionId><parentId>0</parentId></section>"
                + "<section><sectionId>13</sectionId></section></sectionList>").getSections();
        assertEquals(1, sections.size());
        StudyRecord section = (StudyRecord) sections.get(0);
        assertEquals(11, section.getSectionId());
        assertEquals("One", section.getSectionName());
        assertEquals(7, section.getParentId());
        assertEquals(2, section.getOrderNum());
        assertEquals(3, section.getStatus());
        assertTrue(section.isFree());
    }

    @Test
    public void versionCarriesItsInfoLines() throws Exception {
        // The updateInfo element holds the loose text "new" before its info children, but only the
        // info children land in the update info array, in document order.
        Question version = parse(new VersionHandler(), "<update><versionCode>3</versionCode><versionName>3.0</versionName>"
                + "<minVersionCode>2</minVersionCode><updateInfo>new<info>one</info><info>two</info></updateInfo>"
                + "<downloadUrl>http://a/b.apk</downloadUrl><fileName>b.apk</fileName></update>").getVersionInfo();
        assertEquals(3, version.getVersionCode());
        assertEquals("3.0", version.getVersionName());
        assertEquals(2, version.getMinVersionCode());
        assertEquals(Arrays.asList("one", "two"), Arrays.asList(version.getUpdateInfo()));
        assertEquals("http://a/b.apk", version.getDownloadUrl());
        assertEquals("b.apk", version.getFileName());

        // A new handler on a second document shows that spaces and newlines around version numbers
        // are trimmed, and that an &amp; inside an info line is joined back into "a & b".
        version = parse(new VersionHandler(), "<update><versionCode> 4 </versionCode><minVersionCode>\n1\n</minVersionCode>"
                + "<updateInfo><info>a &amp; b</info></updateInfo></update>").getVersionInfo();
        assertEquals(4, version.getVersionCode());
        assertEquals(1, version.getMinVersionCode());
        assertEquals(Arrays.asList("a & b"), Arrays.asList(version.getUpdateInfo()));
    }

    @Test
    public void wordsAreTrimmedAndNullSoundMarkIsEmpty() throws Exception {
        // The word and the reamrk text lose their surrounding spaces, and a sound mark whose text
        // is the word "null" comes back as the empty string.
        List words = parse(new WordListHandler(), "<wordList>"
                + "<word><resourceName> apple </resourceName><voiceUrl>http://v/1.wav</voiceUrl>"
                + "<soundMark>null</soundMark><reamrk> 苹果 </reamrk></word></wordList>").getWords();
        BookItem word = (BookItem) words.get(0);
        assertEquals("apple", word.getWord());
        assertEquals("http://v/1.wav", word.getVoiceUrl());
        assertEquals("", word.getSoundMark());
        assertEquals("苹果", word.getRemark());
    }
}
