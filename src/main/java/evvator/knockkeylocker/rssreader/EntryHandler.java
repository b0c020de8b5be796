/*
 * Parses an RSS feed through SAX callbacks into a list of ListPOCO entries. startDocument resets
 * the list and the text buffer, characters fills the buffer, and endElement reads it for title,
 * link, description and pubDate while inside an item, then empties it. An entry joins the list
 * only when its pubDate closes, which also ends the item. getEntries returns the list once parsing
 * is done.
 */
package evvator.knockkeylocker.rssreader;

import android.text.Html;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EntryHandler extends DefaultHandler {
	/**
	 * The flag is true from an item's start until its pubDate ends, so matching tags outside
	 * items, such as channel titles, are ignored.
	 */
	private boolean IsEntry=false;
	private ListPOCO lp;
	private ArrayList<ListPOCO> EntryList;
	private StringBuilder builder;
	
	public void startDocument() throws SAXException {
		super.startDocument();
		this.EntryList = new ArrayList<ListPOCO>();
		this.builder=new StringBuilder();
	}
	public void startElement(String uri,String localName,String qName,Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		// The match ignores case and uses localName, and each item starts a new entry object.
		if(localName.equalsIgnoreCase("item"))
		{
			this.lp = new ListPOCO();
			this.IsEntry=true;
		}
	}
	public void endElement(String uri,String localName,String qName) throws SAXException
	{
		super.endElement(uri, localName, qName);
		if(this.IsEntry)
		{
			// Html.fromHtml turns entities and markup in the title and link into plain text.
			if(localName.equalsIgnoreCase("title"))
				this.lp.Title=Html.fromHtml(this.builder.toString()).toString();

            else if(localName.equalsIgnoreCase("link"))
				this.lp.EntryLink=Html.fromHtml(this.builder.toString()).toString();
            else if(localName.equalsIgnoreCase("description"))
            {
            // pull the image address out of the src="..." attribute
            int start = (this.builder.toString().indexOf("src=\"") + 5);
            // For example, src="abc" at index 10 gives start 15 and end 15+3=18, so URL is "abc".
            // A missing src (start 4), a missing closing quote and an empty value give
            // end <= start, and the check skips all three.
            int end = start < 5 ? -1 : this.builder.toString().substring(start).indexOf("\"");
            end = start + end;
            if (start < end)
                this.lp.URL = this.builder.toString().substring(start, end);

            // The adt value uses the same scheme as src, and only the first adt=" in the
            // description is read.
            int start1 = (this.builder.toString().indexOf("adt=\"") + 5);
            int end1 = start1 < 5 ? -1 : this.builder.toString().substring(start1).indexOf("\"");
            end1 = start1 + end1;
            if(start1<end1)
            this.lp.ADT=this.builder.toString().substring(start1,end1);}
            else if(localName.equalsIgnoreCase("pubDate"))
            {
              this.lp.Date=Html.fromHtml(this.builder.toString()).toString();
		   // This is the only place entries are added, so an item without a pubDate is never
		   // added; the next item start replaces its object.
		   this.EntryList.add(this.lp);
            this.IsEntry=false;

            }
	}

	// The buffer empties after every closing tag but not after opening tags, so each field reads
	// all the text gathered since the previous closing tag.
	this.builder.setLength(0);
}

	public void characters(char[] ch,int start,int length) throws SAXException
	{
		super.characters(ch, start, length);
		// SAX may deliver one text node in several chunks, and appending joins them.
		this.builder.append(ch,start,length);
	}
	/**
	 * The list object itself is returned, and it stays null until startDocument has run.
	 */
	public ArrayList<ListPOCO> getEntries()
	{
		return this.EntryList;
	}
}
