/*
 * Raw SQL queries over the word table for the dictionary's word lists and entries. Lookups start
 * from a letter id, which LetterCache turns into a letter name; the lowercased name is both the
 * first_letter filter and the input to getWordTableName. getAllWordModels filters by typed input
 * after stripping accents, getWordModels fetches a chosen set of ids, and readById loads one full
 * entry by handing its cursor to WordDataService.createModel. Cursors returned to callers are
 * theirs to close.
 */
package org.soldalio.dictionary.service.db.dictionary;

import android.database.Cursor;

import java.text.Normalizer;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.dictionary.dao.db.DaoSession;
import org.soldalio.dictionary.dao.db.WordDao;
import org.soldalio.dictionary.dao.model.Letter;
import org.soldalio.dictionary.dao.model.Word;
import org.soldalio.dictionary.service.db.BaseDBService;
import org.soldalio.dictionary.service.db.dictionary.cache.LetterCache;

public class WordDBService extends BaseDBService<Word> {

    private static final String WORDS_TABLE = "words";

    private static final String WORD_PREFIX = "word_";

    protected WordDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<Word, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getWordDao();
    }

    protected static String getWordTableName(String word) {
        // isSingleWordsTable returns true, so every word maps to the words table, and rows are
        // told apart by the first_letter column.
        if (isSingleWordsTable()) {
            return WORDS_TABLE;
        }

        // per-letter tables are named after the code of the lowercased first character
        word = word.toLowerCase();
        char firstLetter = word.charAt(0);
        int code = firstLetter;
        return WORD_PREFIX + code;
    }

    public Cursor getAllWordModels(long letterId, String word) {
        Letter letter = LetterCache.getInstance().getLetterById(letterId);
        // An unknown letter id or a blank letter name yields null instead of a cursor, which
        // WordDataService treats as no results.
        if (letter == null || letter.getName() == null || letter.getName().isEmpty()) return null;
        String letterName = letter.getName().toLowerCase();
        StringBuilder query = new StringBuilder();
        query.append("SELECT ").append(WordDao.Properties.Id.columnName).append(", ")
                .append(WordDao.Properties.Name.name).append(" FROM ")
                .append(getWordTableName(letterName))
                .append(" WHERE ").append(WordDao.Properties.First_letter.name).append(" = ? ");
        // Null input, or input shorter than two characters, lists every word of the letter ordered
        // by name_lower. Longer input is stripped of accents and lowercased; for example "Café"
        // becomes "cafe" and is bound as the LIKE pattern "cafe%".
        if (word != null && word.length() >= 2) {
            word = removeDiacriticalMarks(word);
             word = word.toLowerCase();
            String lastChar = word.substring(word.length() - 1);
            // A trailing space keeps the input intact: for "new " the query matches name_lower
            // equal to "new" or names starting with "new ", so multi-word entries appear alongside
            // the exact word.
            if (!lastChar.equalsIgnoreCase(" ")) {
                String[] params = {letterName, word + "%"};
                query.append(" AND ").append(WordDao.Properties.Name_lower.name).append(" LIKE ?")
                        .append(" ORDER BY ").append(WordDao.Properties.Name_lower.name);
                return rawQuery(query.toString(), params);
            } else {
                // exact match on the trimmed word, or a prefix match that keeps the trailing space
                String[] params = {letterName, word.trim(), word + "%"};
                query.append(" AND ( ").append(WordDao.Properties.Name_lower.name).append(" = ? OR ")
                        .append(WordDao.Properties.Name_lower.name).append(" LIKE ? )")
                        .append(" ORDER BY ").append(WordDao.Properties.Name_lower.name);
                return rawQuery(query.toString(), params);
            }
        } else {
            query.append(" ORDER BY ").append(WordDao.Properties.Name_lower.name);
            String[] params = {letterName};
            return rawQuery(query.toString(), params);
        }
    }

    public static String removeDiacriticalMarks(String str) {
        // NFD splits an accented letter such as "é" into "e" plus a combining acute accent, and
        // the regex then removes the combining marks, leaving "e".
        return Normalizer.normalize(str, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    public Cursor getWordModels(long letterId, Set<Long> words) {
        Letter letter = LetterCache.getInstance().getLetterById(letterId);
        // One placeholder per id: for ids {5, 9} the clause is IN (?,?), and params holds the
        // letter name followed by "5" and "9" in the set's iteration order.
        String placeholders = makePlaceholders(words.size());
        String letterName = letter.getName().toLowerCase();
        String[] params = new String[1 + words.size()];
        params[0] = letterName;
        Iterator<Long> i = words.iterator();
        int p = 1;
        while (i.hasNext()) {
            params[p++] = Long.toString(i.next());
        }
        return rawQuery("SELECT "
                        + WordDao.Properties.Id.columnName + ", " + WordDao.Properties.Name.name
                        + " FROM " + getWordTableName(letterName)
                        + " WHERE " + WordDao.Properties.First_letter.name + " = ? AND "
                        + WordDao.Properties.Id.columnName + " IN (" + placeholders + ")"
                , params);
    }

    /**
     * Overloads the inherited readById(long). The id is written into the SQL as a number, and the
     * letter id stored on the model comes from LetterCache by letter name.
     */
    public Word readById(long id, String letterName) {
        return WordDataService.createModel(rawQuery("SELECT *"
                        + " FROM " + getWordTableName(letterName)
                        + " WHERE " + WordDao.Properties.Id.columnName + " = " + Long.toString(id)
                , null), LetterCache.getInstance().getModelIdByLetter(letterName));
    }

    private static boolean isSingleWordsTable() {
        return true;
    }
}
