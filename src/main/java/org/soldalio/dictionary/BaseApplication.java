/*
 * Sets up process-wide state when the app starts. It keeps the application context in a static
 * field for code that has no context of its own. The database factory is initialised
 * synchronously. The crash reporter, settings, letter cache and favorites are then initialised in
 * that order inside one Observable that runs on the schedulers chosen by RxUtil.applyBgSchedulers,
 * so they may not be ready when onCreate returns.
 */
package org.soldalio.dictionary;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Observable;

import org.soldalio.dictionary.service.WordFavorites;
import org.soldalio.dictionary.service.db.DaoServiceFactory;
import org.soldalio.dictionary.service.db.dictionary.cache.LetterCache;
import org.soldalio.dictionary.util.RxUtil;
import org.soldalio.dictionary.util.Settings;

public class BaseApplication extends MultiDexApplication {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before initialisation starts, so getContext already returns this application
        // while the init calls run.
        setContext(this);

        initMajorObjects();
    }


    private void initMajorObjects() {
        DaoServiceFactory.getInstance().init(this);

        initObservable()
                .compose(RxUtil.applyBgSchedulers())
                .subscribe();
    }

    private Observable<Object> initObservable() {
        return Observable.create(emitter -> {
            Fabric.with(this, new Crashlytics());
            Settings.instance().init();
            LetterCache.getInstance().init();
            WordFavorites.instance().init();
            emitter.onComplete();
        });
    }


    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        BaseApplication.context = context;
    }


}
