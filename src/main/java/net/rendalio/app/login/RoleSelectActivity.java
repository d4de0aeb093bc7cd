/*
 * Lets the user pick a role that is returned to the caller as a "roleName" result. Roles come from
 * a "roleList" intent extra, or are requested from the server for the given sex. They are laid out
 * on five fixed text views. Each view's click listener carries its role to returnRole. The
 * header's right button and the change button have their own listeners, and showCustomRoleDialog
 * opens a single-choice dialog.
 */
package net.rendalio.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.widget.SingleChoiceDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色选择页面
 */
public class RoleSelectActivity extends BaseActivity {
    private int sex;
    /**
     * Order matters: index 0 is roleTv1, and showRoles pairs it with the first role in the list.
     */
    Integer[] roleTvIds = new Integer[]{R.id.roleTv1, R.id.roleTv2, R.id.roleTv3, R.id
            .roleTv4, R.id.roleTv5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.role_select_layout);
        initHeadView();
        setHeadTitle("角色选择");
        headView.enableRightButton();
        headView.setRightIcon(R.drawable.edit_role_selector);
        Intent intent = getIntent();
        // Without a "sex" extra the male code 1 is used for the role request.
        sex = intent.getIntExtra("sex", 1);
        // A list passed in by the caller avoids the network request.
        if (intent.hasExtra("roleList")) {
            ArrayList<String> roleList = intent.getStringArrayListExtra("roleList");
            showRoles(roleList);
        } else {
            requestRoles();
        }
        TextView changeBtn = findView(this, R.id.changeBtn);
        changeBtn.setOnClickListener(new RoleChangeListener(this));
        headView.setRightListenr(new CustomRoleListener(this));
    }

    final void showCustomRoleDialog() {
        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(this);
        singleChoiceDialog.setOnChoiceListener(new RoleChoiceListener(this));
        singleChoiceDialog.show();
    }

    final void requestRoles() {
        ApiService apiService = app.getApi();
        // Roles are fetched per sex; the response is handled by RoleSelectCallback.
        apiService.getMoods(sex, new RoleSelectCallback(this));
    }

    /**
     * On a JSON error no roles are shown; a role can still be typed or the step skipped.
     */
    final void parseRoles(String response) {
        ArrayList<String> roleList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Expects a JSON object whose "moods" array holds the role strings in display order.
            JSONArray jsonArray = jsonObject.getJSONArray("moods");

            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                roleList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        showRoles(roleList);
    }

    private void showRoles(final ArrayList<String> roleList) {
        // Needs at least five roles; only the first five are shown. For example, i = 1 pairs
        // roleTvIds[0] with roleList.get(0).
        for (int i = 1; i < 6; i++) {
            final TextView roleTv = findView(this, roleTvIds[i - 1]);
            String role = roleList.get(i - 1);
            roleTv.setText(roleList.get(i - 1));
            roleTv.setOnClickListener(new RoleItemClickListener(this, role));
        }
    }

    public void returnRole(String role) {
        Intent data = new Intent();
        data.putExtra("roleName", role);
        // Result code 99 is the value PerfectRegisterActivity checks before reading "roleName".
        setResult(99, data);
        finish();
    }
}
