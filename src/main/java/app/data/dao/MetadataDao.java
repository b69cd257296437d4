/*
 * Contract for name-keyed Metadata records: lookups and inserts in suspending form with a trailing
 * Continuation, a blocking lookup and upsert, and a Flow that follows one name's row.
 */
package app.data.dao;

import app.course2.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface MetadataDao {
    Object getMetadata(String name, Continuation<? super Metadata> continuation);

    Metadata getMetadataSync(String name);

    Object insertMetadata(Metadata item, Continuation<? super Unit> continuation);

    Object insertMetadataList(List<Metadata> list, Continuation<? super Unit> continuation);

    Flow<Metadata> observeMetadata(String name);

    void upsert(Metadata item);
}
