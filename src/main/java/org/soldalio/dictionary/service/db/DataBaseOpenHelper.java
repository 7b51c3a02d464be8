/*
 * Opens the app's SQLite file, filling it from the copy bundled in the assets when no readable
 * database exists there yet, and keeps the opened handle for the DAO layer. The constructor
 * resolves the file path, loads the stored database version from shared preferences and opens the
 * database. It logs failures rather than throwing them, so getDb may return null afterwards.
 * Schema creation and upgrades are empty because the content arrives by copying. WAL is switched
 * off whenever the helper itself opens or creates a database.
 */
package org.soldalio.dictionary.service.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.greendao.database.Database;
import org.soldalio.dictionary.activity.MainActivity;
import org.soldalio.dictionary.dao.db.DaoMaster;

public class DataBaseOpenHelper extends DaoMaster.DevOpenHelper {

	private final Context context;
	private String dbPath;
	private SQLiteDatabase database;
	/**
	 * Defaults to 1 when nothing is stored; updateDbVersion raises it to 2 and persists it, and
	 * DaoServiceFactory reads it to decide on a recopy.
	 */
	private int currentDBVer;

	public static String getDbName()
	{
		return "dictionary.sqlite";
	}

	public DataBaseOpenHelper(Context context) {
		 super(context, getDbName());
		 this.context = context;
		 dbPath = context.getDatabasePath(getDbName()).getPath();
		 restoreCurrentDBVersion();
		 try{
		 	openDataBase();
		 }
		 catch (Exception ex){
			 Log.e(ex.getMessage(),ex.getMessage(), ex);
		 }
	}

	public String getDatabasePath(){
		return dbPath;
	}

	public SQLiteDatabase getDb(){
		return this.database;
	}

	public void createDataBase() {
		// checkDataBase counts the file as present only if it opens read-only without an
		// exception.
		if (!checkDataBase()) {
			// Opening through the helper lets the platform create the database file and its
			// directory, so the FileOutputStream in copyDataBase has a path to write to.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				MainActivity.copyDbError = true;
				Log.e(e.getMessage(),e.getMessage(), e);
			}
		} else {
			Log.i(DataBaseOpenHelper.class.toString(), "Database already exists");
		}
	}

	private boolean checkDataBase() {
		SQLiteDatabase checkDb = null;
		try {
			checkDb = SQLiteDatabase.openDatabase(getDatabasePath(), null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (Exception e) {
			Log.e(e.getMessage(),e.getMessage(), e);
		}
		if (checkDb != null) {
			checkDb.close();
		}
		return checkDb != null;
	}

	private void restoreCurrentDBVersion(){
		SharedPreferences sharedPreferences = context.getSharedPreferences("DataBase_preference", Context.MODE_PRIVATE);
		if(sharedPreferences == null){
			 return;
		}
		currentDBVer = sharedPreferences.getInt("dbCurrentVer", 1);
	 }

	public void updateDbVersion(){
		currentDBVer = 2;
		SharedPreferences sharedPreferences = context.getSharedPreferences("DataBase_preference", Context.MODE_PRIVATE);
		if(sharedPreferences == null) return;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if(editor == null) return;
		editor.putInt("dbCurrentVer", currentDBVer);
		// commit writes synchronously, so the version is stored before the caller continues.
		editor.commit();
	}

	public int getCurrentDBVer(){
		return currentDBVer;
	}

	public void copyDataBase() throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			input = context.getAssets().open(getDbName());
			output = new FileOutputStream(getDatabasePath());

			byte[] buffer = new byte[1024];

			int len;
			// Copies in 1024-byte chunks; read returns -1 at the end of the asset, which stops the
			// loop.
			while ((len = input.read(buffer)) > 0) {
				output.write(buffer, 0, len);
			}

		} catch (Exception ex) {
			Log.e(ex.getMessage(),ex.getMessage(), ex);
			// The caller learns of the failure, so no partial copy is taken as the database.
			throw ex;
		}
		finally {
			closeStreams(input,output);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		disableWAL(db);
		super.onOpen(db);
	}

	/**
	 * closes the input and output streams.
	 * 
	 * @throws IOException
	 */
	private void closeStreams(InputStream input, OutputStream output) throws IOException{
		// The output is flushed before closing so the last chunk reaches the file.
		if(output!= null){
			output.flush();
			output.close();
		}
		if(input != null){
			input.close();
		}
	}

	SQLiteDatabase openDataBase() {
		// The handle is opened once and then reused. It is opened read-write directly on the file
		// path rather than through getWritableDatabase, so the helper's onOpen is not called for
		// it.
		if (database == null) {
			createDataBase();
			database = SQLiteDatabase.openDatabase(getDatabasePath(), null,
					SQLiteDatabase.OPEN_READWRITE);
		}
		return database;
	}

	@Override
	public synchronized void close() {
		// Closes the directly opened handle as well as any database the parent helper opened.
		if (database != null) {
			database.close();
		}
		super.close();
	}

	private void disableWAL(SQLiteDatabase db) {
		try {
			db.disableWriteAheadLogging();
		} catch (Exception e){
		}
	}

	@Override
	public void onCreate(Database db) {
		// the schema comes with the database copied from the assets
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		disableWAL(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// upgrades are done by copying the asset database again
	}
}
