/*
 * Robolectric test that writes through one j and reads through a second j built on the same
 * application, checking that the values are seen by the new instance.
 */
package com.freshchat.consumer.sdk.b;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.freshchat.consumer.sdk.service.e.n;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackVotesTest {

    @Test
    public void votesAreRecordedAndRead() {
        j votes = new j(RuntimeEnvironment.getApplication());
        assertFalse(votes.P("r1"));
        assertFalse(votes.bj("r1"));

        votes.a("r1", n.a.Downvote);
        votes.a("r2", n.a.Upvote);

        // Read back through another j over the same store.
        j later = new j(RuntimeEnvironment.getApplication());
        assertTrue(later.P("r1"));
        assertTrue(later.P("r2"));
        assertTrue(later.bj("r1"));
        // bj is expected true only for r1, written with Downvote, and false for r2 and for an
        // empty key.
        assertFalse(later.bj("r2"));
        assertFalse(later.bj(""));
    }
}
