/*
 * On each zzb call, builds a SignalPayload from the shared zzcab.zza config and a signal from the
 * secondary provider. The config is passed to zzgyx.zzb before the secondary is queried.
 */
package app.signal;

import com.google.android.gms.internal.ads.zzcab;
import com.google.android.gms.internal.ads.zzdut;
import com.google.android.gms.internal.ads.zzduu;
import com.google.android.gms.internal.ads.zzfvt;
import com.google.android.gms.internal.ads.zzgyp;
import com.google.android.gms.internal.ads.zzgyx;
import com.google.android.gms.internal.ads.zzgzc;

public final class SignalProvider implements zzgyp {
    public final zzgzc primary;
    public final zzgzc secondary;

    public SignalProvider(zzgzc primary, zzgzc secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object zzb() {
        zzfvt config = zzcab.zza;
        zzgyx.zzb(config);
        // The cast throws ClassCastException unless secondary is a zzduu.
        zzdut signal = ((zzduu) secondary).zzb();
        return new SignalPayload(config, signal);
    }
}
