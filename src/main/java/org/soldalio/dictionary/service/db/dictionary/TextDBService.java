/*
 * Loads the text passages a Link points to. The link's chapter name, chapter number and positions
 * become a greenDAO query on the Text table, wrapped in an Observable that runs the query on each
 * subscription.
 */
package org.soldalio.dictionary.service.db.dictionary;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.dictionary.dao.db.DaoSession;
import org.soldalio.dictionary.dao.db.TextDao;
import org.soldalio.dictionary.dao.model.Text;
import org.soldalio.dictionary.model.Link;
import org.soldalio.dictionary.service.db.BaseDBService;

public class TextDBService extends BaseDBService<Text> {

    protected TextDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<Text, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getTextDao();
    }

    public Observable<List<Text>> loadTextModels(Link link) {
        // defer postpones the query until subscription, so it runs on whatever scheduler the
        // subscriber uses.
        return Observable.defer(() -> Observable.just(getTextsForLink(link)));
    }

    private List<Text> getTextsForLink(Link link) {
        String chapter = link.getChapter();
        int chapterNum = link.getChapterNum();
        int[] positions = link.getPositions();
        List<Text> texts = new ArrayList<>();
        try {
            // in() takes a collection, so the int array is boxed into a list; for positions {3, 5}
            // the query matches rows of that chapter and chapter number whose position is 3 or 5.
            // If anything throws, the empty list created above is returned.
            List<Integer> positionsList = new ArrayList<>();
            for (int i = 0; i < positions.length; i++) {
                positionsList.add(positions[i]);
            }
            texts = getDaoObject(getSession())
                    .queryBuilder()
                    .where(TextDao.Properties.Chapter.eq(chapter))
                    .where(TextDao.Properties.Chapter_num.eq(chapterNum))
                    .where(TextDao.Properties.Position.in(positionsList))
                    .list();
        } catch (Exception ex) {
        }
        return texts;
    }

}
