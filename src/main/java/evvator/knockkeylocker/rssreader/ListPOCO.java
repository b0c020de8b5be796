/*
 * Plain holder for one parsed feed item, with public mutable string fields.
 */
package evvator.knockkeylocker.rssreader;

public class ListPOCO {
	public String Title;
    public String Spot;
    public String URL;
    public String ADT;
    public String EntryLink;
    public String Date;
}
