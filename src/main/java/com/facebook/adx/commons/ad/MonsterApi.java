/*
 * Sends an already-encrypted parameter string to a fixed "/v2/" HTTPS endpoint. Its host is read
 * from DomainConfig once, when the class is first loaded, so later host changes are not seen.
 */
package com.facebook.adx.commons.ad;

import com.facebook.adx.commons.ApiCaller;
import com.facebook.adx.commons.DomainConfig;

import rx.Observable;

public class MonsterApi {
    private static final String BASE_URL = "https://" + DomainConfig.getInstance().getDomainApflyer()+ "/v2/";

    public static Observable<String> getAdData(String params) {
        return ApiCaller.requestUrlWithAction(BASE_URL, params);
    }

}
