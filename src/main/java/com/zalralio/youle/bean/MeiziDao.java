/*
 * Maps Meizi entities to the MEIZI table for greenDAO. Static helpers create and drop the table,
 * bindValues writes an entity into a statement, and readEntity builds an entity from a cursor row.
 * The table has two nullable columns, _ID and SOURCE, and no primary key, so every key method
 * reports that there is no key.
 */
package com.zalralio.youle.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MeiziDao extends AbstractDao<Meizi, Void> {

    public static final String TABLENAME = "MEIZI";

    public MeiziDao(DaoConfig config) {
        super(config);
    }

    public MeiziDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _ID is a plain INTEGER column and not a primary key, so duplicate or null ids are
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"MEIZI\" (" + //
                "\"_ID\" INTEGER," + // 0: _id
                "\"SOURCE\" TEXT);"); // 1: source
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEIZI\"";
        db.execSQL(sql);
    }

    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal matches the cursor offset used in readEntity.
         */
        public final static Property _id = new Property(0, Long.class, "_id", false, "_ID");
        public final static Property Source = new Property(1, String.class, "source", false, "SOURCE");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Meizi entity) {
        // Bindings are cleared first because the statement may be reused. A null field then leaves
        // its parameter unbound, so SQL NULL is written instead of the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(2, source);
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected final void bindValues(SQLiteStatement stmt, Meizi entity) {
        // Must match the DatabaseStatement overload. Parameter indices start at 1, so _id is 1 and
        // source is 2.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(2, source);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Meizi readEntity(Cursor cursor, int offset) {
        // Columns start at offset: with offset 0, _id is column 0 and source is column 1. isNull
        // keeps SQL NULL as null instead of 0.
        Meizi entity = new Meizi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // source
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Meizi entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSource(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Meizi entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Meizi entity) {
        return null;
    }

    @Override
    public boolean hasKey(Meizi entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
