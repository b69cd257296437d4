/*
 * Writes the current set of granted permissions into the app database as ProductState rows, one
 * per permission name, through the history DAO's upsertAll. syncPermissions is a coroutine-style
 * call. It returns the suspension marker when the upsert suspends, and Unit when it completes
 * directly.
 */
package app.datalayer.permissions;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.course2.ProductState;
import app.data.dao.PitchStatsBatchDao;

import com.obraria.musiciankit.database.PerfectEarDatabase;
import com.obraria.musiciankit.datalayer.productstate.ProductPermission;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class ProductPermissionSync {
    private final Context context;

    public ProductPermissionSync(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the application context is kept, so a passed Activity is not held for as long as
        // this object lives.
        this.context = context.getApplicationContext();
    }

    public final Object syncPermissions(Set<? extends ProductPermission> permissions, Continuation<? super Unit> continuation) {
        PitchStatsBatchDao historyDao = PerfectEarDatabase.Companion.getInstance(this.context).getHistoryDao();
        Set<? extends ProductPermission> granted = permissions;
        // Two passes build the rows: permissions to their constant names, then names to
        // ProductState. For example, {CHORDS, SCALES} gives two rows in the set's iteration order,
        // and an empty set yields an empty list.
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(granted, 10));
        Iterator<? extends ProductPermission> it = granted.iterator();
        while (it.hasNext()) {
            names.add(((ProductPermission) it.next()).name());
        }
        ArrayList nameList = names;
        ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(nameList, 10));
        Iterator nameIterator = nameList.iterator();
        while (nameIterator.hasNext()) {
            entries.add(new ProductState((String) nameIterator.next()));
        }
        Object upsertAll = historyDao.upsertAll(entries, continuation);
        return upsertAll == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? upsertAll : Unit.INSTANCE;
    }
}
