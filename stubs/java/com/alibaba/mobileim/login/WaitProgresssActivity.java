// Stand-in for the Alibaba IM SDK (not served by any registry): the login wait screen; a plain Activity.
package com.alibaba.mobileim.login;

import android.app.Activity;

public class WaitProgresssActivity extends Activity {
}
