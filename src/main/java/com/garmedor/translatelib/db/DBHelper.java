/*
 * Static helpers that read and write three greenDAO tables through the one session held by
 * TranslateDaoManagerUtils, which is created on first use if it does not exist yet. Each insert
 * method replaces the whole content of its table: it deletes every row and then inserts the new
 * data, so each table holds only the latest resource, version or language list. The read methods
 * return the first stored row, or null when the table is empty. The language list comes back
 * sorted by orderId in ascending order.
 */
package com.garmedor.translatelib.db;

import android.content.Context;

import java.util.List;

public class DBHelper {

    /**
     * This method has no body, so calling it has no effect. It is not needed before the DAO
     * methods, because each of them obtains the session itself.
     */
    public static void init() {
    }


/************DAO**********/
    /**
     * 插入多语言版本信息
     *
     * @param resource
     */
    public static final void insterTranslateResource(Context context, TranslateResource resource) {
        TranslateDaoManagerUtils managerUtils = TranslateDaoManagerUtils.instance(context);
        DaoSession session = managerUtils.getDaoSession();
        TranslateResourceDao tranDao = session.getTranslateResourceDao();
        // Clearing the table first keeps at most one resource row, which quateTranslateResource
        // then reads back as the first list entry.
        tranDao.deleteAll();
        tranDao.insert(resource);
    }

    /**
     * 插入版本相关信息
     *
     * @param info
     */
    public static final void insterTranslateVersion(Context context, TranslateVersion info) {
        TranslateDaoManagerUtils managerUtils = TranslateDaoManagerUtils.instance(context);
        DaoSession session = managerUtils.getDaoSession();
        TranslateVersionDao tranDao = session.getTranslateVersionDao();
        tranDao.deleteAll();
        tranDao.insert(info);
    }

    /**
     * deleteAll runs separately, and then insertInTx writes every element of data in one
     * transaction. An empty list leaves the table empty.
     */
    public static final void insterTranslationLanguage(Context context, List<TranslationLanguage> data, String spKey) {
        TranslateDaoManagerUtils managerUtils = TranslateDaoManagerUtils.instance(context);
        DaoSession session = managerUtils.getDaoSession();
        TranslationLanguageDao tranDao = session.getTranslationLanguageDao();
        tranDao.deleteAll();
        tranDao.insertInTx(data);
    }

    /**
     * 查询多语言版本信息
     */
    public static final TranslateResource quateTranslateResource(Context context) {
        TranslateDaoManagerUtils managerUtils = TranslateDaoManagerUtils.instance(context);
        DaoSession session = managerUtils.getDaoSession();
        TranslateResourceDao tranDao = session.getTranslateResourceDao();
        List<TranslateResource> list = tranDao.queryBuilder().list();
        // An empty table gives null rather than an exception. When there are several rows, only
        // the first row returned by the query is used.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询版本相关信息
     */
    public static final TranslateVersion quateTranslateVersion(Context context) {
        TranslateDaoManagerUtils managerUtils = TranslateDaoManagerUtils.instance(context);
        DaoSession session = managerUtils.getDaoSession();
        TranslateVersionDao tranDao = session.getTranslateVersionDao();
        // This is the same first-row-or-null rule as for resources, but the rows are read with
        // loadAll instead of a query builder.
        List<TranslateVersion> list = tranDao.loadAll();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public static final List<TranslationLanguage> quateTranslationLanguage(Context context) {
        TranslateDaoManagerUtils managerUtils = TranslateDaoManagerUtils.instance(context);
        DaoSession session = managerUtils.getDaoSession();
        TranslationLanguageDao tranDao = session.getTranslationLanguageDao();
        // The rows are ordered by orderId ascending. For example, stored orderIds 3, 1, 2 come
        // back as 1, 2, 3.
        List<TranslationLanguage> list = tranDao.queryBuilder().orderAsc(TranslationLanguageDao.Properties.OrderId).list();
        return list;
    }

/***************DAO end**********************/
}
