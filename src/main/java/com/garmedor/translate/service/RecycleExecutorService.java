/*
 * Shares one single-thread executor, so its tasks run one at a time in submission order.
 */
package com.garmedor.translate.service;

import app.overlay.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecycleExecutorService {

    public static ExecutorService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class loads only on the first getInstance call, which gives lazy, thread-safe
     * creation without locks.
     */
    private static class InstanceHolder {
        private static final ExecutorService instance = Executors.newFixedThreadPool(1,new NamedThreadFactory("RecycleExecutorService"));
    }
}
