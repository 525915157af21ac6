/*
 * A lazily created, process-wide holder of one greenDAO session over the database file
 * translation.db. The constructor opens a writable database through DaoMaster.DevOpenHelper and
 * starts a single session, which every DBHelper call shares.
 */
package com.garmedor.translatelib.db;

import android.content.Context;

import com.garmedor.translatelib.LogHelper;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class TranslateDaoManagerUtils {

    /**
     * 数据库名称
     */
    private static final String DATABASE_NAME = "translation.db";

    private static TranslateDaoManagerUtils instance;

    private final DaoSession mDaoSession;


    private TranslateDaoManagerUtils(Context context) {
        DatabaseOpenHelper helper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = daoMaster.newSession();

    }

    /**
     * The method is synchronized so that concurrent first calls build only one instance. Later
     * calls keep the existing instance and ignore their context.
     */
    public synchronized static void create(Context context) {
        if (null != instance) {
            return;
        }
        instance = new TranslateDaoManagerUtils(context);
    }

    /**
     * This reads instance outside the lock. If it is not set, it logs that create was not called
     * first and then falls back to create.
     */
    static TranslateDaoManagerUtils instance(Context context) {
        if(null==instance){
            LogHelper.log("TranslateDao","TranslateDaoManagerUtils not created ");
            create(context);
        }
        return instance;
    }


    /**
     * @return DAO 操作管理类
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
