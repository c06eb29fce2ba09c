/*
 * Small helpers that open a URL in an external viewer and test objects for null or for a
 * type-specific empty value.
 */
package com.fensarel.lbsguard.app.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.location.fangwei.R;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class CommonUtils {

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets startActivity work from a non-Activity context such as the
            // application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, for example no app able to view the URI, is shown as a short toast
            // instead of propagating.
            Toast.makeText(context, R.string.dl, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    /**
     * Each type has its own empty value: Long.MIN_VALUE and Integer.MIN_VALUE for boxed numbers,
     * so isEmpty(0) is false; "" for strings; epoch 0 for dates; size 0 for collections and maps;
     * and no keys for JSONObject. null also counts as empty.
     */
    public static boolean isEmpty(Object obj) {
        if (!isNull(obj)) {
            if (obj instanceof Long) {
                return ((Long) obj).longValue() == Long.MIN_VALUE;
            }
            if (obj instanceof Integer) {
                return ((Integer) obj).intValue() == Integer.MIN_VALUE;
            }
            if (obj instanceof String) {
                return (((String) obj).equals(""));
            } else if (obj instanceof Date) {
                return ((Date) obj).getTime() == 0;
            } else if (obj instanceof Collection<?>) {
                return (((Collection<?>) obj).size() == 0);
            } else if (obj instanceof Map<?, ?>) {
                return (((Map<?, ?>) obj).size() == 0);
            } else if (obj instanceof JSONObject) {
                return !((JSONObject) obj).keys().hasNext();
            }
            // Fallback for any other type; for example, an empty StringBuilder counts as empty.
            return obj.toString().equals("");
        }
        return true;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }


}
