/*
 * Activity that only runs BaseActivity's creation steps and sets no layout of its own.
 */
package net.rendalio.app.login;

import android.os.Bundle;

import net.rendalio.app.BaseActivity;

public class EmptyLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
