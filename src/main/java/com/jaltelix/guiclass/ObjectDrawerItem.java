/*
 * Pairs an icon resource id with a name; the constructor sets only the icon.
 */
package com.jaltelix.guiclass;

public class ObjectDrawerItem
{ 
	public int icon;  
	public String name;	    
	
	public ObjectDrawerItem(int icon) 
	{
		this.icon = icon;
	}
}
