/*
 * Connects to the credentials service through the GmsClient base class, supplying the descriptor,
 * start action, minimum version and extra request arguments that the base class asks for. Each
 * client builds its own options at construction, including a freshly generated token. The service
 * binder is reused directly when it already holds a local CredentialsServiceProxy, and is wrapped
 * in a new one otherwise.
 */
package credentials.binder;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CredentialsClient extends GmsClient {
    private final com.google.android.gms.auth.api.Auth.AuthCredentialsOptions clientSettings;

    public CredentialsClient(Context context, Looper looper, ClientSettings settings, com.google.android.gms.auth.api.Auth.AuthCredentialsOptions options,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener listener) {
        super(context, looper, 68, settings, callbacks, listener);
        // Falls back to AuthCredentialsOptions.z when options is null.
        com.google.android.gms.auth.api.Auth.AuthCredentialsOptions.Builder builder = new com.google.android.gms.auth.api.Auth.AuthCredentialsOptions.Builder(options == null ? com.google.android.gms.auth.api.Auth.AuthCredentialsOptions.z : options);
        // Each constructed client draws its own token from TokenGenerator and hands it to
        // builder.a.
        builder.a(TokenGenerator.generateToken());
        this.clientSettings = new com.google.android.gms.auth.api.Auth.AuthCredentialsOptions(builder);
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder is passed through as null rather than wrapped.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
        // An in-process object registered under the same descriptor is returned as is; any other
        // binder gets a new proxy.
        if (queryLocalInterface instanceof CredentialsServiceProxy) {
            return (CredentialsServiceProxy) queryLocalInterface;
        }
        return new CredentialsServiceProxy(iBinder);
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        // Returns the Bundle produced by a() on the options built in the constructor.
        return this.clientSettings.a();
    }

    @Override
    public final int getMinApkVersion() {
        return 12800000;
    }
}
