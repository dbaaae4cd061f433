package com.zalralio.youle.utils;

import android.content.Context;

import com.zalralio.youle.bean.DaoMaster;
import com.zalralio.youle.bean.Meizi;
import com.zalralio.youle.bean.MeiziDao;

import java.util.List;

public class MeiziDaoUtils {

    private static final String DB_NAME = "youle.db";

    private MeiziDao meiziDao;

    public MeiziDaoUtils(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        meiziDao = new DaoMaster(helper.getWritableDb()).newSession().getMeiziDao();
    }

    public boolean insertMeizi(Meizi meizi) {
        return meiziDao.insert(meizi) != -1;
    }

    public boolean isExit(String source) {
        return meiziDao.queryBuilder().where(MeiziDao.Properties.Source.eq(source)).count() > 0;
    }

    public List<Meizi> queryAllMeizi() {
        return meiziDao.loadAll();
    }

    public boolean deleteAll() {
        meiziDao.deleteAll();
        return true;
    }
}
