/*
 * Holds the catalog URL and the parsed catalog in static fields shared across screens; getAdds
 * returns null until setAdds is called.
 */
package com.draririo.cardview;

import java.util.ArrayList;
import java.util.HashMap;

public class total_Data_Container {

    public static String addd="http://apps.example/catalog.xml";
	private static ArrayList<HashMap<String, String>> adds;

	public static ArrayList<HashMap<String, String>> getAdds() {
		return adds;
	}

	public static void setAdds(ArrayList<HashMap<String, String>> adds) {
		total_Data_Container.adds = adds;
	}

}
