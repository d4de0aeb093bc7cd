/*
 * Nickname editing screen. The title bar gets a right-hand save action handled by
 * ChangeNameClickListener, and the edit field is prefilled with the current nickname.
 */
package net.rendalio.app.personal;

import android.os.Bundle;
import android.widget.EditText;

import net.rendalio.app.R;
import net.rendalio.app.widget.swipelayout.BaseActivity;

public class ChangeNameActivity extends BaseActivity {

    EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_nickname_layout);
        initTitleBar();
        setTitle("更换法号");
        titleBar.setRightTitle("保存");
        titleBar.setRightListenr(new ChangeNameClickListener(this));
        nameEdit = (EditText)findViewById(R.id.nameEdit);
        // app.getUserInfo() must be non-null when the screen opens, as it is dereferenced here.
        nameEdit.setText(app.getUserInfo().getNickName());
    }

}
