/*
 * Stand-in for the video-crop library's trimmer screen (com.wode369.videocroplibrary), which no
 * registry serves: there is no video codec on this host, so it says so and closes.
 */
package com.wode369.videocroplibrary.features.trim;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class VideoTrimmerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing without calling setResult returns RESULT_CANCELED to the caller, so it never
        // receives a trimmed clip.
        Toast.makeText(this, "不支持视频剪辑", Toast.LENGTH_SHORT).show();
        finish();
    }
}
