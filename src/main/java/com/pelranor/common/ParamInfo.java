package com.pelranor.common;

/**
 * The five string arguments of a login or pay call, carried in a handler message.
 */
public class ParamInfo {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;

    /**
     * Fields keep the call's argument order: a is the first argument, e the fifth.
     */
    public ParamInfo(String a, String b, String c, String d, String e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
