package com.zalralio.youle.bean;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

// Only the type that MeiziDao's (DaoConfig, DaoSession) constructor names: MeiziDaoUtils uses MeiziDao without a session.
public class DaoSession extends AbstractDaoSession {

    /**
     * The constructor is private, so nothing outside this class can create a session.
     */
    private DaoSession(Database db) {
        super(db);
    }
}
