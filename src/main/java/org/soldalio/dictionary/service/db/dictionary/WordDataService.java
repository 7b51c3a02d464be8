/*
 * Turns WordDBService cursors into Word models for the UI, either as Observables or as a list.
 * getAllWordModels streams a search: first a WordSearchModel carrying only the row count, then
 * batches of at most 70 names, then a closing count-only model before completion. getWords reads a
 * set of ids into a list. getWordByIdObservable loads one full entry with its description.
 */
package org.soldalio.dictionary.service.db.dictionary;

import android.database.Cursor;
import android.util.Log;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.soldalio.dictionary.dao.db.WordDao;
import org.soldalio.dictionary.dao.model.Word;
import org.soldalio.dictionary.model.dictionary.WordSearchModel;
import org.soldalio.dictionary.service.db.DaoServiceFactory;

public class WordDataService {

    /**
     * Batch size for getAllWordModels; with 150 rows the subscriber gets the count, then batches
     * of 70, 70 and 10 words, then the count again.
     */
    private static final int DB_MODELS_PORTION = 70;

    public static Observable<WordSearchModel> getAllWordModels(final long letterId, final String word) {
        return Observable.create(emitter -> {
            // Observable.create runs this query anew for each subscriber, on the thread that
            // subscribes.
            Cursor cursor = DaoServiceFactory.getInstance().getService(WordDBService.class).getAllWordModels(letterId, word);
            try {
                // A null, closed or empty cursor ends the stream with a single zero-count model,
                // so the subscriber still receives one item before completion.
                if(cursor == null || cursor.isClosed() || cursor.getCount()<1) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    emitter.onNext(new WordSearchModel(0));
                    emitter.onComplete();
                    return;
                }
            } catch (Exception ex){
                emitter.onNext(new WordSearchModel(0));
                emitter.onComplete();
                return;
            }
            int searchModelsCount = cursor.getCount();
            emitter.onNext(new WordSearchModel(searchModelsCount));

            List<Word> models = new ArrayList<>();
            try {
                if(cursor.moveToFirst()){
                    do {
                        models.add(createSimpleModel(cursor,letterId));
                        // The batch is flushed when it reaches 70 words or at the last row,
                        // position count - 1, so a final short batch is never held back.
                        if (models.size() >= DB_MODELS_PORTION || cursor.getPosition() == searchModelsCount - 1) {
                            WordSearchModel searchModel = new WordSearchModel(searchModelsCount);
                            searchModel.addModels(models);
                            emitter.onNext(searchModel);
                            models.clear();
                        }
                    } while(cursor.moveToNext());
                }
            }
            catch (Exception exception){
                Log.e(exception.getMessage(),exception.getMessage(), exception);
            }
            finally {
                cursor.close();
            }
            // This point is reached after the cursor is closed, even when reading stopped early on
            // an exception, which is logged rather than passed to onError.
            emitter.onNext(new WordSearchModel(searchModelsCount));
            emitter.onComplete();
        });
    }

    /**
     * Reads only the id and name columns by name, so it works both for the two-column search
     * cursors and for the SELECT * entry cursor; letterId comes from the argument, not from the
     * row.
     */
    private static Word createSimpleModel(Cursor result, long letterId) {
        Word word = new Word();
        word.setId(result.getLong(result.getColumnIndexOrThrow(WordDao.Properties.Id.columnName)));
        word.setName(result.getString(result.getColumnIndexOrThrow(WordDao.Properties.Name.name)));
        word.setLetterId(letterId);
        return word;
    }

    public static Word createModel(Cursor result, long letterId) {
        // Only the first row is read. The query selects by id. The cursor is closed once read.
        result.moveToFirst();

        Word word = createSimpleModel(result, letterId);
        word.setDescription(result.getString(result.getColumnIndexOrThrow(WordDao.Properties.Description.name)));
        result.close();
        return word;
    }

    /**
     * Unlike the other methods, this is an instance method. A null cursor gives an empty list, and
     * a failure while reading returns the words read so far.
     */
    public List<Word> getWords(long letterId, Set<Long> ids) {
        List<Word> models = new ArrayList<>();
        Cursor result = DaoServiceFactory.getInstance().getService(WordDBService.class).getWordModels(letterId, ids);
        if (result == null){
            return models;
        }

        try {
            if(result.moveToFirst()){
                do {
                    models.add(createSimpleModel(result, letterId));
                } while(result.moveToNext());
            }
        }
        catch (Exception exception){
            Log.e(exception.getMessage(),exception.getMessage(), exception);
        }
        finally {
            result.close();
        }
        return models;
    }

    public static Observable<Word> getWordByIdObservable(long id, String letterName) {
        // defer postpones the lookup to subscription; an exception thrown by the lookup reaches
        // the subscriber through onError.
        return Observable.defer(() -> {
            return Observable.just(getWordById(id, letterName));
        });
    }

    private static Word getWordById(long id, String letterName) {
        return DaoServiceFactory.getInstance().getService(WordDBService.class).readById(id, letterName);
    }

}
