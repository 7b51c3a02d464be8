/*
 * Keeps favorite word ids grouped by letter id for the whole process, stored as Gson JSON under
 * the "favorites" preference key. The map loads lazily through restore(), either from init()'s
 * background thread or on first access via checkInitFavoritesMap. Each add or remove rewrites the
 * whole map. getFavoritesModels streams favorites as WordSearchModel chunks, one per letter, and
 * records every loaded word in cache. search filters that cache by name prefix, so it only sees
 * words from the latest favorites load.
 */
package org.soldalio.dictionary.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.soldalio.dictionary.BaseApplication;
import org.soldalio.dictionary.dao.model.Letter;
import org.soldalio.dictionary.dao.model.Word;
import org.soldalio.dictionary.model.dictionary.WordSearchModel;
import org.soldalio.dictionary.model.dictionary.comparator.WordComparator;
import org.soldalio.dictionary.service.db.dictionary.WordDataService;
import org.soldalio.dictionary.service.db.dictionary.cache.LetterCache;
import org.soldalio.dictionary.service.db.dictionary.cache.LetterComparator;

public class WordFavorites {

    /**
     * The holder class is initialized on the first instance() call, and JVM class initialization
     * creates INSTANCE exactly once.
     */
    private static class SingletonHelper {
        private final static WordFavorites INSTANCE = new WordFavorites();
    }

    public static WordFavorites instance() {
        return SingletonHelper.INSTANCE;
    }

    private WordDataService wordDataService;

    /**
     * It stays null until restore() assigns it; checkInitFavoritesMap treats null as not loaded
     * yet.
     */
    private Map<Long/*letterId*/, Set<Long/*wordId*/>> favoritesMap;

    /**
     * Holds the words gathered by the latest getFavoritesModels subscription; it is null until
     * initCache first runs.
     */
    private List<Word> cache;

    private WordFavorites() {
    }

    public void init() {
        // Exceptions from the background restore are swallowed; if the map is still null
        // afterwards, the next access retries restore().
        Thread thread = new Thread(() -> {

            try {
                restore();
            } catch (Exception e) {

            }
        });
        thread.start();
    }

    public void restore() {
        Context context = BaseApplication.getContext();
        // Without a context or preferences, the map is left as it was.
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("by.soldalio.dictionary.model.FavoritesData$Param_preference", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<Map<Long, Set<Long>>>() {
        }.getType();

        // A missing key yields an empty string, which Gson parses to null, so the map becomes an
        // empty HashMap. A stored JSON array fails to parse as a map, the exception is ignored,
        // and the fallback below runs.
        String favoritesStr = sharedPreferences.getString("favorites", "");
        try {
            favoritesMap = gson.fromJson(favoritesStr, type);
        } catch (Exception e) {

        }

        if (favoritesMap == null) {
            favoritesMap = new HashMap<>();
        }

        // Fall back to the legacy array-of-objects format keyed by letter
        if (favoritesMap.isEmpty() && !favoritesStr.isEmpty()) {
            restoreFavoritesMap(favoritesStr);
        }

    }

    /**
     * Each array element is an object whose keys are letter strings and whose values are word-id
     * strings. For example, if key "A" resolves to letter id 3 and its value is "12", word 12
     * joins the set for letter 3. Bad entries and non-positive letter ids are skipped one by one.
     * The final save() rewrites the preference in the map format, so later restores parse it
     * directly.
     */
    private void restoreFavoritesMap(String favoritesStr) {
        try {
            JSONArray favoritesJSON = new JSONArray(favoritesStr);
            for (int i = 0; i < favoritesJSON.length(); i++) {
                JSONObject object = favoritesJSON.getJSONObject(i);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    try {
                        final String letterStr = iterator.next();

                        final long wordId = Long.parseLong((String) object.get(letterStr));
                        long letterId = LetterCache.getInstance().getModelIdByLetter(letterStr);
                        if (letterId > 0) {
                            putWordWithoutSaving(letterId, wordId);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            save();
        } catch (Exception e) {
        }
    }

    /**
     * The whole map is serialized on every change; commit() writes synchronously, and its result
     * is ignored.
     */
    private void save() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("by.soldalio.dictionary.model.FavoritesData$Param_preference", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }

        final Gson gson = new GsonBuilder().create();

        editor.putString("favorites", gson.toJson(favoritesMap));
        editor.commit();
    }

    public void selectWord(final long letterId, final long wordId) {
        boolean isInFavorites = isInFavorites(letterId, wordId);

        if (!isInFavorites) {
            putWord(letterId, wordId);
        } else {
            remove(letterId, wordId);
        }
    }

    private void checkInitFavoritesMap() {
        if (favoritesMap != null) {
            return;
        }
        restore();
    }

    public boolean isInFavorites(final long letterId, final long wordId) {
        checkInitFavoritesMap();
        // The containsKey check avoids calling contains on a missing set.
        return favoritesMap.containsKey(letterId) && favoritesMap.get(letterId).contains(wordId);
    }

    /**
     * A set is created on a letter's first favorite; adding an id that is already present changes
     * nothing.
     */
    private void putWordWithoutSaving(final long letterId, final long wordId) {
        if (!favoritesMap.containsKey(letterId)) {
            favoritesMap.put(letterId, new HashSet<>());
        }

        favoritesMap.get(letterId).add(wordId);
    }

    private void putWord(final long letterId, final long wordId) {
        checkInitFavoritesMap();
        putWordWithoutSaving(letterId, wordId);
        save();
    }

    private void remove(final long letterId, final long wordId) {

        checkInitFavoritesMap();

        // An unknown letter returns without saving. Removing a letter's last word leaves an empty
        // set, which counts as zero in totals.
        if (!favoritesMap.containsKey(letterId)) {
            return;
        }
        favoritesMap.get(letterId).remove(wordId);
        save();
    }

    /**
     * The list is reused rather than replaced, so lists that search() returned earlier as the
     * cache itself are emptied too.
     */
    private void initCache() {
        if (cache != null) {
            cache.clear();
        } else {
            cache = new ArrayList<>();
        }
    }

    /**
     * Work runs on each subscription. An empty map emits a single chunk with total 0. Otherwise a
     * header chunk carrying the total and no words comes first, then one chunk per letter sorted
     * by LetterComparator, with the words sorted by id. Letters unknown to LetterCache are skipped
     * and not counted. Example: letter 1 holding {5, 7} and letter 2 holding {3} gives a total of
     * 3, then chunks for letter 1 and letter 2.
     */
    public Observable<WordSearchModel> getFavoritesModels() {
        return Observable.create(emitter -> {

            initCache();

            checkInitFavoritesMap();

            if (favoritesMap.isEmpty()) {
                emitter.onNext(new WordSearchModel(0));
                emitter.onComplete();
                return;
            }

            int total = 0;
            List<Letter> letters = new ArrayList<>();

            for (Map.Entry<Long, Set<Long>> el : favoritesMap.entrySet()) {
                Letter letterById = LetterCache.getInstance().getLetterById(el.getKey());
                if (letterById != null) {
                    total+= el.getValue().size();
                    letters.add(letterById);
                }
            }

            emitter.onNext(new WordSearchModel(total));

            Collections.sort(letters, new LetterComparator());

            for (Letter letter : letters) {
                final WordSearchModel mdl = new WordSearchModel(total);
                mdl.addModels(getFavoritesModels(letter.getId(), favoritesMap.get(letter.getId())));
                emitter.onNext(mdl);
            }

            emitter.onComplete();
        });
    }

    /**
     * Sorts the letter's words by id and appends them to cache before returning them.
     */
    private List<Word> getFavoritesModels(long letterId, Set<Long> words) {

        if (wordDataService == null) {
            wordDataService = new WordDataService();
        }

        final List<Word> wordFavoritesModels = getWordFavoritesModels(letterId, words);
        Collections.sort(wordFavoritesModels, new WordComparator());

        this.cache.addAll(wordFavoritesModels);
        return wordFavoritesModels;
    }

    private List<Word> getWordFavoritesModels(long letterId, Set<Long> words) {

        if (wordDataService == null) {
            wordDataService = new WordDataService();
        }

        return wordDataService.getWords(letterId, words);
    }

    /**
     * Wraps search() in a single chunk whose total is the number of matches.
     */
    public Observable<WordSearchModel> searchModels(final String search) {
        return Observable.create(emitter -> {

            final List<Word> words = search(search);
            final WordSearchModel mdl = new WordSearchModel(words.size());
            mdl.addModels(words);
            emitter.onNext(mdl);

            emitter.onComplete();
        });
    }

    /**
     * A null or empty query, or an empty cache, returns the cache list itself rather than a copy.
     * Otherwise matching is a case-insensitive prefix test: "ma" matches "Marie" but not "Emma".
     */
    public List<Word> search(final String search) {
        if (search == null || search.isEmpty() || this.cache.isEmpty()) {
            return this.cache;
        }

        List<Word> lst = new ArrayList<>();

        for (Word model : this.cache) {
            if (model.getName().toUpperCase().startsWith(search.toUpperCase())) {
                lst.add(model);
            }
        }

        return lst;
    }
}
