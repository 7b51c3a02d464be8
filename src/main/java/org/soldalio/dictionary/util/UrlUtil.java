/*
 * Parses a link string into a Link model by cutting the text between fixed markers.
 */
package org.soldalio.dictionary.util;

import org.soldalio.dictionary.model.Link;

public class UrlUtil {

    public static Link getBibleUrlModel(String url) {
        Link link = null;
        try {
            link = new Link();
            // The offsets 13, 11 and 7 are the lengths of "&chapter_num=", "&positions=" and
            // "&rword=", so each field starts right after its marker. For
            // "&positions=3,12&rword=x", positions become [3, 12] and the word becomes "x".
            link.setChapter(url.substring(43, url.indexOf("&chapter_num=")));
            link.setChapterNum(Integer.parseInt(url.substring(13 + url.indexOf("&chapter_num="), url.indexOf("&positions="))));
            String[] position = url.substring(11 + url.indexOf("&positions="), url.indexOf("&rword=")).split(",");
            int[] nPosition = new int[position.length];
            for (int i = 0; i < position.length; i++) {
                nPosition[i] = Integer.parseInt(position[i]);
            }
            link.setPositions(nPosition);
            link.setRWord(url.substring(7 + url.indexOf("&rword=")));
        } catch (Exception ignored) {
            // A link that can't be parsed gives no model.
            link = null;
        }
        return link;
    }
}
