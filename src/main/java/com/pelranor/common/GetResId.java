package com.pelranor.common;

import android.content.Context;

/**
 * Looks up resources by name at runtime; each method returns 0 when no resource of that type and
 * name exists in the app package.
 */
public class GetResId {

    // 获取资源id
    public static int getResId_Layout(Context context, String id) {
        return context.getResources().getIdentifier(id, "layout",
                context.getPackageName());
    }

    public static int getResId_String(Context context, String id) {
        return context.getResources().getIdentifier(id, "string",
                context.getPackageName());
    }

    public static int getResId_Drawable(Context context, String id) {
        return context.getResources().getIdentifier(id, "drawable",
                context.getPackageName());
    }

    public static int getResId_Style(Context context, String id) {
        return context.getResources().getIdentifier(id, "style",
                context.getPackageName());
    }

    public static int getResId_Id(Context context, String id) {
        return context.getResources().getIdentifier(id, "id",
                context.getPackageName());
    }

    public static int getResId_Color(Context context, String id) {
        return context.getResources().getIdentifier(id, "color",
                context.getPackageName());
    }

    public static int getResId_Attr(Context context, String id) {
        return context.getResources().getIdentifier(id, "attr",
                context.getPackageName());
    }

    /**
     * The styleable type is rarely present at runtime, so this lookup usually returns 0.
     */
    public static int getResId_Styleable(Context context, String id) {
        return context.getResources().getIdentifier(id, "styleable",
                context.getPackageName());
    }

}
