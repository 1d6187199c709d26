/*
 * Interest entry with id, name, icon URL and a changeable user-selected flag.
 */
package se.tornetec.tornetec.data;

public class InterestModel
{
	public final String id;
	public final String name;
	public boolean selectedByUser;
	public final String iconUrl;

	private InterestModel()
	{
		id = null;
		name = null;
		selectedByUser = false;
		iconUrl = null;
	}
}
