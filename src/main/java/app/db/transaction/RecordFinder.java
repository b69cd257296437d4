/*
 * Finds the first record whose node is attached by walking from a given record with
 * RecordOps.traverse and a matcher callback. Separately, it builds a transaction-backed RecordFlow
 * from a runner and a block.
 */
package app.db.transaction;

import kotlin.jvm.functions.Function1;

import app.geometry.DataRecord;
import app.geometry.RecordFlow;
import app.geometry.RecordOps;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public abstract class RecordFinder {

    public static final DataRecord findFirstRecord(DataRecord record) {
        return findFirstRecordImpl(record);
    }

    public static final RecordFlow createFlow(TransactionRunner runner, TransactionBlock block) {
        return new TransactionFlow(runner, block);
    }

    private static final DataRecord findFirstRecordImpl(DataRecord record) {
        // Holds the match set by the callback. It stays null, and null is returned, when no
        // visited record has an attached node.
        final Ref.ObjectRef headRec = new Ref.ObjectRef();
        // Stops the traversal at the first attached record and remembers it
        final class AttachedRecordMatcher extends Lambda implements Function1 {
            AttachedRecordMatcher() {
                // Arity 1, because the callback takes one record.
                super(1);
            }

            @Override
            public Object invoke(Object param) {
                return matches((DataRecord) param);
            }

            public final Boolean matches(DataRecord rec) {
                if (rec.getNode().isAttached()) {
                    headRec.element = rec;
                    return false;
                }
                return true;
            }
        }
        RecordOps.traverse(record, new AttachedRecordMatcher());
        return (DataRecord) headRec.element;
    }
}
