/*
 * Stands in for a native crash component that a lazy provider supplies later. Until the provider
 * is ready, queries answer as if no native component exists: files come from a no-op set and the
 * boolean checks return false. Once it is ready, the constructor's callback stores the component
 * in an atomic reference, and later queries delegate to it. openSession never reads that
 * reference; it hands the call to the provider's whenReady instead.
 */
package crashlytics;

import components.LazyComponent;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import report.CrashReport;
import report.SessionInfo;

public final class DeferredNativeComponent implements NativeComponent {
    /**
     * A shared fallback whose getters each return null, so callers must handle null files and a
     * null session builder before the native component loads.
     */
    private static final NativeFiles noOpFiles = new NoOpNativeFiles();
    private final LazyComponent deferredProvider;
    /**
     * The readiness callback writes this and the query methods read it, possibly on different
     * threads; AtomicReference makes the write visible to those readers.
     */
    private final AtomicReference nativeRef = new AtomicReference(null);

    private static final class NoOpNativeFiles implements NativeFiles {
        @Override
        public File getAppFile() {
            return null;
        }

        @Override
        public File getBinaryImagesFile() {
            return null;
        }

        @Override
        public File getDeviceFile() {
            return null;
        }

        @Override
        public File getMetadataFile() {
            return null;
        }

        @Override
        public File getMinidumpFile() {
            return null;
        }

        @Override
        public File getOsFile() {
            return null;
        }

        @Override
        public CrashReport.Builder getSessionBuilder() {
            return null;
        }
    }

    public DeferredNativeComponent(LazyComponent deferredProvider) {
        this.deferredProvider = deferredProvider;
        deferredProvider.whenReady(provider -> {
            Logger.getLogger().debug("Crashlytics native component now available.");
            this.nativeRef.set((NativeComponent) provider.get());
        });
    }

    @Override
    public NativeFiles getNativeFiles(String sessionId) {
        NativeComponent nativeComponent = (NativeComponent) this.nativeRef.get();
        return nativeComponent == null ? noOpFiles : nativeComponent.getNativeFiles(sessionId);
    }

    @Override
    public boolean hasNativeSession(String sessionId) {
        NativeComponent nativeComponent = (NativeComponent) this.nativeRef.get();
        return nativeComponent != null && nativeComponent.hasNativeSession(sessionId);
    }

    @Override
    public boolean isAvailable() {
        NativeComponent nativeComponent = (NativeComponent) this.nativeRef.get();
        return nativeComponent != null && nativeComponent.isAvailable();
    }

    @Override
    public void openSession(String sessionId, String generator, long timestamp, SessionInfo sessionInfo) {
        Logger.getLogger().verbose("Deferring native open session: " + sessionId);
        // Unlike the queries, this does not consult nativeRef, so it is never turned into a no-op
        // here; the call runs whenever the provider invokes the callback.
        this.deferredProvider.whenReady(provider -> ((NativeComponent) provider.get()).openSession(sessionId, generator, timestamp, sessionInfo));
    }
}
