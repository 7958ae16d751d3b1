// Stand-in for the AppsFlyer SDK (not served usable here): receives the install's attribution (conversion) data.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);
}
