/*
 * Opens the main screen through FromStart, taps the download-help row on its me tab, and checks
 * that the help screen FromStart returns has the QR code address view. The stub server is started
 * first, so the Application finds it.
 */
package com.miroren.zhushou.ui.gaolat;

import static org.junit.Assert.assertNotNull;

import com.miroren.zhushou.ui.FromStart;
import com.miroren.zhushou.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GaolatHowDowloadActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    @Test
    public void downloadHelpOpensFromTheMeTab() {
        FromStart.meTab(FromStart.main()).getView().findViewById(R.id.gaolat_download_row).performClick();
        GaolatHowDowloadActivity help = FromStart.next(GaolatHowDowloadActivity.class);
        assertNotNull(help.findViewById(R.id.qr_code_url));
    }
}
