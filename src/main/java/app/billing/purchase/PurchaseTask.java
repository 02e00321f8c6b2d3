package app.billing.purchase;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzp;

import java.util.concurrent.Callable;

public final class PurchaseTask implements Callable {

    public final PurchaseStore store;

    public final String purchaseToken;

    public final PurchaseCallback callback;

    public PurchaseTask(PurchaseStore store,
            String purchaseToken,
            PurchaseCallback callback) {
        this.store = store;
        this.purchaseToken = purchaseToken;
        this.callback = callback;
    }

    /**
     * Queries the purchases and hands them to the callback; a missing list is
     * reported as an empty one.
     *
     * @return always {@code null}
     */
    @Override
    public final Object call() throws Exception {
        // The second value is null-checked before use, and the fallback from zzp stands in when it
        // is null.
        final Purchase.OooO00o result = PurchaseStore.queryPurchases(store,
                purchaseToken);

        if (result.OooO0O0() != null) {
            callback.onResult(result.OooO00o(), result.OooO0O0());
        } else {
            callback.onResult(result.OooO00o(), zzp.OooOOO0());
        }

        // The Callable result carries nothing; the outcome reaches the caller only through the
        // callback.
        return null;
    }
}
