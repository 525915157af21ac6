/*
 * Tests the backend round trip against a StandInServer whose base URL is given through the
 * translate.host property. MovieNetwork is initialised before each test with a listener that
 * ignores token, interceptor and network errors. A login request is then sent through
 * TransServiceImpl, and the test polls until the observer's success callback fills a result slot.
 */
package com.garmedor.translate.service.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garmedor.translate.service.trans.model.LoginUser;
import com.garmedor.translate.service.trans.request.OAuthLoginRequest;

import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BackendEnvelopeTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        System.setProperty("translate.host", server.baseUrl());
        // MovieNetwork must be initialised before a request is made; the empty callbacks mean
        // errors never fail the test directly, and a failed call shows up only as a null result.
        MovieNetwork.init(RuntimeEnvironment.getApplication(), new MovieNetwork.OnMovieNetWorkListener() {
            public void onTokenOutTime() {
            }

            public void onInterceptError() {
            }

            public void onNetworkError(Throwable throwable) {
            }
        });
    }

    @After
    public void stopServer() {
        System.clearProperty("translate.host");
        server.stop();
    }

    /** The request goes out as an AES envelope and the encrypted reply is read back into a LoginUser. */
    @Test
    public void loginRoundTripsThroughTheEnvelope() throws Exception {
        // One-element array so the anonymous observer can store the bean for the test thread to
        // read.
        LoginUser[] result = new LoginUser[1];
        new TransServiceImpl().oAuthLogin(new CompositeDisposable(), new OAuthLoginRequest("fb1", "Ann", "http://face", 0, 1),
                new MovieBeanObserver<LoginUser>() {
                    @Override
                    public void onBusinessSuccess(@NotNull MovieBaseResponse<LoginUser> response, @NotNull LoginUser bean) {
                        result[0] = bean;
                    }
                });
        // Polls up to 500 times, idling the main looper so callbacks posted there run, with 20 ms
        // sleeps for the network thread.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(result[0]);
        assertEquals("token-fb1", result[0].getUtoken());
        assertEquals("Ann", result[0].getUinfo().getNickname());
    }
}
