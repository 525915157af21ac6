/*
 * Decides whether a stored epoch-millisecond timestamp is old enough to refresh; null or 0 always
 * counts as due.
 */
package com.garmedor.translatelib;

public class TimeUtils {

   public static boolean isUpdateTranslateSource(Long oldUpdateMin,int timeStep){
       if(oldUpdateMin==null||oldUpdateMin==0){
           return true;
       }
       long currentTime=System.currentTimeMillis();
       // timeStep is in hours, so 24 gives 86,400,000 ms. The product is computed in int and wraps
       // once timeStep is above 596. Because of abs, a timestamp that far in the future also
       // counts as due.
       if(Math.abs(currentTime-oldUpdateMin)>=timeStep*60*60*1000){
           return true;
       }
       return false;
   }
}
