/*
 * Server-side counterpart of AdOverlayProxy. dispatchTransaction decodes the arguments for each
 * transaction code from the data parcel and calls the matching interface method, which a subclass
 * implements. It then writes a no-exception header to the reply. Codes 6 and 11 also write a
 * result after that header. A code outside 1 to 13 returns false and leaves the reply untouched.
 */
package vendor.play.services.internal.shared.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import vendor.play.services.internal.wrapper.ObjectWrapper;

public abstract class AdOverlayStub extends RemoteBinderStub implements AdOverlayInterface {
    public static final int transactionOffset = 0;

    public AdOverlayStub() {
        super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    @Override // vendor.play.services.internal.shared.ads.RemoteBinderStub
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            create(ParcelUtils.createParcelable(data, Bundle.CREATOR));
        } else if (code == 2) {
            start();
        } else if (code == 3) {
            stop();
        } else if (code == 4) {
            onResume();
        } else if (code == 5) {
            onPause();
        } else if (code != 6) {
            if (code == 7) {
                restart();
            } else if (code == 8) {
                onDestroy();
            } else if (code == 9) {
                dismiss();
            } else if (code == 10) {
                // Code 10 has no sender in AdOverlayProxy, but the stub still accepts it.
                onSignal();
            } else {
                if (code == 11) {
                    boolean isReady = isReady();
                    reply.writeNoException();
                    ClassLoader loader = ParcelUtils.CLASS_LOADER;
                    // The proxy's isReady turns this int back into a boolean by testing for
                    // nonzero.
                    reply.writeInt(isReady ? 1 : 0);
                    return true;
                } else if (code == 12) {
                    // Java evaluates arguments left to right, so the first readInt is requestCode
                    // and the second is resultCode, matching the proxy's write order.
                    handleActivityResult(data.readInt(), data.readInt(), ParcelUtils.createParcelable(data, Intent.CREATOR));
                } else if (code != 13) {
                    // Returning false tells the caller the code was not handled.
                    return false;
                } else {
                    setCallback(ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                }
            }
            reply.writeNoException();
            return true;
        } else {
            Bundle bundle = ParcelUtils.createParcelable(data, Bundle.CREATOR);
            updateState(bundle);
            reply.writeNoException();
            // The bundle that updateState may have changed is sent back. The proxy reads a nonzero
            // flag and then loads these contents into its own bundle.
            ParcelUtils.writeParcelableReply(reply, bundle);
            return true;
        }
        reply.writeNoException();
        return true;
    }
}
