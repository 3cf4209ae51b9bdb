/*
 * Holds weak references and lets callers collect the objects that have not yet been
 * garbage-collected.
 */
package com.elvovia.ad.internal.util;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;

public final class WeakReferenceList {
    public ArrayList references = new ArrayList<>();

    /**
     * Adds each live referent to outValue without clearing it first, and keeps only those live
     * references, so cleared entries are pruned on every call.
     */
    public final void collectLiveReferences(AbstractCollection outValue) {
        ArrayList newReferenceList = new ArrayList();

        for (Object ref : this.references) {
            WeakReference reference = (WeakReference) ref;
            Object element = reference.get();
            if (element != null) {
                newReferenceList.add(reference);
                outValue.add(element);
            }
        }
        this.references = newReferenceList;
    }
}
