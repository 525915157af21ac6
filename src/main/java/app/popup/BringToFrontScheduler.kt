/*
 * Repeatedly brings this app's task to the front for about two seconds, then runs a
 * caller-supplied action on the main thread. A companion field holds the running observer, so each
 * new call disposes the previous one before starting. Ticks come once a second, at most two, and
 * stop early once MMainActivity reports being in the foreground. That check runs every 200 ms.
 */
package app.popup

import android.app.ActivityManager
import android.content.Context

import com.garmedor.translate.TranslateApp
import com.garmedor.translate.feature.main.MMainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.observers.DisposableObserver

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class BringToFrontScheduler {

    companion object {
        /**
         * Shared by all callers; at most one timer observer is live at a time.
         */
        private var lastSubscription: DisposableObserver<Long>? = null

        fun getCurrentSubscription(): DisposableObserver<Long>? {
            return lastSubscription
        }

        fun setCurrentSubscription(subscription: DisposableObserver<Long>?) {
            lastSubscription = subscription
        }

        fun startBringToFrontTimer(action: Action?) {

            // A disposed observer receives no onComplete, so the earlier caller's action is
            // dropped.
            getCurrentSubscription()?.dispose()

            // Emits at 1 s and 2 s, then completes, which triggers onComplete and the action.
            val bringToFrontTimer = Observable.interval(1000, TimeUnit.MILLISECONDS).take(2)

            // Emits only while MMainActivity is in the foreground; its first emission ends the
            // timer through takeUntil.
            val mainActivityNotVisibleCheck = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .map {
                    return@map MMainActivity.isInForeground()
                }
                .filter {
                    return@filter it
                }

            setCurrentSubscription(object : DisposableObserver<Long>() {
                override fun onComplete() {
                    action?.run()
                }

                // Errors also run the action, so the follow-up happens however the timer ends.
                override fun onError(e: Throwable) {
                    action?.run()
                }

                override fun onNext(t: Long) {

                    val am = TranslateApp.instance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

                    // Picks the first task whose top activity belongs to this package. If none
                    // matches, -1 is passed to moveTaskToFront.
                    val runningTaskInfoList = am.getRunningTasks(Integer.MAX_VALUE)
                    var taskIdOfAppActivity = -1

                    for (runningTaskInfo in runningTaskInfoList) {
                        val topActivity = runningTaskInfo.topActivity
                        if (topActivity?.packageName == TranslateApp.instance().packageName) {
                            taskIdOfAppActivity = runningTaskInfo.id
                            break
                        }
                    }

                    am.moveTaskToFront(taskIdOfAppActivity, ActivityManager.MOVE_TASK_WITH_HOME)
                }
            })

            // When takeUntil ends the timer early it completes normally, so the action runs
            // whether the activity appeared or both ticks fired.
            val subscription = getCurrentSubscription() ?: return
            bringToFrontTimer
                .takeUntil(mainActivityNotVisibleCheck)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscription)
        }
    }



}
