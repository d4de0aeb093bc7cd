/*
 * Shows the static rule_layout screen, with no behaviour beyond BaseActivity's creation.
 */
package net.rendalio.app.login;

import android.os.Bundle;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;

/**
 * 规则页面
 */
public class RuleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rule_layout);
    }
}
