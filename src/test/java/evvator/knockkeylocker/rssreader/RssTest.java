/*
 * Parses a fixed RSS string with EntryHandler through the JDK's SAX parser and checks the ListPOCO
 * entries it collects. BlogArrayAdapter is then given two entries whose image URLs point at a
 * local server that answers 404 but records each requested path. The second test passes once the
 * adapter's row for position 1 has requested its image.
 */
package evvator.knockkeylocker.rssreader;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import evvator.knockkeylocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

import static evvator.knockkeylocker.KnockTestSupport.*;
import static org.junit.Assert.*;

/** EntryHandler and BlogArrayAdapter as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
public class RssTest {
    /**
     * Holds five items. The first puts src and adt inside CDATA and has an escaped ampersand in
     * its title. The second has no pubDate. The third gives src and adt as plain text. The last
     * two have descriptions with neither src nor adt.
     */
    private static final String FEED = "<?xml version=\"1.0\"?>\n<rss version=\"2.0\"><channel>\n"
            + "<title>Feed</title>\n"
            + "<item>\n<title>First &amp; best</title>\n<link>http://news.example/1</link>\n"
            + "<description><![CDATA[<img src=\"http://img.example/1.jpg\" adt=\"12\"/>]]></description>\n"
            + "<pubDate>Mon, 07 Dec 2026 10:00:00 GMT</pubDate>\n</item>\n"
            + "<item>\n<title>No date</title>\n<link>http://news.example/2</link>\n</item>\n"
            + "<item>\n<title>Second</title>\n<link>http://news.example/3</link>\n"
            + "<description>src=\"http://img.example/3.jpg\" adt=\"7\"</description>\n"
            + "<pubDate>Tue, 08 Dec 2026 11:00:00 GMT</pubDate>\n</item>\n"
            + "<item>\n<title>Plain</title>\n<description>Plain \"quoted\" text</description>\n"
            + "<pubDate>Wed, 09 Dec 2026 12:00:00 GMT</pubDate>\n</item>\n"
            + "<item>\n<title>Short</title>\n<description>Hi</description>\n"
            + "<pubDate>Thu, 10 Dec 2026 12:00:00 GMT</pubDate>\n</item>\n"
            + "</channel></rss>";

    /**
     * Entries are read from the handler after parse returns.
     */
    private static List<ListPOCO> parse(String feed) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        EntryHandler handler = new EntryHandler();
        factory.newSAXParser().parse(new InputSource(new StringReader(feed)), handler);
        return handler.getEntries();
    }

    @Test
    public void itemsWithPubDateBecomeEntries() throws Exception {
        // Only items with a pubDate are kept, so "No date" is dropped and "Second" becomes index
        // 1. Entities are decoded, and src and adt are extracted whether or not the description
        // uses CDATA.
        List<ListPOCO> entries = parse(FEED);
        assertEquals(4, entries.size());
        ListPOCO first = entries.get(0);
        assertEquals("First & best", first.Title);
        assertEquals("http://news.example/1", first.EntryLink);
        assertEquals("http://img.example/1.jpg", first.URL);
        assertEquals("12", first.ADT);
        assertEquals("Mon, 07 Dec 2026 10:00:00 GMT", first.Date);
        assertEquals("Second", entries.get(1).Title);
        assertEquals("http://img.example/3.jpg", entries.get(1).URL);
        assertEquals("7", entries.get(1).ADT);
        for (ListPOCO plain : entries.subList(2, 4)) {
            assertNull("no src in " + plain.Title, plain.URL);
            assertNull("no adt in " + plain.Title, plain.ADT);
        }
    }

    @Test
    public void adapterShowsTitlesAndLoadsImages() throws Exception {
        // A CopyOnWriteArrayList is used because the server's handler thread adds paths while the
        // test thread reads them.
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = serve(Collections.emptyMap(), asked);
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            List<ListPOCO> entries = new ArrayList<>();
            for (String name : new String[] {"one", "two"}) {
                ListPOCO entry = new ListPOCO();
                entry.Title = "Title " + name;
                entry.URL = base + "/" + name + ".jpg";
                entries.add(entry);
            }
            ListView list = new ListView(app());
            list.setAdapter(new BlogArrayAdapter(app(), entries));
            // Only row 1 is built. waitFor runs the main looper for up to ten seconds until
            // "/two.jpg" has been requested; the server answers 404.
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("Title two", ((TextView) row.findViewById(R.id.baslik)).getText().toString());
            assertTrue(waitFor(() -> asked.contains("/two.jpg")));
        } finally {
            server.stop(0);
        }
    }
}
