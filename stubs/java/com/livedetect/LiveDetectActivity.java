package com.livedetect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the livedetect vendor SDK's liveness screen (a camera-backed SDK). There is no
 * liveness logic: it answers at once as the SDK does on a pass, with RESULT_OK and a "result"
 * bundle holding check_pass true and pic_result, the JPEG bytes of a placeholder photo (a small
 * solid-colour picture made here). The "comprehensive_set" options are not read.
 */
public class LiveDetectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle result = new Bundle();
        result.putBoolean("check_pass", true);
        result.putByteArray("pic_result", placeholderPhoto());
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(RESULT_OK, data);
        finish();
    }

    private static byte[] placeholderPhoto() {
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(222, 184, 160));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
