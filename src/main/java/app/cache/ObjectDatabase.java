/*
 * Keeps a process-wide, string-keyed cache of objects that are read lazily from JSON files in an
 * app-private "odb" directory and written back from a background thread. get2 loads a key on first
 * use and caches the result, even an empty one. put and markDirty flag entries as dirty and
 * schedule dumpTask. dumpTask later writes each dirty entry to the file named by its key. The
 * entries map is shared between the caller's thread and the handler thread, so every read and
 * write of it happens while holding lock.
 */
package app.cache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.property.PropertyAdapter;
import app.util2.Log2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.obraria.musiciankit.odb.ODBPersistable;
import com.obraria.musiciankit.property.Property;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ObjectDatabase {

    /**
     * Created lazily by getInstance and never replaced, so every caller shares one cache and one
     * writer thread.
     */
    private static ObjectDatabase instance;

    /**
     * Bound to the looper of the ODBThread started in the constructor, so dumps run one at a time
     * off the caller's thread.
     */
    private Handler handler;

    /**
     * Maps each key, which is also the file name, to its CacheEntry; touched only while holding
     * lock.
     */
    private Map entries = new HashMap();

    private final Object lock = new Object();

    private final File directory;

    private final Gson gson;

    // Writes every dirty entry to its file and clears the dirty flag, even when writing fails.
    private Runnable dumpTask = new Runnable() {
        @Override
        public final void run() {
            Log2.logMessage("Dumping ODB dirty data");
            long time = System.currentTimeMillis();
            // The lock is held for the whole loop, so get2, put and markDirty block until every
            // dirty entry has been written.
            synchronized (ObjectDatabase.this.lock) {
                for (Map.Entry entry : (Set<Map.Entry>) ObjectDatabase.this.entries.entrySet()) {
                    if (!((ObjectDatabase.CacheEntry) entry.getValue()).dirty) {
                        continue;
                    }
                    Object value = ((ObjectDatabase.CacheEntry) entry.getValue()).value;
                    File fileToCreate = new File(ObjectDatabase.this.directory, (String) entry.getKey());
                    BufferedWriter writer = null;

                    try {
                        // FileWriter opened without append truncates the file, so it holds only
                        // the latest JSON for the key.
                        writer = new BufferedWriter(new FileWriter(fileToCreate));
                        String string = ObjectDatabase.this.gson.toJson(value);
                        writer.write(string, 0, string.length());
                        writer.flush();
                        ((ObjectDatabase.CacheEntry) ObjectDatabase.this.entries.get(entry.getKey())).value = value;
                    } catch (IOException writeError) {
                        Log2.logMessage("Failed writing preference " + entry.getKey());
                    } finally {
                        ((ObjectDatabase.CacheEntry) ObjectDatabase.this.entries.get(entry.getKey())).dirty = false;
                        if (writer != null) {
                            try {
                                writer.close();
                            } catch (IOException closeError) {
                                Log2.logMessage("Failed closing stream preference " + entry.getKey());
                            }
                        }
                    }
                }
            }

            Log2.logMessage("Dumping ODB dirty data done in " + (System.currentTimeMillis() - time));
        }
    };

    /**
     * Synchronized so that concurrent first calls still build one instance; the context matters
     * only on the call that creates it.
     */
    public static synchronized ObjectDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ObjectDatabase(context);
        }

        return instance;
    }

    private ObjectDatabase(Context context) {
        HandlerThread thread = new HandlerThread("ODBThread");
        thread.start();
        // Property values are written and read through PropertyAdapter; every other type uses
        // Gson's default reflection.
        this.gson = (new GsonBuilder()).registerTypeAdapter(Property.class, new PropertyAdapter()).create();
        this.handler = new Handler(thread.getLooper());
        // Mode 0 is Context.MODE_PRIVATE; getDir creates the directory if it does not exist yet.
        this.directory = context.getDir("odb", 0);
    }

    /**
     * Reads the key's file and deserializes it as cls into a clean entry; any failure yields an
     * empty entry instead of an exception.
     */
    private ObjectDatabase.CacheEntry load(String key, Class cls) {
        Log2.logMessage("Loading from ODB: " + key);
        long time = System.currentTimeMillis();
        File fileToRead = new File(this.directory, key);
        // A key that was never written is not an error and just gives a null value.
        if (!fileToRead.exists()) {
            return ObjectDatabase.CacheEntry.empty();
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(fileToRead));
            Object obj = this.gson.fromJson(reader, cls);
            Log2.logMessage("Loaded " + key + " in " + (System.currentTimeMillis() - time));
            return ObjectDatabase.CacheEntry.wrapClean(obj);
        } catch (JsonSyntaxException parseError) {
            Log2.logException("Failed parsing json for key " + key, parseError);
        } catch (FileNotFoundException notFound) {
            Log2.logException("Failed loading for key " + key, notFound);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeError) {
                    Log2.logException("Failed closing reader for key " + key, closeError);
                }
            }
        }

        // Reached after a JSON syntax error or an open failure; the empty entry is cached by get2,
        // so the file is not read again until put replaces the entry.
        return ObjectDatabase.CacheEntry.empty();
    }

    /**
     * Debounces writes: removing the pending task first means puts at 0 ms and 300 ms lead to a
     * single dump at about 800 ms.
     */
    private void scheduleDump() {
        this.handler.removeCallbacks(this.dumpTask);
        this.handler.postDelayed(this.dumpTask, 500L);
    }

    public ODBPersistable get2(String key, Class cls) {
        synchronized (this.lock) {
            ObjectDatabase.CacheEntry entry = (ObjectDatabase.CacheEntry) this.entries.get(key);
            // Only a cache miss touches disk; a cached empty entry also counts as a hit and keeps
            // returning null.
            if (entry == null) {
                entry = this.load(key, cls);
                this.entries.put(key, entry);
            }

            return (ODBPersistable) entry.value;
        }
    }

    public ODBPersistable put(String key, ODBPersistable value) {
        synchronized (this.lock) {
            // A key whose cached value is null, or which is not cached yet, accepts any class;
            // otherwise the new value must have exactly the same runtime class, subclasses
            // included.
            if (this.entries.containsKey(key)
                    && ((ObjectDatabase.CacheEntry) this.entries.get(key)).value != null
                    && !((ObjectDatabase.CacheEntry) this.entries.get(key)).value.getClass().equals(value.getClass())) {
                throw new IllegalArgumentException("Item is " + value.getClass().getName() + " but must be " + ((ObjectDatabase.CacheEntry) this.entries.get(key)).value.getClass().getName());
            }

            // Always stores a new dirty entry, even when the same object is put again.
            this.entries.put(key, ObjectDatabase.CacheEntry.wrapDirty(value));
        }

        // The write happens later on the handler thread, so put returns before anything reaches
        // disk.
        this.scheduleDump();
        return value;
    }

    /**
     * Lets a caller that changed a cached object in place have its current state rewritten on the
     * next dump.
     */
    public void markDirty(String key) {
        synchronized (this.lock) {
            // A key that is not cached is ignored, but a dump is still scheduled.
            if (this.entries.containsKey(key)) {
                ((ObjectDatabase.CacheEntry) this.entries.get(key)).dirty = true;
            }
        }

        this.scheduleDump();
    }

    /**
     * Holds one cached value and whether it still has to be written; a null value means nothing
     * could be loaded for the key.
     */
    private static class CacheEntry {

        boolean dirty;

        Object value;

        private CacheEntry(Object value) {
            this.value = value;
        }

        private static ObjectDatabase.CacheEntry createClean(Object value) {
            ObjectDatabase.CacheEntry entry = new ObjectDatabase.CacheEntry(value);
            entry.dirty = false;
            return entry;
        }

        private static ObjectDatabase.CacheEntry createDirty(Object value) {
            ObjectDatabase.CacheEntry entry = new ObjectDatabase.CacheEntry(value);
            entry.dirty = true;
            return entry;
        }

        /**
         * Stands for a missing or unreadable file; it is not dirty, so dumpTask never writes it.
         */
        private static ObjectDatabase.CacheEntry createEmpty() {
            ObjectDatabase.CacheEntry entry = new ObjectDatabase.CacheEntry(null);
            entry.dirty = false;
            return entry;
        }

        static ObjectDatabase.CacheEntry wrapClean(Object value) {
            return createClean(value);
        }

        static ObjectDatabase.CacheEntry wrapDirty(Object value) {
            return createDirty(value);
        }

        static ObjectDatabase.CacheEntry empty() {
            return createEmpty();
        }
    }
}
