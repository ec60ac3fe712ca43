/*
 * Generates 20000 ids with UidFactory.generateBinaryId and fails on the first one that isValidId
 * rejects or that has already been produced.
 */
package app.ui;

import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class IdGeneratorTest {
    /** IdGenerator's duplicate check draws its ids from UidFactory.generateBinaryId. */
    @Test
    public void firstIdsAreValidAndUnique() {
        Set<String> ids = new HashSet<String>();
        for (int i = 0; i < 20000; i++) {
            String id = UidFactory.generateBinaryId();
            assertTrue(id, UidFactory.isValidId(id));
            // Set.add returns false for a repeat, and the failure message then carries the
            // repeated id.
            assertTrue("duplicate: " + id, ids.add(id));
        }
    }
}
