/*
 * An empty type whose companion holds its Java Class object as beanClass.
 */
package com.garmedor.translatelib.json

class TranslateResourceBean {
    companion object {
        val beanClass: Class<TranslateResourceBean> = TranslateResourceBean::class.java
    }
}
