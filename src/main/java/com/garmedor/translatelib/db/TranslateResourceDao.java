/*
 * Maps TranslateResource objects to the TRANSLATE_RESOURCE table for greenDAO's AbstractDao, which
 * calls these overrides to build inserts and updates and to turn cursor rows into objects.
 * Properties gives each field an ordinal and a column name, and createTable and dropTable are
 * static DDL helpers run by DaoMaster. bindValues writes fields to statement positions ordinal +
 * 1, and the readEntity overloads read cursor columns at offset + ordinal. The DDL, Properties,
 * bindValues and readEntity all rely on one column order, so a column added or moved must change
 * all of them together.
 */
package com.garmedor.translatelib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

// In the form greenDAO 3.3.0 generates; written by hand, the build runs no generator.
/** 
 * DAO for table "TRANSLATE_RESOURCE".
*/
public class TranslateResourceDao extends AbstractDao<TranslateResource, Long> {

    /**
     * Same name as the quoted table name in the SQL below; both have to change together.
     */
    public static final String TABLENAME = "TRANSLATE_RESOURCE";

    /**
     * Properties of entity TranslateResource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the index used by readEntity and, plus one, by bindValues. The key column is
         * _id, the name Android's CursorAdapter requires.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Resource = new Property(1, String.class, "resource", false, "RESOURCE");
        public final static Property RequestURL = new Property(2, String.class, "requestURL", false, "REQUEST_URL");
        public final static Property RequestApi = new Property(3, String.class, "requestApi", false, "REQUEST_API");
        public final static Property HelKey = new Property(4, String.class, "helKey", false, "HEL_KEY");
        public final static Property FromeKey = new Property(5, String.class, "fromeKey", false, "FROME_KEY");
        public final static Property ToKey = new Property(6, String.class, "toKey", false, "TO_KEY");
        public final static Property ContentKey = new Property(7, String.class, "contentKey", false, "CONTENT_KEY");
        public final static Property CookieKey = new Property(8, String.class, "cookieKey", false, "COOKIE_KEY");
        public final static Property Parameters = new Property(9, String.class, "parameters", false, "PARAMETERS");
        public final static Property Rule = new Property(10, String.class, "rule", false, "RULE");
        public final static Property TkKey = new Property(11, String.class, "tkKey", false, "TK_KEY");
        public final static Property TkkRegx = new Property(12, String.class, "tkkRegx", false, "TKK_REGX");
        public final static Property TkFunction = new Property(13, String.class, "tkFunction", false, "TK_FUNCTION");
        public final static Property ResolutionRule = new Property(14, String.class, "resolutionRule", false, "RESOLUTION_RULE");
        public final static Property ResultKey = new Property(15, String.class, "resultKey", false, "RESULT_KEY");
        /**
         * int.class here matches the NOT NULL STATE column and the null-free reads and binds of
         * state.
         */
        public final static Property State = new Property(16, int.class, "state", false, "STATE");
    }

    public TranslateResourceDao(DaoConfig config) {
        super(config);
    }
    
    public TranslateResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second create does nothing; DaoMaster.OpenHelper.onCreate
        // passes false, so there a table that already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it is SQLite's rowid, and AUTOINCREMENT keeps the ids of
        // deleted rows from being handed out again. Only STATE is NOT NULL; every other column
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATE_RESOURCE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE\" TEXT ," + // 1: resource
                "\"REQUEST_URL\" TEXT ," + // 2: requestURL
                "\"REQUEST_API\" TEXT ," + // 3: requestApi
                "\"HEL_KEY\" TEXT ," + // 4: helKey
                "\"FROME_KEY\" TEXT ," + // 5: fromeKey
                "\"TO_KEY\" TEXT ," + // 6: toKey
                "\"CONTENT_KEY\" TEXT ," + // 7: contentKey
                "\"COOKIE_KEY\" TEXT ," + // 8: cookieKey
                "\"PARAMETERS\" TEXT ," + // 9: parameters
                "\"RULE\" TEXT ," + // 10: rule
                "\"TK_KEY\" TEXT ," + // 11: tkKey
                "\"TKK_REGX\" TEXT ," + // 12: tkkRegx
                "\"TK_FUNCTION\" TEXT ," + // 13: tkFunction
                "\"RESOLUTION_RULE\" TEXT ," + // 14: resolutionRule
                "\"RESULT_KEY\" TEXT ," + // 15: resultKey
                "\"STATE\" INTEGER NOT NULL);"); // 16: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw;
        // DevOpenHelper.onUpgrade passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATE_RESOURCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TranslateResource entity) {
        // The statement is reused between entities, so old bindings are cleared first; otherwise a
        // null field, which is skipped below, would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        // A null id leaves _id NULL, so on insert SQLite picks the next rowid; e.g. id null and
        // resource "r" bind nothing at 1 and "r" at 2.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String resource = entity.getResource();
        if (resource != null) {
            // Strings are bound as text, matching the TEXT columns.
            stmt.bindString(2, resource);
        }

        String requestURL = entity.getRequestURL();
        if (requestURL != null) {
            stmt.bindString(3, requestURL);
        }

        String requestApi = entity.getRequestApi();
        if (requestApi != null) {
            stmt.bindString(4, requestApi);
        }

        String helKey = entity.getHelKey();
        if (helKey != null) {
            stmt.bindString(5, helKey);
        }

        String fromeKey = entity.getFromeKey();
        if (fromeKey != null) {
            stmt.bindString(6, fromeKey);
        }

        String toKey = entity.getToKey();
        if (toKey != null) {
            stmt.bindString(7, toKey);
        }

        String contentKey = entity.getContentKey();
        if (contentKey != null) {
            stmt.bindString(8, contentKey);
        }

        String cookieKey = entity.getCookieKey();
        if (cookieKey != null) {
            stmt.bindString(9, cookieKey);
        }

        String parameters = entity.getParameters();
        if (parameters != null) {
            stmt.bindString(10, parameters);
        }

        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(11, rule);
        }

        String tkKey = entity.getTkKey();
        if (tkKey != null) {
            stmt.bindString(12, tkKey);
        }

        String tkkRegx = entity.getTkkRegx();
        if (tkkRegx != null) {
            stmt.bindString(13, tkkRegx);
        }

        String tkFunction = entity.getTkFunction();
        if (tkFunction != null) {
            stmt.bindString(14, tkFunction);
        }

        String resolutionRule = entity.getResolutionRule();
        if (resolutionRule != null) {
            stmt.bindString(15, resolutionRule);
        }

        String resultKey = entity.getResultKey();
        if (resultKey != null) {
            // Position 16 is RESULT_KEY, the last nullable column; positions run one ahead of the
            // ordinals in Properties.
            stmt.bindString(16, resultKey);
        }
        // state is bound unconditionally, since it is an int and the column is NOT NULL.
        stmt.bindLong(17, entity.getState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TranslateResource entity) {
        // Same bindings for the SQLiteStatement overload; the two bodies have to stay identical in
        // positions and null handling.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(2, resource);
        }

        String requestURL = entity.getRequestURL();
        if (requestURL != null) {
            stmt.bindString(3, requestURL);
        }

        String requestApi = entity.getRequestApi();
        if (requestApi != null) {
            stmt.bindString(4, requestApi);
        }

        String helKey = entity.getHelKey();
        if (helKey != null) {
            stmt.bindString(5, helKey);
        }

        String fromeKey = entity.getFromeKey();
        if (fromeKey != null) {
            stmt.bindString(6, fromeKey);
        }

        String toKey = entity.getToKey();
        if (toKey != null) {
            stmt.bindString(7, toKey);
        }

        String contentKey = entity.getContentKey();
        if (contentKey != null) {
            stmt.bindString(8, contentKey);
        }

        String cookieKey = entity.getCookieKey();
        if (cookieKey != null) {
            stmt.bindString(9, cookieKey);
        }

        String parameters = entity.getParameters();
        if (parameters != null) {
            stmt.bindString(10, parameters);
        }

        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(11, rule);
        }

        String tkKey = entity.getTkKey();
        if (tkKey != null) {
            stmt.bindString(12, tkKey);
        }

        String tkkRegx = entity.getTkkRegx();
        if (tkkRegx != null) {
            stmt.bindString(13, tkkRegx);
        }

        String tkFunction = entity.getTkFunction();
        if (tkFunction != null) {
            stmt.bindString(14, tkFunction);
        }

        String resolutionRule = entity.getResolutionRule();
        if (resolutionRule != null) {
            stmt.bindString(15, resolutionRule);
        }

        String resultKey = entity.getResultKey();
        if (resultKey != null) {
            stmt.bindString(16, resultKey);
        }
        stmt.bindLong(17, entity.getState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is column offset
        // + 0, and NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new object per row; the offset lets the row hold other columns before these, e.g.
     * offset 3 reads _id from column 3 and STATE from column 19.
     */
    @Override
    public TranslateResource readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, since getLong on a NULL column cannot
        // give null; the values go into the full constructor in its argument order.
        TranslateResource entity = new TranslateResource( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resource
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // requestURL
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // requestApi
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // helKey
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromeKey
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toKey
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // contentKey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cookieKey
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // parameters
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // rule
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tkKey
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tkkRegx
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tkFunction
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // resolutionRule
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // resultKey
            cursor.getInt(offset + 16) // state
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TranslateResource entity, int offset) {
        // Fills an existing instance from the same columns, setting nulls too, so no old value
        // survives the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResource(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRequestURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRequestApi(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHelKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromeKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContentKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCookieKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParameters(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRule(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTkKey(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTkkRegx(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTkFunction(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setResolutionRule(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setResultKey(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Read without an isNull check, as STATE is NOT NULL.
        entity.setState(cursor.getInt(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TranslateResource entity, long rowId) {
        // Copies the new rowid into the entity so that later update or delete calls find the row;
        // because _id is INTEGER PRIMARY KEY, the rowid and the key are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TranslateResource entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TranslateResource entity) {
        // Unlike getKey, this needs a non-null entity; a null id means the entity is not inserted
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true: the entity has a setter for every column, which the in-place readEntity overload
        // uses.
        return true;
    }
    
}
