/*
 * Each instance opens a writable database through its own helper on construction. It then wraps a
 * MeiziDao for insert, existence check, load-all and delete-all.
 */
package com.zalralio.youle.utils;

import android.content.Context;

import com.zalralio.youle.bean.Meizi;
import com.zalralio.youle.bean.MeiziDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

// 搜索历史（greenDAO，SQLite库youle.db的MEIZI表），按插入顺序
public class MeiziDaoUtils {

    private final MeiziDao meiziDao;

    public MeiziDaoUtils(Context context) {
        // Database version 1 with only onCreate overridden, so the table is created when the
        // database file is first made.
        Database db = new DatabaseOpenHelper(context.getApplicationContext(), "youle.db", 1) {
            @Override
            public void onCreate(Database db) {
                // false means no IF NOT EXISTS clause, which suits onCreate since it runs only for
                // a new database.
                MeiziDao.createTable(db, false);
            }
        }.getWritableDb();
        // DaoConfig reads table and column details from MeiziDao.class; no DaoSession is involved.
        meiziDao = new MeiziDao(new DaoConfig(db, MeiziDao.class));
    }

    public void insertMeizi(Meizi meizi) {
        meiziDao.insert(meizi);
    }

    public boolean isExit(String source) {
        // Exact match on source; counting avoids loading the matching rows.
        return meiziDao.queryBuilder().where(MeiziDao.Properties.Source.eq(source)).count() > 0;
    }

    public List<Meizi> queryAllMeizi() {
        return meiziDao.loadAll();
    }

    public void deleteAll() {
        meiziDao.deleteAll();
    }
}
