/*
 * Holds a name string paired with an integer state, set by the constructor and read or replaced
 * through plain getters and setters.
 */
package com.draririo.photo2videomaker.free;

public class total_GridObject {

	private String name;
	private int state;

	public total_GridObject(String name, int state) {
	   this.name = name;
	   this.state = state;
	}

	public String getName()
	{
	   return name;
	}

	public int getState()
	{
	   return state;
	}

	public void setName(String name)
	{
	   this.name = name;
	}

	public void setState(int state)
	{
	   this.state = state;
	}
}
