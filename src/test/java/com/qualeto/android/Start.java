/*
 * Runs the binding screen against the local server stub and prints its top bar title and each list
 * row, without asserting anything.
 */
package com.qualeto.android;

import android.widget.*;
import com.qualeto.android.SITE.app_jYTX61MD.R;
import com.qualeto.android.activity.WeiboBindingActivity;
import com.qualeto.stubs.ServerStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ServerStub.start();
        WeiboBindingActivity screen = Robolectric.setupActivity(WeiboBindingActivity.class);
        System.out.println(((TextView) screen.findViewById(R.id.top_bar_title)).getText());
        ListView list = screen.findViewById(R.id.list);
        // Each row is the string showAccounts builds, e.g. SINA: not bound when no flag is stored.
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(list.getItemAtPosition(i));
        }
    }
}
