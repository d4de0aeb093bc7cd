/*
 * Holds one shared table that maps 49 fixed characters to a single space each, reached through
 * getInstance and getEmojiMap. The instance is created when the class initializes, and building it
 * fills the table, so the map is complete before any caller can reach it. Callers get the live map
 * rather than a copy, so a change made by one is seen by all.
 */
package net.rendalio.app.send;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmojiReplacer{

    private static EmojiReplacer instance = new EmojiReplacer();

    private EmojiReplacer(){
    }

    public static EmojiReplacer getInstance(){
        return instance;
    }

    /**
     * A LinkedHashMap keeps iteration in the order the entries are put below.
     */
    private Map<String,String> emojiMap = new LinkedHashMap<String, String>();

    {
        // The initializer block must stay after the field declaration, because it uses emojiMap
        // and the map has to exist first. These 37 keys are two-char surrogate pairs, while the 12
        // keys further down are single chars.
        emojiMap.put("\uD83D\uDE04"," ");
        emojiMap.put("\uD83D\uDE0A"," ");
        emojiMap.put("\uD83D\uDE03"," ");
        emojiMap.put("\uD83D\uDE09"," ");
        emojiMap.put("\uD83D\uDE0D"," ");
        emojiMap.put("\uD83D\uDE18"," ");
        emojiMap.put("\uD83D\uDE1A"," ");
        emojiMap.put("\uD83D\uDE33"," ");
        emojiMap.put("\uD83D\uDE0C"," ");
        emojiMap.put("\uD83D\uDE01"," ");
        emojiMap.put("\uD83D\uDE1C"," ");
        emojiMap.put("\uD83D\uDE1D"," ");
        emojiMap.put("\uD83D\uDE12"," ");
        emojiMap.put("\uD83D\uDE0F"," ");
        emojiMap.put("\uD83D\uDE13"," ");
        emojiMap.put("\uD83D\uDE14"," ");
        emojiMap.put("\uD83D\uDE1E"," ");
        emojiMap.put("\uD83D\uDE16"," ");
        emojiMap.put("\uD83D\uDE25"," ");
        emojiMap.put("\uD83D\uDE30"," ");
        emojiMap.put("\uD83D\uDE28"," ");
        emojiMap.put("\uD83D\uDE23"," ");
        emojiMap.put("\uD83D\uDE22"," ");
        emojiMap.put("\uD83D\uDE2D"," ");
        emojiMap.put("\uD83D\uDE02"," ");
        emojiMap.put("\uD83D\uDE32"," ");
        emojiMap.put("\uD83D\uDE31"," ");
        emojiMap.put("\uD83D\uDE20"," ");
        emojiMap.put("\uD83D\uDE21"," ");
        emojiMap.put("\uD83D\uDE2A"," ");
        emojiMap.put("\uD83D\uDE37"," ");
        emojiMap.put("\uD83D\uDC7F"," ");
        emojiMap.put("\uD83D\uDC7D"," ");
        emojiMap.put("\uD83D\uDC94"," ");
        emojiMap.put("\uD83D\uDC93"," ");
        emojiMap.put("\uD83D\uDC4D"," ");
        emojiMap.put("\uD83D\uDC4E"," ");

        emojiMap.put("\u2648"," ");
        emojiMap.put("\u2649"," ");
        emojiMap.put("\u264A"," ");
        emojiMap.put("\u264B"," ");
        emojiMap.put("\u264C"," ");
        emojiMap.put("\u264D"," ");
        emojiMap.put("\u264E"," ");
        emojiMap.put("\u264F"," ");
        emojiMap.put("\u2650"," ");
        emojiMap.put("\u2651"," ");
        emojiMap.put("\u2652"," ");
        emojiMap.put("\u2653"," ");

    }

    public Map<String,String> getEmojiMap(){
        return emojiMap;
    }

}
