/*
 * Maps TranslationLanguage entities to rows of the TRANSLATION_LANGUAGE table for greenDAO's
 * AbstractDao, which calls these methods during insert, load and update. The Properties ordinals,
 * the column order in createTable, the bind indices and the cursor offsets all follow one order:
 * id, language, shorthand, resource, orderId, resId. Writes go through bindValues and reads go
 * through readEntity. After an insert, updateKeyAfterInsert stores the new row id in the entity,
 * and getKey and hasKey then report it. Changing a column means changing all of these together.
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
 * DAO for table "TRANSLATION_LANGUAGE".
*/
public class TranslationLanguageDao extends AbstractDao<TranslationLanguage, Long> {

    public static final String TABLENAME = "TRANSLATION_LANGUAGE";

    /**
     * Properties of entity TranslationLanguage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, used as the cursor index in readEntity and,
         * plus one, as the bind index in bindValues; only Id is the primary key, stored in the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Language = new Property(1, String.class, "language", false, "LANGUAGE");
        public final static Property Shorthand = new Property(2, String.class, "shorthand", false, "SHORTHAND");
        public final static Property Resource = new Property(3, String.class, "resource", false, "RESOURCE");
        /**
         * OrderId and ResId are primitive int to match their NOT NULL columns, so they cannot hold
         * null.
         */
        public final static Property OrderId = new Property(4, int.class, "orderId", false, "ORDER_ID");
        public final static Property ResId = new Property(5, int.class, "resId", false, "RES_ID");
    }

    public TranslationLanguageDao(DaoConfig config) {
        super(config);
    }
    
    public TranslationLanguageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATION_LANGUAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LANGUAGE\" TEXT ," + // 1: language
                "\"SHORTHAND\" TEXT ," + // 2: shorthand
                "\"RESOURCE\" TEXT ," + // 3: resource
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 4: orderId
                "\"RES_ID\" INTEGER NOT NULL);"); // 5: resId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATION_LANGUAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TranslationLanguage entity) {
        // Clearing first makes every column skipped below bind as NULL rather than keep the
        // previous entity's value; for a null id this lets AUTOINCREMENT choose the row id on
        // insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(2, language);
        }

        String shorthand = entity.getShorthand();
        if (shorthand != null) {
            stmt.bindString(3, shorthand);
        }

        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(4, resource);
        }
        // Bind positions are one-based: orderId at 5 is property ordinal 4.
        stmt.bindLong(5, entity.getOrderId());
        stmt.bindLong(6, entity.getResId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TranslationLanguage entity) {
        // Same bindings as the DatabaseStatement variant, for a plain Android statement; the two
        // must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(2, language);
        }

        String shorthand = entity.getShorthand();
        if (shorthand != null) {
            stmt.bindString(3, shorthand);
        }

        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(4, resource);
        }
        stmt.bindLong(5, entity.getOrderId());
        stmt.bindLong(6, entity.getResId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, and offset is where they start in the
        // row; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TranslationLanguage readEntity(Cursor cursor, int offset) {
        // offset shifts every index, so with offset 3 language comes from column 4 and resId from
        // column 8; the two int columns are read without a null check.
        TranslationLanguage entity = new TranslationLanguage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // language
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shorthand
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // resource
            cursor.getInt(offset + 4), // orderId
            cursor.getInt(offset + 5) // resId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TranslationLanguage entity, int offset) {
        // Fills an existing entity in place from the same columns, in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLanguage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShorthand(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderId(cursor.getInt(offset + 4));
        entity.setResId(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TranslationLanguage entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TranslationLanguage entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TranslationLanguage entity) {
        // An entity counts as stored once its id is set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
