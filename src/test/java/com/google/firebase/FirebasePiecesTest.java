/*
 * Builds a component runtime from the context, the heartbeat and user-agent components and two
 * LibraryVersion entries. It then checks the heartbeat outcomes, the joined user-agent string and
 * the Kotlin version lookup. The heartbeat checks keep their times in the app's private
 * preferences, so within one test each answer depends on the calls made before it.
 */
package com.google.firebase;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatInfo.HeartBeat;
import com.google.firebase.h.LibraryVersion;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FirebasePiecesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ComponentRuntime runtime() {
        // Runnable::run runs posted work on the calling thread. Each call makes a new runtime and
        // so a new DefaultHeartBeatInfo, yet the stored times carry over.
        return new ComponentRuntime(Runnable::run, Collections.<ComponentRegistrar>emptyList(),
                Component.of(context, Context.class),
                com.google.firebase.e.DefaultHeartBeatInfo.component(),
                com.google.firebase.h.DefaultUserAgentPublisher.component(),
                Component.intoSet(new LibraryVersion("fire-core", "19.3.0"), LibraryVersion.class),
                Component.intoSet(new LibraryVersion("kotlin", "1.9.24"), LibraryVersion.class));
    }

    @Test
    public void heartbeatsAnswerOnceADayPerLibraryAndOnceADayInAll() {
        HeartBeatInfo heartBeat = runtime().get(HeartBeatInfo.class);
        // On an empty store neither key exists, so both checks store the current time and answer
        // true; asked again within a day, both answer false.
        assertEquals(HeartBeat.COMBINED, heartBeat.getHeartBeatCode("fire-iid"));
        assertEquals(HeartBeat.NONE, heartBeat.getHeartBeatCode("fire-iid"));
        // A fresh instance still reads the shared store: the library key is new, but the global
        // key was written moments ago.
        assertEquals(HeartBeat.SDK, runtime().get(HeartBeatInfo.class).getHeartBeatCode("fire-analytics"));
        // A day later, the global check answers again while the library's own has just answered.
        context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE).edit()
                .putLong("fire-global", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).commit();
        // The global time now lies 25 hours back, past the 24-hour limit, while the library's own
        // time is recent. commit writes the value synchronously, so the store holds it before the
        // check runs.
        assertEquals(HeartBeat.GLOBAL, heartBeat.getHeartBeatCode("fire-iid"));
    }

    @Test
    public void theUserAgentJoinsEachLibraryAsNameSlashVersion() {
        String userAgent = runtime().get(UserAgentPublisher.class).getUserAgent();
        // Compared as sets because set iteration order is not fixed.
        assertEquals(new HashSet<String>(Arrays.asList("fire-core/19.3.0", "kotlin/1.9.24")),
                new HashSet<String>(Arrays.asList(userAgent.split(" "))));
        // split drops trailing empty strings, so only this check would catch a stray leading or
        // trailing space.
        assertEquals(userAgent.trim(), userAgent);
    }

    @Test
    public void theKotlinVersionIsFoundWhereKotlinIsPresent() {
        assertEquals(kotlin.KotlinVersion.CURRENT.toString(), com.google.firebase.h.KotlinDetector.detectVersion());
    }
}
