/*
 * greenDAO mapping between TranslateVersion objects and the four-column TRANSLATE_VERSION table,
 * built the same way as TranslateResourceDao. Properties ordinals fix the column order, bindValues
 * writes positions ordinal + 1, and readEntity reads offset + ordinal. updateStepSize is the one
 * primitive field and the one NOT NULL column; id, versionName and updateTime may be null.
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
 * DAO for table "TRANSLATE_VERSION".
*/
public class TranslateVersionDao extends AbstractDao<TranslateVersion, Long> {

    public static final String TABLENAME = "TRANSLATE_VERSION";

    /**
     * Properties of entity TranslateVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionName = new Property(1, String.class, "versionName", false, "VERSION_NAME");
        /**
         * int.class matches the NOT NULL UPDATE_STEP_SIZE column, so this property is never null.
         */
        public final static Property UpdateStepSize = new Property(2, int.class, "updateStepSize", false, "UPDATE_STEP_SIZE");
        /**
         * Long.class because UPDATE_TIME may hold NULL.
         */
        public final static Property UpdateTime = new Property(3, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    public TranslateVersionDao(DaoConfig config) {
        super(config);
    }
    
    public TranslateVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; DaoMaster.OpenHelper.onCreate
        // passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY AUTOINCREMENT is the rowid and is not reused after a delete;
        // only UPDATE_STEP_SIZE is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATE_VERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_NAME\" TEXT ," + // 1: versionName
                "\"UPDATE_STEP_SIZE\" INTEGER NOT NULL ," + // 2: updateStepSize
                "\"UPDATE_TIME\" INTEGER);"); // 3: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATE_VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TranslateVersion entity) {
        // Cleared first because the statement is reused; a skipped null field must end up NULL,
        // not the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(2, versionName);
        }
        // Always bound, since the field is an int and the column is NOT NULL; e.g. an entity with
        // id null, versionName null, step 5 and time null binds only position 3.
        stmt.bindLong(3, entity.getUpdateStepSize());

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(4, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TranslateVersion entity) {
        // Same as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(2, versionName);
        }
        stmt.bindLong(3, entity.getUpdateStepSize());

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(4, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TranslateVersion readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that NULL becomes null; the step size is
        // read directly, since its column is NOT NULL.
        TranslateVersion entity = new TranslateVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // versionName
            cursor.getInt(offset + 2), // updateStepSize
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TranslateVersion entity, int offset) {
        // Overwrites every field of an existing instance, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateStepSize(cursor.getInt(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TranslateVersion entity, long rowId) {
        // Stores the rowid SQLite assigned, which is the _id value, so the entity can be updated
        // or deleted later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TranslateVersion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TranslateVersion entity) {
        // Needs a non-null entity, unlike getKey; a null id means the entity is not inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
