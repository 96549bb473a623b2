/*
 * Theme attribute lookups and color-string parsing. Each attribute getter resolves one attribute
 * against the context's theme and falls back to the caller's default when it is missing or the
 * lookup throws. parseColor turns a hex string into a packed color int, using black when the
 * string is empty or can't be parsed.
 */
package com.dratenia.hljcommonlibrary.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

public class ThemeUtil {

    @DrawableRes
    public static int getAttrResourceId(Context context, int resId, @DrawableRes int defResId) {
        TypedArray values = null;
        int result = defResId;
        try {
            // A one-element array, so the value is always read at index 0, and the TypedArray is
            // recycled in the finally block even on failure.
            int[] attrs = {resId};
            values = context.getTheme()
                    .obtainStyledAttributes(attrs);
            result = values.getResourceId(0, defResId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (values != null) {
                values.recycle();
            }
        }
        return result;
    }

    public static boolean getAttrBoolean(Context context, int resId, Boolean defResId) {
        TypedArray values = null;
        Boolean result = defResId;
        try {
            int[] attrs = {resId};
            values = context.getTheme()
                    .obtainStyledAttributes(attrs);
            result = values.getBoolean(0, defResId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (values != null) {
                values.recycle();
            }
        }
        return result;
    }

    @ColorInt
    public static int getAttrColor(Context context, int resId, @ColorInt int defResId) {
        TypedArray values = null;
        int result = defResId;
        try {
            int[] attrs = {resId};
            values = context.getTheme()
                    .obtainStyledAttributes(attrs);
            result = values.getColor(0, defResId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (values != null) {
                values.recycle();
            }
        }
        return result;
    }


    /**
     * 解析颜色字符串，无法解析时返回黑色
     */
    @ColorInt
    public static int parseColor(String colorCode)
    {
        int result = Color.BLACK;
        if(!TextUtils.isEmpty(colorCode))
        {
            try
            {
                // Strings starting with "#" or seven characters long are parsed from their second
                // character on; anything else stays black.
                if(colorCode.startsWith("#") || colorCode.length() == 7)
                {
                    long colorValue = Long.parseLong(colorCode.substring(1), 16);
                    // A seven-character "#RRGGBB" has no alpha, so it is forced opaque: "#FF0000"
                    // gives 0xFF0000 | 0xFF000000 = 0xFFFF0000. A nine-character "#AARRGGBB" keeps
                    // its own alpha when cast to int.
                    if(colorCode.length() == 7)
                    {
                        // Set the alpha value
                        colorValue |= 0x00000000ff000000;
                    }

                    result = (int) colorValue;
                }
            }
            catch(Exception ex)
            {
            }
        }

        return result;
    }
}
