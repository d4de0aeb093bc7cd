/*
 * Holds an update time and a medal list; inside this class, Medal means the inner class, not the
 * package's empty Medal.
 */
package net.rendalio.app.bean;

import java.util.List;

public class MedalListGson {

    public String updatetime;

    public List<Medal> Medals;

    public class Medal {
	public int id;
	public String name;
	public String img_mini;
	public String img_max;
	public String img_middle;
	public int status;
    }
}
