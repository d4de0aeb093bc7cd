/*
 * About screen. It sets the layout and title bar, then writes "版本号V" followed by the version name
 * from AppUtils into versionTv.
 */
package net.rendalio.app.personal;

import android.os.Bundle;
import android.widget.TextView;

import net.rendalio.app.R;
import net.rendalio.app.utils.AppUtils;
import net.rendalio.app.widget.swipelayout.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        initTitleBar();
        setTitle("关于");
        
        TextView tv = findView(this, R.id.versionTv);
        tv.setText("版本号V" + AppUtils.getVersionName(this));
    }    
}
