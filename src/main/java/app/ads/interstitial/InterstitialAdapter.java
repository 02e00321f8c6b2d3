/*
 * Adapts an interstitial's creation arguments to BaseAdRequest: the context, response, parameter
 * and extras bundles, test flag, two int tags, rating and label go to the superclass constructor
 * in that order, and the class keeps no state of its own.
 */
package app.ads.interstitial;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbdz;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class InterstitialAdapter extends BaseAdRequest {


    // location and options are accepted but not passed on
    public InterstitialAdapter(Context context, String response, Bundle parameters, Bundle extras,
                             boolean testMode, Location location, int firstTag, int secondTag,
                             String rating, String label, zzbdz options) {
        super(context, response,parameters, extras,testMode, firstTag, secondTag, rating, label);
    }

}
