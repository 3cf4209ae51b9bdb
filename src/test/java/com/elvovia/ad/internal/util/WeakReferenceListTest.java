/*
 * Checks that collectLiveReferences appends only live referents, in their list order, and drops
 * cleared references from the backing list.
 */
package com.elvovia.ad.internal.util;

import static org.junit.Assert.assertEquals;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class WeakReferenceListTest {
    @Test
    public void clearedReferencesAreLeftOutAndDropped() {
        WeakReferenceList list = new WeakReferenceList();
        // String literals stay strongly reachable through the constant pool, so these referents
        // cannot be collected during the test.
        String a = "a", c = "c";
        WeakReference<Object> cleared = new WeakReference<>(new Object());
        cleared.clear();
        list.references.add(new WeakReference<>(a));
        list.references.add(cleared);
        list.references.add(new WeakReference<>(c));

        ArrayList<Object> out = new ArrayList<>();
        list.collectLiveReferences(out);

        assertEquals(Arrays.asList(a, c), out);
        // Three entries minus the one cleared leaves two.
        assertEquals(2, list.references.size());
    }
}
