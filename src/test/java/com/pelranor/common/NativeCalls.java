package com.pelranor.common;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the game's native library: records the calls that reach it, as "result action#data".
 */
@Implements(AndroidApi.class)
public class NativeCalls {
    /**
     * Entries are kept in call order. Tests compare these exact strings, so this format must stay
     * in step with their expected values.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void nativeCallback(int resultType, String resAct) {
        calls.add(resultType + " " + resAct);
    }

    @Implementation
    protected static void nativeCallBackWebViewReturnParam(String strParam) {
        calls.add("WebViewReturnParam " + strParam);
    }

    /**
     * Returns null when nothing has reached native yet.
     */
    public static String last() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    @Implements(AndroidApiSdk.class)
    public static class Sdk {
        /**
         * infullType is not part of the record.
         */
        @Implementation
        protected static void nativeCallBackSdkPay(int payResult, String payMsg, int infullType) {
            calls.add("SdkPay " + payResult + " " + payMsg);
        }
    }
}
