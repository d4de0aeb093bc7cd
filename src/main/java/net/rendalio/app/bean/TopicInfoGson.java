/*
 * Holds a list of TopicInfo entries in its public tags field.
 */
package net.rendalio.app.bean;

import java.util.ArrayList;

public class TopicInfoGson {
    public ArrayList<TopicInfo> tags;
}
